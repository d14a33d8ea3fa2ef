package mellero.monish.pokayoke.Model;

/**
 * One accounting period of a site, from getAccounting; PKId is what postCompanyResponse sends.
 */
public class AccountingResponse {
    private String FinPeriod;
    private int PKId;

    public String getFinPeriod() {
        return FinPeriod;
    }

    public int getPKId() {
        return PKId;
    }
}
