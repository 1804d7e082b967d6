/*
 * Builds and shows a month-by-month repayment schedule from loan figures passed in by the calling
 * screen. onCreate reads the principal, annual interest percent, month count and EMI from the
 * Intent, shows them in the summary table and parses them into the numeric fields. It then posts
 * GetDetailsTask through the shared handler. The task fills arrayList on a worker thread and
 * attaches LoanDetailsAdapter on the main thread. onDestroy removes whatever the handler still has
 * pending and closes the progress dialog.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.emicalculator.loanemicalculator.emi.calculator.R;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.models.FullDetailsModel;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.utils.MyConstant;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The screen expects its Intent to carry every MyConstant emi-calculator key. A missing string
 * extra reaches removeCommaSeparator as null and fails there, while a missing PERIOD gives zero
 * rows.
 */
public class EMIFullDetailsActivity extends AppCompatActivity {

    private TextView tvPrincipalAmountValue, tvInterestValue, tvPeriodValue;
    private TextView tvMonthlyEMI, tvTotalInterest, tvTotalPayment;
    RecyclerView rvEmiDetails;
    LoanDetailsAdapter loanDetailsAdapter;
    private ArrayList<FullDetailsModel> arrayList = new ArrayList<>();
    /**
     * balance starts as the principal and is reduced in place by each schedule row.
     * monthlyInterestRate is still a percent, e.g. an annual "12" gives 1.0, so the loop divides
     * it by 100.
     */
    private double monthlyInterestRate, balance, emi;
    private String principalAmount, interest, monthlyEMI, totalInterest, totalPayment;
    private int period;
    /**
     * These hold the most recent month's figures while the loop runs; nothing else reads them.
     */
    private double monthlyInterest = 0, monthlyPrincipal = 0;
    // Runs the delayed start and dismiss, so that onDestroy can cancel what is still pending.
    private final Handler handler = new Handler();
    /**
     * Created in onPreExecute and closed either by the delayed dismiss or by onDestroy, whichever
     * comes first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_emi_full_details);

        initViews();

        Intent i = getIntent();
        principalAmount = i.getStringExtra(MyConstant.PRINCIPAL_AMOUNT);
        interest = i.getStringExtra(MyConstant.INTEREST_AMOUNT);
        period = i.getIntExtra(MyConstant.PERIOD, 0);
        monthlyEMI = i.getStringExtra(MyConstant.MONTHLY_EMI);
        totalInterest = i.getStringExtra(MyConstant.TOTAL_INTEREST);
        totalPayment = i.getStringExtra(MyConstant.TOTAL_PAYMENT);

        tvPrincipalAmountValue.setText(principalAmount);
        tvInterestValue.setText(interest);
        tvPeriodValue.setText(String.valueOf(period));
        tvMonthlyEMI.setText(monthlyEMI);
        tvTotalInterest.setText(totalInterest);
        tvTotalPayment.setText(totalPayment);
        // Commas are stripped before parsing because the screen that starts this one may have
        // formatted the amounts with separators. A value that is still not numeric throws
        // NumberFormatException here.
        balance = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), principalAmount));
        emi = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), monthlyEMI));
        monthlyInterestRate = Double.parseDouble(MyConstant.removeCommaSeparator(getApplicationContext(), interest)) / 12;

        //set up the monthly schedule list
        rvEmiDetails = findViewById(R.id.rvEmiDetails);
        rvEmiDetails.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EMIFullDetailsActivity.this);
        rvEmiDetails.setLayoutManager(linearLayoutManager);
        rvEmiDetails.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        rvEmiDetails.setHasFixedSize(true);

        // Starting the task through the handler lets onDestroy cancel it if the screen closes
        // within the 300 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetDetailsTask().execute();
            }
        }, 300);
    }

    private void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvPrincipalAmountValue = findViewById(R.id.activity_emi_full_details_table_tv_principal_value);
        tvInterestValue = findViewById(R.id.activity_emi_full_details_table_tv_interest_value);
        tvPeriodValue = findViewById(R.id.activity_emi_full_details_table_tv_period_value);
        tvMonthlyEMI = findViewById(R.id.activity_emi_full_details_table_tv_monthly_emi_value);
        tvTotalInterest = findViewById(R.id.activity_emi_full_details_table_tv_total_interest_value);
        tvTotalPayment = findViewById(R.id.activity_emi_full_details_table_tv_total_payment_value);
    }

    private class GetDetailsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the dialog can be shown here before the
            // loop begins.
            progressDialog = new ProgressDialog(EMIFullDetailsActivity.this);
            progressDialog.setMessage("Calculating EMI Per Months Please Wait ...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each pass is one month: interest on the current balance, the rest of the EMI as
            // principal, then the lower balance. For example, a principal of 100000 at 12 percent
            // a year with an EMI of 8885 gives month 1 interest 1000, principal 7885 and balance
            // 92115.
            for (int month = 0; month < period; month++) {
                FullDetailsModel model = new FullDetailsModel();
                model.setNo(String.valueOf(month + 1));
                // Dividing by 100 turns the percent rate into a fraction of the balance.
                monthlyInterest = (balance * monthlyInterestRate) / 100;
                // Each figure is rounded to a whole number and stored as text. The adapter parses
                // it back for display.
                model.setInterest(String.valueOf(Math.round(monthlyInterest)));
                monthlyPrincipal = emi - monthlyInterest;
                model.setPrincipal(String.valueOf(Math.round(monthlyPrincipal)));
                // The unrounded balance is carried into the next month, so rounding does not build
                // up from row to row.
                balance = balance - monthlyPrincipal;
                model.setRemainingBalance(String.valueOf(Math.round(balance)));
                arrayList.add(model);
            }

            // The adapter is given the same list object, not a copy.
            loanDetailsAdapter = new LoanDetailsAdapter(EMIFullDetailsActivity.this, arrayList);

            // doInBackground runs on a worker thread, and a RecyclerView may only be changed on
            // the main thread, so attaching the adapter is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvEmiDetails.setAdapter(loanDetailsAdapter);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog stays up for 1200 ms after the schedule is done. Posting the dismiss
            // through the handler lets onDestroy drop it together with any other pending callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog's window must not outlive the screen.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //Adapter class
    class LoanDetailsAdapter extends RecyclerView.Adapter<LoanDetailsAdapter.LoadHolder> {

        private Context mContext;
        private ArrayList<FullDetailsModel> fullDetailsModels;

        /**
         * mContext is the activity and is used only to inflate rows. fullDetailsModels is the list
         * that GetDetailsTask filled.
         */
        LoanDetailsAdapter(Context mContext, ArrayList<FullDetailsModel> fullDetailsModels) {
            this.mContext = mContext;
            this.fullDetailsModels = fullDetailsModels;
        }

        @Override
        public LoanDetailsAdapter.LoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_emi_details, parent, false);
            return new LoadHolder(view);
        }

        @Override
        public void onBindViewHolder(LoanDetailsAdapter.LoadHolder holder, int position) {
            // Formatting with US symbols keeps a dot as the decimal mark, so Double.parseDouble
            // can read the text back. NumberFormat then adds separators for the device locale. For
            // example, "92115" is shown as "92,115" in a US locale or "92.115" in a German one;
            // the rows are whole numbers, so "#.##" leaves them unchanged.
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            holder.tvNumberMonths.setText(NumberFormat.getNumberInstance(Locale.getDefault()).
                    format(Double.parseDouble(df.format((Double.parseDouble(fullDetailsModels.get(position).getNo()))))));
            holder.tvPrincipalValue.setText(NumberFormat.getNumberInstance(Locale.getDefault()).
                    format(Double.parseDouble(df.format((Double.parseDouble(fullDetailsModels.get(position).getPrincipal()))))));
            holder.tvInterestValue.setText(NumberFormat.getNumberInstance(Locale.getDefault()).
                    format(Double.parseDouble(df.format((Double.parseDouble(fullDetailsModels.get(position).getInterest()))))));
            holder.tvBalanceValue.setText(NumberFormat.getNumberInstance(Locale.getDefault()).
                    format(Double.parseDouble(df.format((Double.parseDouble(fullDetailsModels.get(position).getRemainingBalance()))))));
        }

        @Override
        public int getItemCount() {
            // This is zero when period was zero, so the list stays empty.
            return fullDetailsModels.size();
        }

        class LoadHolder extends RecyclerView.ViewHolder {

            TextView tvNumberMonths, tvPrincipalValue, tvInterestValue, tvBalanceValue;

            /**
             * Looks up the four cells of the row once, so onBindViewHolder only sets their text.
             */
            LoadHolder(View itemView) {
                super(itemView);
                tvNumberMonths = itemView.findViewById(R.id.list_view_emi_full_details_tv_number_months);
                tvPrincipalValue = itemView.findViewById(R.id.list_view_emi_full_details_tv_principal_values);
                tvInterestValue = itemView.findViewById(R.id.list_view_emi_full_details_tv_interest_values);
                tvBalanceValue = itemView.findViewById(R.id.list_view_emi_full_details_tv_balance_value);
            }
        }
    }
}
