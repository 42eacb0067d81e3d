/*
 * ButterKnife binder for SplashActivity: bind looks up four views by id in the source and casts
 * each into the matching field of the activity, and unbind clears those same four fields.
 */
package jalvaria.eb.com.controler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.progressView.ProgressView;

public class SplashActivity$$ViewBinder<T extends jalvaria.eb.com.controler.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
    view = finder.findRequiredView(source, R.id.rl_enter, "field 'mRlEnter'");
    target.mRlEnter = finder.castView(view, R.id.rl_enter, "field 'mRlEnter'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.progress, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.ll_splash_loading, "field 'mLlLoading'");
    target.mLlLoading = finder.castView(view, R.id.ll_splash_loading, "field 'mLlLoading'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.mIvSplash = null;
    target.mRlEnter = null;
    target.mProgressView = null;
    target.mLlLoading = null;
  }
}
