/*
 * Serves as a menu with three image buttons, and each one opens a separate screen: EMI calculator,
 * loan comparison or GST calculator. Pressing back also sets the shared static flag
 * Glob.isRateUSClicked.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.emicalculator.loanemicalculator.emi.calculator.R;
import appmedia.emicalculator.loanemicalculator.emi.calculator.splashdata.tokendata.Glob;

public class LandingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing);

        // Each listener starts its screen from the application context and leaves this screen on
        // the back stack, so returning from it lands here again.
        findViewById(R.id.imgEMICalculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open calculator screen
                startActivity(new Intent(getApplicationContext(), EMICalculatorActivity.class));
            }
        });

        findViewById(R.id.imgCompareLoans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open compare loan screen
                startActivity(new Intent(getApplicationContext(), CompareLoanActivity.class));
            }
        });

        findViewById(R.id.imgGSTCalculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open gst calculator screen
                startActivity(new Intent(getApplicationContext(), GSTCalculatorActivity.class));
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after the default back handling has run, and it is set on every back
        // press. Other code reads the static field; this screen does not read it.
        Glob.isRateUSClicked = true;
    }
}
