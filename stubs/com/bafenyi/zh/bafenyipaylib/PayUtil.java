/*
 * Stand-in for the billing service com.bafenyi.zh.bafenyipaylib. It answers unpaid: onSuccess is
 * never called unless a test's own call to setPaid(true) comes first.
 */
package com.bafenyi.zh.bafenyipaylib;

import androidx.appcompat.app.AppCompatActivity;

public class PayUtil {
    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(AppCompatActivity activity, String money, PayListener.GetPayResult result) {
        if (paid) result.onSuccess();
    }
}
