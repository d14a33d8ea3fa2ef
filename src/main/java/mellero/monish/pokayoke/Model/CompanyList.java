package mellero.monish.pokayoke.Model;

/**
 * One company, from getCompanyResponse.
 */
public class CompanyList {
    private String CoName;

    public String getCoName() {
        return CoName;
    }
}
