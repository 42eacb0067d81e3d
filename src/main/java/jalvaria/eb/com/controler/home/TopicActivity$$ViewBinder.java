/*
 * Binds the topic screen's banner, list, refresh layout, title and return text into
 * TopicActivity's fields, and sends return clicks to viewClied. bind looks up each id with
 * findRequiredView, which fails when the layout lacks it, and casts the view into its field.
 * unbind nulls all five fields.
 */
package jalvaria.eb.com.controler.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_topic_banner, "field 'mIvBanner'");
    target.mIvBanner = finder.castView(view, R.id.iv_topic_banner, "field 'mIvBanner'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // Only the return text gets a listener: a debouncing one, so a quick second tap is ignored. It
    // passes the clicked view to viewClied.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'viewClied'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClied(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBanner = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.textReturn = null;
    target.textTitle = null;
  }
}
