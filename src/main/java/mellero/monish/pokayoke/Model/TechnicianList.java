package mellero.monish.pokayoke.Model;

/**
 * One technician from GetTechnicianList; the fields are named as the server's JSON keys.
 */
public class TechnicianList {
    private String EmpCode;
    private String EmpName;

    public String getEmpCode() {
        return EmpCode;
    }

    public String getEmpName() {
        return EmpName;
    }
}
