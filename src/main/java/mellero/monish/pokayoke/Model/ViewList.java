/*
 * Gson fills each field from the JSON key of the same name. All values stay as the server's
 * strings, so dates and times are not parsed here, and a missing key leaves its field null.
 */
package mellero.monish.pokayoke.Model;

/**
 * One history record of a poka-yoke switched off (and on again), from GetPokaYokeView.
 */
public class ViewList {
    private String StoreDesc;
    private String PokaYokeDesc;
    private String Remark;
    private String TrnDate;
    private String TrnOffTime;
    private String TrnOnTime;
    private String WorkDoneBy;

    public String getStoreDesc() {
        return StoreDesc;
    }

    public String getPokaYokeDesc() {
        return PokaYokeDesc;
    }

    public String getRemark() {
        return Remark;
    }

    public String getTrnDate() {
        return TrnDate;
    }

    public String getTrnOffTime() {
        return TrnOffTime;
    }

    public String getTrnOnTime() {
        return TrnOnTime;
    }

    public String getWorkDoneBy() {
        return WorkDoneBy;
    }
}
