package appmedia.emicalculator.loanemicalculator.emi.calculator.appdata.models;

/**
 * One month of the loan schedule, held as display strings: month number, principal and interest
 * paid that month, and the balance left after it.
 */
public class FullDetailsModel {

    /**
     * All four values are kept as already formatted text, so nothing here parses or rounds them;
     * any arithmetic has to happen before the setters are called.
     */
    private String no, principal, interest, remainingBalance;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getRemainingBalance() {
        return remainingBalance;
    }

    public void setRemainingBalance(String remainingBalance) {
        this.remainingBalance = remainingBalance;
    }
}
