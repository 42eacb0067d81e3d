/*
 * Looks up each view a MyEarningDetailsActivity marks with @Bind, casts it to the field's type and
 * stores it on the activity. The return view also gets a click listener that forwards to the
 * activity's onViewClicked. unbind clears the same eight fields, so the activity stops holding the
 * views.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class MyEarningDetailsActivity$$ViewBinder<T extends  MyEarningDetailsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * When the id is absent from source, findRequiredView fails with the quoted description, so
   * binding stops at that view. castView reports a view whose type does not fit the field in the
   * same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener drops a click that comes right after one it has just delivered, so
    // a quick double tap on return calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tl_home_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tl_home_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_home_banner, "field 'iv_banner'");
    target.iv_banner = finder.castView(view, R.id.iv_home_banner, "field 'iv_banner'");
    view = finder.findRequiredView(source, R.id.tv_earning_tixianshouyi, "field 'tvTixian'");
    target.tvTixian = finder.castView(view, R.id.tv_earning_tixianshouyi, "field 'tvTixian'");
    view = finder.findRequiredView(source, R.id.tv_earning_zaitushouyi, "field 'tvZaitu'");
    target.tvZaitu = finder.castView(view, R.id.tv_earning_zaitushouyi, "field 'tvZaitu'");
  }

  /**
   * Nulls every field that bind filled. The click listener set on the return view stays attached.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textRight = null;
    target.textReturn = null;
    target.recyclerView = null;
    target.mToolbar = null;
    target.iv_banner = null;
    target.tvTixian = null;
    target.tvZaitu = null;
  }
}
