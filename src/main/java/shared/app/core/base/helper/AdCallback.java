package shared.app.core.base.helper;

/**
 * AdLoader calls onSuccess once the video is on screen, and onFail once it is over, closed or
 * failed to show.
 */
public interface AdCallback {
    void onSuccess();

    void onFail();
}
