/*
 * Adds strike-through to its paint in every constructor, so text set from a layout or from code is
 * drawn crossed out.
 */
package ui.zennoria.com.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is struck through (an old price).
 */
public class DeleteTextView extends AppCompatTextView {

    public DeleteTextView(Context context) {
        super(context);
        strikeThrough();
    }

    public DeleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strikeThrough();
    }

    public DeleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strikeThrough();
    }

    private void strikeThrough() {
        // The flags are OR-ed into the paint's current ones so those survive, and anti-aliasing is
        // added along with the strike.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
