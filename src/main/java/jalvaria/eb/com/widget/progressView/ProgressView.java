package jalvaria.eb.com.widget.progressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A countdown ring, as drawn round the splash screen's skip button: startDownTime draws a full
 * circle that shrinks back to nothing over the given time, then tells the OnFinishListener. The
 * ring's colour is set with setPaintColor; a faint full circle shows the track under it.
 */
public class ProgressView extends View {

    /**
     * How often the ring is redrawn while it runs, in milliseconds.
     */
    private static final long FRAME_MILLIS = 30;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long startTime;
    private long duration;
    /**
     * The part of the ring still shown, from 1 (full) down to 0.
     */
    private float remaining = 1f;
    private OnFinishListener onFinishListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= duration) {
                remaining = 0f;
                invalidate();
                OnFinishListener listener = onFinishListener;
                onFinishListener = null;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            remaining = 1f - elapsed / (float) duration;
            invalidate();
            handler.postDelayed(this, Math.min(FRAME_MILLIS, duration - elapsed));
        }
    };

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33000000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
    }

    /**
     * The ring's colour as "#RRGGBB" or "#AARRGGBB".
     */
    public void setPaintColor(String color) {
        ringPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * Starts the countdown over time milliseconds (a running one starts over); the listener is
     * told once when it ends.
     */
    public void startDownTime(long time, OnFinishListener onFinishListener) {
        handler.removeCallbacks(frame);
        this.onFinishListener = onFinishListener;
        this.duration = Math.max(0, time);
        this.startTime = SystemClock.uptimeMillis();
        remaining = 1f;
        invalidate();
        handler.post(frame);
    }

    /**
     * A screen that goes away takes its countdown with it; the listener is then never told.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, trackPaint);
        // From twelve o'clock, clockwise, as much of the circle as time is left.
        canvas.drawArc(oval, -90, 360 * remaining, false, ringPaint);
    }
}
