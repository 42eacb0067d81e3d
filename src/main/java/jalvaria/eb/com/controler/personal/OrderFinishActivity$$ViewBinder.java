/*
 * Connects OrderFinishActivity to its layout. bind looks up the title, right-hand text, back text,
 * hint and order number views by id, casts each to its field's type and stores it, and unbind
 * clears the same five fields. Only the back text gets a click listener, which forwards to
 * onViewClicked and ignores rapid repeat taps.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class OrderFinishActivity$$ViewBinder<T extends jalvaria.eb.com.controler.personal.OrderFinishActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong widget type throws here, with the quoted field name in the message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, jalvaria.eb.com.R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, jalvaria.eb.com.R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, jalvaria.eb.com.R.id.text_return, "field 'textReturn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, jalvaria.eb.com.R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.tv_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = finder.castView(view, jalvaria.eb.com.R.id.tv_order_sn, "field 'mTvOrderSn'");
  }

  /**
   * Clears every field bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textRight = null;
    target.textReturn = null;
    target.mTvHint = null;
    target.mTvOrderSn = null;
  }
}
