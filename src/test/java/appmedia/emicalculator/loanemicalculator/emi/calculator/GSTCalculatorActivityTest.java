package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import admob.AdmobInterstitial;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.GSTCalculatorActivity;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.LandingActivity;

@RunWith(RobolectricTestRunner.class)
public class GSTCalculatorActivityTest {

    private static final int[] SLABS = {R.id.frag_gst_tv_gst_percentage_slab_1, R.id.frag_gst_tv_gst_percentage_slab_2,
            R.id.frag_gst_tv_gst_percentage_slab_3, R.id.frag_gst_tv_gst_percentage_slab_4,
            R.id.frag_gst_tv_gst_percentage_slab_5};

    private Intent intent;
    private GSTCalculatorActivity activity;

    @Before
    public void openFromHomeScreen() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.imgGSTCalculator).performClick();
        intent = shadowOf(landing).getNextStartedActivity();
        activity = Robolectric.buildActivity(GSTCalculatorActivity.class, intent).setup().get();
    }

    @Test
    public void keypadEntryAddsGstAtTheStartupSlab() {
        assertEquals("18%", text(R.id.frag_gst_tv_gst_percentage_slab_3));
        press("1", "2", "3", "4", "5", ".", "5");

        assertEquals("12,345.5", text(R.id.frag_gst_et_value_original_cost));
        assertResults("14,567.69", "2,222.19", "1,111.1");
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_gross_amount), text(R.id.frag_gst_tv_title_total_price));
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_main_net_amount), text(R.id.frag_gst_tv_title_original_cost));
    }

    @Test
    public void removeGstBacksTheTaxOutAndSwitchesTitles() {
        press("1", "0", "0");
        assertResults("118", "18", "9");

        clickRadio("Remove GST");

        assertResults("84.75", "15.25", "7.63");
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_net_amount), text(R.id.frag_gst_tv_title_total_price));
        assertEquals(activity.getString(R.string.frag_gst_calculator_tv_main_gross_amount), text(R.id.frag_gst_tv_title_original_cost));

        clickRadio("Add GST");
        assertResults("118", "18", "9");
    }

    @Test
    public void slabTapHighlightsItToastsItsRateAndRecalculates() {
        String[] rates = {"5%", "12%", "18%", "28%", "32%"};
        press("1", "0", "0");

        click(R.id.frag_gst_tv_gst_percentage_slab_1);

        assertEquals("5%", ShadowToast.getTextOfLatestToast());
        assertResults("105", "5", "2.5");
        for (int i = 0; i < SLABS.length; i++) {
            TextView slab = activity.findViewById(SLABS[i]);
            assertEquals(rates[i], slab.getText().toString());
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
        click(R.id.frag_gst_tv_gst_percentage_slab_2);

        AlertDialog dialog = openEditDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        assertEquals("12", input.getText().toString());
        input.setText("15");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("15%", text(R.id.frag_gst_tv_gst_percentage_slab_2));
        assertResults("115", "15", "7.5");
        assertEquals("15%", activity.getSharedPreferences("pref_main", Context.MODE_PRIVATE)
                .getString("set_gst_percentage_slab_2", null));

        GSTCalculatorActivity reopened = Robolectric.buildActivity(GSTCalculatorActivity.class, intent).setup().get();
        assertEquals("15%", ((TextView) reopened.findViewById(R.id.frag_gst_tv_gst_percentage_slab_2)).getText().toString());
    }

    @Test
    public void editDialogSavesNothingWhenBlank() {
        press("1", "0", "0");
        AlertDialog dialog = openEditDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("18%", text(R.id.frag_gst_tv_gst_percentage_slab_3));
        assertResults("118", "18", "9");
        assertTrue(activity.getSharedPreferences("pref_main", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void keypadKeepsOneDotTwoDecimalsAndDoubleZero() {
        press("00");
        assertEquals("0", text(R.id.frag_gst_et_value_original_cost));
        press("1", "00");
        assertEquals("100", text(R.id.frag_gst_et_value_original_cost));
        press(".", ".", "2", "00");
        assertEquals("100.2", text(R.id.frag_gst_et_value_original_cost));
        press("5", "7", ".");
        assertEquals("100.25", text(R.id.frag_gst_et_value_original_cost));
        press("AC", "1", ".", "00", "3");
        assertEquals("1.00", text(R.id.frag_gst_et_value_original_cost));
    }

    @Test
    public void clearingTheCostEmptiesResultsAndAsksForIt() {
        press("1", "2");
        press("DEL");
        assertEquals("1", text(R.id.frag_gst_et_value_original_cost));
        assertResults("1.18", "0.18", "0.09");

        press("DEL");
        assertEquals("", text(R.id.frag_gst_et_value_original_cost));
        assertResults("", "", "");
        assertEquals(activity.getString(R.string.frag_gst_calculator_toast_enter_original_cost), ShadowToast.getTextOfLatestToast());

        press("5", "0");
        ShadowToast.reset();
        press("AC");
        assertEquals("", text(R.id.frag_gst_et_value_original_cost));
        assertResults("", "", "");
        assertEquals(activity.getString(R.string.frag_gst_calculator_toast_enter_original_cost), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAndAsksForTheInterstitial() {
        int before = AdmobInterstitial.getShowRequests();
        click(R.id.imgBack);
        assertTrue(activity.isFinishing());
        assertEquals(before + 1, AdmobInterstitial.getShowRequests());
    }

    private AlertDialog openEditDialog() {
        click(R.id.frag_gst_tv_gst_percentage_edit_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertResults(String total, String gst, String halfGst) {
        assertEquals(total, text(R.id.frag_gst_tv_value_total_price));
        assertEquals(gst, text(R.id.frag_gst_tv_value_gst_price));
        assertEquals(halfGst, text(R.id.frag_gst_tv_value_sgst));
        assertEquals(halfGst, text(R.id.frag_gst_tv_value_cgst));
    }

    private void clickRadio(String label) {
        ViewGroup group = activity.findViewById(R.id.frag_gst_rg_exclusive_inclusive);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(label)) {
                group.getChildAt(i).performClick();
            }
        }
    }

    /** Presses the keypad keys by their labels. */
    private void press(String... keys) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        for (String key : keys) {
            findKey(root, key).performClick();
        }
    }

    private static View findKey(View view, String label) {
        if (view instanceof android.widget.Button && !(view instanceof android.widget.CompoundButton)
                && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findKey(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
