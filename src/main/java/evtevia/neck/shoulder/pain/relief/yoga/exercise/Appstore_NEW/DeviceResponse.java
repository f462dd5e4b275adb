package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

/**
 * The server's answer to a reported install.
 */
public class DeviceResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
