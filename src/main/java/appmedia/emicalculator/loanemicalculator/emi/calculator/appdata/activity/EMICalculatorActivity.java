/*
 * Loan EMI calculator screen: it reads a loan amount, an annual interest rate and a tenure in
 * years or months, then shows the monthly EMI, total interest, principal and total payable. The
 * tenure radio group and the reset button keep isTenureInMonths current, and the calculate handler
 * reads it to convert years to months. The calculate handler also fills shareBody,
 * calculatedInterest and calculatedTenure, which the share and full-details handlers later read,
 * so those two only carry results once a calculation has run. A text watcher regroups the amount
 * field with commas as the user types.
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

public class EMICalculatorActivity extends AppCompatActivity {

    private EditText etAmount, etInterest, etTenure;
    private String etAmountFormattedString;
    private TextView btnReset, btnCalculate, tvEMI, tvInterest, tvPrincipal, tvTotalPayable;
    private LinearLayout layResults;

    /**
     * 0 selects groups of three in addingCommaOfValue's loop and the pattern "#,###,###,###" in
     * the amount watcher; 1 selects the pattern "#,##,###" in both places.
     */
    private int defaultCommaSeparatorValue = 1; //set India numbering system

    private RadioGroup rbgTenure;
    private RadioButton rbMonths, rbYears;
    private TextView btnTenure, tvShare, btnFullDetailsEMI;

    /**
     * 0 means the Years button is checked and 1 means Months; the radio listener and reset write
     * it, and the calculate handler reads it.
     */
    private int isTenureInMonths = 0;

    /**
     * Stays empty until a calculation succeeds; the share button sends whatever it holds at that
     * moment.
     */
    private String shareBody = "";

    // The rate and the tenure in months of the last calculation, for the full details screen.
    private String calculatedInterest;
    private int calculatedTenure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window flags are set before setContentView so the layout is created full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_emi_calculator);


        // Every view field is assigned here, so this call must come before any listener below is
        // attached.
        initViews();

        rbgTenure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is looked up by id and compared by reference; a cleared group
                // gives id -1 and a null view, which matches neither branch and leaves the state
                // unchanged.
                RadioButton rbTempButton = group.findViewById(checkedId);
                if (rbTempButton == rbYears) {
                    btnTenure.setText(getResources().getText(R.string.str_yr));
                    isTenureInMonths = 0;
                } else if (rbTempButton == rbMonths) {
                    btnTenure.setText(getResources().getText(R.string.str_mo));
                    isTenureInMonths = 1;
                }
            }
        });


        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAmount.setText("");
                etInterest.setText("");
                etTenure.setText("");
                // Checking Years fires the radio listener only if Years was not already checked,
                // so the flag is also set directly on the next line.
                rbYears.setChecked(true);
                isTenureInMonths = 0;


                if (layResults.getVisibility() == View.VISIBLE) {
                    layResults.setVisibility(View.GONE);
                }
            }
        });

        btnCalculate.setOnClickListener(v -> {
            // The fields are checked in order: amount, then rate, then tenure. Only the first
            // empty one gets a toast, and nothing is calculated.
            if (etAmount.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_loan_amount), Toast.LENGTH_LONG).show();
            } else if (etInterest.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_rate_of_interest), Toast.LENGTH_LONG).show();
            } else if (etTenure.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_enter_tenure), Toast.LENGTH_LONG).show();
            } else {
                // The watcher inserts grouping commas into the amount, so the text goes through
                // MyConstant.removeCommaSeparator before parsing.
                double loanAmount = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), etAmount.getText().toString().trim()));
                double interestRate =
                        Double.parseDouble(
                                MyConstant.removeCommaSeparator(getApplicationContext(), etInterest.getText().toString().trim())
                        );
                // Integer.parseInt throws NumberFormatException for text such as "2.5", and
                // nothing in this handler catches it.
                int loanTenure = Integer.parseInt(etTenure.getText().toString().trim());


                // isTenureInMonths is 0 when the Years button is checked and 1 for Months, so 0
                // means the entered tenure is in years and must be turned into months.
                if (isTenureInMonths == 0) {
                    // For example, 5 years becomes 60 months; from here on loanTenure is always in
                    // months.
                    loanTenure = loanTenure * 12;
                }
                // The raw trimmed rate text is kept, not the parsed double, and is later passed on
                // to the full-details screen.
                calculatedInterest = etInterest.getText().toString().trim();
                calculatedTenure = loanTenure;

                double monthlyInterest, monthlyRate, onePlusRate, compoundFactor, emi;

                // The annual percentage is turned into a monthly fraction, so 12 becomes 1 and
                // then 0.01.
                monthlyInterest = interestRate / (12);
                monthlyRate = monthlyInterest / (100);
                onePlusRate = 1 + monthlyRate;
                compoundFactor = Math.pow(onePlusRate, loanTenure);

                // Monthly EMI by the standard annuity formula, with r = monthlyRate: since
                // monthlyInterest / 100 equals monthlyRate, this is
                // r * P * (1+r)^n / ((1+r)^n - 1). For P = 100000, 12% a year and 12 months,
                // r = 0.01, (1.01)^12 ≈ 1.126825 and the EMI is about 8884.88. At a rate of 0 the
                // formula is 0 / 0, and the EMI is the principal over the months.
                emi = (monthlyRate == 0) ? loanAmount / loanTenure : monthlyInterest * loanAmount / 100 * compoundFactor / (compoundFactor - 1);

                // "#.##" keeps at most two decimals and drops trailing zeros. US symbols force a
                // '.' decimal point, so Double.parseDouble can read the result back on any device
                // locale.
                DecimalFormat decF = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                // Continuing the example, 12 payments of about 8884.88 give about 106618.55.
                double totalPayable = (emi * loanTenure);


                // The value is rounded to two decimals by decF, reparsed, formatted with US
                // separators, then regrouped by addingCommaOfValue, which strips any commas
                // first.
                String newStr = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(decF.format(emi)));
                tvEMI.setText(addingCommaOfValue(newStr));

                // Total interest is the total payable minus the principal, about 6618.55 in the
                // example.
                newStr = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(decF.format(totalPayable - loanAmount)));
                tvInterest.setText(addingCommaOfValue(newStr));

                newStr = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(decF.format(loanAmount)));
                tvPrincipal.setText(addingCommaOfValue(newStr));

                newStr = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(decF.format(totalPayable)));
                tvTotalPayable.setText(addingCommaOfValue(newStr));


                // Loan Term divides by 12 again when Years is selected; this is exact because
                // loanTenure was multiplied by 12 above.
                shareBody = "Easy EMI Loan Calculator" +
                        "\n\nLoan Amount : " + tvPrincipal.getText() +
                        "\nInterest Rate : " + etInterest.getText().toString().trim() + "%" +
                        "\nLoan Term : " + ((isTenureInMonths == 0) ? (loanTenure / 12) + " Years" : (loanTenure + " Months"));


                // These lines reuse the already formatted text shown in the result views, commas
                // included.
                shareBody += "\n\n\nEMI(Monthly Payable) : " + tvEMI.getText().toString() +
                        "\nTotal Interest : " + tvInterest.getText().toString() +
                        "\nPrincipal Amount : " + tvPrincipal.getText() +
                        "\nTotal Payable : " + tvTotalPayable.getText().toString();


                shareBody += "\n\n\nCalculated from Easy EMI Loan Calculator. Download App https://play.google.com/store/apps/details?id=" + getPackageName();

                // The results block is shown only once all three fields have parsed and the values
                // are filled in.
                if (layResults.getVisibility() != View.VISIBLE) {
                    layResults.setVisibility(View.VISIBLE);
                }
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND is wrapped in a chooser so the user picks the app that
                // receives shareBody.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.text_share_with)));
            }
        });


        btnFullDetailsEMI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Principal, EMI, interest and total are passed as the displayed strings with
                // grouping commas, while the rate is the raw text kept in calculatedInterest.
                Intent mIntent = new Intent(getApplicationContext(), EMIFullDetailsActivity.class);
                mIntent.putExtra(MyConstant.PRINCIPAL_AMOUNT, tvPrincipal.getText().toString().trim());
                mIntent.putExtra(MyConstant.INTEREST_AMOUNT, calculatedInterest);
                // The details screen always receives the period in months, the loanTenure used
                // for the last calculation.
                mIntent.putExtra(MyConstant.PERIOD, calculatedTenure);
                mIntent.putExtra(MyConstant.MONTHLY_EMI, tvEMI.getText().toString().trim());
                mIntent.putExtra(MyConstant.TOTAL_INTEREST, tvInterest.getText().toString().trim());
                mIntent.putExtra(MyConstant.TOTAL_PAYMENT, tvTotalPayable.getText().toString().trim());
                startActivity(mIntent);
            }
        });


        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below would call afterTextChanged again, so the watcher detaches first.
                // It re-attaches after the try block, even when parsing fails.
                etAmount.removeTextChangedListener(this);
                try {
                    String str = s.toString();
                    if (str.contains(",")) {
                        str = str.replaceAll(",", "");
                    }

                    if (!str.equalsIgnoreCase("")) {
                        // Commas are already stripped. Text with a decimal point, or a value too
                        // large for a long, throws NumberFormatException; the catch then leaves
                        // the field as typed.
                        Long parsed = Long.parseLong(str);

                        if (defaultCommaSeparatorValue == 0) {
                            etAmountFormattedString = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Locale.US)).format(parsed);
                        } else if (defaultCommaSeparatorValue == 1) {
                            etAmountFormattedString = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US)).format(parsed);
                        }


                        etAmount.setText(etAmountFormattedString);
                        // setText moves the cursor, so it is put back at the end of the regrouped
                        // text.
                        etAmount.setSelection(etAmount.getText().length());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                etAmount.addTextChangedListener(this);
            }
        });
    }


    private void initViews() {

        // The back arrow goes through onBackPressed so it takes the same path as the system back
        // key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layResults = findViewById(R.id.layResults);

        etAmount = findViewById(R.id.main_ed_loan_amount);
        etInterest = findViewById(R.id.main_ed_interest);
        etTenure = findViewById(R.id.main_ed_tenure);

        btnReset = findViewById(R.id.main_btn_reset);
        btnCalculate = findViewById(R.id.main_btn_calculate);
        btnFullDetailsEMI = findViewById(R.id.dialog_tv_full_details);
        btnTenure = findViewById(R.id.main_tv_temp_tenure);

        rbMonths = findViewById(R.id.main_rb_months);
        rbYears = findViewById(R.id.main_rb_years);
        rbgTenure = findViewById(R.id.main_rbg_tenure);

        tvEMI = findViewById(R.id.dialog_tv_emi);
        tvInterest = findViewById(R.id.dialog_tv_interest);
        tvPrincipal = findViewById(R.id.dialog_tv_principal);
        tvTotalPayable = findViewById(R.id.dialog_tv_total_payable);
        tvShare = findViewById(R.id.dialog_tv_share);
    }


    /**
     * Regroups a number string: commas are stripped, a leading sign is set aside and the fraction
     * split off. The integer part is then grouped by defaultCommaSeparatorValue and the fraction
     * appended again. For example, "8,884.88" becomes integer "8884" and fraction ".88".
     */
    private String addingCommaOfValue(String str) {
        String vDecimal = "";
        str = str.replaceAll(",", "");
        String newval = "";

        Character sign = str.charAt(0);

        if (sign == '-' || sign == '+') {
            newval += sign;
            // Every '+' and '-' is removed, not just the leading one.
            str = str.replaceAll("[-\\+]", "");
        }

        // Exactly two parts means one decimal point; with none, str stays whole and vDecimal stays
        // empty.
        String[] parts = str.split("\\.");
        if (parts.length == 2) {
            str = parts[0];
            vDecimal = "." + parts[1];
        }

        if (defaultCommaSeparatorValue == 0) {
            for (int j = str.length(), i = 0; i < j; i++) {
                // A comma goes before index i whenever the digits left, j - i, are a multiple of
                // three. For example, "1234567" (j = 7) gets commas before i = 1 and i = 4, giving
                // "1,234,567".
                if ((j - i) % 3 == 0 && i != 0) {
                    newval += ",";
                }
                newval += str.charAt(i);
            }
        } else if (defaultCommaSeparatorValue == 1) {
            // The integer part is parsed as a double and formatted with the "#,##,###" pattern,
            // replacing newval.
            newval = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(str));
        }

        return newval + vDecimal;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // SplashActivity.showAdmobInterstitial is called after the default back handling.
        SplashActivity.showAdmobInterstitial();
    }
}
