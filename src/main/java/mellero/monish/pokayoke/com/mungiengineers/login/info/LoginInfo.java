package mellero.monish.pokayoke.com.mungiengineers.login.info;

/**
 * What the login leaves for the other screens.
 */
public class LoginInfo {

    /**
     * The logged-in user's parent station, whose assembly lines the screens list.
     */
    public static int gIntAssyParentStation;
}
