/*
 * Binds a RecommendDialog to its views through ButterKnife's finder. The image view and both text
 * views are stored in the target's fields. The buy and close buttons call the target's
 * onBuyListener and onCancelListener through debouncing click listeners. unbind clears only the
 * three view fields.
 */
package jalvaria.eb.com.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class RecommendDialog$$ViewBinder<T extends jalvaria.eb.com.widget.RecommendDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, which fails with the quoted description when the id is
    // missing from the source. A layout that lacks any of these five ids therefore cannot bind
    // silently.
    view = finder.findRequiredView(source, R.id.iv_dialog_pic, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.iv_dialog_pic, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.tv_dialog_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_dialog_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_dialog_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_dialog_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.btn_buy, "method 'onBuyListener'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap runs onBuyListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuyListener();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCancelListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelListener();
      }
    });
  }

  /**
   * The button listeners set in bind stay attached; only the field references are dropped here.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.mTvName = null;
    target.mTvPrice = null;
  }
}
