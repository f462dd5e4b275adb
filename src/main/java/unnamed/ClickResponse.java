package unnamed;

/**
 * The server's answer to a reported click.
 */
public class ClickResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
