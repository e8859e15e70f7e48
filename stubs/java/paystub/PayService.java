package paystub;

import android.app.Activity;

/**
 * Stand-in for the payment service, which can't be had here. It takes no payment and answers
 * unpaid (6001); only a test's own call to setPaid(true) makes it answer paid (9000).
 */
public class PayService {
    private static volatile boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public PayService(Activity activity) {
    }

    public String pay(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={not paid};result={}";
    }
}
