/*
 * Draws a determinate horizontal bar in place of ProgressBar's own drawable. The constructor reads
 * the two colours and two heights from the styled attributes, with defaults. onMeasure sizes the
 * view to the thicker bar plus vertical padding. onDraw paints the unreached track across the full
 * padded width, then the reached part over it, scaled by progress / max. onDraw never calls super,
 * so only these two bars appear.
 */
package jalvaria.eb.com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import jalvaria.eb.com.R;

/**
 * A horizontal progress bar that draws only its bar, without the percentage number: the reached
 * part from the left in one colour and the rest in another, both with round ends. Max and
 * progress work as on any ProgressBar (android:max, setProgress, from any thread). The colours and
 * the bar heights come from the CustomHorizontalProgresNoNum attributes.
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {

    /**
     * Used when the reached and unreached colour attributes are not set in the layout.
     */
    private static final int DEFAULT_REACHED_COLOR = Color.parseColor("#FF74A5");
    private static final int DEFAULT_UNREACHED_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int reachedColor;
    private int unreachedColor;
    private float reachedBarHeight;
    private float unreachedBarHeight;

    public CustomHorizontalProgresNoNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default height of 6 dp is turned into pixels for this screen, e.g. 12 px at density
        // 2.
        float defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgresNoNum);
        reachedColor = a.getColor(R.styleable.CustomHorizontalProgresNoNum_progress_reached_color, DEFAULT_REACHED_COLOR);
        unreachedColor = a.getColor(R.styleable.CustomHorizontalProgresNoNum_progress_unreached_color, DEFAULT_UNREACHED_COLOR);
        reachedBarHeight = a.getDimension(R.styleable.CustomHorizontalProgresNoNum_progress_reached_bar_height, defaultHeight);
        unreachedBarHeight = a.getDimension(R.styleable.CustomHorizontalProgresNoNum_progress_unreached_bar_height, defaultHeight);
        // The TypedArray is returned to the system once the values are copied into fields.
        a.recycle();
        // Keeps the bar determinate, so getProgress and getMax drive the drawing.
        setIndeterminate(false);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The wanted height is the thicker bar, rounded up, plus padding, e.g. bars of 12 px and 8
        // px with 2 px padding top and bottom give 16. resolveSize lets an exact height win and
        // caps the result at an at-most limit.
        int wanted = (int) Math.ceil(Math.max(reachedBarHeight, unreachedBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The bars are centred vertically within the space left by the padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float barWidth = Math.max(0, right - left);

        paint.setColor(unreachedColor);
        rect.set(left, centerY - unreachedBarHeight / 2, right, centerY + unreachedBarHeight / 2);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, unreachedBarHeight / 2, unreachedBarHeight / 2, paint);

        int max = getMax();
        // The fraction is clamped to 0..1 and is 0 when max is not positive. For example, progress
        // 30 of 100 on a 200 px bar fills 60 px from the left.
        float ratio = max > 0 ? Math.min(1f, Math.max(0f, getProgress() / (float) max)) : 0f;
        // At zero progress only the track is drawn.
        if (ratio > 0) {
            paint.setColor(reachedColor);
            rect.set(left, centerY - reachedBarHeight / 2, left + barWidth * ratio, centerY + reachedBarHeight / 2);
            canvas.drawRoundRect(rect, reachedBarHeight / 2, reachedBarHeight / 2, paint);
        }
    }
}
