/*
 * Binds the viewpager and bnve fields of a HomeActivity to views found by id in the source,
 * failing through ButterKnife when either is missing, and sets both back to null on unbind.
 */
package jalvaria.eb.com.controler.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import jalvaria.eb.com.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is absent; castView then gives the typed field, and the
    // quoted field name is only used in the error text.
    View view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    View view1 = (View) finder.findRequiredView(source, R.id.bnve, "field 'bnve'");
    target.bnve = (BottomNavigationViewEx) finder.castView(view1, R.id.bnve, "field 'bnve'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.bnve = null;
  }
}
