/*
 * Exercises the single-loan EMI screen and the month-by-month schedule screen it opens. Tests type
 * into the amount, rate and tenure fields, press calculate, and check the summary texts, toasts,
 * shared text and the intent sent to the schedule. The schedule screen builds its rows in the
 * background behind a progress dialog. So openFullDetails starts it from the recorded intent, and
 * firstScheduleRow advances the main looper and polls until the list gets its adapter. Expected
 * figures follow the monthly EMI formula: 50,000 at 10% over 24 months gives 2,307.25 a month.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.assertBackAsksForInterstitial;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.click;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.sharedText;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.text;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.EMICalculatorActivity;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.EMIFullDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class EMICalculatorActivityTest {

    private EMICalculatorActivity activity;

    @Before
    public void openFromHomeScreen() {
        Intent intent = Screens.openFromHomeScreen(R.id.imgEMICalculator);
        activity = Robolectric.buildActivity(EMICalculatorActivity.class, intent).setup().get();
    }

    @Test
    public void calculateShowsEmiInterestPrincipalAndTotal() {
        type(activity, R.id.main_ed_loan_amount, "100000");
        // The amount field regroups the digits as they are typed.
        assertEquals("100,000", text(activity, R.id.main_ed_loan_amount));
        type(activity, R.id.main_ed_interest, "12");
        type(activity, R.id.main_ed_tenure, "1");
        // Results stay hidden while all fields are filled, until calculate is pressed.
        assertEquals(View.GONE, activity.findViewById(R.id.layResults).getVisibility());

        click(activity, R.id.main_btn_calculate);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layResults).getVisibility());
        // With r = 0.12 / 12 = 0.01, EMI = 100,000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈ 8,884.88.
        // Twelve payments total 106,618.55, of which 6,618.55 is interest.
        assertEquals("8,884.88", text(activity, R.id.dialog_tv_emi));
        assertEquals("6,618.55", text(activity, R.id.dialog_tv_interest));
        assertEquals("100,000", text(activity, R.id.dialog_tv_principal));
        assertEquals("106,618.55", text(activity, R.id.dialog_tv_total_payable));
    }

    @Test
    public void monthsButtonCountsTenureInMonths() {
        // Months changes the tenure label and makes 24 mean 24 payments rather than 24 years.
        click(activity, R.id.main_rb_months);
        assertEquals(activity.getString(R.string.str_mo), text(activity, R.id.main_tv_temp_tenure));
        fill("50000", "10", "24");

        click(activity, R.id.main_btn_calculate);

        // 2,307.25 × 24 ≈ 55,373.91, that is 5,373.91 of interest on 50,000.
        assertEquals("2,307.25", text(activity, R.id.dialog_tv_emi));
        assertEquals("55,373.91", text(activity, R.id.dialog_tv_total_payable));
    }

    @Test
    public void calculateToastsTheFirstEmptyFieldInOrder() {
        click(activity, R.id.main_btn_calculate);
        assertEquals(activity.getString(R.string.toast_enter_loan_amount), ShadowToast.getTextOfLatestToast());
        // Tenure is filled ahead of the rate, so the next click can fail only on the rate. This
        // shows the rate is checked before the tenure.
        type(activity, R.id.main_ed_loan_amount, "1000");
        type(activity, R.id.main_ed_tenure, "2");
        click(activity, R.id.main_btn_calculate);
        assertEquals(activity.getString(R.string.toast_enter_rate_of_interest), ShadowToast.getTextOfLatestToast());
        // The rate is now set and the tenure emptied again, leaving the tenure as the only empty
        // field.
        type(activity, R.id.main_ed_interest, "5");
        ((EditText) activity.findViewById(R.id.main_ed_tenure)).setText("");
        click(activity, R.id.main_btn_calculate);
        assertEquals(activity.getString(R.string.toast_enter_tenure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layResults).getVisibility());
    }

    @Test
    public void resetEmptiesFieldsChecksYearsAndHidesResults() {
        click(activity, R.id.main_rb_months);
        fill("50000", "10", "24");
        click(activity, R.id.main_btn_calculate);

        // The screen had months checked and results shown, so reset has both to undo.
        click(activity, R.id.main_btn_reset);

        assertEquals("", text(activity, R.id.main_ed_loan_amount));
        assertEquals("", text(activity, R.id.main_ed_interest));
        assertEquals("", text(activity, R.id.main_ed_tenure));
        assertTrue(((RadioButton) activity.findViewById(R.id.main_rb_years)).isChecked());
        assertEquals(activity.getString(R.string.str_yr), text(activity, R.id.main_tv_temp_tenure));
        assertEquals(View.GONE, activity.findViewById(R.id.layResults).getVisibility());
    }

    @Test
    public void shareStartsChooserWithTheSummary() {
        fill("100000", "12", "1");
        click(activity, R.id.main_btn_calculate);

        String body = sharedText(activity, R.id.dialog_tv_share);

        // The term is written with the unit name as a word. EMI and total use the same grouping as
        // on screen.
        assertTrue(body, body.contains("Loan Term : 1 Years"));
        assertTrue(body, body.contains("EMI(Monthly Payable) : 8,884.88"));
        assertTrue(body, body.contains("Total Payable : 106,618.55"));
    }

    @Test
    public void fullDetailsGetsTheRateAndMonthsOfTheLastCalculation() {
        fill("100000", "12", "2");
        click(activity, R.id.main_btn_calculate);
        ((EditText) activity.findViewById(R.id.main_ed_interest)).setText("");
        ((EditText) activity.findViewById(R.id.main_ed_tenure)).setText("");
        // After calculating 12% over 2 years, the fields are cleared and the unit is flipped to
        // months. The intent can then carry 24 and "12" only if full details uses the values kept
        // from the last calculation, with years already turned into months.
        click(activity, R.id.main_rb_months);

        click(activity, R.id.dialog_tv_full_details);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The period travels as an int count of months, while the rate travels as the typed
        // string.
        assertEquals(24, intent.getIntExtra("period", 0));
        assertEquals("12", intent.getStringExtra("interest_amount"));
    }

    @Test
    public void zeroRateSplitsThePrincipalEvenly() {
        // With 0% the EMI is a straight split, 120,000 / 12 = 10,000, and nothing is added to the
        // total.
        fill("120000", "0", "1");
        click(activity, R.id.main_btn_calculate);

        assertEquals("10,000", text(activity, R.id.dialog_tv_emi));
        assertEquals("120,000", text(activity, R.id.dialog_tv_total_payable));
    }

    /**
     * German formatting normally writes grouping dots and a decimal comma. Here the amount field
     * and results keep comma grouping and a dot decimal.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void calculateKeepsItsOwnNumberFormatWhereTheLocaleWritesDecimalCommas() {
        fill("100000", "12", "1");
        assertEquals("100,000", text(activity, R.id.main_ed_loan_amount));

        click(activity, R.id.main_btn_calculate);

        assertEquals("8,884.88", text(activity, R.id.dialog_tv_emi));
        assertEquals("106,618.55", text(activity, R.id.dialog_tv_total_payable));
    }

    @Test
    public void fullDetailsShowsSummaryAndOneRowPerMonth() throws InterruptedException {
        click(activity, R.id.main_rb_months);
        fill("50000", "10", "24");
        click(activity, R.id.main_btn_calculate);
        // The schedule screen is opened from the intent recorded by the full details click.
        Activity details = openFullDetails().get();
        assertEquals("50,000", text(details, R.id.activity_emi_full_details_table_tv_principal_value));
        assertEquals("10", text(details, R.id.activity_emi_full_details_table_tv_interest_value));
        assertEquals("24", text(details, R.id.activity_emi_full_details_table_tv_period_value));
        assertEquals("2,307.25", text(details, R.id.activity_emi_full_details_table_tv_monthly_emi_value));
        // Summary on the schedule screen: 2,307.25 × 24 − 50,000 = 5,373.91 of interest, 55,373.91
        // in all.
        assertEquals("5,373.91", text(details, R.id.activity_emi_full_details_table_tv_total_interest_value));
        assertEquals("55,373.91", text(details, R.id.activity_emi_full_details_table_tv_total_payment_value));

        View row = firstScheduleRow(details);
        // Month 1 has interest 50,000 × 0.10 / 12 = 416.67 and principal 2,307.25 − 416.67 =
        // 1,890.58, leaving a balance of 48,109.42. Rows show whole units, hence 417, 1,891 and
        // 48,109.
        assertEquals("1", text(row.findViewById(R.id.list_view_emi_full_details_tv_number_months)));
        assertEquals("1,891", text(row.findViewById(R.id.list_view_emi_full_details_tv_principal_values)));
        assertEquals("417", text(row.findViewById(R.id.list_view_emi_full_details_tv_interest_values)));
        assertEquals("48,109", text(row.findViewById(R.id.list_view_emi_full_details_tv_balance_value)));
    }

    /**
     * Under an Arabic locale for Egypt, the calculator screen keeps Western digits. The schedule
     * rows are written in the locale's own digits and separator.
     */
    @Test
    @Config(qualifiers = "ar-rEG")
    public void scheduleRowsShowTheLocalesDigits() throws InterruptedException {
        click(activity, R.id.main_rb_months);
        fill("50000", "10", "24");
        click(activity, R.id.main_btn_calculate);
        assertEquals("2,307.25", text(activity, R.id.dialog_tv_emi));

        View row = firstScheduleRow(openFullDetails().get());

        assertEquals("\u0661\u066c\u0668\u0669\u0661", text(row.findViewById(R.id.list_view_emi_full_details_tv_principal_values)));
    }

    @Test
    public void leavingTheScheduleWhileItIsBuiltClosesItsProgressDialog() {
        fill("100000", "12", "1");
        click(activity, R.id.main_btn_calculate);
        ActivityController<EMIFullDetailsActivity> details = openFullDetails();
        // 300 ms of looper time lets the progress dialog appear before the screen is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The screen is torn down while its rows are still being built, and the dialog must close
        // with it.
        details.pause().stop().destroy();

        assertFalse(progress.isShowing());
    }

    @Test
    public void backFinishesAndAsksForTheInterstitial() {
        assertBackAsksForInterstitial(activity);
    }

    private ActivityController<EMIFullDetailsActivity> openFullDetails() {
        click(activity, R.id.dialog_tv_full_details);
        // Under Robolectric a started activity does not actually launch; the shadow records the
        // intent, which is popped here. The test then builds the schedule screen from that intent
        // itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EMIFullDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so callers can drive the rest of
        // its lifecycle.
        return Robolectric.buildActivity(EMIFullDetailsActivity.class, intent).setup();
    }

    /** Waits for the schedule with its progress dialog, then lays the list out and returns its first row. */
    private static View firstScheduleRow(Activity details) throws InterruptedException {
        RecyclerView rv = details.findViewById(R.id.rvEmiDetails);
        // No adapter yet: the rows are not ready when setup returns.
        assertNull(rv.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Polls for up to 500 × 10 ms = 5 s of real time. Each sleep gives the background work a
        // chance to finish, and idle() runs whatever it posted to the main thread.
        for (int i = 0; i < 500 && rv.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One row per month, so callers must have calculated a 24-month loan before calling this.
        assertEquals(24, rv.getAdapter().getItemCount());
        // The dialog is expected gone only after a further 1,200 ms of looper time, not as soon as
        // the adapter is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(progress.isShowing());

        // A RecyclerView creates no row views until it is measured and laid out. Without this
        // pass, findViewHolderForAdapterPosition(0) would return null. A 1080 × 1920 box is large
        // enough to hold the first row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private void fill(String amount, String rate, String tenure) {
        type(activity, R.id.main_ed_loan_amount, amount);
        type(activity, R.id.main_ed_interest, rate);
        type(activity, R.id.main_ed_tenure, tenure);
    }
}
