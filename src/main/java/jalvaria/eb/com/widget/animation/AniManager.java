package jalvaria.eb.com.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The "into the cart" animation: a picture of the goods flies from where it was tapped to the
 * cart in a falling curve (sideways at an even pace, downwards speeding up) and shrinks on the
 * way. It is drawn on a layer over the whole window, which is taken away again at the end. The
 * flight starts on the next pass of the main thread, so the listener may be set just after
 * setAnim.
 */
public class AniManager {

    private static final long DURATION = 800;
    /**
     * Size of the flying picture, in dp.
     */
    private static final int SIZE_DP = 40;
    /**
     * The picture ends at this fraction of its size.
     */
    private static final float END_SCALE = 0.3f;

    private AnimListener mListener;

    public void setOnAnimListener(AnimListener listener) {
        mListener = listener;
    }

    /**
     * Flies view from startLocation to endLocation (both window coordinates, as from
     * getLocationInWindow). The view must not have a parent yet.
     */
    public void setAnim(Activity activity, final View view, int[] startLocation, int[] endLocation) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout animLayer = new FrameLayout(activity);
        animLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.addView(animLayer);

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP,
                activity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = startLocation[0];
        params.topMargin = startLocation[1];
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        animLayer.addView(view, params);

        final int distanceX = endLocation[0] - startLocation[0];
        final int distanceY = endLocation[1] - startLocation[1];

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                view.setTranslationX(distanceX * fraction);
                view.setTranslationY(distanceY * fraction * fraction);
                float scale = 1f - (1f - END_SCALE) * fraction;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.setAnimBegin(AniManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // The layer is taken away after this frame, not during it.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        animLayer.removeAllViews();
                        decorView.removeView(animLayer);
                    }
                });
                if (mListener != null) {
                    mListener.setAnimEnd(AniManager.this);
                }
            }
        });
        decorView.post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    /**
     * Told when the flight starts and when it has landed.
     */
    public interface AnimListener {
        void setAnimBegin(AniManager aniManager);

        void setAnimEnd(AniManager aniManager);
    }
}
