package lib.common.core.utils;

import android.os.CountDownTimer;

import lib.common.core.listener.CountdownCallback;

/**
 * The resend countdown of an SMS-code button: start() reports onStart then onTick each interval
 * (seconds left) and onFinish at the end; cancel() stops it; onFinish() ends it early (the caller
 * does that when sending the code failed). SmsTimer and CountDownHelper are this class.
 */
public class SmsCountdownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final CountdownCallback callback;
    private final CountDownTimer timer;

    public SmsCountdownTimer(long millisInFuture, long countDownInterval, final CountdownCallback callback) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.callback = callback;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }

    public void start() {
        callback.onStart(millisInFuture, countDownInterval);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public void onFinish() {
        timer.cancel();
        callback.onFinish();
    }
}
