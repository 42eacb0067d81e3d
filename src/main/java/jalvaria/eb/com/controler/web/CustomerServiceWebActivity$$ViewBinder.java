/*
 * Connects the annotated fields of CustomerServiceWebActivity to views found in a given source
 * through ButterKnife's Finder. It also installs the click handling for the return view, and
 * clears the fields on unbind. Each lookup is a required one, so the layout must contain every id
 * listed.
 */
package jalvaria.eb.com.controler.web;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.WVJBWebView;

public class CustomerServiceWebActivity$$ViewBinder<T extends CustomerServiceWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn', method 'onViewClicked', and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // One click calls both onViewClicked overloads in turn, the one with a View argument first
        // and then the one without.
        target.onViewClicked(view);
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    // This field is declared as a plain View, so no cast is needed.
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind set. The click listener on the return view stays attached.
    target.mWebView = null;
    target.mProgressBar = null;
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.line = null;
  }
}
