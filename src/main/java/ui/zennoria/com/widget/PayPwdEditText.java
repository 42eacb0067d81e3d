package ui.zennoria.com.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A payment password field: a row of boxes, one per digit, each showing a dot once its digit is
 * typed. The digits go into an EditText that lies under the boxes; when the last box is filled the
 * OnTextFinishListener gets the whole password. initStyle must be called before use.
 */
public class PayPwdEditText extends RelativeLayout {

    private static final String DOT = "●";

    private EditText editText;
    private LinearLayout boxLayout;
    private TextView[] boxes;
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the boxes.
     *
     * @param bgResId        background drawable of the row
     * @param pwdLength      number of digits
     * @param splitLineWidth width of the lines between the boxes, in dp
     * @param splitLineColor colour resource of those lines
     * @param pwdColor       colour resource of the dots
     * @param pwdSize        size of the dots, in sp
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        this.pwdLength = pwdLength;
        removeAllViews();

        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(0);
        editText.setTextColor(0);
        editText.setLongClickable(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        boxLayout = new LinearLayout(getContext());
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setBackgroundResource(bgResId);
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth,
                getResources().getDisplayMetrics()));
        int lineColor = ContextCompat.getColor(getContext(), splitLineColor);
        int dotColor = ContextCompat.getColor(getContext(), pwdColor);
        boxes = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(lineColor);
                boxLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(dotColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            boxLayout.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap on the boxes gives the hidden field the focus, so typing goes into it.
        boxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < boxes.length; i++) {
                    boxes[i].setText(i < s.length() ? DOT : "");
                }
                if (s.length() == PayPwdEditText.this.pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * 获取输入的密码
     */
    public String getPwdText() {
        return editText == null ? "" : editText.getText().toString();
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
