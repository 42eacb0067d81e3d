// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh.layout.footer, not
// served by any registry): the line under the content that says more is loading (with a small
// spinner) or that there is no more data. SmartRefreshLayout shows and hides it.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {

    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE_DATA = "没有更多数据了";

    private final ProgressBar progressView;
    private final TextView titleView;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(dp(18), dp(18));
        progressParams.rightMargin = dp(8);
        addView(progressView, progressParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showLoading();
    }

    /**
     * Spinner and "loading" text.
     */
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        titleView.setText(TEXT_LOADING);
    }

    /**
     * "No more data" text, without the spinner.
     */
    public void showNoMoreData() {
        progressView.setVisibility(View.GONE);
        titleView.setText(TEXT_NO_MORE_DATA);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
