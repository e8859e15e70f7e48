/*
 * Sends an order to PayService on a worker thread, so the blocking call stays off the main thread,
 * then returns the raw answer through a Handler.
 */
package com.meldara.landevan.pay.crypto;

import android.app.Activity;
import android.os.Handler;

import paystub.PayService;

/**
 * Hands an order to the payment service off the main thread; its raw answer goes to the handler
 * as a message with the given what.
 */
public class PayRequester {

    public void pay(final String orderInfo, final Handler handler, final int what,
            final Activity activity) {
        // Each call starts its own thread, so two calls in a row run at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayService(activity).pay(orderInfo);
                // The message reaches the handler's own thread; its obj is the raw answer string,
                // which PayResult can parse.
                handler.sendMessage(handler.obtainMessage(what, result));
            }
        }).start();
    }
}
