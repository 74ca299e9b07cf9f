// Stand-in for the payment SDK's result callback (see PayHelper).
package base.app.core.ui.pay;

public abstract class PayCallback {
    public void onPaySuccess() {
    }

    public void onPayError(String message) {
    }
}
