package mellero.monish.pokayoke.Model;

/**
 * One supplier offered by SupplierAdapter.
 */
public class SupplierList {
    private String SupplierName;

    public String getSupplierName() {
        return SupplierName;
    }
}
