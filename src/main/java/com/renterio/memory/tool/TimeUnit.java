/*
 * Converts and compares timestamps for display. Most methods take seconds since the epoch;
 * isSameDayOfMillis takes milliseconds and stringFromat returns milliseconds. toDay and isSameDate
 * shift by a fixed eight hours before cutting time into 86400-second days, so their day keys
 * follow the UTC+8 calendar whatever the device zone. Methods that go through TimeStamp2Date
 * format with SimpleDateFormat in the default time zone and locale instead. The relative labels
 * subtract such day keys, or raw seconds, from the current clock.
 */
package com.renterio.memory.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUnit {

    public static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;
    public static final int SECONDS_IN_DAY = 24 * 60 * 60;

    /**
     * 判断两个毫秒时间戳是否是同一天。<br/>
     * 实现说明：近1天内的为true;
     * 再判断日期
     *
     * @param timeMillis1
     * @param timeMillis2 （long）
     * @return boolean
     */
    public static boolean isSameDayOfMillis(final long timeMillis1, final long timeMillis2) {
        // Timestamps a full day or more apart can never share a day, so the range check settles
        // them before the day keys are compared; dividing by 1000 gives the seconds toDay expects.
        long interval = timeMillis1 - timeMillis2;
        return interval < MILLIS_IN_DAY && interval > -1 * MILLIS_IN_DAY && toDay(timeMillis1 / 1000L) == toDay(timeMillis2 / 1000L);
    }

    /**
     * 转化成日期（秒级时间戳，东八区当天零点）
     *
     * @param timeMillis
     * @return
     */
    public static long toDay(long timeMillis) {
        // Adds 28800 seconds (8 hours) and floors to a multiple of 86400, giving a key that is
        // equal for all seconds of one UTC+8 calendar day: 57599 gives 0, while 57600 gives 86400,
        // the start of the next UTC+8 day.
        return (28800L + timeMillis) / 86400L * 86400L;
    }


    public static String[] getOccurstr(){
        // The clock is read once, so year, month, day and weekday all describe the same instant.
        String time = System.currentTimeMillis()/1000 + "";
        String year = TimeUnit.TimeStamp2Date(time, "yyyy");
        String month = TimeUnit.TimeStamp2Date(time, "M");
        String day = TimeUnit.TimeStamp2Date(time, "d");
        // Pattern E gives the short weekday of the default locale; getWeek turns a form such as 周一
        // into 星期一 and leaves any other text unchanged.
        String week = TimeUnit.getWeek(TimeUnit.TimeStamp2Date(time, "E"));

        return new String[]{year,month,day,week};
    }

    public static String[] getOccurstr(long occur){
        String year = TimeUnit.TimeStamp2Date(occur + "", "yyyy");
        String month = TimeUnit.TimeStamp2Date(occur + "", "M");
        String day = TimeUnit.TimeStamp2Date(occur + "", "d");
        String week = TimeUnit.getWeek(TimeUnit.TimeStamp2Date(occur + "", "E"));

        return new String[]{year,month,day,week};
    }


    public static String getWeek(String week) {
        return week.replaceAll("周", "星期");
    }

    /**
     * 是否是同一天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDate(long date1, long date2) {
        // Same UTC+8 day test as comparing toDay keys, without multiplying back.
        return ((date1 + 28800L) / (long) SECONDS_IN_DAY)
                == ((date2 + 28800L) / (long) SECONDS_IN_DAY);
    }

    /**
     * 未来日期的提示（明天、后天、N天后）
     *
     * @param timeMillis
     * @return
     */
    public static String getTimeByTimeMillis(long timeMillis) {
        String timetext = "";

        long millis = System.currentTimeMillis()/1000;
        // Today's UTC+8 day key, computed the same way toDay does, so subtracting it from
        // toDay(timeMillis) leaves a whole number of days times 86400.
        long todaytime = (millis + 28800L) / (long) SECONDS_IN_DAY * (long) SECONDS_IN_DAY;

        long time = toDay(timeMillis) - todaytime;


        // Day is compared against day: today or earlier returns an empty string.
        if (time > 0){
            //未来
            time = time/(long) SECONDS_IN_DAY;
            // A difference of 172800 seconds divides to 2 and gives 后天; from 3 days on, the number
            // itself is shown.
            if(time == 1){
                timetext = "[ 明天 ]";
            }else if(time == 2){
                timetext = "[ 后天 ]";
            }else{
                timetext = "[ " + time + "天后 ]";
            }
        }

        return timetext;
    }

    public static String getTimeByTimeMillis1(long timeMillis, int state) {
        String timetext = "";

        long millis = System.currentTimeMillis()/1000;
        long todaytime = (millis + 28800L) / (long) SECONDS_IN_DAY * (long) SECONDS_IN_DAY;

        // Same day-key difference as getTimeByTimeMillis, but zero gives 今天 and a past day gives
        // 已结束 only when state is 4; other past states give an empty string.
        long time = toDay(timeMillis) - todaytime;


        if (time > 0){
            //未来
            time = time/(long) SECONDS_IN_DAY;
            if(time == 1){
                timetext = "[ 明天 ]";
            }else if(time == 2){
                timetext = "[ 后天 ]";
            }else{
                timetext = "[ " + time + "天后 ]";
            }
        }else if(time == 0){
            //今天

            timetext = "[ 今天 ]";
        }else{

            if(state == 4)
                timetext = "[ 已结束 ]";
        }

        return timetext;
    }


    /**
     * 距今多久（天前、小时前、分钟前、秒前）
     *
     * @param timeMillis
     * @return
     */
    public static String getTimeByTime(long timeMillis) {
        String time = "";

        long Millis = System.currentTimeMillis()/1000;
        // Elapsed seconds, labelled with the largest whole unit: 7500 seconds is 0 days, then 2
        // hours, giving 2小时前.
        long millis = Millis - timeMillis;

        //时间天数
        time = millis / (long) SECONDS_IN_DAY + "天前";
        if (millis / (long) SECONDS_IN_DAY > 0) return time;
        //小时
        time = millis / 3600 + "小时前";
        if (millis / 3600 > 0) return time;
        //分钟
        time = millis / 60 + "分钟前";
        if (millis / 60 > 0) return time;
        //秒
        time = millis + "秒前";

        // For a future time millis is negative, so every division above gives zero or less and
        // falls through to here, where it is shown as 0秒前.
        if(millis < 0) time = "0秒前";

        return time;
    }

    /**
     * 是否是同一年
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameYear(long date1, long date2) {
        String time1;
        String time2;

        time1 = TimeStamp2Date(String.valueOf(date1), "yyyy");
        time2 = TimeStamp2Date(String.valueOf(date2), "yyyy");

        return time1.equals(time2) ? true : false;
    }

    /**
     * 是否是同一个月
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameMonth(long date1, long date2) {
        String time1;
        String time2;

        // The pattern includes the year, so the same month in different years does not match.
        time1 = TimeStamp2Date(String.valueOf(date1), "yyyy-MM");
        time2 = TimeStamp2Date(String.valueOf(date2), "yyyy-MM");

        return time1.equals(time2) ? true : false;
    }

    //秒级时间戳转化字符串
    public static String TimeStamp2Date(String timestamp, String formats) {
        String date;
        SimpleDateFormat sdf;
        // Takes seconds as decimal text; Long.parseLong throws NumberFormatException on null or
        // non-numeric input. A new SimpleDateFormat is made per call, so no instance is shared
        // between threads.
        Long timestamp_java = Long.parseLong(timestamp) * 1000;
        sdf = new SimpleDateFormat(formats);
        date = sdf.format(new java.util.Date(timestamp_java));
        return date;
    }

    public static String CaculateWeekDay(int y, int m, int d) {
        String str = "";
        // The Calendar starts at the current instant in the default zone, and only year, month and
        // day are replaced. The month is zero-based (0 is January), and because the calendar is
        // lenient, an out-of-range day rolls over into the next month.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, y);
        cal.set(Calendar.MONTH, m);
        cal.set(Calendar.DAY_OF_MONTH, d);
        int week = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK counts 1 as Sunday up to 7 as Saturday.
        switch (week) {
            case 1:
                str = "星期天";
                break;
            case 2:
                str = "星期一";
                break;
            case 3:
                str = "星期二";
                break;
            case 4:
                str = "星期三";
                break;
            case 5:
                str = "星期四";
                break;
            case 6:
                str = "星期五";
                break;
            case 7:
                str = "星期六";
                break;
        }

        return str;
    }

    /**
     * 字符串转long时间戳[ms]
     *
     * @param type
     * @param dateString
     * @return
     */
    public static long stringFromat(String type, String dateString) {
        // Unlike the rest of the class, the result is in milliseconds. A null string, or any parse
        // failure, gives -1, because the exception is caught and dropped.
        long timeStamp = -1;
        try {
            if (dateString != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(type);
                Date date = sdf.parse(dateString);
                if (date != null) {
                    timeStamp = date.getTime();
                }
            }
        } catch (Exception e) {
        }
        return timeStamp;
    }
}
