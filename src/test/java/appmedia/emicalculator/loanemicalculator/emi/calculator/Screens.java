package appmedia.emicalculator.loanemicalculator.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

import admob.AdmobInterstitial;
import appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.activity.LandingActivity;

/**
 * Acts on the app's screens as a user does, for the screens' tests.
 */
final class Screens {

    private Screens() {
    }

    /** Taps an entry of the home screen and returns the intent it starts. */
    static Intent openFromHomeScreen(int entryId) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(entryId).performClick();
        // Each started intent is returned once. The result is null when the click starts nothing.
        return shadowOf(landing).getNextStartedActivity();
    }

    /** Types the characters one by one at the end of the field. */
    static void type(Activity activity, int id, String chars) {
        EditText field = activity.findViewById(id);
        // Appending one character at a time fires the field's text watchers once per keystroke, as
        // typing does.
        for (char c : chars.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        // Works for any TextView, including EditText and Button; other views throw
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** The text that the screen's share control hands to the chooser it starts. */
    static String sharedText(Activity activity, int shareId) {
        click(activity, shareId);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is in the wrapped intent, not on the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The first view under root, in layout order, that matches. */
    static View find(View root, Predicate<View> match) {
        // Depth-first, with a parent checked before its children, so root itself can match. Null
        // when nothing matches.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's back control finishes it and asks for the interstitial. */
    static void assertBackAsksForInterstitial(Activity activity) {
        // The count is static and kept across calls, so only the increase is checked.
        int before = AdmobInterstitial.getShowRequests();
        click(activity, R.id.imgBack);
        assertTrue(activity.isFinishing());
        assertEquals(before + 1, AdmobInterstitial.getShowRequests());
    }
}
