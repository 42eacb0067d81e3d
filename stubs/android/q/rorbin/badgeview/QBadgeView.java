// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served by any registry): a view that
// draws a red round badge with a white number over the top-right corner of its target. A target that
// is a ViewGroup gets the badge in its overlay (its own children stay as they are); any other target
// is wrapped in a FrameLayout that takes the target's place and layout parameters.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The setters only store the number, offsets and shadow flag and call invalidate; onDraw reads
 * those fields on each draw and derives the badge from them. For example, 150 is drawn as "99+",
 * and a negative number gives a round dot 4dp in radius. The shadow is set on backgroundPaint
 * itself, so it appears on the next draw.
 */
public class QBadgeView extends View implements Badge {

    private static final int BADGE_COLOR = 0xFFE84E40;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private int badgeNumber;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;
    private View targetView;

    /**
     * Keeps the badge the size of its target when it sits in the target's overlay.
     */
    private final View.OnLayoutChangeListener targetLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            layout(0, 0, right - left, bottom - top);
            invalidate();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(BADGE_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        offsetX = dp(1);
        offsetY = dp(1);
        updateShadow();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        updateShadow();
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        unbindTarget();
        this.targetView = targetView;
        if (targetView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) targetView;
            group.getOverlay().add(this);
            layout(0, 0, group.getWidth(), group.getHeight());
            group.addOnLayoutChangeListener(targetLayoutListener);
        } else {
            ViewParent parent = targetView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                int index = parentGroup.indexOfChild(targetView);
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                parentGroup.removeView(targetView);
                FrameLayout container = new FrameLayout(getContext());
                container.addView(targetView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(this, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                parentGroup.addView(container, index, params);
            }
        }
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private void unbindTarget() {
        if (targetView instanceof ViewGroup) {
            targetView.removeOnLayoutChangeListener(targetLayoutListener);
            ((ViewGroup) targetView).getOverlay().remove(this);
        }
        targetView = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber == 0) {
            return;
        }
        float right = getWidth() - offsetX;
        float top = offsetY;
        if (badgeNumber < 0) {
            float radius = dp(4);
            canvas.drawCircle(right - radius, top + radius, radius, backgroundPaint);
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float padding = dp(4);
        float height = textHeight + padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);
        badgeRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        float baseline = badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, badgeRect.centerX(), baseline, textPaint);
    }

    private void updateShadow() {
        if (showShadow) {
            backgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
