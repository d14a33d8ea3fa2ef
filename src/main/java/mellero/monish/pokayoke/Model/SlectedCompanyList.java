/*
 * Gson fills the three fields by their exact names; CoCode and SiteCode match the pstrCoCode and
 * pstrSiteCode parameters of postCompanyResponse.
 */
package mellero.monish.pokayoke.Model;

/**
 * One site with its company, from SelectSiteV1.
 */
public class SlectedCompanyList {
    private String SiteName;
    private String CoCode;
    private String SiteCode;

    public String getSiteName() {
        return SiteName;
    }

    public String getCoCode() {
        return CoCode;
    }

    public String getSiteCode() {
        return SiteCode;
    }
}
