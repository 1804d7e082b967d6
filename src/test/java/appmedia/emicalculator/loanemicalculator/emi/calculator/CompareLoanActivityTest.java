/*
 * Drives the loan comparison screen under Robolectric. Each test opens the screen with the intent
 * built for its home screen entry and types into its six fields through the shared Screens
 * helpers. It then presses a button and checks the result texts, the toasts or the shared text.
 * Expected figures follow the standard monthly EMI formula: 100,000 at 12% over 12 months gives
 * 8,884.88 a month and 106,618.55 in all. Typed amounts read back with thousands grouping, so
 * inputs go in as plain digits and are checked against grouped strings.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.assertBackAsksForInterstitial;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.click;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.sharedText;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.text;
import static appmedia.emicalculator.loanemicalculator.emi.calculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.CompareLoanActivity;

@RunWith(RobolectricTestRunner.class)
public class CompareLoanActivityTest {

    /** The six input fields, in the order the calculator checks them. */
    private static final int[] FIELDS = {R.id.fragment_compare_loan_1_et_amount, R.id.fragment_compare_loan_2_et_amount,
            R.id.fragment_compare_loan_1_et_interest, R.id.fragment_compare_loan_2_et_interest,
            R.id.fragment_compare_loan_1_et_tenure, R.id.fragment_compare_loan_2_et_tenure};

    /**
     * Rebuilt before every test, so no test sees another's input or unit choice.
     */
    private CompareLoanActivity activity;

    @Before
    public void openFromHomeScreen() {
        Intent intent = Screens.openFromHomeScreen(R.id.imgCompareLoans);
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click when the test body starts.
        activity = Robolectric.buildActivity(CompareLoanActivity.class, intent).setup().get();
    }

    @Test
    public void calculateComparesBothLoans() {
        // Loan 2, 50,000 at 10% over 12 months, works out to an EMI of about 4,395.79 and a total
        // of 52,749.53.
        fill("100000", "50000", "12", "10", "1", "1");
        assertEquals("100,000", text(activity, R.id.fragment_compare_loan_1_et_amount));
        assertEquals("50,000", text(activity, R.id.fragment_compare_loan_2_et_amount));

        click(activity, R.id.fragment_compare_loan_btn_calculate);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layResults).getVisibility());
        assertEquals("8,884.88", text(activity, R.id.fragment_compare_loan_result_loan_1_emi));
        assertEquals("4,395.79", text(activity, R.id.fragment_compare_loan_result_loan_2_emi));
        // The difference comes from the unrounded EMIs: about 8,884.879 minus 4,395.794 is
        // 4,489.085, shown as 4,489.08. Subtracting the two rounded figures would give 4,489.09
        // instead.
        assertEquals("4,489.08", text(activity, R.id.fragment_compare_loan_result_emi_difference));
        assertEquals("6,618.55", text(activity, R.id.fragment_compare_loan_result_loan_1_interest));
        assertEquals("2,749.53", text(activity, R.id.fragment_compare_loan_result_loan_2_interest));
        assertEquals("3,869.01", text(activity, R.id.fragment_compare_loan_result_interest_difference));
        assertEquals("100,000", text(activity, R.id.fragment_compare_loan_result_loan_1_principal));
        assertEquals("50,000", text(activity, R.id.fragment_compare_loan_result_loan_2_principal));
        assertEquals("50,000", text(activity, R.id.fragment_compare_loan_result_principal_difference));
        assertEquals("106,618.55", text(activity, R.id.fragment_compare_loan_result_loan_1_total_payable));
        assertEquals("52,749.53", text(activity, R.id.fragment_compare_loan_result_loan_2_total_payable));
        assertEquals("53,869.01", text(activity, R.id.fragment_compare_loan_result_total_payable_difference));
    }

    @Test
    public void differencesStayPositiveWhenLoanTwoIsLarger() {
        // The same two loans with their places swapped. All four differences match the first test,
        // so differences are shown as sizes with no sign.
        fill("50000", "100000", "10", "12", "1", "1");

        click(activity, R.id.fragment_compare_loan_btn_calculate);

        assertEquals("4,489.08", text(activity, R.id.fragment_compare_loan_result_emi_difference));
        assertEquals("3,869.01", text(activity, R.id.fragment_compare_loan_result_interest_difference));
        assertEquals("50,000", text(activity, R.id.fragment_compare_loan_result_principal_difference));
        assertEquals("53,869.01", text(activity, R.id.fragment_compare_loan_result_total_payable_difference));
    }

    @Test
    public void monthsButtonSetsTheUnitOfBothTenures() {
        // One radio button switches the unit label of both tenures, not only loan 1's.
        click(activity, R.id.fragment_compare_loan_rb_month);
        assertEquals(activity.getString(R.string.str_mo), text(activity, R.id.fragment_compare_loan_tv_tenure_loan_1));
        assertEquals(activity.getString(R.string.str_mo), text(activity, R.id.fragment_compare_loan_tv_tenure_loan_2));
        // Loan 1's 12 months equal the 1 year used elsewhere, so its EMI is unchanged. Loan 2
        // repays 50,000 in a single month: 50,000 × (1 + 0.10 / 12) = 50,416.67.
        fill("100000", "50000", "12", "10", "12", "1");

        click(activity, R.id.fragment_compare_loan_btn_calculate);

        assertEquals("8,884.88", text(activity, R.id.fragment_compare_loan_result_loan_1_emi));
        assertEquals("50,416.67", text(activity, R.id.fragment_compare_loan_result_loan_2_emi));
    }

    @Test
    public void zeroRateSplitsThePrincipalEvenly() {
        // At 0% the standard formula's denominator, (1 + r)^n − 1, is zero. So the expected EMI is
        // a plain split, 120,000 / 12 = 10,000, with no interest, and the EMI difference against
        // loan 2 is 10,000 − 4,395.79 = 5,604.21.
        fill("120000", "50000", "0", "10", "1", "1");

        click(activity, R.id.fragment_compare_loan_btn_calculate);

        assertEquals("10,000", text(activity, R.id.fragment_compare_loan_result_loan_1_emi));
        assertEquals("0", text(activity, R.id.fragment_compare_loan_result_loan_1_interest));
        assertEquals("5,604.21", text(activity, R.id.fragment_compare_loan_result_emi_difference));
    }

    /**
     * German formatting normally writes grouping dots and a decimal comma. Here the inputs and
     * results must still use comma grouping and a dot decimal.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void calculateKeepsItsOwnNumberFormatWhereTheLocaleWritesDecimalCommas() {
        fill("100000", "50000", "12", "10", "1", "1");
        assertEquals("100,000", text(activity, R.id.fragment_compare_loan_1_et_amount));

        click(activity, R.id.fragment_compare_loan_btn_calculate);

        assertEquals("8,884.88", text(activity, R.id.fragment_compare_loan_result_loan_1_emi));
        assertEquals("50,000", text(activity, R.id.fragment_compare_loan_result_principal_difference));
        assertEquals("53,869.01", text(activity, R.id.fragment_compare_loan_result_total_payable_difference));
    }

    @Test
    public void calculateToastsTheFirstEmptyFieldInOrder() {
        // Toast messages in the same order as FIELDS, so index i pairs a field with the message
        // shown when it is the first empty one.
        int[] toasts = {R.string.toast_enter_amount_loan_1, R.string.toast_enter_amount_loan_2,
                R.string.toast_enter_rate_of_interest_loan_1, R.string.toast_enter_rate_of_interest_loan_2,
                R.string.toast_enter_tenure_loan_1, R.string.toast_enter_tenure_loan_2};
        // Each field is filled after its toast, so the next click names the next one.
        for (int i = 0; i < FIELDS.length; i++) {
            click(activity, R.id.fragment_compare_loan_btn_calculate);
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(FIELDS[i])).setText("1");
        }
        // Each field is filled only after its failing click, and no click follows the last fill.
        // So the results must still be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layResults).getVisibility());
    }

    @Test
    public void resetEmptiesFieldsChecksYearsAndHidesResults() {
        // Months is chosen first so that reset has to switch the unit back to years and the label
        // back to yr.
        click(activity, R.id.fragment_compare_loan_rb_month);
        fill("100000", "50000", "12", "10", "12", "12");
        click(activity, R.id.fragment_compare_loan_btn_calculate);

        click(activity, R.id.fragment_compare_loan_btn_reset);

        // Every one of the six inputs, including both tenures, is expected blank.
        for (int id : FIELDS) {
            assertEquals("", text(activity, id));
        }
        assertTrue(((RadioButton) activity.findViewById(R.id.fragment_compare_loan_rb_year)).isChecked());
        assertEquals(activity.getString(R.string.str_yr), text(activity, R.id.fragment_compare_loan_tv_tenure_loan_1));
        assertEquals(View.GONE, activity.findViewById(R.id.layResults).getVisibility());
    }

    @Test
    public void shareStartsChooserWithTheComparison() {
        fill("100000", "50000", "12", "10", "1", "1");
        click(activity, R.id.fragment_compare_loan_btn_calculate);

        // The shared text holds a block for each loan and one for the difference. The loan term is
        // written with the unit as a word.
        String body = sharedText(activity, R.id.fragment_compare_loan_btn_share);

        // The whole body is passed as the assertion message, so a failure prints what was actually
        // shared.
        assertTrue(body, body.contains("Loan 1-->\nLoan Amount : 100,000\nInterest Rate : 12%\nLoan Term : 1 Years"));
        assertTrue(body, body.contains("Loan 2-->\nLoan Amount : 50,000"));
        assertTrue(body, body.contains("Loan Difference-->\nEMI : 4,489.08"));
    }

    @Test
    public void backFinishesAndAsksForTheInterstitial() {
        // The same helper check is used by every calculator test in this package.
        assertBackAsksForInterstitial(activity);
    }

    /**
     * Arguments come in pairs, loan 1 then loan 2, for amount, rate and tenure, the same order as
     * FIELDS.
     */
    private void fill(String amount1, String amount2, String rate1, String rate2, String tenure1, String tenure2) {
        type(activity, R.id.fragment_compare_loan_1_et_amount, amount1);
        type(activity, R.id.fragment_compare_loan_2_et_amount, amount2);
        type(activity, R.id.fragment_compare_loan_1_et_interest, rate1);
        type(activity, R.id.fragment_compare_loan_2_et_interest, rate2);
        type(activity, R.id.fragment_compare_loan_1_et_tenure, tenure1);
        type(activity, R.id.fragment_compare_loan_2_et_tenure, tenure2);
    }
}
