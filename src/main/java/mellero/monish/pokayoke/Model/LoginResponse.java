package mellero.monish.pokayoke.Model;

/**
 * The reply to a successful login: the user's parent station.
 */
public class LoginResponse {
    private int ParentStation;

    public int getParentStation() {
        return ParentStation;
    }
}
