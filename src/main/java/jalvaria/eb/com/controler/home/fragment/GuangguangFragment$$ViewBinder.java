/*
 * Binds GuangguangFragment's views. It looks up the recycler and search views in the given source,
 * assigns them to the fragment's fields, and routes taps on the search field to onViewClicked.
 * unbind clears both fields.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class GuangguangFragment$$ViewBinder<T extends GuangguangFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onViewClicked'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    // The debouncing listener drops taps that arrive right after one already handled, so rapid
    // taps open search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.editSearch = null;
  }
}
