package mellero.monish.pokayoke.Model;

/**
 * One store shown by SpnGetStoreListAdapter.
 */
public class GetStoreList {
    private String StoreDesc;

    public String getStoreDesc() {
        return StoreDesc;
    }
}
