/*
 * Looks up each view of the web screen by id, casts it and stores it in the matching field of a
 * WebViewActivity, and routes taps on the return text to onViewClicked; unbind later clears the
 * same fields.
 */
package jalvaria.eb.com.controler.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import jalvaria.eb.com.R;

/**
 * The type bound lets one binder serve WebViewActivity and its subclasses, and it writes the
 * target's fields directly, so those fields must stay visible in this package.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source view tree, and the message
    // string names the field in that error, so a layout lacking any of these six ids fails at bind
    // time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener swallows taps that follow too quickly on a previous one, so a fast
    // double tap on the return text calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.bridgeWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.bridgeWebView, "field 'mWebView'");
  }

  /**
   * Nulls all six fields set in bind so the activity stops referencing its views; the click
   * listener stays attached to the return view.
   */
  @Override public void unbind(T target) {
    target.progressbar = null;
    target.webview = null;
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.mWebView = null;
  }
}
