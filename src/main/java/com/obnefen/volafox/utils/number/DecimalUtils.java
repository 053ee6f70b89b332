/*
 * Decimal helpers that divide and round through BigDecimal built from Double.toString, so a double
 * such as 0.1 is taken as its short decimal text. They also format with DecimalFormat, dropping
 * trailing zeros, and do exact arithmetic on numeric strings.
 */
package com.obnefen.volafox.utils.number;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalUtils {

    // 四舍五入保留两位小数，简化版本
    public static double divide2(double d1, double d2) {
        // divide2(10, 3) gives 3.33, and divide2(2, 3) gives 0.67.
        return divideWithScale(d1, d2, 2);
    }

    // 除法，分母为0时返回0
    public static double divideWithScale(double d1, double d2, int scale) {
        // A scale of 0 rounds to a whole number, so 7 / 2 gives 4.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        if (d2 != 0)
            return new BigDecimal(Double.toString(d1)).divide(
                    new BigDecimal(Double.toString(d2)), scale,
                    BigDecimal.ROUND_HALF_UP).doubleValue();

        return 0;
    }

    // 四舍五入
    public static double roundToScale(BigDecimal d1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Dividing by 1 only applies the scale with HALF_UP, so 2.345 at scale 2 gives 2.35.
        BigDecimal dt = new BigDecimal("1");
        return d1.divide(dt, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Allows at most two decimals and no trailing zeros, so "3.10" gives "3.1" and "5.00" gives
     * "5".
     */
    private static DecimalFormat defaultFormat = new DecimalFormat("#.##");

    /**
     * 格式化小数点后两位 自动去除末尾0
     */
    public static String formatStringValue(String value) {
        String formatString = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                // Text that is not a number prints a stack trace and gives the empty string, as
                // null or empty input does.
                formatString = defaultFormat.format(Double.parseDouble(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatString;
    }

    /**
     * 按指定的最多小数位数格式化 自动去除末尾0
     */
    public static String formatDecimal(double value, int scale) {
        return formatWithPattern("#.##", new BigDecimal(Double.toString(value)), scale);
    }

    /**
     * 格式化成千分位
     */
    public static String formatThousands(double value, int scale) {
        return formatWithPattern(",###.##", new BigDecimal(Double.toString(value)), scale);

    }

    public static String formatThousands(BigDecimal value, int scale) {
        return formatWithPattern(",###.##", value, scale);
    }

    public static String formatWithPattern(String pattern, BigDecimal value, int scale) {
        DecimalFormat mFormat = new DecimalFormat();
        mFormat.applyPattern(pattern);
        // The scale replaces the pattern's two decimals, so formatThousands(1234567.891, 1) gives
        // "1,234,567.9" with DecimalFormat's default half-even rounding.
        mFormat.setMaximumFractionDigits(scale);
        return mFormat.format(value.doubleValue());
    }

    public static String formatBigDecimal(BigDecimal value) {
        // null gives "0". Any other value gets at most two decimals, as in formatStringValue.
        return value == null ? "0" : DecimalUtils.formatStringValue(value.toString());
    }

    /**
     * Both strings must be valid BigDecimal text or a NumberFormatException is thrown. The sum is
     * exact and unrounded, so "0.1" and "0.2" give 0.3.
     */
    public static BigDecimal add2(String valueOne, String valueTwo) {
        BigDecimal decimalOne = new BigDecimal(valueOne);
        BigDecimal decimalTwo = new BigDecimal(valueTwo);
        return decimalOne.add(decimalTwo);
    }

    public static BigDecimal subtract2(String valueOne, String valueTwo) {
        BigDecimal decimalOne = new BigDecimal(valueOne);
        BigDecimal decimalTwo = new BigDecimal(valueTwo);
        return decimalOne.subtract(decimalTwo);
    }

    public static BigDecimal multiply2(String valueOne, String valueTwo) {
        BigDecimal decimalOne = new BigDecimal(valueOne);
        BigDecimal decimalTwo = new BigDecimal(valueTwo);
        return decimalOne.multiply(decimalTwo);
    }
}
