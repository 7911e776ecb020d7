/*
 * Stand-in for the ad service com.bfy.adlibrary: the interstitial's callbacks.
 */
package com.bfy.adlibrary.impl;

public interface InterstitialCallback {
    void onInterstitialClose();

    void onInterstitialError(int code, String message);

    void onInterstitialSuccess();
}
