/*
 * One static helper that the screens shown here call first in initView, so each page is laid out
 * under a see-through status bar.
 */
package app.ui.window;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowHelper {
    /**
     * Draws the page under a transparent status bar with dark icons.
     */
    public static void applyStyle(Window window) {
        // Without this flag the window does not draw the status bar background, and the
        // transparent color set next would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
