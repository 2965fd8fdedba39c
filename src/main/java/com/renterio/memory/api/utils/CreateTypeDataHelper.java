/*
 * Builds a grouped list for display by putting each ImgInfo after a header entry (style type 1)
 * for its date. A header is inserted the first time a date is seen. Seen dates persist across
 * calls, so later batches with isAllData true append to existing groups. resetCheckAll copies each
 * header's checked state to the items that follow it.
 */
package com.renterio.memory.api.utils;

import com.renterio.memory.api.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class CreateTypeDataHelper {
    /**
     * Dates that already have a header in the output list.
     */
    private List<String> dataLists = new ArrayList<>();
    private List<String> checkAllList = new ArrayList<>();

    public void createTypeData(List<ImgInfo> lists, List<ImgInfo> list, boolean isAllData) {
        // 判断是否是懒加载
        if (!isAllData) {
            // When isAllData is false, the output and the seen dates are cleared together, so the
            // call rebuilds from scratch.
            lists.clear();
            dataLists.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            ImgInfo bean = list.get(i);
            // 首先判断这一组是否全选，如果是全选就设置这组数据的全选状态
            if (checkAllList.contains(bean.getDate())) {
                bean.setChecked(true);
            }

            // 判断这一组是否已经添加日期headview
            if (dataLists.contains(bean.getDate())) {
                lists.add(bean);
            } else {
                dataLists.add(bean.getDate());
                ImgInfo imgHead = new ImgInfo();
                imgHead.setDate(bean.getDate());
                imgHead.setStyleType(1);
                lists.add(imgHead);
                lists.add(bean);
            }
        }

    }


    /**
     * 重置管理状态相同的选项
     */
    public void resetCheckAll(List<ImgInfo> dataLists) {
        // Walks the list in order, remembering the latest header's date and checked state. A
        // style-0 item with that same date is forced to the header's state. Items before any
        // header compare against an empty date.
        String headDate = "";
        boolean headChecked = false;

        for (int i = 0; i < dataLists.size(); i++) {
            ImgInfo dataInfo = dataLists.get(i);

            if (dataInfo.getStyleType() != 0) {
                headDate = dataInfo.getDate();
                headChecked = dataInfo.getChecked();
            } else {
                if (headDate.equals(dataInfo.getDate())) {
                    if (dataInfo.isChecked() != headChecked) {
                        dataInfo.setChecked(headChecked);
                        dataLists.set(i, dataInfo);
                    }
                }
            }
        }
    }
}
