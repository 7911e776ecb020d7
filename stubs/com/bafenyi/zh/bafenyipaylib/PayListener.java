/*
 * Stand-in for the billing service com.bafenyi.zh.bafenyipaylib: the purchase result.
 */
package com.bafenyi.zh.bafenyipaylib;

public class PayListener {
    public interface GetPayResult {
        void onSuccess();
    }
}
