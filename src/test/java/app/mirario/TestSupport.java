/*
 * Called from @Before in the test classes here. idle and toastText drive Robolectric's main
 * looper, so posted and delayed work runs before assertions read the result.
 */
package app.mirario;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Resets the static state that outlives one test, and reads the latest toast's text. */
public class TestSupport {

    /**
     * Each static value goes back to what tests assume: ads shown, no review, no update, no ad
     * error, not paid, no new version, no click history and no ad retries.
     */
    public static void reset() {
        BFYConfig.otherParams.clear();
        BFYMethod.showAdState = true;
        BFYMethod.reviewState = false;
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeNone;
        BFYAdMethod.adError = false;
        PayUtil.setPaid(false);
        App.hasNewVersion = false;
        ClickThrottle.lastClickTime = 0;
        RewardAdHelper.retryCount = 0;
    }

    public static void idle(long millis) {
        // Runs the main-looper tasks due within millis and advances the fake clock, so delayed
        // posts such as the long-press timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String toastText() {
        // Idling first runs any pending main-thread work, so a toast posted after a press is
        // already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first search returning the first TextView's text, or null when the view holds none.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
