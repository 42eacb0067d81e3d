/*
 * Attaches the activity's views by resource id and wires its two click actions. bind looks up each
 * required id in source, casts it, and stores it in the matching field of target. The return text
 * gets a debounced listener that calls onViewClicked, and the close control gets one that calls
 * closeClicked. unbind nulls the same fields so the activity does not keep its views after
 * teardown.
 */
package jalvaria.eb.com.controler.web;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.WVJBWebView;

public class NewWebViewActivity$$ViewBinder<T extends NewWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target,
                     Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = (WVJBWebView) finder.castView(view, R.id.webView, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        // One lookup serves both the textReturn field and the click target, so the listener is
        // attached before the local view variable is reused.
        view = (View) finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
        target.textReturn = (TextView) finder.castView(view, R.id.text_return, "field 'textReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = (View) finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
        target.textRight = (TextView) finder.castView(view, R.id.text_right, "field 'textRight'");
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'line'");
        target.line = view;
        // tv_close is looked up only to receive a click listener and has no field, which is why
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_close, "method 'closeClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the click listeners stay attached to their views.
        target.mWebView = null;
        target.mProgressBar = null;
        target.textReturn = null;
        target.textTitle = null;
        target.textRight = null;
        target.line = null;
    }
}
