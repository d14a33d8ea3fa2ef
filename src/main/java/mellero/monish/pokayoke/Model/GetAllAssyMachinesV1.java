/*
 * Gson fills the fields by their exact names, which match the server's keys; a key missing from
 * the JSON leaves its field null.
 */
package mellero.monish.pokayoke.Model;

/**
 * One machine of an assembly line, from GetAllAssyMachinesV1.
 */
public class GetAllAssyMachinesV1 {
    private String Machine;
    private String MachineFamily;
    private String AssyStation;

    public String getMachine() {
        return Machine;
    }

    public String getMachineFamily() {
        return MachineFamily;
    }

    public String getAssyStation() {
        return AssyStation;
    }
}
