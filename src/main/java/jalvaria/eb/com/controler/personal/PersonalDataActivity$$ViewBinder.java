/*
 * Fills the views of PersonalDataActivity from a source object and later releases them. bind looks
 * up each view by id through the Finder, casts it into the matching field of the target, and gives
 * five of them a click listener that forwards to the target's single onViewClicked handler. unbind
 * sets the same fields back to null. bind must run before the activity reads any of these fields,
 * and after unbind they are all null again.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

/**
 * Binds the fields and click handlers declared with Bind and OnClick in PersonalDataActivity; T
 * can be that activity or a subclass, so the target fields must stay non-private.
 */
public class PersonalDataActivity$$ViewBinder<T extends jalvaria.eb.com.controler.personal.PersonalDataActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // The debouncing listener ignores rapid repeated clicks, so a double tap on return or save
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    // The title only gets its text set, so it has no listener.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_account, "field 'textAccount'");
    target.textAccount = finder.castView(view, R.id.text_account, "field 'textAccount'");
    view = finder.findRequiredView(source, R.id.layout_account, "field 'layoutAccount'");
    target.layoutAccount = finder.castView(view, R.id.layout_account, "field 'layoutAccount'");
    view = finder.findRequiredView(source, R.id.main_icon_gray_unloaded_default, "field 'mainIconGrayUnloadedDefault'");
    target.mainIconGrayUnloadedDefault = finder.castView(view, R.id.main_icon_gray_unloaded_default, "field 'mainIconGrayUnloadedDefault'");
    // The avatar row opens the picture dialog; the CircleImageView bound just above has no
    // listener, so taps on the image itself are not handled here.
    view = finder.findRequiredView(source, R.id.layout_img, "field 'layoutImg' and method 'onViewClicked'");
    target.layoutImg = finder.castView(view, R.id.layout_img, "field 'layoutImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.layout_sex, "field 'layoutSex' and method 'onViewClicked'");
    target.layoutSex = finder.castView(view, R.id.layout_sex, "field 'layoutSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'textBirthday'");
    target.textBirthday = finder.castView(view, R.id.text_birthday, "field 'textBirthday'");
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_occupation, "field 'textOccupation'");
    target.textOccupation = finder.castView(view, R.id.text_occupation, "field 'textOccupation'");
    view = finder.findRequiredView(source, R.id.layout_occupation, "field 'layoutOccupation'");
    target.layoutOccupation = finder.castView(view, R.id.layout_occupation, "field 'layoutOccupation'");
  }

  @Override
  public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.textAccount = null;
    target.layoutAccount = null;
    target.mainIconGrayUnloadedDefault = null;
    target.layoutImg = null;
    target.editPhone = null;
    target.layoutPhone = null;
    target.textSex = null;
    target.layoutSex = null;
    target.textBirthday = null;
    target.layoutBirthday = null;
    target.textOccupation = null;
    target.layoutOccupation = null;
  }
}
