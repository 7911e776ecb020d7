/*
 * Events RewardAdHelper reports: ad shown, a retry hook, dismissal after failure, and reward
 * granted.
 */
package app.mirario;

public interface RewardCallback {
    void onAdShow();

    void onAdRetry();

    void onAdDismiss();

    void onRewardSuccessShow();
}
