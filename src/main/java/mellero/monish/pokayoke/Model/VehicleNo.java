package mellero.monish.pokayoke.Model;

/**
 * One vehicle number offered by MyAutoCompelete.
 */
public class VehicleNo {
    private String VehicleNo;

    public String getVehicleNo() {
        return VehicleNo;
    }
}
