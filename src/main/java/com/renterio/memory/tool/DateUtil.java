/*
 * Formats millisecond durations either as clock strings or as one largest unit with a Chinese
 * suffix, and gives the number of days in a month. Both formatters split ms into days, hours,
 * minutes and seconds by subtraction; the days part is computed but never printed.
 */
package com.renterio.memory.tool;

public class DateUtil {
	
	public static String formatTime(Long ms) {
		return formatTime(ms, false);
	}

	/**
	 * Hours print without padding, while minutes and seconds are zero-padded. 3,725,000 ms (1 h 2
	 * min 5 s) gives "1:02" when isFull is false, because seconds are dropped once hours show, and
	 * "1:02:05" when it is true. 65,000 ms gives "01:05", or "00:01:05" with isFull.
	 */
	public static String formatTime(Long ms,boolean isFull) {
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		// A null ms throws when unboxed. The Integer unit sizes fit in int, since a day is
		// 86,400,000 ms.
		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		StringBuffer sb=new StringBuffer();
		int temp=10;
		if(hour>0){
			sb.append(hour+":");
		} else if(isFull){
		    sb.append("00:");
        }
		if(minute>0){
			if(minute>=temp){
				sb.append(""+minute);
			}else{
				sb.append("0"+minute);
			}
            if(!isFull&&hour>0){
                return sb.toString();
            }
           sb.append(":");
		}  else {
		    if(!isFull&&hour>0){
		        return sb.append("00").toString();
		    }
		    sb.append("00:");
        }
		if(second>0){
			if(second>=temp){
                 sb.append(""+second);
			}else{
				sb.append("0"+second);
			}
		}else {
		    sb.append("00");
        }
		return sb.toString();
	}


    public static String formatTimeDay(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        StringBuffer sb=new StringBuffer();
        // Only the largest non-zero unit among hours, minutes and seconds is printed: 90,000 ms
        // gives "1分钟" and 500 ms gives "0秒".
        if(hour>0) {
            if (hour > 24) {
                sb.append("大于24小时");
            } else {
                sb.append(hour + "小时");
            }
        }else if(minute>0){
            sb.append(minute + "分钟");
        }else{
            sb.append(second + "秒");
        }

        return sb.toString();
    }

    public static int numberOfDays(int year, int month) {
        boolean leap;
        leap = false;
        switch (month) {
            case 1:
            case 3:
            case 8:
            case 10:
            case 5:
            case 7:
            case 12:
                return 31;
            case 4:
            case 6:
            case 11:
                return 30;
            case 2:
                // A year divisible by 4 but not by 100, or divisible by 400, gets a 29-day
                // February; year 100 gives 28 and year 400 gives 29.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    leap = true;
                if (leap)
                    return 29;
                else
                    return 28;
            // month is 1-based, with January as 1; values outside 1 to 12 return 30.
            default:
                return 30;
        }
    }

}
