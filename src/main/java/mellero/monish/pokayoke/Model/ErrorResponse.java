package mellero.monish.pokayoke.Model;

/**
 * The body of a failed call: the server's "Message".
 */
public class ErrorResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }
}
