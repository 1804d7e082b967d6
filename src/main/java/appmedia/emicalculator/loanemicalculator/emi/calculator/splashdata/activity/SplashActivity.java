package appmedia.emicalculator.loanemicalculator.emi.calculator.splashdata.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import admob.AdmobInterstitial;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.LandingActivity;

/**
 * Launcher screen: opens the home screen and holds the interstitial that the calculators show on
 * back.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Open home screen
        startActivity(new Intent(SplashActivity.this, LandingActivity.class));
        // Finishing takes the splash off the back stack, so back on the home screen leaves the app
        // instead of coming back here.
        finish();
    }

    /**
     * Shows the ad network's full-screen interstitial.
     */
    public static void showAdmobInterstitial() {
        // Static, so any calculator screen can call it on back without holding a reference to this
        // activity.
        AdmobInterstitial.show();
    }
}
