package jalvaria.eb.com.data.source.remote.logistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical timeline of logistics nodes. Each node is a dot on a line at the left with its text
 * (wrapped to the width left over) and its time below the text. The first node is the current
 * one: its dot is larger and it is drawn in the highlight colour, the others in grey. The nodes
 * come from a NodeProgressAdapter; after the adapter's data changes, requestLayout() measures the
 * view again for the new count.
 */
public class NodeProgressView extends View {

    private static final int COLOR_CURRENT = Color.parseColor("#FF74A5");
    private static final int COLOR_TEXT = Color.parseColor("#999999");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    private NodeProgressAdapter nodeProgressAdapter;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint contextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The laid-out text of each node, rebuilt on every measure.
     */
    private final List<StaticLayout> contextLayouts = new ArrayList<>();
    private final List<StaticLayout> timeLayouts = new ArrayList<>();

    private final float leftColumn;
    private final float dotRadius;
    private final float currentDotRadius;
    private final float nodePadding;
    private final float lineSpacing;

    public NodeProgressView(Context context) {
        this(context, null);
    }

    public NodeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftColumn = dp(36);
        dotRadius = dp(4);
        currentDotRadius = dp(6);
        nodePadding = dp(12);
        lineSpacing = dp(4);

        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(dp(1));
        dotPaint.setStyle(Paint.Style.FILL);
        contextPaint.setTextSize(sp(14));
        timePaint.setTextSize(sp(12));
        timePaint.setColor(COLOR_TEXT);
    }

    public void setNodeProgressAdapter(NodeProgressAdapter nodeProgressAdapter) {
        this.nodeProgressAdapter = nodeProgressAdapter;
        requestLayout();
        invalidate();
    }

    private int getNodeCount() {
        if (nodeProgressAdapter == null || nodeProgressAdapter.getData() == null) {
            return 0;
        }
        return Math.min(nodeProgressAdapter.getCount(), nodeProgressAdapter.getData().size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            // No width offered (e.g. in a horizontal scroller): take the screen's.
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int textWidth = (int) Math.max(1, width - leftColumn - getPaddingLeft() - getPaddingRight());

        contextLayouts.clear();
        timeLayouts.clear();
        float height = getPaddingTop() + getPaddingBottom();
        int count = getNodeCount();
        for (int i = 0; i < count; i++) {
            LogisticsData data = nodeProgressAdapter.getData().get(i);
            contextPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_TEXT);
            StaticLayout contextLayout = new StaticLayout(text(data.getContext()), new TextPaint(contextPaint),
                    textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            StaticLayout timeLayout = new StaticLayout(text(data.getTime()), timePaint,
                    textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            contextLayouts.add(contextLayout);
            timeLayouts.add(timeLayout);
            height += nodeHeight(i);
        }
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    private float nodeHeight(int index) {
        return nodePadding + contextLayouts.get(index).getHeight() + lineSpacing
                + timeLayouts.get(index).getHeight() + nodePadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(getNodeCount(), contextLayouts.size());
        float centerX = getPaddingLeft() + leftColumn / 2;
        float textLeft = getPaddingLeft() + leftColumn;
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            float nodeHeight = nodeHeight(i);
            // The dot sits level with the first line of the node's text.
            float dotY = top + nodePadding + contextLayouts.get(i).getLineBottom(0) / 2f;
            // The line runs from this node's dot down to the next node's dot.
            if (i < count - 1) {
                float nextDotY = top + nodeHeight + nodePadding + contextLayouts.get(i + 1).getLineBottom(0) / 2f;
                canvas.drawLine(centerX, dotY, centerX, nextDotY, linePaint);
            }
            dotPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_LINE);
            canvas.drawCircle(centerX, dotY, i == 0 ? currentDotRadius : dotRadius, dotPaint);

            canvas.save();
            canvas.translate(textLeft, top + nodePadding);
            contextLayouts.get(i).draw(canvas);
            canvas.translate(0, contextLayouts.get(i).getHeight() + lineSpacing);
            timeLayouts.get(i).draw(canvas);
            canvas.restore();

            // A thin rule under every node but the last.
            if (i < count - 1) {
                canvas.drawLine(textLeft, top + nodeHeight, getWidth() - getPaddingRight(), top + nodeHeight, linePaint);
            }
            top += nodeHeight;
        }
    }

    private static CharSequence text(String value) {
        return value == null ? "" : value;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
