package lib.common.core.listener;

/** What an SMS-code countdown reports: its start, each second left, and its end. */
public interface CountdownCallback {
    void onStart(long millisInFuture, long countDownInterval);

    void onTick(int secondsLeft);

    void onFinish();
}
