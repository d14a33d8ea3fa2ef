/*
 * A mutable holder for a single bill number string, with no validation.
 */
package mellero.monish.pokayoke.Presenter;

public class BillNos {
    private String BillNo;

    public String getBillNo ()
    {
        return BillNo;
    }

    public void setBillNo (String BillNo)
    {
        this.BillNo = BillNo;
    }
}
