/*
 * Wires AboutMeActivity to its views: bind looks up the required return and title views in source,
 * casts them into the activity's fields and sends debounced clicks on the return view to
 * onViewClicked. unbind nulls both fields so the activity stops referencing the views.
 */
package jalvaria.eb.com.controler.other;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class AboutMeActivity$$ViewBinder<T extends jalvaria.eb.com.controler.other.AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
  }

  /**
   * Clears only the fields; the click listener set in bind stays attached to the return view.
   */
  @Override public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
  }
}
