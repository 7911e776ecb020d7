/*
 * Rate-limits clicks with one shared timestamp; only accepted calls move it, so calls at 0, 300
 * and 600 ms return false, true, false.
 */
package app.mirario;

public class ClickThrottle {
    private static final long MIN_CLICK_INTERVAL = 500;  // 500毫秒
    public static long lastClickTime = 0;

    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
            // 如果快速点击，返回true
            return true;
        } else {
            // 更新最后点击时间，并返回false
            lastClickTime = currentTime;
            return false;
        }
    }
}
