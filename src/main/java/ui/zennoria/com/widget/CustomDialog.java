/*
 * Collects theme, size, gravity, cancel rules and an inflated content view in a Builder, and the
 * private constructor copies those fields onto the Dialog and its window in one pass. Because the
 * layout is inflated at view(), callers fill and wire it through the Builder, and every later view
 * lookup and build() depend on view() having run first.
 */
package ui.zennoria.com.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ui.zennoria.com.util.DisplayUtil;

/**
 * A dialog built from a layout. The Builder inflates the layout as soon as view() is called, so
 * getView, setText and addViewOnclick work on its views before build(); build() makes the dialog
 * with the chosen theme, size and gravity but does not show it.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        // A resStyle left at 0 lets Dialog fall back to the context's default dialog theme.
        super(builder.context, builder.resStyle);
        setContentView(builder.view);
        setCancelable(builder.cancel);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null) {
            // Written after setContentView; these values, not the layout root's own size
            // attributes, decide how the dialog sits on screen.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = builder.gravity;
            params.width = builder.width;
            params.height = builder.height;
            window.setAttributes(params);
        }
    }

    public static final class Builder {

        private Context context;
        private int resStyle;
        /**
         * Sizes in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = android.view.Gravity.CENTER;
        private boolean cancel = true;
        /**
         * cancel governs the back key and cancelTouchout a touch outside; both start true.
         */
        private boolean cancelTouchout = true;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 主题
         */
        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /**
         * 高度，像素或 MATCH_PARENT / WRAP_CONTENT
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * 宽度，像素或 MATCH_PARENT / WRAP_CONTENT
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * 宽度，单位dp
         */
        public Builder widthdp(int widthDp) {
            // Converted at once; width() and widthdp() write the same field, so the later call
            // wins.
            this.width = DisplayUtil.dip2px(context, widthDp);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 返回键是否可关闭
         */
        public Builder cancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * 点击外部是否可关闭
         */
        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        /**
         * 布局，立即加载
         */
        public Builder view(int resView) {
            // Inflated with no parent, so the root's layout_width and layout_height are dropped
            // and the Builder's width and height take their place.
            this.view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        /**
         * 设置布局中某个TextView的文字
         */
        public Builder setText(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        /**
         * 给布局中的控件设置点击监听
         */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * 获取布局中的控件
         */
        public <T extends View> T getView(int viewId) {
            // The caller's target type decides T; a view of another class fails with
            // ClassCastException where the result is assigned.
            return (T) view.findViewById(viewId);
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
