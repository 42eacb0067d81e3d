/*
 * Looks up the four views that AllEvaluateActivity declares with @Bind, casts them into the
 * activity's fields and sends clicks on the back view to onViewClicked. unbind later sets those
 * fields back to null.
 */
package jalvaria.eb.com.controler.commodity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class AllEvaluateActivity$$ViewBinder<T extends AllEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.recyclerView = null;
  }
}
