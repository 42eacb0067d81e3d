/*
 * Binds the activity's views through ButterKnife. bind finds each required view in the source and
 * casts it into the matching target field. For the return text and the search box it also attaches
 * a click listener that forwards to the target's onViewClicked. unbind clears the same four
 * fields, so the fields are only usable between the two calls.
 */
package jalvaria.eb.com.controler.guangguang;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class GuangguangCommodityListActivity$$ViewBinder<T extends GuangguangCommodityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // Both clickable views share one target method, which tells them apart by view id.
    // DebouncingOnClickListener drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onViewClicked'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout and the pager are only bound to fields and get no listener here.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; any later use of them
    // would see null.
    target.textReturn = null;
    target.editSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
