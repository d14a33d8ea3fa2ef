package mellero.monish.pokayoke.Model;

/**
 * The body of a write call (PokaYokeOn, PokaYokeOff, postCompanyResponse). An empty reply gives no
 * object at all; a reply with a message carries it here.
 */
public class ConnectionStringResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }

    @Override
    public String toString() {
        return "ConnectionStringResponse{Message='" + Message + "'}";
    }
}
