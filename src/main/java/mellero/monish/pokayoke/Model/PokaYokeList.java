package mellero.monish.pokayoke.Model;

/**
 * One poka-yoke from GetPokaYokeList or GetPokaYokeListV1. CurrSignalStatus is "YN" when it is on
 * and "NY" when it is switched off; ContIPAddr is the line controller it belongs to. The fields are
 * named as the server's JSON keys.
 */
public class PokaYokeList {
    private String PokaYokeCode;
    private String PokaYokeDesc;
    private String LineDesc;
    private String StationDesc;
    private String ContIPAddr;
    private String CurrSignalStatus;
    private String TrnOffDate;
    private String ActualSignalStatus;

    public String getPokaYokeCode() {
        return PokaYokeCode;
    }

    public String getPokaYokeDesc() {
        return PokaYokeDesc;
    }

    public String getLineDesc() {
        return LineDesc;
    }

    public String getStationDesc() {
        return StationDesc;
    }

    public String getContIPAddr() {
        return ContIPAddr;
    }

    public String getCurrSignalStatus() {
        return CurrSignalStatus;
    }

    public String getTrnOffDate() {
        return TrnOffDate;
    }

    public void setActualSignalStatus(String ActualSignalStatus) {
        this.ActualSignalStatus = ActualSignalStatus;
    }
}
