package shared.app.core.base;

public class AppConfig {
    /**
     * The version this build declares to the SDK.
     */
    public static String appVersion = "1.0.0";
}
