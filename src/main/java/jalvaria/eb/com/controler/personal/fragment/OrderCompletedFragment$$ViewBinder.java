/*
 * Binds the layout's pull-to-refresh list view by id into target.recyclerView, and fails if the
 * view is missing or is not a PullLoadMoreRecyclerView.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class OrderCompletedFragment$$ViewBinder<T extends OrderCompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference on unbind lets the view be freed with the layout.
    target.recyclerView = null;
  }
}
