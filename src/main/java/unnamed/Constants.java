/*
 * Each value is used both as a SharedPreferences key and, by PrefManager.getString, as the name of
 * the string resource it falls back to.
 */
package unnamed;

/**
 * Keys of the app's settings in PrefManager.
 */
public final class Constants {
    public static final String BASE_URL = "base_url";
    public static final String IMAGE_URL = "image_url";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String COINS_HIDDEN = "coins_hidden";
    public static final String GENDER = "gender";
    public static final String GENDER_SELECTED = "gender_selected";

    private Constants() {
    }
}
