// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart), compiled with the app.
package com.github.mikephil.charting.utils;

public final class Utils {

    private Utils() {
    }

    /**
     * Formats the number with the given count of decimals, rounded half up. As in the library,
     * thousands are separated with '.' when asked and the decimal separator is ','.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        boolean negative = number < 0;
        long scale = 1;
        for (int i = 0; i < digitCount; i++) {
            scale *= 10;
        }
        long value = Math.round(Math.abs((double) number) * scale);
        String digits = Long.toString(value);
        while (digits.length() <= digitCount) {
            digits = "0" + digits;
        }
        String integerPart = digits.substring(0, digits.length() - digitCount);
        String decimalPart = digits.substring(digits.length() - digitCount);

        StringBuilder out = new StringBuilder();
        for (int i = 0; i < integerPart.length(); i++) {
            int fromEnd = integerPart.length() - i;
            if (separateThousands && i > 0 && fromEnd % 3 == 0) {
                out.append('.');
            }
            out.append(integerPart.charAt(i));
        }
        if (digitCount > 0) {
            out.append(',').append(decimalPart);
        }
        if (negative && value != 0) {
            out.insert(0, '-');
        }
        return out.toString();
    }
}
