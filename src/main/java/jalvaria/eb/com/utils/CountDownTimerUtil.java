package jalvaria.eb.com.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread, used by the order lists for the time left to pay: onTick every
 * countDownInterval with the time left, then onFinish when it runs out. Unlike a plain
 * CountDownTimer, start() returns this class (so a row can keep it in its holder) and a duration
 * that has already run out (zero or less) goes straight to onFinish. cancel() stops it for good;
 * start() may be called again afterwards to run it from the beginning.
 */
public abstract class CountDownTimerUtil {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long stopTimeInFuture;
    private boolean cancelled = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimerUtil.this) {
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                if (cancelled) {
                    return;
                }
                // The next tick comes one interval after this one started, or when the time runs
                // out if that is sooner; a slow onTick shortens the wait instead of adding to it.
                long delay;
                if (millisLeft < countDownInterval) {
                    delay = millisLeft - (SystemClock.elapsedRealtime() - tickStart);
                } else {
                    delay = countDownInterval - (SystemClock.elapsedRealtime() - tickStart);
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                }
                handler.postDelayed(this, Math.max(0, delay));
            }
        }
    };

    /**
     * @param millisInFuture    how long to count down, in milliseconds
     * @param countDownInterval the time between two onTick calls, in milliseconds
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Starts the countdown from the full duration; the first onTick comes at once.
     */
    public final synchronized CountDownTimerUtil start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (CountDownTimerUtil.this) {
                        if (!cancelled) {
                            onFinish();
                        }
                    }
                }
            });
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    /**
     * Stops the countdown; neither onTick nor onFinish is called after this.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @param millisUntilFinished the time left, in milliseconds
     */
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
