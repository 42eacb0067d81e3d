/*
 * Binds the search result screen's four views into the activity's fields and sends clicks on the
 * search and return texts to onViewClicked. bind finds each view by id, fails if the layout lacks
 * it, casts it into the field and adds a debouncing click listener to the two texts. unbind nulls
 * the same four fields, so the activity must not touch them afterwards.
 */
package jalvaria.eb.com.controler.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.recycle_view_hot, "field 'recycleViewHot'");
    target.recycleViewHot = finder.castView(view, R.id.recycle_view_hot, "field 'recycleViewHot'");
    // One handler serves both texts, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'onViewClicked'");
    target.textSearch = finder.castView(view, R.id.text_search, "field 'textSearch'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.editSearch = null;
    target.recycleViewHot = null;
    target.textSearch = null;
    target.textReturn = null;
  }
}
