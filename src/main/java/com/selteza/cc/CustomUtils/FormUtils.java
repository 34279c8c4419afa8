/*
 * Static helpers for form input: regex checks for phone numbers and percentages, four-decimal and
 * rounded number formatting, and case-insensitive crop and shape name tests.
 */
package com.selteza.cc.CustomUtils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class FormUtils {
    /**
     * Ten digits starting with 7, 8 or 9: 7000000000 matches, 6000000000 does not.
     */
    private final static Pattern PHONE = Pattern.compile("^[789]\\d{9}$");
    public static Pattern PERCENTAGE = Pattern.compile("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,4})?");

    /**
     * Checks if a given percentage is valid.
     *
     * @param charSequence any numeric representation. Can be empty or null
     * @return true if valid
     */
    public static boolean isValidPercentage(final String charSequence) {
        // Null or empty is valid; otherwise the text must parse, have at most three integer and
        // four decimal digits, and be at most 100, so 99.5 passes while 100.5 and 12.34567 fail.
        if (charSequence == null || charSequence.isEmpty()) {
            return true;
        }
        try {
            final Float percent = Float.parseFloat(charSequence);
            return PERCENTAGE.matcher(charSequence).matches() && percent <= 100;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPhone(CharSequence target) {
        return !TextUtils.isEmpty(target) && PHONE.matcher(target).matches();
    }

    public static String formatFloat4(final float value) {
        return String.format(Locale.getDefault(), "%.4f", value);
    }

    public static String formatInt(final float value) {
        // Math.round rounds halves upward, so 2.5f gives "3" and -2.5f gives "-2".
        return String.valueOf(Math.round(value));
    }

    public static String formatDouble4(final double value) {
        return String.format(Locale.getDefault(), "%.4f", value);
    }

    public static boolean isCropBanana(final String cropName) {
        // Throws on a null name, whereas isShapeTrapezium returns false for null because it calls
        // equalsIgnoreCase on the literal.
        return cropName.equalsIgnoreCase("Banana");
    }

    public static boolean isCropPotato(final String cropName) {
        return cropName.equalsIgnoreCase("Potato");
    }

    public static boolean isShapeTrapezium(final String selectedValue) {
        return "Trapezium".equalsIgnoreCase(selectedValue);
    }


}
