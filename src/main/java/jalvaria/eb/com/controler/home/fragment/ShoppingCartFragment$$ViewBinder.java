/*
 * Binds the shopping cart fragment's layout views to its fields and sends clicks to its handler.
 * `bind` looks up each view by id through the finder, casts it to the field's type and assigns it
 * to the target. The title's right-hand text and the commit button also get debounced click
 * listeners, and both call the target's `onViewClicked`. `unbind` clears the same eleven fields,
 * so `bind` has to run before the fields are used and `unbind` after the views are gone.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field's declared type is plain View, so the found view is assigned directly without
    // going through castView.
    view = finder.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.viewStatus = view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // findRequiredView fails for a missing id, and the description string, which names both the
    // field and the click method, is the text used in that error.
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkAll'");
    target.checkAll = finder.castView(view, R.id.check_all, "field 'checkAll'");
    view = finder.findRequiredView(source, R.id.text_all, "field 'textAll'");
    target.textAll = finder.castView(view, R.id.text_all, "field 'textAll'");
    view = finder.findRequiredView(source, R.id.text_total_price, "field 'textTotalPrice'");
    target.textTotalPrice = finder.castView(view, R.id.text_total_price, "field 'textTotalPrice'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // The commit button shares the onViewClicked handler with the title's right-hand text, and the
    // handler tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_all_select, "field 'llAllSelect'");
    target.llAllSelect = finder.castView(view, R.id.rl_all_select, "field 'llAllSelect'");
    view = finder.findRequiredView(source, R.id.ll_check_all, "field 'llCheckAll'");
    target.llCheckAll = finder.castView(view, R.id.ll_check_all, "field 'llCheckAll'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment keeps no references to views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.viewStatus = null;
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.recyclerView = null;
    target.checkAll = null;
    target.textAll = null;
    target.textTotalPrice = null;
    target.btnCommit = null;
    target.llAllSelect = null;
    target.llCheckAll = null;
  }
}
