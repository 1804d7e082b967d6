/*
 * Stand-in for the ad network's interstitial: the ad SDK is not served here, so this loads and
 * shows nothing and makes no network call; it only counts the times the app asked to show one.
 */
package admob;

public final class AdmobInterstitial {

    private static int showRequests = 0;

    private AdmobInterstitial() {
    }

    /**
     * Asks to show an interstitial; none is shown, the request is counted.
     */
    public static void show() {
        showRequests++;
    }

    public static int getShowRequests() {
        return showRequests;
    }
}
