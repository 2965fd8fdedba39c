/*
 * Sorting helpers that reorder lists in place. Date strings and ImgDateInfo dates are parsed with
 * DateUtils.formatString and compared by year, then month, then day. ImgInfo items are compared by
 * image time. The date and image-time sorters default to descending (newest first) and take a flag
 * for ascending. Unparsable dates and null items go to the end when descending and to the front
 * when ascending. The TIMMessage sorter has no flag and orders by ascending timestamp with nulls
 * first. Null or empty lists are left unchanged.
 */
package com.renterio.memory.api.utils;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.utils.DateUtils;
import com.tencent.imsdk.TIMMessage;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DaoHelperUtils {

    /**
     * 按时间节点排序
     */
    public static void descDateSort(List<String> list) {
        // Descending by default, so the newest date comes first.
        descDateSort(list, false);
    }

    /**
     * 排序
     *
     * @param isAscending isAscending:true 升序，false:降序
     */
    public static void descDateSort(List<String> list, boolean isAscending) {
        if (list == null || list.isEmpty()) return;
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Only year, month and day are compared, so two strings on the same day compare
                // equal. Collections.sort is stable, so such strings keep their existing relative
                // order.
                if (!isAscending) {
                    Calendar d1 = DateUtils.formatString(o1);
                    Calendar d2 = DateUtils.formatString(o2);
                    // An unparsable o1 sorts after a parsed o2, which pushes unparsable strings to
                    // the end in descending order.
                    if (d1 == null) {
                        return d2 == null ? 0 : 1;
                    }
                    if (d2 == null) {
                        return -1;
                    }
                    // Subtracting d1 from d2 puts later dates first. For example, with o1 in 2021
                    // and o2 in 2020, first = 2020 - 2021 = -1, so o1 sorts earlier.
                    int first = d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR);
                    if (first == 0) {
                        //按月份进行排序
                        int second = d2.get(Calendar.MONTH) - d1.get(Calendar.MONTH);
                        if (second == 0) {
                            //按日期进行排序
                            return d2.get(Calendar.DATE) - d1.get(Calendar.DATE);
                        }
                        return second;
                    }
                    return first;
                }
                // The ascending branch mirrors the one above with the operands swapped, and
                // unparsable dates move to the front.
                Calendar d1 = DateUtils.formatString(o1);
                Calendar d2 = DateUtils.formatString(o2);

                if (d1 == null) {
                    return d2 == null ? 0 : -1;
                }
                if (d2 == null) {
                    return 1;
                }
                int first = d1.get(Calendar.YEAR) - d2.get(Calendar.YEAR);
                if (first == 0) {
                    //按月份进行排序
                    int second = d1.get(Calendar.MONTH) - d2.get(Calendar.MONTH);
                    if (second == 0) {
                        //按日期进行排序
                        return d1.get(Calendar.DATE) - d2.get(Calendar.DATE);
                    }
                    return second;
                }
                return first;
            }
        });
    }

    public static void descTimeSort(List<ImgInfo> list) {
        descTimeSort(list, false);
    }


    public static void descTimeSort(List<ImgInfo> list, boolean isAscending) {
        if (list == null || list.isEmpty()) return;
        Collections.sort(list, new Comparator<ImgInfo>() {
            @Override
            public int compare(ImgInfo lhs, ImgInfo rhs) {
                if (!isAscending) {
                    if (lhs == null) return 1;
                    if (rhs == null) return -1;
                    // Newest image time first. Long.compare compares the long values directly.
                    return Long.compare(rhs.getImagetime(), lhs.getImagetime());
                } else {
                    if (lhs == null) return -1;
                    if (rhs == null) return 1;
                    return Long.compare(lhs.getImagetime(), rhs.getImagetime());
                }

            }
        });
    }


    /**
     * 按时间节点排序
     */
    public static void descImgDateSort(List<ImgDateInfo> list) {
        // Descending by default, as with the date-string sorter.
        descImgDateSort(list, false);
    }

    /**
     * 排序
     *
     * @param isAscending isAscending:true 升序，false:降序
     */
    public static void descImgDateSort(List<ImgDateInfo> list, boolean isAscending) {
        if (list == null || list.isEmpty()) return;
        Collections.sort(list, new Comparator<ImgDateInfo>() {
            @Override
            public int compare(ImgDateInfo o1, ImgDateInfo o2) {
                if (!isAscending) {
                    // Uses the same year/month/day comparison as descDateSort, applied to each
                    // item's date field, so the items themselves must be non-null.
                    Calendar d1 = DateUtils.formatString(o1.getDate());
                    Calendar d2 = DateUtils.formatString(o2.getDate());
                    if (d1 == null) {
                        return d2 == null ? 0 : 1;
                    }
                    if (d2 == null) {
                        return -1;
                    }
                    int first = d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR);
                    if (first == 0) {
                        //按月份进行排序
                        int second = d2.get(Calendar.MONTH) - d1.get(Calendar.MONTH);
                        if (second == 0) {
                            //按日期进行排序
                            return d2.get(Calendar.DATE) - d1.get(Calendar.DATE);
                        }
                        return second;
                    }
                    return first;
                }
                Calendar d1 = DateUtils.formatString(o1.getDate());
                Calendar d2 = DateUtils.formatString(o2.getDate());

                if (d1 == null) {
                    return d2 == null ? 0 : -1;
                }
                if (d2 == null) {
                    return 1;
                }
                int first = d1.get(Calendar.YEAR) - d2.get(Calendar.YEAR);
                if (first == 0) {
                    //按月份进行排序
                    int second = d1.get(Calendar.MONTH) - d2.get(Calendar.MONTH);
                    if (second == 0) {
                        //按日期进行排序
                        return d1.get(Calendar.DATE) - d2.get(Calendar.DATE);
                    }
                    return second;
                }
                return first;
            }
        });
    }

    /**
     * 按时间节点排序
     */
    public static void descTIMMsg(List<TIMMessage> list) {
        if (list == null || list.isEmpty()) return;
        Collections.sort(list, new Comparator<TIMMessage>() {
            @Override
            public int compare(TIMMessage o1, TIMMessage o2) {
                // Null messages sort before all others.
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                // Oldest first: a smaller timestamp gives a negative result.
                return (int) (o1.timestamp() - o2.timestamp());

            }
        });
    }
}
