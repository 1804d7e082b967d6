/*
 * Checks MyConstant's number formatting against values stored in its main preferences file. Each
 * test runs on a fresh Robolectric application, so preferences written in one test do not carry
 * into the next. A test writes a setting through setPreference before the call that is meant to
 * read it.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.utils.MyConstant;

@RunWith(RobolectricTestRunner.class)
public class MyConstantTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setPreference(String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(MyConstant.PREF_MAIN, Context.MODE_PRIVATE);
        // commit writes the value before returning, so the MyConstant call on the next line
        // already reads it.
        pref.edit().putInt(key, value).commit();
    }

    @Test
    public void commaSeparatorGroupsTheWholePartAndKeepsTheRest() {
        assertEquals("1,234,567", MyConstant.makeCommaSeparator(context, "1234567"));
        assertEquals("1,234,567.5", MyConstant.makeCommaSeparator(context, "1234567.5"));
        // Even with this setting at 7, the expected output keeps grouping by thousands.
        setPreference(MyConstant.PREF_SET_COMMA_SEPARATOR, 7);
        assertEquals("1,234,567.25", MyConstant.makeCommaSeparator(context, "1234567.25"));
    }

    @Test(expected = NumberFormatException.class)
    public void commaSeparatorRejectsAnEmptyWholePart() {
        // The whole part before the dot is empty here, and the expected exception is
        // NumberFormatException.
        MyConstant.makeCommaSeparator(context, ".5");
    }

    @Test
    public void removeCommaSeparatorStripsCommasWhateverTheSetting() {
        assertEquals("1234567.5", MyConstant.removeCommaSeparator(context, "1,234,567.5"));
        // The expected string shows that commas are stripped even when they are grouped other than
        // by thousands.
        setPreference(MyConstant.PREF_SET_COMMA_SEPARATOR, 1);
        assertEquals("1234567", MyConstant.removeCommaSeparator(context, "12,34,567"));
    }

    @Test
    public void decimalNumberFormatFollowsTheDecimalSetting() {
        assertEquals("3.14", MyConstant.decimalNumberFormat(context, 3.14159265));
        // With settings 0, 3 and 9 the expected results have 1, 4 and 10 decimal places. Setting
        // 10 gives the same two places as having no setting.
        setPreference("set_decimal_number", 0);
        assertEquals("3.1", MyConstant.decimalNumberFormat(context, 3.14159265));
        setPreference("set_decimal_number", 3);
        assertEquals("3.1416", MyConstant.decimalNumberFormat(context, 3.14159265));
        setPreference("set_decimal_number", 9);
        assertEquals("3.1415926536", MyConstant.decimalNumberFormat(context, 3.14159265358979));
        setPreference("set_decimal_number", 10);
        assertEquals("3.14", MyConstant.decimalNumberFormat(context, 3.14159265));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void formatsKeepCommaGroupingAndADotWhereTheLocaleWritesDecimalCommas() {
        // Under a German locale, the expected text still uses comma grouping and a dot before the
        // decimals.
        assertEquals("1,234,567.5", MyConstant.makeCommaSeparator(context, "1234567.5"));
        assertEquals("3.14", MyConstant.decimalNumberFormat(context, 3.14159265));
    }
}
