/*
 * Connects PaySuccessActivity to its layout: bind looks up seven views by id in the given source
 * and stores each in the matching target field. It also routes clicks on the return, view-order
 * and home text views to target.onViewClicked. unbind clears those fields again. Each lookup is
 * required, so a layout lacking one of these ids makes ButterKnife throw during bind, naming the
 * quoted field description in its message.
 */
package jalvaria.eb.com.controler.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener drops rapid repeat clicks; all three listeners call the same
    // onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_look_order, "field 'textLookOrder' and method 'onViewClicked'");
    target.textLookOrder = finder.castView(view, R.id.text_look_order, "field 'textLookOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_mian, "field 'textMian' and method 'onViewClicked'");
    target.textMian = finder.castView(view, R.id.text_mian, "field 'textMian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released after unbinding; any use of them
    // afterwards finds null.
    target.textTitle = null;
    target.textRight = null;
    target.recyclerView = null;
    target.textPrice = null;
    target.textReturn = null;
    target.textLookOrder = null;
    target.textMian = null;
  }
}
