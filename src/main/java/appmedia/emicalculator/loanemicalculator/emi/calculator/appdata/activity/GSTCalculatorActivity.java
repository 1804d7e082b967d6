/*
 * Adds GST to a net amount or removes it from a gross amount, using one of five editable
 * percentage slabs. It shows the tax, the resulting total and the tax split into equal SGST and
 * CGST halves. The cost is typed only on an in-app keypad: onClick builds the new text through
 * checkValueOriginalCost or checkDotValueOriginalCost, which regroup it with addingCommaOfValue.
 * Every change to the text then reaches calculateGST through the TextWatcher set in onCreate. The
 * Add/Remove radio label, the selected slab position and the slab's rate text live in fields that
 * calculateGST and the dialog handlers share, and the slab texts and grouping mode come from
 * SharedPreferences. initView must run before any text or listener is set, because every view
 * field starts out null.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import appmedia.emicalculator.loanemicalculator.emi.calculator.R;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.utils.MyConstant;
import appmedia.emicalculator.loanemicalculator.emi.calculator.splashdata.activity.SplashActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that one onClick serves all fourteen keypad buttons that
 * onCreate registers.
 */
public class GSTCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    // Declare Context Variable
    private Context context;

    // Declare SharedPreference variable
    private SharedPreferences pref;
    /**
     * Opened once in onCreate and reused by the save button of the slab dialog, where each put is
     * committed with apply.
     */
    private SharedPreferences.Editor editor;

    // Declare View
    private TextView tvTitleOriginalCost;
    /**
     * Caption over the result total. The radio listener and calculateGST switch it between the
     * gross amount and net amount strings.
     */
    private TextView tvTitleTotalPrice;
    /**
     * Cost input. Its text carries comma separators, which are stripped before parsing. The soft
     * keyboard is suppressed, so only the keypad fills it.
     */
    private EditText etOriginalCostValue;
    private RadioGroup radioGroupExclusiveInclusive;
    /**
     * Currently checked radio button, looked up again on each change of the group.
     */
    private RadioButton radioButton;
    private int selectedRadioButtonId;
    /**
     * Label of the checked radio button. calculateGST compares it with the literal texts Add GST
     * and Remove GST, so any other label leaves the results untouched.
     */
    private String radioButtonText;
    /**
     * Five slab views whose displayed text, such as 18%, is itself the rate; the selected slab's
     * text is copied into gstPercentage.
     */
    private TextView tvGstPercentageSlab_1;
    private TextView tvGstPercentageSlab_2;
    private TextView tvGstPercentageSlab_3;
    private TextView tvGstPercentageSlab_4;
    private TextView tvGstPercentageSlab_5;
    private TextView tvGstPercentageEditButton;
    /**
     * Result views. An empty text means no result is shown, and the radio listener tests this
     * before it recomputes.
     */
    private TextView tvValueGstPrice;
    private TextView tvValueTotalPrice;
    private TextView tvValueSGST;
    private TextView tvValueCGST;

    /**
     * Rate of the selected slab as text. It holds a trailing % when read from a slab, and
     * calculateGST strips that in place so that later calls parse the bare number.
     */
    private String gstPercentage;
    /**
     * Inputs and outputs of the last calculation. After it runs, only the text shown on screen is
     * read again.
     */
    private double originalCost;
    private double gstAmount;
    private double totalAmount;
    private double sgst;
    private double cgst;

    /**
     * Text of the selected slab when the edit dialog opened. The dialog is prefilled with it minus
     * its last character.
     */
    private String oldCustomText = "";

    // Declare Variable
    private int defaultCommaSeparatorValue;
    /**
     * Scratch value reused while each of the five stored slab texts is loaded in onCreate.
     */
    private String gstCustomPercentageValue;
    /**
     * Selected slab, 1 to 5. It starts at 3 to match gstPercentage being read from slab 3 in
     * onCreate, and it decides which slab and preference key the edit dialog changes.
     */
    private int tvGstPrecentagePosition = 3;

    //declare button
    private Button btn0, btn00, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDot, btnAllClear, btnDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Added for full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Content View
        setContentView(R.layout.activity_gst_calculator);

        // The application context serves toasts, preferences and number formatting. The dialog
        // builder uses the activity itself instead.
        context = getApplicationContext();

        // Views must be bound here, before the stored slab texts and the listeners below are
        // applied to them.
        initView();

        // SharedPreference Initialization
        pref = context.getSharedPreferences(MyConstant.PREF_MAIN, MODE_PRIVATE);
        editor = pref.edit();

        // Grouping mode for the cost field, 1 when never saved. In addingCommaOfValue, 0 selects
        // the hand-written grouping and 1 selects DecimalFormat.
        defaultCommaSeparatorValue = pref.getInt(MyConstant.PREF_SET_COMMA_SEPARATOR, 1);

        // GST Custom Percentage TextView - Slab 1
        gstCustomPercentageValue = pref.getString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_1, "5%");
        // Each slab shows its saved text, or a default rate when none is saved. The next four
        // slabs repeat the pattern with their own keys and defaults.
        tvGstPercentageSlab_1.setText(gstCustomPercentageValue);

        // GST Custom Percentage TextView - Slab 2
        gstCustomPercentageValue = pref.getString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_2, "12%");
        tvGstPercentageSlab_2.setText(gstCustomPercentageValue);

        // GST Custom Percentage TextView - Slab 3
        gstCustomPercentageValue = pref.getString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_3, "18%");
        tvGstPercentageSlab_3.setText(gstCustomPercentageValue);

        // GST Custom Percentage TextView - Slab 4
        gstCustomPercentageValue = pref.getString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_4, "28%");
        tvGstPercentageSlab_4.setText(gstCustomPercentageValue);

        // GST Custom Percentage TextView - Slab 5
        gstCustomPercentageValue = pref.getString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_5, "32%");
        tvGstPercentageSlab_5.setText(gstCustomPercentageValue);

        // The starting rate comes from slab 3, matching tvGstPrecentagePosition's starting value.
        // The % is still attached here and is removed on the first calculation.
        gstPercentage = tvGstPercentageSlab_3.getText().toString().trim();

        // Click Event of all Button
        btn0.setOnClickListener(this);
        btn00.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnAllClear.setOnClickListener(this);

        // Hide Soft Keyboard
        etOriginalCostValue.setShowSoftInputOnFocus(false);

        // Paints the field only if it already has focus at this point; nothing here reacts to
        // later focus changes.
        if (etOriginalCostValue.isFocused()) {
            etOriginalCostValue.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        // Checked default RadioButton
        selectedRadioButtonId = radioGroupExclusiveInclusive.getCheckedRadioButtonId();
        // The layout is expected to check one radio button by default. With none checked the id is
        // -1 and there is no button to read a label from.
        radioButton = findViewById(selectedRadioButtonId);
        radioButtonText = radioButton.getText().toString();

        // Group radioButton
        radioGroupExclusiveInclusive.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-reads the label of the newly checked button, so calculateGST, which reads
                // radioButtonText, follows the new mode from now on.
                radioButton = group.findViewById(checkedId);

                radioButtonText = radioButton.getText().toString();

                // Captions swap so that the input is called the net amount when adding tax and the
                // gross amount when removing it, with the result named the other way round.
                if (radioButtonText.equals("Add GST")) {
                    tvTitleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_gross_amount));
                    tvTitleOriginalCost.setText(getResources().getString(R.string.frag_gst_calculator_tv_main_net_amount));
                } else if (radioButtonText.equals("Remove GST")) {
                    tvTitleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_net_amount));
                    tvTitleOriginalCost.setText(getResources().getString(R.string.frag_gst_calculator_tv_main_gross_amount));
                }

                // Recomputes only when a result is already on screen, so a blank cost is never
                // parsed here. The steps repeat those of calculateGST for the new mode.
                if (!tvValueGstPrice.getText().toString().equals("") || !tvValueTotalPrice.getText().toString().equals("")) {
                    if (radioButtonText.equals("Add GST")) {
                        originalCost = Double.parseDouble(etOriginalCostValue.getText().toString().replaceAll(",", ""));

                        if (gstPercentage.endsWith("%"))
                            gstPercentage = gstPercentage.substring(0, gstPercentage.length() - 1);

                        // Worked case: a cost of 1000 at 18% gives 1000 × 18 / 100 = 180 tax, a
                        // total of 1180, and 90 each for SGST and CGST.
                        gstAmount = (originalCost * Double.parseDouble(gstPercentage)) / 100;

                        totalAmount = originalCost + gstAmount;

                        // Adding comma to result values
                        tvValueTotalPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, totalAmount)));

                        tvValueGstPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, gstAmount)));

                        tvTitleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_gross_amount));

                        // Value of SGST and CGST
                        sgst = gstAmount / 2;
                        cgst = gstAmount / 2;

                        // Adding comma to result values
                        tvValueSGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, sgst)));

                        tvValueCGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, cgst)));
                    } else if (radioButtonText.equals("Remove GST")) {
                        originalCost = Double.parseDouble(etOriginalCostValue.getText().toString().replaceAll(",", ""));

                        if (gstPercentage.endsWith("%"))
                            gstPercentage = gstPercentage.substring(0, gstPercentage.length() - 1);

                        // Backs the tax out of a gross amount: 1180 at 18% gives 1180 × 100 / 118
                        // = 1000 net, so the tax is 180.
                        gstAmount = originalCost - (originalCost * (100 / (100 + Double.parseDouble(gstPercentage))));

                        totalAmount = originalCost - gstAmount;

                        // Adding comma to result values
                        tvValueTotalPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, totalAmount)));

                        tvValueGstPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, gstAmount)));

                        tvTitleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_net_amount));

                        // Value of SGST and CGST
                        sgst = gstAmount / 2;
                        cgst = gstAmount / 2;

                        // Adding comma to result values
                        tvValueSGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, sgst)));

                        tvValueCGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, cgst)));
                    }
                }
            }
        });

        // Change gst percentage
        tvGstPercentageSlab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set first because the edit dialog and its save handler use the position to pick
                // this slab and its preference key.
                tvGstPrecentagePosition = 1;

                // Returns all five slabs to the unselected look before this one is highlighted.
                onClickTextViewPercentage();

                tvGstPercentageSlab_1.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));

                // Copies the slab text with its %, which calculateGST strips before parsing.
                gstPercentage = tvGstPercentageSlab_1.getText().toString();

                tvGstPercentageSlab_1.setTextColor(getResources().getColor(R.color.white));

                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                // Recalculates at once. With an empty cost this only shows the enter-cost toast.
                calculateGST();
            }
        });

        // Slabs 2 to 5 follow the same steps as slab 1, each with its own position number.
        tvGstPercentageSlab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvGstPrecentagePosition = 2;

                onClickTextViewPercentage();

                tvGstPercentageSlab_2.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));

                gstPercentage = tvGstPercentageSlab_2.getText().toString();

                tvGstPercentageSlab_2.setTextColor(getResources().getColor(R.color.white));

                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                calculateGST();
            }
        });

        tvGstPercentageSlab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvGstPrecentagePosition = 3;

                onClickTextViewPercentage();

                tvGstPercentageSlab_3.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));

                gstPercentage = tvGstPercentageSlab_3.getText().toString();

                tvGstPercentageSlab_3.setTextColor(getResources().getColor(R.color.white));

                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                calculateGST();
            }
        });

        tvGstPercentageSlab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvGstPrecentagePosition = 4;

                onClickTextViewPercentage();

                tvGstPercentageSlab_4.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));

                gstPercentage = tvGstPercentageSlab_4.getText().toString();

                tvGstPercentageSlab_4.setTextColor(getResources().getColor(R.color.white));

                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                calculateGST();
            }
        });

        tvGstPercentageSlab_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvGstPrecentagePosition = 5;

                onClickTextViewPercentage();

                tvGstPercentageSlab_5.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));

                gstPercentage = tvGstPercentageSlab_5.getText().toString();

                tvGstPercentageSlab_5.setTextColor(getResources().getColor(R.color.white));

                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                calculateGST();
            }
        });

        tvGstPercentageEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built on the activity rather than the application context, because a dialog
                // needs an activity window.
                AlertDialog.Builder builder = new AlertDialog.Builder(GSTCalculatorActivity.this);

                final EditText inputText = new EditText(context);

                // A decimal number keypad lets only digits and a dot be typed, so the rate can be
                // parsed as a number in calculateGST.
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                builder.setMessage(getResources().getString(R.string.frag_gst_calculator_toast_edit_gst_percentage));

                // Captures the selected slab's current text, for example 18%.
                if (tvGstPrecentagePosition == 1) {
                    oldCustomText = tvGstPercentageSlab_1.getText().toString();
                } else if (tvGstPrecentagePosition == 2) {
                    oldCustomText = tvGstPercentageSlab_2.getText().toString();
                } else if (tvGstPrecentagePosition == 3) {
                    oldCustomText = tvGstPercentageSlab_3.getText().toString();
                } else if (tvGstPrecentagePosition == 4) {
                    oldCustomText = tvGstPercentageSlab_4.getText().toString();
                } else if (tvGstPrecentagePosition == 5) {
                    oldCustomText = tvGstPercentageSlab_5.getText().toString();
                }

                // Drops the last character, the %, so 18% is prefilled as 18. The slab text must
                // therefore be non-empty.
                inputText.setText(oldCustomText.substring(0, oldCustomText.length() - 1));

                builder.setView(inputText);

                // Move cursor at last position
                inputText.setSelection(inputText.getText().length());

                builder.setPositiveButton(getResources().getString(R.string.frag_gst_calculator_toast_save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Input that is empty after trimming is ignored and the slab keeps
                                // its old rate.
                                if (!inputText.getText().toString().trim().equalsIgnoreCase("")) {

                                    // Stores the input plus % both on screen and under this slab's
                                    // preference key, so onCreate restores it next time.
                                    if (tvGstPrecentagePosition == 1) {
                                        tvGstPercentageSlab_1.setText(inputText.getText().toString() + "%");

                                        editor.putString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_1, inputText.getText().toString() + "%").apply();
                                    } else if (tvGstPrecentagePosition == 2) {
                                        tvGstPercentageSlab_2.setText(inputText.getText().toString() + "%");

                                        editor.putString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_2, inputText.getText().toString() + "%").apply();
                                    } else if (tvGstPrecentagePosition == 3) {
                                        tvGstPercentageSlab_3.setText(inputText.getText().toString() + "%");

                                        editor.putString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_3, inputText.getText().toString() + "%").apply();
                                    } else if (tvGstPrecentagePosition == 4) {
                                        tvGstPercentageSlab_4.setText(inputText.getText().toString() + "%");

                                        editor.putString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_4, inputText.getText().toString() + "%").apply();
                                    } else if (tvGstPrecentagePosition == 5) {
                                        tvGstPercentageSlab_5.setText(inputText.getText().toString() + "%");

                                        editor.putString(MyConstant.PREF_SET_GST_PERCENTAGE_SLAB_5, inputText.getText().toString() + "%").apply();
                                    }

                                    // Makes the edited slab the active rate and recalculates. Only
                                    // its text colour is set here; its background is left as it
                                    // was.
                                    if (tvGstPrecentagePosition == 1) {
                                        gstPercentage = tvGstPercentageSlab_1.getText().toString();

                                        tvGstPercentageSlab_1.setTextColor(getResources().getColor(R.color.white));

                                        Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                                        calculateGST();
                                    } else if (tvGstPrecentagePosition == 2) {
                                        gstPercentage = tvGstPercentageSlab_2.getText().toString();

                                        tvGstPercentageSlab_2.setTextColor(getResources().getColor(R.color.white));

                                        Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                                        calculateGST();
                                    } else if (tvGstPrecentagePosition == 3) {
                                        gstPercentage = tvGstPercentageSlab_3.getText().toString();

                                        tvGstPercentageSlab_3.setTextColor(getResources().getColor(R.color.white));

                                        Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                                        calculateGST();
                                    } else if (tvGstPrecentagePosition == 4) {
                                        gstPercentage = tvGstPercentageSlab_4.getText().toString();

                                        tvGstPercentageSlab_4.setTextColor(getResources().getColor(R.color.white));

                                        Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                                        calculateGST();
                                    } else if (tvGstPrecentagePosition == 5) {
                                        gstPercentage = tvGstPercentageSlab_5.getText().toString();

                                        tvGstPercentageSlab_5.setTextColor(getResources().getColor(R.color.white));

                                        Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();

                                        calculateGST();
                                    }

                                    dialogInterface.dismiss();
                                }
                            }
                        });

                builder.show();
            }
        });

        // Every change to the cost text, including setText from the keypad handlers, runs
        // calculateGST, so the results follow each key press.
        etOriginalCostValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                calculateGST();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Initialization of layout views
    private void initView() {
        // The back arrow goes through onBackPressed so that the override at the end of the class
        // also runs.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        btn0 = findViewById(R.id.frag_gst_btn_0);
        btn00 = findViewById(R.id.frag_gst_btn_00);
        btn1 = findViewById(R.id.frag_gst_btn_1);
        btn2 = findViewById(R.id.frag_gst_btn_2);
        btn3 = findViewById(R.id.frag_gst_btn_3);
        btn4 = findViewById(R.id.frag_gst_btn_4);
        btn5 = findViewById(R.id.frag_gst_btn_5);
        btn6 = findViewById(R.id.frag_gst_btn_6);
        btn7 = findViewById(R.id.frag_gst_btn_7);
        btn8 = findViewById(R.id.frag_gst_btn_8);
        btn9 = findViewById(R.id.frag_gst_btn_9);
        btnDot = findViewById(R.id.frag_gst_btn_dot);
        btnAllClear = findViewById(R.id.frag_gst_btn_all_clear);
        btnDelete = findViewById(R.id.frag_gst_btn_delete);
        tvTitleOriginalCost = findViewById(R.id.frag_gst_tv_title_original_cost);
        tvTitleTotalPrice = findViewById(R.id.frag_gst_tv_title_total_price);
        etOriginalCostValue = findViewById(R.id.frag_gst_et_value_original_cost);
        radioGroupExclusiveInclusive = findViewById(R.id.frag_gst_rg_exclusive_inclusive);
        tvGstPercentageSlab_1 = findViewById(R.id.frag_gst_tv_gst_percentage_slab_1);
        tvGstPercentageSlab_2 = findViewById(R.id.frag_gst_tv_gst_percentage_slab_2);
        tvGstPercentageSlab_3 = findViewById(R.id.frag_gst_tv_gst_percentage_slab_3);
        tvGstPercentageSlab_4 = findViewById(R.id.frag_gst_tv_gst_percentage_slab_4);
        tvGstPercentageSlab_5 = findViewById(R.id.frag_gst_tv_gst_percentage_slab_5);
        tvGstPercentageEditButton = findViewById(R.id.frag_gst_tv_gst_percentage_edit_button);
        tvValueGstPrice = findViewById(R.id.frag_gst_tv_value_gst_price);
        tvValueTotalPrice = findViewById(R.id.frag_gst_tv_value_total_price);
        tvValueSGST = findViewById(R.id.frag_gst_tv_value_sgst);
        tvValueCGST = findViewById(R.id.frag_gst_tv_value_cgst);
    }

    /**
     * Digit, 00 and dot keys act only when the cursor is at the end of the text, and each builds
     * the new text from the current one. The setText that follows fires the TextWatcher, which
     * recalculates.
     */
    @Override
    public void onClick(View view) {

        if (view == btn0) {
            // Results are cleared first, but the setText below triggers calculateGST, which fills
            // them again when the cost parses.
            clearResults();

            // Text is never inserted mid-field, so a press made with the cursor elsewhere does
            // nothing.
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("0"));
                // The cursor is put back at the end so that the next key press passes the check
                // above.
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn00) {
            // Click event of button 00
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("00"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn1) {
            // Click event of button 1
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("1"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn2) {
            // Click event of button 2
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("2"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn3) {
            // Click event of button 3
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("3"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn4) {
            // Click event of button 4
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("4"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn5) {
            // Click event of button 5
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("5"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn6) {
            // Click event of button 6
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("6"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn7) {
            // Click event of button 7
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("7"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn8) {
            // Click event of button 8
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("8"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btn9) {
            // Click event of button 9
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                etOriginalCostValue.setText(checkValueOriginalCost("9"));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btnDot) {
            // Click event of button Dot
            if (etOriginalCostValue.getSelectionStart() == etOriginalCostValue.getText().length()) {
                // The dot goes through its own check, so the field holds at most one dot.
                etOriginalCostValue.setText(checkDotValueOriginalCost("."));
                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }
        } else if (view == btnDelete) {
            // Click event of button Delete
            if (!etOriginalCostValue.getText().toString().equals("")) {

                String strEtValueOriginalCost = etOriginalCostValue.getText().toString();
                // Drops the last character, which may be a comma. For example, 1,234 becomes 1,23
                // and is regrouped to 123.
                String strEtValueOriginalCostRemoveLastValue = strEtValueOriginalCost.substring(0, strEtValueOriginalCost.length() - 1);

                if (strEtValueOriginalCostRemoveLastValue.length() > 0) {
                    etOriginalCostValue.setText(addingCommaOfValue(strEtValueOriginalCostRemoveLastValue));
                } else if (strEtValueOriginalCostRemoveLastValue.length() == 0) {
                    // Emptying the field also blanks every result view.
                    etOriginalCostValue.setText("");
                    tvValueCGST.setText("");
                    tvValueSGST.setText("");
                    tvValueGstPrice.setText("");
                    tvValueTotalPrice.setText("");
                }

                etOriginalCostValue.setSelection(etOriginalCostValue.getText().length());
            }

            // Runs after the TextWatcher has already recalculated. On an empty field it shows the
            // enter-cost toast.
            calculateGST();

        } else if (view == btnAllClear) {
            // Click event of button All Clear

            tvValueTotalPrice.setText("");
            tvValueGstPrice.setText("");
            // Clearing the cost fires the TextWatcher, whose calculateGST call shows the
            // enter-cost toast.
            etOriginalCostValue.setText("");
            tvValueSGST.setText("");
            tvValueCGST.setText("");
        }
    }

    /**
     * Gives all five slabs the unselected background and the primary text colour. Callers then
     * highlight the chosen slab themselves.
     */
    private void onClickTextViewPercentage() {
        // Default click event of textview gst percentage
        tvGstPercentageSlab_1.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background));
        tvGstPercentageSlab_2.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background));
        tvGstPercentageSlab_3.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background));
        tvGstPercentageSlab_4.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background));
        tvGstPercentageSlab_5.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background));
        tvGstPercentageSlab_1.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvGstPercentageSlab_2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvGstPercentageSlab_3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvGstPercentageSlab_4.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvGstPercentageSlab_5.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    // Display result of GST Calculate

    private void calculateGST() {
        // An empty cost shows a toast and leaves the result views as they are.
        if (etOriginalCostValue.getText().toString().equals("")) {
            Toast.makeText(context,
                    getResources().getString(R.string.frag_gst_calculator_toast_enter_original_cost), Toast.LENGTH_SHORT).show();
        } else {
            // Nothing is computed when the label is neither Add GST nor Remove GST.
            if (radioButtonText.equals("Add GST")) {
                // The commas added by addingCommaOfValue must go before parsing. A trailing dot,
                // as in 12., still parses as 12.
                originalCost = Double.parseDouble(etOriginalCostValue.getText().toString().replaceAll(",", ""));

                // Strips the % in place, so the field holds the bare number, such as 12, for every
                // later call.
                if (gstPercentage.endsWith("%"))
                    gstPercentage = gstPercentage.substring(0, gstPercentage.length() - 1);

                // Add mode: 2,500 at 12% gives 2500 × 12 / 100 = 300 tax and a gross total of
                // 2,800.
                gstAmount = (originalCost * Double.parseDouble(gstPercentage)) / 100;

                totalAmount = originalCost + gstAmount;

                // Adding comma to result values
                tvValueTotalPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, totalAmount)));

                tvValueGstPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, gstAmount)));

                tvTitleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_gross_amount));

                // Value of SGST and CGST
                cgst = sgst = gstAmount / 2;

                // Adding comma to result values
                tvValueSGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, sgst)));

                // The tax is split into two equal halves, 150 each in the 300 example.
                tvValueCGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, cgst)));

            } else if (radioButtonText.equals("Remove GST")) {
                originalCost = Double.parseDouble(etOriginalCostValue.getText().toString().replaceAll(",", ""));

                if (gstPercentage.endsWith("%"))
                    gstPercentage = gstPercentage.substring(0, gstPercentage.length() - 1);

                // Remove mode treats the cost as gross: 2,800 at 12% gives 2800 × 100 / 112 = 2500
                // net. The tax is therefore 300, and totalAmount is the net 2,500.
                gstAmount = originalCost - ((100 / (100 + Double.parseDouble(gstPercentage))) * originalCost);

                totalAmount = originalCost - gstAmount;

                // Adding comma to result values
                tvValueTotalPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, totalAmount)));

                tvValueGstPrice.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, gstAmount)));

                // In this mode the caption names the result as the net amount.
                tvTitleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_net_amount));

                // Value of SGST and CGST
                cgst = sgst = gstAmount / 2;

                // Adding comma to result values
                tvValueSGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, sgst)));

                tvValueCGST.setText(MyConstant.makeCommaSeparator(context, MyConstant.decimalNumberFormat(context, cgst)));

            }
        }
    }

    // Check Value Of Original Cost
    private String checkValueOriginalCost(String value) {
        // Returns the new field text for a pressed digit or 00. Lengths count the commas already
        // in the text, so 14 characters hold fewer than 14 digits.
        String strValue;
        String strValueDecimal = "";

        // Get value of EditText on String
        strValue = etOriginalCostValue.getText().toString();

        // Decimal Character
        if (strValue.contains(".")) {
            // Digits after the dot, so 12.5 gives 5 and 12. gives an empty string.
            strValueDecimal = strValue.substring(strValue.indexOf('.') + 1);
        }

        // Validation for 00 Button
        if (strValue.equals("")) {
            // The first key on an empty field is passed straight to the formatter.
            return addingCommaOfValue(value);
        } else if (!strValue.contains(".") && strValue.length() <= 14) {
            // Without a dot and at up to 13 characters, 00 is appended. At 14 characters 00 is
            // refused, while a single digit is still appended; for example, 1,234 plus 5 becomes
            // 12345, regrouped to 12,345.
            if (strValue.length() <= 13 && value.equals("00")) {
                return addingCommaOfValue(strValue + value);
            } else if (value.equals("00") && strValue.length() >= 14) {
                return addingCommaOfValue(strValue);
            } else {
                return addingCommaOfValue(strValue + value);
            }
        } else if (!strValue.contains(".") && strValue.length() == 15 || !strValue.contains(".") && strValue.length() == 17) {
            // At 15 or 17 characters without a dot, the text comes back unchanged and the key has
            // no effect.
            return addingCommaOfValue(strValue);
        } else if (strValue.contains(".") && strValueDecimal.length() <= 1) {
            // With a dot, 00 is accepted only straight after it, turning 12. into 12.00. After one
            // decimal digit, only a single digit fits.
            if (value.equals("00") && strValueDecimal.length() == 0) {
                return addingCommaOfValue(strValue + value);
            } else if (value.equals("00") && strValueDecimal.length() >= 1) {
                return addingCommaOfValue(strValue);
            } else {
                return addingCommaOfValue(strValue + value);
            }
        } else if (strValue.contains(".") && strValueDecimal.length() == 2) {
            // Two decimal digits is the most accepted, so the text is kept as it is.
            return addingCommaOfValue(strValue);
        } else {
            // Any other case returns an empty string, which clears the field. Examples are 16
            // characters without a dot, or more than two decimals.
            return "";
        }
    }

    // Check Value Of Dot on Original Cost
    private String checkDotValueOriginalCost(String value) {
        // Returns the field text with the dot appended when there is no dot yet and at most 13
        // characters. Otherwise the text is returned unchanged, so a second dot is ignored.
        String strValue;

        // Get value of EditText on String
        strValue = etOriginalCostValue.getText().toString();

        if (!strValue.contains(".") && strValue.length() <= 13) {
            // A dot on an empty field starts the cost at "0." so that it still parses.
            return (strValue.equals("") ? "0" : strValue) + value;
        } else {
            return strValue;
        }
    }

    // Adding comma to String on EditText
    private String addingCommaOfValue(String value) {

        // Old separators are removed first so that the grouping is rebuilt from bare digits each
        // time.
        value = value.replaceAll(",", "");

        String modifyValue;
        String sign = "";
        String decimal = "";

        // The first character is read, so the value must not be empty. A leading + or - is put
        // aside as the sign.
        Character checkSignOfValue = value.charAt(0);

        if (checkSignOfValue == '+' || checkSignOfValue == '-') {
            sign = sign + value.charAt(0);
            value = value.replaceAll("[-\\+]", "");
        }

        // Modify of value if contains decimal
        // The limit of -1 keeps an empty decimal part, so a trailing dot stays.
        String[] splitValue = value.split("\\.", -1);

        // Check contains decimal or not in String
        if (splitValue.length == 2) {
            // Only the integer part is grouped; the decimal part, dot included, is appended
            // unchanged at the end. For example, 1234.5 splits into 1234 and .5.
            value = splitValue[0];
            decimal = "." + splitValue[1];
        }

        modifyValue = sign;

        // Use for Comma separator from String
        if (defaultCommaSeparatorValue == 0) {
            // Mode 0 puts a comma before each digit, except the first, whose count of remaining
            // digits is a multiple of three: 1234567 becomes 1,234,567.
            for (int i = 0; i < value.length(); i++) {
                if ((value.length() - i) % 3 == 0 && i != 0) {
                    modifyValue = modifyValue + ',';
                }
                modifyValue = modifyValue + value.charAt(i);
            }
        } else if (defaultCommaSeparatorValue == 1) {
            // Mode 1 uses DecimalFormat with US symbols. DecimalFormat groups by the interval
            // after the last separator, three here, so 1234567 also gives 1,234,567, and leading
            // zeros go, turning 00 into 0.
            DecimalFormat formatter = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.US));
            modifyValue = formatter.format(Double.parseDouble(value));
        }

        modifyValue = modifyValue + decimal;

        return modifyValue;
    }

    // Clear the result values
    private void clearResults() {

        // Blanks each result view that shows text and leaves the cost field alone.
        if (!tvValueTotalPrice.getText().toString().equals("")) {
            tvValueTotalPrice.setText("");
        }

        if (!tvValueGstPrice.getText().toString().equals("")) {
            tvValueGstPrice.setText("");
        }

        if (!tvValueSGST.getText().toString().equals("")) {
            tvValueSGST.setText("");
        }

        if (!tvValueCGST.getText().toString().equals("")) {
            tvValueCGST.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished this screen.
        SplashActivity.showAdmobInterstitial();
    }
}
