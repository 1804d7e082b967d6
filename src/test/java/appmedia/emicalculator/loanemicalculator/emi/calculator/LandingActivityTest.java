/*
 * Follows the app's entry path from the package's launch intent. The first activity immediately
 * starts the home screen and finishes. Each home screen image starts one of the three calculators,
 * and back on the home screen finishes it and sets the shared Glob.isRateUSClicked flag.
 */
package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.CompareLoanActivity;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.EMICalculatorActivity;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.GSTCalculatorActivity;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.LandingActivity;
import appmedia.emicalculator.loanemicalculator.emi.calculator.splashdata.tokendata.Glob;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void launcherOpensHomeScreenWhoseEntriesOpenTheCalculators() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity comes from the package manager rather than being named, so the
        // test follows what the manifest declares.
        Activity splash = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, home).setup().get();
        assertEquals(EMICalculatorActivity.class.getName(), clickAndGetStarted(landing, R.id.imgEMICalculator));
        assertEquals(CompareLoanActivity.class.getName(), clickAndGetStarted(landing, R.id.imgCompareLoans));
        assertEquals(GSTCalculatorActivity.class.getName(), clickAndGetStarted(landing, R.id.imgGSTCalculator));

        // The flag is static and can outlive a test, so it is cleared first to show that back
        // itself sets it.
        Glob.isRateUSClicked = false;
        landing.onBackPressed();
        assertTrue(landing.isFinishing());
        assertTrue(Glob.isRateUSClicked);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // buildActivity needs a Class, so the launch intent's class name is loaded, and a
            // missing class becomes an assertion failure.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The shadow only records the started intent, which is popped here, so each click is
        // checked on its own.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
