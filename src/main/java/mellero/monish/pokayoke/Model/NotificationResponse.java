package mellero.monish.pokayoke.Model;

/**
 * One notification shown by ClassicsNotificationAdapter. The date is "yyyy-MM-dd HH:mm:ss".
 */
public class NotificationResponse {
    public String name;
    public String description;
    private String date;

    public String getDate() {
        return date;
    }
}
