/*
 * Binds the collection screen's views into a CollectionActivity. bind looks up each required view
 * by id in the given source and casts it into the matching field of the target. It also gives five
 * of those views a debouncing click listener that forwards to the target's onViewClicked. unbind
 * clears the same eight fields again.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup, so each setOnClickListener acts on the view
   * found just before it. The description string names the field, and the method where one is
   * bound, for the error findRequiredView raises when an id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = (TextView) finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = (TextView) finder.castView(view, R.id.text_right, "field 'textRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the edit bar get no listener, since onViewClicked has no case for them.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_invalid, "field 'textInvalid' and method 'onViewClicked'");
    target.textInvalid = (TextView) finder.castView(view, R.id.text_invalid, "field 'textInvalid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_select_all, "field 'textSelectAll' and method 'onViewClicked'");
    target.textSelectAll = (TextView) finder.castView(view, R.id.text_select_all, "field 'textSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete' and method 'onViewClicked'");
    target.textDelete = (TextView) finder.castView(view, R.id.text_delete, "field 'textDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = (LinearLayout) finder.castView(view, R.id.ll_edit, "field 'llEdit'");
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.recyclerView = null;
    target.textInvalid = null;
    target.textSelectAll = null;
    target.textDelete = null;
    target.llEdit = null;
  }
}
