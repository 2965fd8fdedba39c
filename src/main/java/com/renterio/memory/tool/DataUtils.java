/*
 * Gathers static helpers for text and lists shown in the UI: checks on account strings, masking
 * and HTML highlighting of text, an MD5 hex digest, relative-time labels, and list builders that
 * insert group headers. The highlight methods compile the search term as a quoted,
 * case-insensitive regex and rebuild the title with appendReplacement and appendTail; setBold then
 * hands its result to parselank. The list builders walk a list in order and add a placeholder item
 * with a null key or id before the first item of each new date or day group. timeInterval computes
 * the day difference in one place, and timeDistance and timeDistance1 call it with a precision
 * type.
 */
package com.renterio.memory.tool;

import android.content.Context;

import com.calrinia.common.library.util.PatternUtil;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.myrealm.TimeRealm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  final class DataUtils {

    /**
     * Accepts any string of five or more characters; a null input throws NullPointerException.
     */
    public static boolean isWx(String inputValue) {
        if (inputValue.length() >= 5)
            return true;
        else
            return false;
    }

    public static boolean isQQ(String inputValue) {
        // matches() needs the whole input to fit: a non-zero first digit and then 4 to 14 more
        // digits, so 5 to 15 digits in all. "01234" fails and "12345" passes.
        String regex = "[1-9][0-9]{4,14}";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(inputValue);
        return mat.matches();
    }

    public static String getTopicTime(int myear) {
        // Compares calendar years only: a difference of 3 gives "3年前", equal years give "今年", and
        // a year later than the current one gives "未来".
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (year - myear == 0) {
            return "今年";
        } else if (year - myear > 0) {
            return (year - myear) + "年前";
        } else {
            return "未来";
        }
    }

    public static String getPhoneNum(String s) {
        // Each run of 11 digits (3+4+4) has its middle four replaced, so "12345678901" becomes
        // "123****8901". Longer digit runs are masked within their first eleven digits, and
        // shorter strings come back unchanged.
        return s.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static int[] StringtoInt(String str, String partition) {
        // split treats partition as a regex, so separators such as "." or "|" need escaping by the
        // caller.
        String[] temp=str.split(partition);
        int[] ret=new int[temp.length];
        // A non-numeric element throws, and the empty catch ends the loop there, so it and every
        // later slot stay 0. For example, "1,x,3" with "," gives [1, 0, 0].
        try{
            for(int i=0;i<temp.length;i++)
            ret[i]=Integer.valueOf(temp[i]);
        }catch (Exception e){

        }
        return ret;
    }

    /**
     * 搜索高亮显示
     * Set highlight text
     */
    public static String matcherSearchTitle(Context context, String title, String s, int color) {
        // An empty title gives "" and an empty term returns the title untouched. The term is
        // matched as literal text behind (?i), so matching ignores case.
        if (title == null || title.equals("")) {
            return "";
        }
        if(s==null||s.equals("")){
            return title;
        }
        String content = title;
        String wordReg = "(?i)" + Pattern.quote(s);
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(wordReg);
        Matcher m = p.matcher(content);
        while (m.find()) {
            // quoteReplacement stops a matched $ or \ from being read as a group reference. The
            // color attribute is the decimal int returned by getColor(color).
            m.appendReplacement(sb, "<font  color=" + context.getResources().getColor(color) + ">" +
                    Matcher.quoteReplacement(m.group()) + "</font>");
        }
        // appendTail adds the text after the last match, or the whole title when nothing matched.
        m.appendTail(sb);
        return sb.toString();
    }

    public static String matcherSearchTitle( String searchSntence) {
        // Wraps the whole string in a fixed-color font tag without matching or escaping; a null
        // argument becomes the text "null" inside the tag.
        return "<font  color=#ffdc1d >" + searchSntence + "</font>";
    }

    /**
     * 搜索加粗+高亮显示
     * Set highlight text
     */
    public static String matcherSearchTitle(Context context, String title, String s, boolean
            isBold, int color) {
        if (title == null || title.equals("")) {
            return "";
        }
        if(s==null||s.equals("")){
            return title;
        }
        String content = title;
        String wordReg = "(?i)" + Pattern.quote(s);
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(wordReg);
        Matcher m = p.matcher(content);
        while (m.find()) {
            // isBold only decides whether each colored match is also wrapped in strong tags. The
            // empty-input checks and case-insensitive literal matching are the same as in the
            // first overload.
            if (isBold) {
                m.appendReplacement(sb, "<strong><font  color=" + context.getResources()
                        .getColor(color) + ">" + Matcher.quoteReplacement(m.group()) + "</font></strong>");
            } else {
                m.appendReplacement(sb, "<font  color=" + context.getResources()
                        .getColor(color) + ">" + Matcher.quoteReplacement(m.group()) + "</font>");
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 改字体颜色(color:#ffdc1d）
     * Set highlight text
     */
    public static String matcherSearchTitle(String title, String s) {
        if (title == null || title.equals("")) {
            return "";
        }
        if(s==null||s.equals("")){
            return title;
        }
        String content = title;
        String wordReg = "(?i)" + Pattern.quote(s);
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(wordReg);
        Matcher m = p.matcher(content);
        while (m.find()) {
            // Unlike the Context overloads, the color here is a fixed quoted hex value rather than
            // a resource int.
            m.appendReplacement(sb, "<font color=\"#ffdc1d\">" + Matcher.quoteReplacement(m.group()) + "</font>");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static String setBold(Context context, String title, String s, boolean isFrist) {
        if (title == null || title.equals("")) {
            return "";
        }
        if(s==null||s.equals("")){
            return title;
        }
        // Spaces become &nbsp; after matching, so matches never fall inside the entities.
        String content = title;
        String wordReg = "(?i)" + Pattern.quote(s);
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(wordReg);
        Matcher m = p.matcher(content);
        while (m.find()) {
            m.appendReplacement(sb, "<strong>" + Matcher.quoteReplacement(m.group()) + "</strong>");
            // With isFrist true only the first occurrence is bolded; appendTail then copies the
            // rest of the title unchanged.
            if (isFrist) {
                break;
            }
        }
        m.appendTail(sb);
        return parselank(sb.toString());
    }

    public static String replaceN(String title) {
        return title.replace("\\n\\r", "<br/>");
    }

    /**
     * 去掉末尾的空白字符
     */
    public static String replaceStrBeforeAfter(String str) {
        return str.replaceAll("\\s*$|^\\s*\\\\g","");
    }

    /**
     * MD5加密
     */
    public static String getMd5(String source) {
        String md5 = source;
        try {
            // Hashes the bytes of source in the platform default charset. If the MD5 algorithm is
            // missing, the input string comes back unchanged.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(md5.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                int i = b & 0xff;
                int h = i >>> 4;
                int l = i & 0xf;
                // Each byte gives two lowercase hex digits. Nibbles under 10 count up from '0' and
                // the others from 'W', because 'W' + 10 is 'a'; byte 0xAF gives h=10 and l=15, so
                // "af".
                sb.append((char) (h < 10 ? '0' + h : 'W' + h));
                sb.append((char) (l < 10 ? '0' + l : 'W' + l));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String parseContent(String content) {
        // isEmpty decides through PatternUtil.replaceBlank, and content it reports as empty is
        // returned as given.
        if (!isEmpty(content)) {
            // Turns each \n into <br>; a \r next to it is left in place.
            content = content.replace("\n", "<br>");
        }
        return content;
    }
    public static String parselank(String content) {
        if (!isEmpty(content)) {
            content = content.replace(" ", "&nbsp;");
        }
        return content;
    }

    public static boolean isEmpty(String str) {
        if (PatternUtil.replaceBlank(str).length() == 0)
            return true;
        return false;
    }


    public static String fomartString(String str) {
        String result=str;
        // Trims leading and trailing whitespace only when the string starts or ends with a
        // newline: "\n a " becomes "a", while " a " stays as it is.
        if(str.startsWith("\n")||str.endsWith("\n")){
            result=str.replaceAll("(^\\s+|\\s+$)", "");
        }
        return result;
    }
    public static ResourceData changeResRealmToResData(ResourceDataRealm data) {
        ResourceData rData=new ResourceData();
        rData.setFileName(data.getFileName());
        rData.setFilePath(data.getFilePath());
        // The realm's times value becomes modifyTime; the other fields copy across under matching
        // names.
        rData.setModifyTime(data.getTimes());
        rData.setTaketimes(data.getTaketimes());
        rData.setLng(data.getLng());
        rData.setLat(data.getLat());
        rData.setLength(data.getLength());
        rData.setVideo(data.isVideo());
        rData.setDistance(data.getDistance());
        rData.setHash(data.getHash());
        rData.setCityName(data.getCityName());
        rData.setPoiname(data.getPoiname());
        rData.setAddress(data.getAddress());
        rData.setNotBackUp(data.isNotBackUp());
        return rData;

    }
    public static List<ImageDataRealm> getLists(List<ImageDataRealm> tempList,List<ImageDataRealm> list) {

        long pre = 0L;
        // pre starts from the last item already in tempList, so a batch that continues the same
        // date gets no new header. tempList is changed in place and returned.
        if (tempList.size() > 0) {
            pre = Long.valueOf(tempList.get(tempList.size() - 1).getTime());
        }
        for (int i = 0; i < list.size(); i++) {
            ImageDataRealm curpd = list.get(i);
            // getTime must hold a number, or Long.valueOf throws NumberFormatException.
            long cur = Long.valueOf(curpd.getTime());
            if (TimeUnit.isSameDate(cur, pre)) {
                tempList.add(curpd);
            } else {
                // The header item has a null key and the time of the group's first item, and it is
                // added right before that item. Items a and b on one date followed by c and d on
                // the next give header, a, b, header, c, d.
                ImageDataRealm data = new ImageDataRealm();
                data.setKey(null);
                data.setTime(curpd.getTime());
                tempList.add(data);
                tempList.add(curpd);
            }
            pre = cur;
        }
        return tempList;
    }
    public static List<NoticeData> getNoticeLists(List<NoticeData> list) {
        // Uses the same grouping as getLists but always builds a fresh list. pre therefore starts
        // at 0, and the first notice gets a header unless TimeUnit.isSameDate matches its time
        // with 0. The header carries a null tleid.
        List<NoticeData> tempList = new ArrayList<>();
        long pre = 0L;
        for (int i = 0; i < list.size(); i++) {
            NoticeData curpd=list.get(i);
            long cur = Long.valueOf(curpd.getCreattime());
            if (TimeUnit.isSameDate(cur, pre)) {
                tempList.add(curpd);
            } else {
                NoticeData data = new NoticeData();
                data.setTleid(null);
                data.setCreattime(curpd.getCreattime());
                tempList.add(data);
                tempList.add(curpd);
            }
            pre = cur;
        }
        return tempList;
    }

    /**
     * 加入分割线
     */
    public static List<ImageDataRealm> getRecycleData(List<ImageDataRealm> list) {
        List<ImageDataRealm> tempList = new ArrayList<>();
        // pre starts as "", so the first item gets a divider unless its days string is empty.
        // Grouping uses exact string equality of getDays, and a null days value throws.
        String pre="";
        for (int i = 0; i < list.size(); i++) {
            ImageDataRealm curpd = list.get(i);
            String cur = curpd.getDays();
            if (cur.equals(pre)) {
                tempList.add(curpd);
            } else {
                ImageDataRealm data = new ImageDataRealm();
                data.setKey(null);
                data.setDays(curpd.getDays());
                tempList.add(data);
                tempList.add(curpd);
            }
            pre = cur;
        }
        return tempList;
    }

    //计算时间差值
    public static String timeInterval(Context context, String timeString, String type) {
        String timeInterval = "";
        // today and timeStr are epoch seconds. Adding 8 hours and then dividing and multiplying by
        // 86400 puts both on UTC+8 calendar-day values, so their difference is an exact multiple
        // of 86400.
        long today = System.currentTimeMillis() / 1000;
        today = (today + 60 * 60 * 8) / (60 * 60 * 24) * (60 * 60 * 24);
        long timeStr = Long.parseLong(timeString);
        timeStr = (timeStr + 60 * 60 * 8) / (60 * 60 * 24) * (60 * 60 * 24);

        // temp is the number of whole days from timeString to today. A negative value means
        // timeString falls on a later day; isPre records that before temp becomes absolute.
        double temp = Math.floor((today - timeStr) / (24.0 * 3600));
        String char_Ago = context.getResources().getString(R.string.dayPre);
        boolean isPre = temp < 0 ? true : false;
        if (isPre) {
            temp = -temp;
        }
        // Type "2" counts years. Under 365 days the result is the nowYear label when
        // TimeUnit.isSameYear holds, and 1 year otherwise; from 365 days it is floor(days / 365),
        // so 800 days give 2.
        if (type.equals("2")) {
            boolean isSamePage = false;
            if (temp < 365) {
                if (TimeUnit.isSameYear(today, Long.parseLong(timeString))) {
                    temp = 0;
                    isSamePage = true;
                    timeInterval += context.getResources().getString(R.string.nowYear);
                } else {
                    temp = 1;
                    char_Ago = context.getResources().getString(R.string.yearPre);
                }
            } else {
                temp = Math.floor(temp / 365.0);
                char_Ago = context.getResources().getString(R.string.yearPre);
            }
            // The number and unit prefix are followed by NextUnit for future times and PreUnit for
            // past ones.
            if (!isSamePage) {
                if (!isPre) {
                    timeInterval += ((int) temp) + char_Ago + context.getResources().getString(R
                            .string.PreUnit);
                } else {
                    timeInterval += ((int) temp) + char_Ago + context.getResources().getString(R
                            .string.NextUnit);
                }
            }
        } else if (type.equals("1")) {
            // Type "1" counts months. Over 365 days gives years and over 30 gives floor(days / 30)
            // months, so 75 days give 2. Within 30 days the result is nowMonth when
            // TimeUnit.isSameMonth holds, and 1 month otherwise.
            boolean isSamePage = false;
            if (temp > 365) {
                temp = Math.floor((temp / 365.0));
                char_Ago = context.getResources().getString(R.string.yearPre);
            } else if (temp > 30) {
                temp = Math.floor((temp / 30.0));
                char_Ago = context.getResources().getString(R.string.monthPre);
            } else {
                if (TimeUnit.isSameMonth(today, Long.parseLong(timeString))) {
                    temp = 0;
                    isSamePage = true;
                    timeInterval = context.getResources().getString(R.string.nowMonth);
                } else {
                    temp = 1;
                    char_Ago = context.getResources().getString(R.string.monthPre);
                }
            }
            if (!isSamePage) {
                if (!isPre) {
                    timeInterval += ((int) temp) + char_Ago + context.getResources().getString(R
                            .string.PreUnit);
                } else {
                    timeInterval += ((int) temp) + char_Ago + context.getResources().getString(R
                            .string.NextUnit);
                }
            }
        } else {
            // Any other type counts days, switching to months past 30 days and to years past 365;
            // 45 days give 1 month.
            if (temp > 365) {
                temp = Math.floor((temp / 365.0));
                char_Ago = context.getResources().getString(R.string.yearPre);
            } else if (temp > 30) {
                temp = Math.floor((temp / 30.0));
                char_Ago = context.getResources().getString(R.string.monthPre);
            } else if (temp == 0 && !TimeUnit.isSameDate(today, Long.parseLong(timeString))) {
                temp = 1;
            }
            if (temp == 0) {
                timeInterval = context.getResources().getString(R.string.nowDay);
            } else {
                if (!isPre) {
                    timeInterval += ((int) temp) + char_Ago + context.getResources().getString(R
                            .string.PreUnit);

                } else {
                    timeInterval += ((int) temp) + char_Ago + context.getResources().getString(R
                            .string.NextUnit);
                }
            }
        }
        return timeInterval;
    }

    //判断当前位置和上一个位置的Y是否相同且为同一天，用于分割线显示
    //相同返回true，其余返回false
    public  static boolean isSame(int position,List<TimeRealm> list){
        boolean isSame=false;
        // list.get(position) runs first, so an out-of-range position throws. Position 0 has no
        // predecessor and gives false.
        TimeRealm newData = list.get(position);
        if (position - 1 >= 0) {
            TimeRealm oldData = list.get(position - 1);
            // A null Y on the current item throws. The result is true only when the Y values are
            // equal and TimeUnit.isSameDate holds for both getOccur values.
            if (newData.getY().equals(oldData.getY())) {
                if(    TimeUnit.isSameDate(newData.getOccur(),oldData.getOccur())){
                    isSame=true;
                }else {
                    isSame=false;
                }
            }
        }
        return isSame;

    }

    /** Time from now to the stamp (epoch seconds) in days, months or years, as timeInterval with type "0". */
    public static String timeDistance(Context context, String stamp) {
        return timeInterval(context, stamp, "0");
    }

    /**
     * Time from now to an event's occur (epoch seconds) at the precision its timeformat keeps
     * ("0" day, "1" month, "2" year); "" when the event has no date.
     */
    public static String timeDistance1(Context context, String occur, String timeformat) {
        // null, a value isEmpty reports as empty, and "0" all count as no date.
        if (occur == null || isEmpty(occur) || occur.equals("0")) {
            return "";
        }
        // A missing timeformat falls back to "0". Any value other than "1" or "2" also reaches the
        // day branch of timeInterval.
        return timeInterval(context, occur, timeformat == null || isEmpty(timeformat) ? "0" : timeformat);
    }
}
