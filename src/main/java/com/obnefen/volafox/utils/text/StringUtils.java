/*
 * Static helpers that check text, turn a numeric string into a BigDecimal and then a grouped money
 * string, and match mobile, landline and email formats. Apart from the two precompiled regular
 * expressions, no state is kept between calls.
 */
package com.obnefen.volafox.utils.text;

import android.text.TextUtils;
import android.util.Patterns;

import com.obnefen.volafox.utils.number.DecimalUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串判断、金额格式化和号码校验
 */
public class StringUtils {

    /**
     * Matches exactly 11 digits, where the first is 1 and the second is 3–9, e.g. 13812345678.
     * Spaces, a plus sign and a country prefix are all rejected.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 座机：可带区号和分机号，如 010-12345678、0571-1234567-123
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 空值按0处理
     */
    public static BigDecimal toBigDecimal(String value) {
        // Null or "" gives zero. A blank or non-numeric string such as " " or "12a" still reaches
        // the BigDecimal constructor, which throws NumberFormatException.
        return isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /**
     * 金额格式化成千分位，最多两位小数，如 "1234567.5" 得到 "1,234,567.5"
     */
    public static String formatMoney(String value) {
        return DecimalUtils.formatThousands(toBigDecimal(value), 2);
    }

    /**
     * 手机号码
     */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * 座机号码
     */
    public static boolean isPhone(String number) {
        return number != null && TELEPHONE.matcher(number).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
