/*
 * Lets a finger drag the first child up or down and reports the drag to a listener.
 * onInterceptTouchEvent watches the gesture the children get and takes it over once a vertical
 * drag starts. onTouchEvent then moves the child with the finger and, on release or cancel,
 * decides whether the pull triggered. downX, downY and pulling are shared by both methods for the
 * current gesture. Every path into a pull goes through startPulling, so startPull is reported once
 * per gesture. A pull that did not trigger is animated back through slideBack, which keeps
 * reporting progress until the child rests at 0.
 */
package jalvaria.eb.com.gallery.widget.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose content can be pulled up or down with a finger, as a photo viewer is closed:
 * a drag that is more up-and-down than sideways moves the content with the finger (sideways
 * drags are left to the content, e.g. a ViewPager), and the OnPullProgressListener hears
 * startPull, onProgress with the distance as a part of the layout's height (0 to 1), and on
 * release stopPull, triggered when the content was pulled at least a quarter of the height.
 * Content that was not pulled far enough slides back.
 */
public class PullBackLayout extends FrameLayout {

    private static final float TRIGGER_RATIO = 0.25f;

    /**
     * The system's scaled touch slop, in pixels: the smallest movement counted as a drag.
     */
    private final int touchSlop;
    private OnPullProgressListener onPullProgressListener;

    private float downX;
    private float downY;
    /**
     * Set true by startPulling and cleared on release or cancel; it separates a gesture that is
     * already a pull from one still being judged.
     */
    private boolean pulling = false;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullProgressListener(OnPullProgressListener onPullProgressListener) {
        this.onPullProgressListener = onPullProgressListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each gesture starts as "not pulling", from the point where the finger went down.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger drag can start a pull, so pinches and multi-finger gestures
                // stay with the content.
                if (ev.getPointerCount() == 1) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // The drag must pass the slop and be more than twice as vertical as
                    // horizontal. For example, dy 30 with dx 10 starts a pull, while dy 30 with dx
                    // 20 does not (30 < 40). Returning true hands the rest of the gesture to
                    // onTouchEvent, and the child gets a cancel.
                    if (dy > touchSlop && dy > dx * 2) {
                        startPulling();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This case is reached when no child took the down. Claiming it is what makes the
                // following moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    // Until the finger leaves the slop band, nothing moves and no pull starts.
                    if (Math.abs(ev.getY() - downY) <= touchSlop) {
                        return true;
                    }
                    startPulling();
                }
                // The distance is signed, so the content follows the finger both up and down,
                // while ratio() uses its absolute value.
                float distance = ev.getY() - downY;
                View content = getContent();
                if (content != null) {
                    content.setTranslationY(distance);
                }
                if (onPullProgressListener != null) {
                    onPullProgressListener.onProgress(ratio(distance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A cancel never triggers; only a release at a quarter of the height or more
                    // does, e.g. 250 px on a 1000 px layout.
                    boolean triggered = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ratio(ev.getY() - downY) >= TRIGGER_RATIO;
                    if (!triggered) {
                        // An untriggered pull is sent back before stopPull runs. A triggered pull
                        // leaves the content where it was let go.
                        slideBack();
                    }
                    if (onPullProgressListener != null) {
                        onPullProgressListener.stopPull(triggered);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startPulling() {
        if (pulling) {
            return;
        }
        pulling = true;
        if (getParent() != null) {
            // Stops parent views from taking the gesture back while the content is being pulled.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (onPullProgressListener != null) {
            onPullProgressListener.startPull();
        }
    }

    private float ratio(float distance) {
        int height = getHeight();
        // A layout with no height yet gives 0, which avoids dividing by zero. Otherwise the ratio
        // is capped at 1, e.g. -300 px on a 1000 px layout gives 0.3.
        return height <= 0 ? 0f : Math.min(1f, Math.abs(distance) / height);
    }

    private void slideBack() {
        final View content = getContent();
        if (content == null) {
            return;
        }
        // Animates over 200 ms from the current offset back to 0. Each frame reports progress, so
        // the listener's fade returns with the content.
        ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationY(), 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translation = (float) animation.getAnimatedValue();
                content.setTranslationY(translation);
                if (onPullProgressListener != null) {
                    onPullProgressListener.onProgress(ratio(translation));
                }
            }
        });
        animator.start();
    }

    private View getContent() {
        // Only the first child is moved; further children stay in place.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
