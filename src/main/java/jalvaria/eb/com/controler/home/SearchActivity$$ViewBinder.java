/*
 * Connects SearchActivity to its layout for ButterKnife. bind looks up six views by id in source
 * and casts each into the matching field of target. It also wires the search, delete and return
 * views to the one onViewClicked handler. unbind nulls those same fields so the activity no longer
 * holds the views, and bind must run before any of those fields is read.
 */
package jalvaria.eb.com.controler.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // a layout missing any of these views stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'onViewClicked'");
    target.textSearch = finder.castView(view, R.id.text_search, "field 'textSearch'");
    // DebouncingOnClickListener collapses rapid repeated taps, so one tap reaches onViewClicked,
    // which then chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view_hot, "field 'recycleViewHot'");
    target.recycleViewHot = finder.castView(view, R.id.recycle_view_hot, "field 'recycleViewHot'");
    view = finder.findRequiredView(source, R.id.recycle_view_history, "field 'recycleViewHistory'");
    target.recycleViewHistory = finder.castView(view, R.id.recycle_view_history, "field 'recycleViewHistory'");
    view = finder.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onViewClicked'");
    target.imageDelete = finder.castView(view, R.id.image_delete, "field 'imageDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.editSearch = null;
    target.textSearch = null;
    target.recycleViewHot = null;
    target.recycleViewHistory = null;
    target.imageDelete = null;
    target.textReturn = null;
  }
}
