// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): number formatting for chart texts.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Utils {

    /**
     * The number rounded to the given decimals, with thousands separated when asked.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        DecimalFormat format = new DecimalFormat(separateThousands ? "#,##0" : "0");
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(Float.toString(number)));
    }
}
