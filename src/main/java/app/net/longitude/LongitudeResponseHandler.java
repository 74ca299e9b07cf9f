/*
 * Turns an HTTP reply into a single listener call: the inner data when the response reports
 * success, otherwise null.
 */
package app.net.longitude;

import lib.common.http.HttpCallback;

import com.ixlerex.carcarriage.bean.OrderLongitudeData;

public final class LongitudeResponseHandler extends HttpCallback<OrderLongitudeData> {
    private final LongitudeRequest.LongitudeListener listener;

    public LongitudeResponseHandler(LongitudeRequest.LongitudeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(OrderLongitudeData longitudeData) {
        // Null reaches the listener in three cases: an empty body, a success flag of false, or a
        // request error. The listener cannot tell these apart.
        if (longitudeData == null) {
            listener.onLongitudeLoaded(null);
            return;
        }
        if (longitudeData.getSuccess()) {
            listener.onLongitudeLoaded(longitudeData.getData());
        } else {
            listener.onLongitudeLoaded(null);
        }
    }

    @Override
    public void onError(String s) {
        listener.onLongitudeLoaded(null);
    }
}
