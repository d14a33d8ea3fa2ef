package mellero.monish.pokayoke.Model;

/**
 * One assembly line of a parent station, from getAssemblyStationResponse.
 */
public class AsssStations {
    private String AssyStation;

    public String getAssyStation() {
        return AssyStation;
    }
}
