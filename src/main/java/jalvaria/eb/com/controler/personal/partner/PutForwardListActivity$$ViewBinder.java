/*
 * Looks up the title, back text and list views of the withdrawal history screen in `source`,
 * stores them in the activity's fields and sends clicks on the back text to the activity's
 * handler. unbind clears the same three fields.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class PutForwardListActivity$$ViewBinder<T extends PutForwardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // The debouncing listener forwards the click to onViewClicked, whose switch on the view id
    // decides what the back text does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so the activity no longer holds references to these
    // views.
    target.textTitle = null;
    target.textReturn = null;
    target.recyclerView = null;
  }
}
