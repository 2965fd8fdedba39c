/*
 * Rounds half-up through BigDecimal and formats byte counts in 1024-step units. Results are
 * doubles joined to text, so trailing zeros vanish: 1.50 shows as "1.5".
 */
package com.renterio.memory.utils;

import java.math.BigDecimal;

/**
 * 数字工具：四舍五入保留小数、文件大小换算与显示、数字串判断。
 */
public class NumUtils {

    public static double decimalDouble(float value, int scale) {
        // Going through the decimal string rounds the number as printed: 2.675f becomes "2.675"
        // and rounds to 2.68, while its exact binary value lies just below and would give 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double decimalDouble(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float decimalFloat(float value, int scale) {
        return (float) decimalDouble(value, scale);
    }

    /**
     * 字节数转 MB。
     */
    public static float mathSizeToMB(long size) {
        return size / 1024f / 1024f;
    }

    /**
     * MB 转 GB。
     */
    public static float mathSizeToGB(float sizeMB) {
        return sizeMB / 1024f;
    }

    /**
     * 字节数显示为 MB，满 1024MB 显示为 GB，保留 scale 位小数。
     */
    public static String mathFileSize(long size, int scale) {
        // For example, 1610612736 bytes is 1536 MB, which is not below 1024, so it shows as
        // "1.5GB".
        float m = mathSizeToMB(size);
        if (m < 1024) {
            return decimalDouble(m, scale) + "MB";
        }
        return decimalDouble(mathSizeToGB(m), scale) + "GB";
    }

    /**
     * 字节数按 B、KB、MB、GB 中合适的单位显示，保留 scale 位小数。
     */
    public static String formatFileSize(long size, int scale) {
        if (size < 1024) {
            // Below 1 KB there are no decimals: 512 gives "512B", while 1536 gives "1.5KB".
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return decimalDouble(kb, scale) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return decimalDouble(mb, scale) + "MB";
        }
        return decimalDouble(mb / 1024d, scale) + "GB";
    }

    /**
     * 全为数字（至少一位）。
     */
    public static boolean isNumeric(String str) {
        // ASCII digits only; signs, points and "" give false.
        return str != null && str.matches("[0-9]+");
    }
}
