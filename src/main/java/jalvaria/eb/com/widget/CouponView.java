/*
 * Draws a coupon background with two rounded halves that meet at 25/35 of the width and a circle
 * at each end of that seam, so the coupon looks notched. Sizes and the paint come from onMeasure,
 * and onDraw uses them.
 */
package jalvaria.eb.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ui.zennoria.com.util.DisplayUtil;

import jalvaria.eb.com.R;

public class CouponView extends LinearLayout {

    private int width;
    private int height;

    /**
     * The color resource for the right-hand part; setRightId changes it from the next draw onward.
     */
    private int rightId = R.color.color;

    private Paint paint;

    private float radiusArray[] = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private int radius;
    private int centerX;
    private int centerY;

    public CouponView(Context context) {
        super(context);
        // A layout with no background skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    public CouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A layout with no background skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    public void setRightId(int id){
        this.rightId = id;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size: a list row's height spec is unspecified, with a size of 0.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The paint is created here, so onDraw depends on a measure pass having run first.
        paint = new Paint();
        paint.setAntiAlias(true);// 消除锯齿
        paint.setStyle(Paint.Style.FILL);

        // For example, a width of 350 puts the seam at 250; integer division truncates any
        // remainder.
        centerX = width * 25 / 35;
        centerY = 0;

        // A 5dp radius serves both for the corners and for the notch circles.
        radius = DisplayUtil.dip2px(this.getContext(), 5);
        radiusArray[0] = radius;
        radiusArray[1] = radius;

        radiusArray[2] = width - radius;
        radiusArray[3] = radius;

        radiusArray[4] = radius;
        radiusArray[5] = height - radius;

        radiusArray[6] = width - radius;
        radiusArray[7] = height - radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(rightId));
        // The right part runs from the seam to the full width and is drawn first.
        canvas.drawRoundRect(new RectF(centerX, 0, width, height), radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.color_ff));
        canvas.drawRoundRect(new RectF(0, 0, centerX, height), radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.color_eb));
        // The circles are drawn last, centered on the top and bottom edges at the seam, so half of
        // each circle covers both halves.
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.drawCircle(centerX, height, radius, paint);
    }


}
