/*
 * Parses numbers with a fallback value and pads small integers to two digits.
 */
package com.obnefen.volafox.utils.number;

public class ParseUtils {
	public static float parseFloatOrDefault(String floatString, float defaultValue) {
		float value = defaultValue;
		try {
			// Text that is not a number keeps defaultValue.
			value = Float.parseFloat(floatString);
		} catch (NumberFormatException e) {}
		return value;
	}

	public static int parseIntOrDefault(String intString, int defaultValue) {
		int value = defaultValue;
		try {
			value = Integer.parseInt(intString);
		} catch (NumberFormatException e) {}
		return value;
	}

	public static String padTwoDigits(int num) {
		// 7 gives "07", and 12 gives "12".
		return num < 10 ? "0" + num : String.valueOf(num);
	}
}
