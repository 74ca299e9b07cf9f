// Stand-in for the payment SDK that takes the server-signed order string. No payment service is
// reachable: every payment answers unpaid (onPayError), unless a test has set paid with setPaid(true).
package base.app.core.ui.pay;

import android.app.Activity;

public class PayHelper {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public void pay(String orderInfo, Activity activity, PayCallback callback) {
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            callback.onPaySuccess();
        } else {
            callback.onPayError("未支付");
        }
    }
}
