/*
 * Returns the app's English name as a fixed string.
 */
package shared.info.core.base;

public class AppInfo {
    public static String getEnglishName() {
        return "Who Is The Undercover";
    }
}
