package mellero.monish.pokayoke.Model;

/**
 * One supplier offered by ASNAdapter.
 */
public class ASNSupplierList {
    private String SupplierName;

    public String getSupplierName() {
        return SupplierName;
    }
}
