/*
 * Compares two loans on one screen: it reads an amount, a yearly rate and a tenure for each loan,
 * computes the monthly EMI, total payable and total interest for both, and shows each figure with
 * the absolute difference between the loans. The Calculate handler validates the inputs, computes
 * and formats every value into the result views, then builds the share text from those views and
 * reveals the result layout. The Share handler sends whatever shareBody the last successful
 * Calculate built. The tenure radio group and Reset write isTenureInMonths, which Calculate reads
 * both to convert tenure and to word the share text. Text watchers regroup the amount fields with
 * commas as the user types, which is why Calculate strips commas before parsing.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.emicalculator.loanemicalculator.emi.calculator.R;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.utils.MyConstant;
import appmedia.emicalculator.loanemicalculator.emi.calculator.splashdata.activity.SplashActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CompareLoanActivity extends AppCompatActivity {

    private EditText etLoan1Amount, etLoan2Amount, etLoan1Tenure, etLoan2Tenure, etLoan1Interest, etLoan2Interest;
    private TextView btnReset, btnCalculate, btnShare;
    private RadioGroup rbgTenure;
    private RadioButton rbMonths, rbYears;

    private LinearLayout layResults;
    private TextView tvResultsEMILoan1, tvResultsEMILoan2, tvResultsEMIDifference;
    private TextView tvResultsPrincipalLoan1, tvResultsPrincipalLoan2, tvResultsPrincipalDifference;
    private TextView tvResultsInterestLoan1, tvResultsInterestLoan2, tvResultsInterestDifference;
    private TextView tvResultsTotalPayLoan1, tvResultsTotalPayLoan2, tvResultsTotalPayDifference;
    private TextView tvTenureLoan1, tvTenureLoan2;

    /**
     * Last grouped text each amount watcher wrote back into its field; each loan has its own
     * string so the two watchers never overwrite each other's result.
     */
    private String etAmountFormattingStringLoan1, etAmountFormattingStringLoan2;
    /**
     * Picks the grouping used by the amount watchers and addingCommaOfValue: 0 selects the plain
     * three-digit pattern or the manual loop, 1 selects the "#,##,###" pattern. Nothing shown here
     * changes it from 1.
     */
    private int defaultCommaSeparatorValue = 1;
    /**
     * Written by the radio listener and by Reset, and read only inside Calculate.
     */
    private int isTenureInMonths = 0;
    /**
     * Filled only at the end of a successful Calculate and read only by Share; Reset does not
     * clear it, so after a Reset Share still sends the previous comparison.
     */
    private String shareBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_compare_loan);

        // Must run before any listener is attached, because every view field is null until
        // initViews assigns it.
        initViews();

        // Only the unit labels and the flag change; numbers already typed are not rescaled and
        // results already shown are not recomputed until Calculate is pressed again.
        rbgTenure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);

                // Compares view instances; a checked id that matches neither button, such as the
                // -1 sent when the group is cleared, leaves labels and flag as they were.
                if (rb == rbYears) {
                    tvTenureLoan1.setText(getResources().getText(R.string.str_yr));
                    tvTenureLoan2.setText(getResources().getText(R.string.str_yr));
                    isTenureInMonths = 0;
                } else if (rb == rbMonths) {
                    tvTenureLoan1.setText(getResources().getText(R.string.str_mo));
                    tvTenureLoan2.setText(getResources().getText(R.string.str_mo));
                    isTenureInMonths = 1;
                }
            }
        });

        // Clearing the amount fields fires their watchers with empty text, which they skip, so the
        // fields stay empty.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etLoan1Amount.setText("");
                etLoan2Amount.setText("");
                etLoan1Interest.setText("");
                etLoan2Interest.setText("");
                etLoan1Tenure.setText("");
                etLoan2Tenure.setText("");

                // setChecked fires the group listener only if Years was not already checked, so
                // the flag is also set explicitly on the next line to cover the case where no
                // change event fires.
                rbYears.setChecked(true);
                isTenureInMonths = 0;

                if (layResults.getVisibility() == View.VISIBLE)
                    layResults.setVisibility(View.GONE);
            }
        });

        // Fields are checked in a fixed order (amount 1, amount 2, rate 1, rate 2, tenure 1,
        // tenure 2); the first empty one shows its toast and nothing is computed. Only emptiness
        // is checked here.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etLoan1Amount.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_amount_loan_1), Toast.LENGTH_LONG).show();
                } else if (etLoan2Amount.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_amount_loan_2), Toast.LENGTH_LONG).show();
                } else if (etLoan1Interest.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_rate_of_interest_loan_1), Toast.LENGTH_LONG).show();
                } else if (etLoan2Interest.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_rate_of_interest_loan_2), Toast.LENGTH_LONG).show();
                } else if (etLoan1Tenure.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_tenure_loan_1), Toast.LENGTH_LONG).show();
                } else if (etLoan2Tenure.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_tenure_loan_2), Toast.LENGTH_LONG).show();
                } else {
                    // The amount fields hold commas inserted by the watchers below, so their text
                    // passes through MyConstant.removeCommaSeparator before Double.parseDouble.
                    double amount1 = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), etLoan1Amount.getText().toString().trim()));
                    double amount2 = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), etLoan2Amount.getText().toString().trim()));
                    double interest1 = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), etLoan1Interest.getText().toString().trim()));
                    double interest2 = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), etLoan2Interest.getText().toString().trim()));
                    // Tenure text is parsed straight to an int with no separator step;
                    // Integer.parseInt accepts only whole-number text and throws
                    // NumberFormatException otherwise, which this handler does not catch.
                    int tenure1 = Integer.parseInt(etLoan1Tenure.getText().toString().trim());
                    int tenure2 = Integer.parseInt(etLoan2Tenure.getText().toString().trim());

                    // isTenureInMonths is 0 when the Years button is checked and 1 for Months.
                    // Years are turned into months here because the EMI formula below counts
                    // periods in months.
                    if (isTenureInMonths == 0) {
                        tenure1 = tenure1 * 12;  // converting tenure from years to months
                        tenure2 = tenure2 * 12;  // converting tenure from years to months
                    }

                    // Rates are entered as percent per year; dividing by 12 gives percent per
                    // month, and the division by 100 happens in the compound factor and EMI lines.
                    double monthlyInterest1 = interest1 / 12;   // converting yearly interest rate to monthly
                    double monthlyInterest2 = interest2 / 12;

                    // (1 + r)^n with r as a fraction per month and n in months; for 9% a year over
                    // 24 months, r = 0.0075 and the factor is about 1.1964.
                    double compoundFactor1 = Math.pow((1 + (monthlyInterest1 / 100)), tenure1);
                    double compoundFactor2 = Math.pow((1 + (monthlyInterest2 / 100)), tenure2);

                    // EMI = P * r * (1+r)^n / ((1+r)^n - 1). Example: P = 100000 at 12% a year for
                    // 12 months gives r = 0.01 and (1.01)^12 ≈ 1.126825, so EMI ≈ 1000 * 1.126825
                    // / 0.126825 ≈ 8884.88. At a rate of 0 the formula is 0 / 0, and the EMI is the
                    // principal over the months.
                    double emi1 = (monthlyInterest1 == 0) ? amount1 / tenure1 : ((monthlyInterest1 * amount1) / 100 * compoundFactor1) / (compoundFactor1 - 1);
                    double emi2 = (monthlyInterest2 == 0) ? amount2 / tenure2 : ((monthlyInterest2 * amount2) / 100 * compoundFactor2) / (compoundFactor2 - 1);

                    // Differences are made non-negative, so the difference rows never show which
                    // loan is larger; EMIs of 9000 and 8884.8787 give 115.1213, shown as 115.12.
                    double emiDifference = emi1 - emi2;
                    if (emiDifference < 0) emiDifference = emiDifference * -1.0;

                    // US symbols keep '.' as the decimal point whatever the device locale, so
                    // Double.parseDouble can read the formatted string back. DecimalFormat rounds
                    // half-even by default.
                    DecimalFormat decimalformatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                    // Uses the unrounded EMI: 12 × 8884.8787 ≈ 106618.55, so total interest on a
                    // 100000 loan is about 6618.55.
                    double totalPayable1 = tenure1 * emi1;
                    double totalPayable2 = tenure2 * emi2;
                    double totalPayDifference = totalPayable1 - totalPayable2;
                    if (totalPayDifference < 0) totalPayDifference = totalPayDifference * -1.0;

                    double totalInterest1 = totalPayable1 - amount1;
                    double totalInterest2 = totalPayable2 - amount2;
                    double interestDifference = totalInterest1 - totalInterest2;
                    if (interestDifference < 0) interestDifference = interestDifference * -1.0;

                    // The principal row shows the entered amounts themselves, passed through the
                    // same rounding and grouping as the computed values.
                    double principalDifference = amount1 - amount2;
                    if (principalDifference < 0) principalDifference = principalDifference * -1.0;

                    // Each value is rounded to at most two decimals with "#.##", parsed back, and
                    // then formatted with US separators before comma grouping. For example,
                    // 8884.8787 becomes "8884.88".
                    String formattedMonthlyEMIStr = decimalformatter.format(emi1);
                    double formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    // The US number instance groups by thousands with commas, giving "8,884.88";
                    // addingCommaOfValue then strips those commas and regroups by
                    // defaultCommaSeparatorValue.
                    String emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsEMILoan1.setText(addingCommaOfValue(emiStr));

                    // Every block below reuses the same three locals and repeats the same round,
                    // parse and format steps; only the value fed in and the target view change.
                    formattedMonthlyEMIStr = decimalformatter.format(emi2);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsEMILoan2.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(emiDifference);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsEMIDifference.setText(addingCommaOfValue(emiStr));

                    // Total interest can be zero when the rate is zero, since the EMI is then
                    // principal over months and total payable equals the principal.
                    formattedMonthlyEMIStr = decimalformatter.format(totalInterest1);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsInterestLoan1.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(totalInterest2);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsInterestLoan2.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(interestDifference);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsInterestDifference.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(amount1);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsPrincipalLoan1.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(amount2);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsPrincipalLoan2.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(principalDifference);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsPrincipalDifference.setText(addingCommaOfValue(emiStr));

                    // Total payable rows come from months times the unrounded EMI, so they can
                    // differ by a few paise from the shown EMI times the months.
                    formattedMonthlyEMIStr = decimalformatter.format(totalPayable1);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsTotalPayLoan1.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(totalPayable2);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsTotalPayLoan2.setText(addingCommaOfValue(emiStr));

                    formattedMonthlyEMIStr = decimalformatter.format(totalPayDifference);
                    formattedMonthlyEMI = Double.parseDouble(formattedMonthlyEMIStr);
                    emiStr = NumberFormat.getNumberInstance(Locale.US).format(formattedMonthlyEMI);
                    tvResultsTotalPayDifference.setText(addingCommaOfValue(emiStr));

                    // The share text reads back the result views, so it must be built after all of
                    // them are set. In years mode the month count is divided back by 12, so 5
                    // years becomes 60 months and is shown again as "5 Years"; the rate is copied
                    // from the raw field text.
                    shareBody = "Easy EMI Loan Calculator\nComparing Loan\n\nLoan 1-->\nLoan Amount : " + tvResultsPrincipalLoan1.getText().toString().trim() +
                            "\nInterest Rate : " + etLoan1Interest.getText().toString().trim() + "%" + "\nLoan Term : " + (isTenureInMonths == 0 ? (tenure1 / 12) + " Years" : tenure1 + " Months");
                    shareBody = shareBody + "\n\nEMI : " + tvResultsEMILoan1.getText().toString().trim() + "\nTotal Interest : " + tvResultsInterestLoan1.getText().toString().trim() +
                            "\nPrincipal Amount : " + tvResultsPrincipalLoan1.getText().toString().trim() +
                            "\nTotal Payable : " + tvResultsTotalPayLoan1.getText().toString().trim();

                    shareBody = shareBody + "\n\n------------------------------------";

                    // Loan 2 section mirrors loan 1, using the loan 2 views and tenure2.
                    shareBody = shareBody + "\n\nLoan 2-->\nLoan Amount : " + tvResultsPrincipalLoan2.getText().toString().trim() +
                            "\nInterest Rate : " + etLoan2Interest.getText().toString().trim() + "%" + "\nLoan Term : " + (isTenureInMonths == 0 ? (tenure2 / 12) + " Years" : tenure2 + " Months");
                    shareBody = shareBody + "\n\nEMI : " + tvResultsEMILoan2.getText().toString().trim() + "\nTotal Interest : " + tvResultsInterestLoan2.getText().toString().trim() +
                            "\nPrincipal Amount : " + tvResultsPrincipalLoan2.getText().toString().trim() +
                            "\nTotal Payable : " + tvResultsTotalPayLoan2.getText().toString().trim();

                    shareBody = shareBody + "\n\n------------------------------------";

                    // The difference section uses the absolute differences computed above, so it
                    // carries no sign.
                    shareBody = shareBody + "\n\nLoan Difference-->" + "\nEMI : " + tvResultsEMIDifference.getText().toString().trim() + "\nTotal Interest : " + tvResultsInterestDifference.getText().toString().trim() +
                            "\nPrincipal Amount : " + tvResultsPrincipalDifference.getText().toString().trim() +
                            "\nTotal Payable : " + tvResultsTotalPayDifference.getText().toString().trim();

                    // The store link is built from getPackageName, so it follows whatever package
                    // the app is installed under.
                    shareBody = shareBody + "\n\n\nCalculated from Easy EMI Loan Calculator. Download App https://play.google.com/store/apps/details?id=" + getPackageName();

                    // The results are revealed only after every view and shareBody are filled, so
                    // the layout never appears half updated.
                    if (layResults.getVisibility() != View.VISIBLE)
                        layResults.setVisibility(View.VISIBLE);
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with a plain-text body; the app name goes in as the subject and
                // shareBody as the text.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping in a chooser makes the system ask for the target app each time rather
                // than reusing a default.
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.text_share_with)));
            }
        });

        // comma-separated amount implement
        etLoan1Amount.addTextChangedListener(new TextWatcher() {
            // Regroups the whole field on every edit: strip existing commas, parse as a long,
            // format with the chosen pattern and write the result back. With value 0, typing
            // "1234567" becomes "1,234,567".
            public void afterTextChanged(Editable s) {
                // setText below would fire afterTextChanged again and recurse, so the watcher
                // detaches itself first and reattaches at the end on both the success and the
                // exception path.
                etLoan1Amount.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();
                    Long longValue;
                    // Removes the commas this watcher inserted on the previous pass so the digits
                    // parse as one number.
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text is left alone, which lets Reset and backspacing clear the field.
                    if (!originalString.equalsIgnoreCase("")) {
                        // Long.parseLong rejects a decimal point, any other non-digit and anything
                        // beyond the long range; the exception is caught below and the text stays
                        // as typed, without commas being added.
                        longValue = Long.parseLong(originalString);

                        if (defaultCommaSeparatorValue == 0)
                            etAmountFormattingStringLoan1 = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Locale.US)).format(longValue);
                        else if (defaultCommaSeparatorValue == 1)
                            etAmountFormattingStringLoan1 = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US)).format(longValue);

                        etLoan1Amount.setText(etAmountFormattingStringLoan1);
                        // setText replaces the content, so the caret is moved back to the end for
                        // the next digit.
                        etLoan1Amount.setSelection(etLoan1Amount.getText().length());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                etLoan1Amount.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // comma-separated amount implement
        etLoan2Amount.addTextChangedListener(new TextWatcher() {
            // Same regrouping as the loan 1 watcher, applied to the loan 2 field and its own
            // formatted string.
            public void afterTextChanged(Editable s) {
                etLoan2Amount.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longValue;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    if (!originalString.equalsIgnoreCase("")) {
                        longValue = Long.parseLong(originalString);

                        if (defaultCommaSeparatorValue == 0)
                            etAmountFormattingStringLoan2 = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Locale.US)).format(longValue);
                        else if (defaultCommaSeparatorValue == 1)
                            etAmountFormattingStringLoan2 = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US)).format(longValue);

                        etLoan2Amount.setText(etAmountFormattingStringLoan2);
                        etLoan2Amount.setSelection(etLoan2Amount.getText().length());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                etLoan2Amount.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Binds every view field used by the listeners in onCreate; a wrong id here gives null and a
     * crash when that listener first touches it.
     */
    private void initViews() {
        View imgBack = findViewById(R.id.imgBack);
        // The back arrow goes through onBackPressed so it takes the same path as the system back
        // key, including the call at the end of this class.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        etLoan1Amount = findViewById(R.id.fragment_compare_loan_1_et_amount);
        etLoan2Amount = findViewById(R.id.fragment_compare_loan_2_et_amount);
        etLoan1Interest = findViewById(R.id.fragment_compare_loan_1_et_interest);
        etLoan2Interest = findViewById(R.id.fragment_compare_loan_2_et_interest);
        etLoan1Tenure = findViewById(R.id.fragment_compare_loan_1_et_tenure);
        etLoan2Tenure = findViewById(R.id.fragment_compare_loan_2_et_tenure);

        btnReset = findViewById(R.id.fragment_compare_loan_btn_reset);
        btnCalculate = findViewById(R.id.fragment_compare_loan_btn_calculate);
        btnShare = findViewById(R.id.fragment_compare_loan_btn_share);

        rbgTenure = findViewById(R.id.fragment_compare_loan_rbg_tenure);
        rbMonths = findViewById(R.id.fragment_compare_loan_rb_month);
        rbYears = findViewById(R.id.fragment_compare_loan_rb_year);

        layResults = findViewById(R.id.layResults);

        tvTenureLoan1 = findViewById(R.id.fragment_compare_loan_tv_tenure_loan_1);
        tvTenureLoan2 = findViewById(R.id.fragment_compare_loan_tv_tenure_loan_2);

        tvResultsEMILoan1 = findViewById(R.id.fragment_compare_loan_result_loan_1_emi);
        tvResultsEMILoan2 = findViewById(R.id.fragment_compare_loan_result_loan_2_emi);
        tvResultsEMIDifference = findViewById(R.id.fragment_compare_loan_result_emi_difference);

        tvResultsInterestLoan1 = findViewById(R.id.fragment_compare_loan_result_loan_1_interest);
        tvResultsInterestLoan2 = findViewById(R.id.fragment_compare_loan_result_loan_2_interest);
        tvResultsInterestDifference = findViewById(R.id.fragment_compare_loan_result_interest_difference);

        tvResultsPrincipalLoan1 = findViewById(R.id.fragment_compare_loan_result_loan_1_principal);
        tvResultsPrincipalLoan2 = findViewById(R.id.fragment_compare_loan_result_loan_2_principal);
        tvResultsPrincipalDifference = findViewById(R.id.fragment_compare_loan_result_principal_difference);

        tvResultsTotalPayLoan1 = findViewById(R.id.fragment_compare_loan_result_loan_1_total_payable);
        tvResultsTotalPayLoan2 = findViewById(R.id.fragment_compare_loan_result_loan_2_total_payable);
        tvResultsTotalPayDifference = findViewById(R.id.fragment_compare_loan_result_total_payable_difference);
    }

    /**
     * Regroups an already formatted number: removes commas, keeps a leading sign, splits off the
     * decimal part, regroups the integer part and appends the decimal part unchanged. "8,884.88"
     * becomes integer "8884" and decimal ".88".
     */
    private String addingCommaOfValue(String amount) {
        String string = amount.replaceAll(",", "");
        // charAt(0) needs a non-empty string; here every input comes from NumberFormat.format,
        // which always yields at least one digit.
        Character startWithChar = string.charAt(0);
        String finalWithCommaStr = "";

        // NumberFormat writes a minus sign for negative values; it is saved in front of the result
        // and removed from the digits before grouping.
        if (startWithChar == '+' || startWithChar == '-') {
            finalWithCommaStr = "" + startWithChar;
            string = string.replaceAll("[-\\+]", "");
        }

        String strDecimalPart = "";
        // Splitting on a literal dot gives two parts only when there is exactly one decimal point;
        // otherwise the whole string is treated as the integer part and no decimal part is added.
        String[] arrayAmount = string.split("\\.");
        if (arrayAmount.length == 2) {
            string = arrayAmount[0];
            strDecimalPart = "." + arrayAmount[1];
        }

        if (defaultCommaSeparatorValue == 0) {
            int len = string.length();
            for (int i = 0; i < len; i++) {
                // A comma goes before each digit whose count of digits still to the right,
                // including itself, is a multiple of 3, except the first: for "1234567" (length 7)
                // commas land before positions 1 and 4, giving "1,234,567".
                if ((len - i) % 3 == 0 && i != 0) {
                    finalWithCommaStr = finalWithCommaStr + ",";
                }
                finalWithCommaStr = finalWithCommaStr + string.charAt(i);
            }
        } else if (defaultCommaSeparatorValue == 1) {
            DecimalFormat formatter = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US));
            // Parses the integer digits as a double and regroups them with the "#,##,###" pattern
            // and US symbols.
            finalWithCommaStr = formatter.format(Double.parseDouble(string));
        }

        // The decimal part is added back as it was, so "8884" grouped plus ".88" yields the final
        // text.
        return finalWithCommaStr + strDecimalPart;
    }

    /**
     * super runs first, so the activity finishes before SplashActivity.showAdmobInterstitial is
     * called; both the system back key and the toolbar arrow reach this call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SplashActivity.showAdmobInterstitial();
    }
}
