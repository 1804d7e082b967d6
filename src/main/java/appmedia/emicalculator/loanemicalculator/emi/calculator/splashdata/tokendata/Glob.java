package appmedia.emicalculator.loanemicalculator.emi.calculator.splashdata.tokendata;

/**
 * Flags shared across screens.
 */
public class Glob {
    /**
     * Set when the user leaves the home screen with back.
     */
    public static boolean isRateUSClicked = false;
}
