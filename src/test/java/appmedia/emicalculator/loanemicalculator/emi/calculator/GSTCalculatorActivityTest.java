/*
 * Covers the GST screen, which is driven through its own on-screen keypad rather than a typed
 * field. Tests press keys by their labels and pick add or remove mode and a tax slab. They then
 * read the total, the GST, and the two equal halves shown in the sgst and cgst fields. Slab rates
 * can be edited in a dialog and are stored in the pref_main shared preferences, so a screen
 * rebuilt from the same intent shows the saved rate. The third slab, 18%, is selected at startup:
 * 100 with GST added gives 118 in total, 18 of tax and 9 for each half.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.assertBackAsksForInterstitial;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.click;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.find;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.GSTCalculatorActivity;

@RunWith(RobolectricTestRunner.class)
public class GSTCalculatorActivityTest {

    /**
     * Slab views in on-screen order, matched by index with the expected rates in the slab test.
     */
    private static final int[] SLABS = {R.id.frag_gst_tv_gst_percentage_slab_1, R.id.frag_gst_tv_gst_percentage_slab_2,
            R.id.frag_gst_tv_gst_percentage_slab_3, R.id.frag_gst_tv_gst_percentage_slab_4,
            R.id.frag_gst_tv_gst_percentage_slab_5};

    /**
     * Kept so a second instance can be built from the same intent to check that an edited rate
     * persists.
     */
    private Intent intent;
    private GSTCalculatorActivity activity;

    @Before
    public void openFromHomeScreen() {
        intent = Screens.openFromHomeScreen(R.id.imgGSTCalculator);
        activity = Robolectric.buildActivity(GSTCalculatorActivity.class, intent).setup().get();
    }

    @Test
    public void keypadEntryAddsGstAtTheStartupSlab() {
        assertEquals("18%", text(activity, R.id.frag_gst_tv_gst_percentage_slab_3));
        press("1", "2", "3", "4", "5", ".", "5");

        assertEquals("12,345.5", text(activity, R.id.frag_gst_et_value_original_cost));
        // 12,345.5 × 0.18 = 2,222.19 of GST and 14,567.69 in total. Each half is shown as 1,111.1,
        // with no trailing zero.
        assertResults("14,567.69", "2,222.19", "1,111.1");
        // In add mode the entered cost is the net amount and the result is the gross.
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_gross_amount), text(activity, R.id.frag_gst_tv_title_total_price));
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_main_net_amount), text(activity, R.id.frag_gst_tv_title_original_cost));
    }

    @Test
    public void removeGstBacksTheTaxOutAndSwitchesTitles() {
        press("1", "0", "0");
        assertResults("118", "18", "9");

        // Remove mode treats 100 as tax-inclusive: net 100 / 1.18 ≈ 84.75, tax 15.25 and each half
        // ≈ 7.63. The two titles swap to match.
        clickRadio("Remove GST");

        assertResults("84.75", "15.25", "7.63");
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_net_amount), text(activity, R.id.frag_gst_tv_title_total_price));
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_main_gross_amount), text(activity, R.id.frag_gst_tv_title_original_cost));

        // Switching back restores the add-mode results, so a mode change recalculates without new
        // input.
        clickRadio("Add GST");
        assertResults("118", "18", "9");
    }

    @Test
    public void slabTapHighlightsItToastsItsRateAndRecalculates() {
        String[] rates = {"5%", "12%", "18%", "28%", "32%"};
        press("1", "0", "0");

        click(activity, R.id.frag_gst_tv_gst_percentage_slab_1);

        assertEquals("5%", ShadowToast.getTextOfLatestToast());
        // 100 at 5% gives 105 in total, 5 of tax and 2.5 for each half.
        assertResults("105", "5", "2.5");
        for (int i = 0; i < SLABS.length; i++) {
            TextView slab = activity.findViewById(SLABS[i]);
            assertEquals(rates[i], text(slab));
            // Only the tapped slab uses the selected background with white text. The others keep
            // the plain background in the primary color.
            boolean selected = i == 0;
            assertEquals(selected ? R.drawable.gst_tv_gst_percentage_round_background_selected
                            : R.drawable.gst_tv_gst_percentage_round_background,
                    shadowOf(slab.getBackground()).getCreatedFromResId());
            assertEquals(activity.getColor(selected ? R.color.white : R.color.colorPrimary), slab.getCurrentTextColor());
        }
    }

    @Test
    public void editDialogSavesTheSlabRateAndRecalculates() {
        press("1", "0", "0");
        click(activity, R.id.frag_gst_tv_gst_percentage_slab_2);

        // The dialog edits the currently selected slab, here slab 2, and opens with its rate
        // without the percent sign.
        AlertDialog dialog = openEditDialog();
        EditText input = editText(dialog);
        assertEquals("12", input.getText().toString());
        input.setText("15");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so anything posted by the button click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("15%", text(activity, R.id.frag_gst_tv_gst_percentage_slab_2));
        assertResults("115", "15", "7.5");
        // The rate is stored with its percent sign, under a key for each slab.
        assertEquals("15%", activity.getSharedPreferences("pref_main", Context.MODE_PRIVATE)
                .getString("set_gst_percentage_slab_2", null));

        // A fresh instance reads the saved rate back from preferences.
        GSTCalculatorActivity reopened = Robolectric.buildActivity(GSTCalculatorActivity.class, intent).setup().get();
        assertEquals("15%", text(reopened, R.id.frag_gst_tv_gst_percentage_slab_2));
    }

    @Test
    public void editDialogTakesOnlyDigitsAndADot() {
        press("1", "0", "0");
        AlertDialog dialog = openEditDialog();
        EditText input = editText(dialog);
        input.setText("");
        // Only digits and the dot survive, so "1 2+#.5" becomes 12.5.
        input.append("1 2+#.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No slab was tapped, so the edit applies to the startup slab 3. 100 at 12.5% gives 112.5,
        // 12.5 and 6.25.
        assertEquals("12.5%", text(activity, R.id.frag_gst_tv_gst_percentage_slab_3));
        assertResults("112.5", "12.5", "6.25");
    }

    @Test
    public void editDialogSavesNothingWhenBlank() {
        press("1", "0", "0");
        AlertDialog dialog = openEditDialog();
        // A lone space counts as blank. The slab keeps 18% and nothing at all is written to
        // preferences.
        editText(dialog).setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("18%", text(activity, R.id.frag_gst_tv_gst_percentage_slab_3));
        assertResults("118", "18", "9");
        assertTrue(activity.getSharedPreferences("pref_main", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void keypadKeepsOneDotTwoDecimalsAndDoubleZero() {
        press("00");
        // The double-zero key on an empty cost yields a single 0.
        assertEquals("0", text(activity, R.id.frag_gst_et_value_original_cost));
        press("1", "00");
        assertEquals("100", text(activity, R.id.frag_gst_et_value_original_cost));
        // The second dot is ignored. After one decimal digit, 00 would make three decimals and is
        // dropped whole.
        press(".", ".", "2", "00");
        assertEquals("100.2", text(activity, R.id.frag_gst_et_value_original_cost));
        press("5", "7", ".");
        // 5 fills the second decimal place; the 7 and the dot after it are ignored.
        assertEquals("100.25", text(activity, R.id.frag_gst_et_value_original_cost));
        press("AC", "1", ".", "00", "3");
        // AC clears the cost. After "1.", the 00 key fits exactly two decimals, giving 1.00, and
        // the 3 is then refused.
        assertEquals("1.00", text(activity, R.id.frag_gst_et_value_original_cost));
    }

    @Test
    public void dotFirstStartsTheCostAtZero() {
        press(".");
        // A leading dot gets a 0 in front, and the incomplete value gives 0 for every result.
        assertEquals("0.", text(activity, R.id.frag_gst_et_value_original_cost));
        assertResults("0", "0", "0");
        press("5");
        assertEquals("0.5", text(activity, R.id.frag_gst_et_value_original_cost));
        // 0.5 × 0.18 = 0.09 of GST and 0.59 in total, with each half shown as 0.04.
        assertResults("0.59", "0.09", "0.04");
    }

    /**
     * German formatting normally writes grouping dots and a decimal comma. Here the keypad display
     * and results keep comma grouping and a dot decimal.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void keypadKeepsItsOwnNumberFormatWhereTheLocaleWritesDecimalCommas() {
        press("1", "2", "3", "4", "5", ".", "5");

        assertEquals("12,345.5", text(activity, R.id.frag_gst_et_value_original_cost));
        assertResults("14,567.69", "2,222.19", "1,111.1");
    }

    @Test
    public void clearingTheCostEmptiesResultsAndAsksForIt() {
        press("1", "2");
        press("DEL");
        assertEquals("1", text(activity, R.id.frag_gst_et_value_original_cost));
        // 1 at 18% gives 1.18, 0.18 and 0.09, so a shortened cost is recalculated at once.
        assertResults("1.18", "0.18", "0.09");

        press("DEL");
        // Deleting the last digit empties every result and toasts a request for the cost.
        assertEquals("", text(activity, R.id.frag_gst_et_value_original_cost));
        assertResults("", "", "");
        assertEquals(activity.getString(R.string.frag_gst_calculator_toast_enter_original_cost), ShadowToast.getTextOfLatestToast());

        press("5", "0");
        // Clears the toast left by the DEL above, so the next assertion can pass only if AC shows
        // its own.
        ShadowToast.reset();
        press("AC");
        assertEquals("", text(activity, R.id.frag_gst_et_value_original_cost));
        assertResults("", "", "");
        assertEquals(activity.getString(R.string.frag_gst_calculator_toast_enter_original_cost), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAndAsksForTheInterstitial() {
        assertBackAsksForInterstitial(activity);
    }

    private AlertDialog openEditDialog() {
        click(activity, R.id.frag_gst_tv_gst_percentage_edit_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static EditText editText(AlertDialog dialog) {
        // The dialog's input field is found by its type within the dialog's view tree.
        return (EditText) find(dialog.getWindow().getDecorView(), view -> view instanceof EditText);
    }

    /**
     * Both halves are checked against the same expected value.
     */
    private void assertResults(String total, String gst, String halfGst) {
        assertEquals(total, text(activity, R.id.frag_gst_tv_value_total_price));
        assertEquals(gst, text(activity, R.id.frag_gst_tv_value_gst_price));
        assertEquals(halfGst, text(activity, R.id.frag_gst_tv_value_sgst));
        assertEquals(halfGst, text(activity, R.id.frag_gst_tv_value_cgst));
    }

    private void clickRadio(String label) {
        // Radio buttons are matched by their visible label inside the add/remove group.
        find(activity.findViewById(R.id.frag_gst_rg_exclusive_inclusive),
                view -> view instanceof RadioButton && text(view).equals(label)).performClick();
    }

    /** Presses the keypad keys by their labels. */
    private void press(String... keys) {
        for (String key : keys) {
            // RadioButton is a subclass of Button, so it is excluded to keep the Add GST and
            // Remove GST labels out of the key search. android.R.id.content limits the search to
            // this screen's layout.
            find(activity.findViewById(android.R.id.content),
                    view -> view instanceof Button && !(view instanceof RadioButton) && text(view).equals(key)).performClick();
        }
    }
}
