/*
 * Wires CheckLogisticsActivity to its layout. bind finds seven views by id and casts each into the
 * target's matching field. Only the return view gets a click listener, a debounced one that calls
 * the no-argument onViewClicked; the other six are held for display. unbind clears the same seven
 * fields.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.source.remote.logistics.view.NodeProgressView;

public class CheckLogisticsActivity$$ViewBinder<T extends CheckLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // The activity's handler takes no view argument because it serves this single button, so the
    // clicked view is not passed on.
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
    view = finder.findRequiredView(source, R.id.npv_NodeProgressView, "field 'nodeProgressView'");
    target.nodeProgressView = finder.castView(view, R.id.npv_NodeProgressView, "field 'nodeProgressView'");
    // The empty-state container is required like the rest, so the layout must contain
    // ll_empty_image_eb or binding fails with the field name in the message.
    view = finder.findRequiredView(source, R.id.ll_empty_image_eb, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.ll_empty_image_eb, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.tv_logistics_sn, "field 'mTvSn'");
    target.mTvSn = finder.castView(view, R.id.tv_logistics_sn, "field 'mTvSn'");
    view = finder.findRequiredView(source, R.id.ll_logistics_sn, "field 'mLlSn'");
    target.mLlSn = finder.castView(view, R.id.ll_logistics_sn, "field 'mLlSn'");
  }

  /**
   * Clears the references only; the listener on the return view stays attached.
   */
  @Override public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.nodeProgressView = null;
    target.layout_empty = null;
    target.mTvSn = null;
    target.mLlSn = null;
  }
}
