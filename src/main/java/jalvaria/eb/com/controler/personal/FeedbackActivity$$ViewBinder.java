/*
 * Wires the feedback screen's views to FeedbackActivity. bind looks up each view by id, stores it
 * in the matching activity field, and sends clicks on the return text, the right-hand text and the
 * submit button to onViewClicked. unbind clears those fields again. bind must have run before the
 * activity reads any of these fields.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed at once by its cast or its
    // listener, so each lookup and its use must stay together.
    View view;
    // findRequiredView fails with an error that quotes this description if the layout lacks the
    // id, so a missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // on return or submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.ll_feedback_account, "field 'mLlFeedback'");
    target.mLlFeedback = finder.castView(view, R.id.ll_feedback_account, "field 'mLlFeedback'");
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_feedback_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_feedback_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.et_feedback_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_feedback_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_feedback_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_feedback_mobile, "field 'mEtMobile'");
    // text_right is looked up only to attach its click listener; there is no field for it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay on the views and keep a reference to
    // the target.
    target.textReturn = null;
    target.textTitle = null;
    target.mLlFeedback = null;
    target.mBtnSubmit = null;
    target.mEtContent = null;
    target.mEtName = null;
    target.mEtMobile = null;
  }
}
