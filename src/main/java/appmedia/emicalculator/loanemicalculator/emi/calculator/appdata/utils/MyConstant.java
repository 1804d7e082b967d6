/*
 * Holds the SharedPreferences keys and Intent extra keys used across the app, plus three helpers
 * that format numbers according to the preferences stored in the "pref_main" file.
 * makeCommaSeparator groups the integer part of a number string using the chosen separator style.
 * removeCommaSeparator strips the commas again before parsing. decimalNumberFormat rounds a double
 * to the stored number of fraction digits.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyConstant {
    //shared preference
    private static final String PREF_SET_DECIMAL_NUMBER = "set_decimal_number";
    /**
     * Stored value 0 means groups of three and 1 means the "#,##,###" pattern. Any other value,
     * like a missing one, is treated as 0.
     */
    public static final String PREF_SET_COMMA_SEPARATOR = "set_comma_separator";
    public static final String PREF_SET_GST_PERCENTAGE_SLAB_1 = "set_gst_percentage_slab_1";
    public static final String PREF_SET_GST_PERCENTAGE_SLAB_2 = "set_gst_percentage_slab_2";
    public static final String PREF_SET_GST_PERCENTAGE_SLAB_3 = "set_gst_percentage_slab_3";
    public static final String PREF_SET_GST_PERCENTAGE_SLAB_4 = "set_gst_percentage_slab_4";
    public static final String PREF_SET_GST_PERCENTAGE_SLAB_5 = "set_gst_percentage_slab_5";
    public static final String PREF_MAIN = "pref_main";

    //emi calculator
    public static final String PRINCIPAL_AMOUNT = "principal_amount";
    public static final String INTEREST_AMOUNT = "interest_amount";
    public static final String PERIOD = "period";
    public static final String MONTHLY_EMI = "monthly_emi";
    public static final String TOTAL_INTEREST = "total_interest";
    public static final String TOTAL_PAYMENT = "total_payment";

    public static String makeCommaSeparator(Context mContext, String value) {
        String afterPoint = "";
        // Only the part before the first dot is grouped, and the fraction is appended unchanged.
        // For example, with style 0, "1234567.50" becomes "1,234,567" plus ".50".
        if (value.contains(".")) {
            int index = value.indexOf('.');
            final String beforePoint = value.substring(0, index);
            afterPoint = value.substring(index);

            value = beforePoint;
        }

        String returnValue = "";
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(MyConstant.PREF_MAIN, Context.MODE_PRIVATE);
        int commaIndex = sharedPreferences.getInt(PREF_SET_COMMA_SEPARATOR, 0);
        DecimalFormat df ;
        if (commaIndex == 0) {
            df = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
            // Double.parseDouble throws on a part that is not numeric, including an empty one when
            // the input starts with a dot.
            returnValue = df.format(Double.parseDouble(value));
        } else if (commaIndex == 1) {
            df = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US));
            returnValue = df.format(Double.parseDouble(value));
        } else {
            df = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
            returnValue = df.format(Double.parseDouble(value));
        }
        return  returnValue + afterPoint;
    }

    public static String removeCommaSeparator(Context mContext, String value) {
        String returnValue = "";
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(MyConstant.PREF_MAIN, Context.MODE_PRIVATE);
        // Each branch removes every comma, so the result does not depend on the stored style.
        int commaIndex = sharedPreferences.getInt(PREF_SET_COMMA_SEPARATOR, 0);
        if (commaIndex == 0) {
            returnValue = value.replaceAll(",", "");
        } else if (commaIndex == 1) {
            returnValue = value.replaceAll(",", "");
        } else {
            returnValue = value.replaceAll(",", "");
        }
        return returnValue;
    }

    public static String decimalNumberFormat(Context mContext, double value) {
        String returnValue = "";
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(MyConstant.PREF_MAIN, Context.MODE_PRIVATE);
        // The stored count defaults to 1, which gives "#.##". Counts from 0 to 9 map to one to ten
        // optional fraction digits, and any other count keeps "#.##". For example, count 2 formats
        // 3.14159 as "3.142".
        int decimalNumber = sharedPreferences.getInt(PREF_SET_DECIMAL_NUMBER, 1);
        DecimalFormat df = new DecimalFormat("#.##");
        if (decimalNumber == 0) {
            df = new DecimalFormat("#.#");
        } else if (decimalNumber == 1) {
            df = new DecimalFormat("#.##");
        } else if (decimalNumber == 2) {
            df = new DecimalFormat("#.###");
        } else if (decimalNumber == 3) {
            df = new DecimalFormat("#.####");
        } else if (decimalNumber == 4) {
            df = new DecimalFormat("#.#####");
        } else if (decimalNumber == 5) {
            df = new DecimalFormat("#.######");
        } else if (decimalNumber == 6) {
            df = new DecimalFormat("#.#######");
        } else if (decimalNumber == 7) {
            df = new DecimalFormat("#.########");
        } else if (decimalNumber == 8) {
            df = new DecimalFormat("#.#########");
        } else if (decimalNumber == 9) {
            df = new DecimalFormat("#.##########");
        }
        // The app writes a dot for decimals in every locale, as makeCommaSeparator expects.
        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        // Trailing zeros are dropped because the digits are optional, so 2.50 becomes "2.5" and
        // 3.0 becomes "3".
        returnValue = df.format((value));

        return returnValue;
    }
}
