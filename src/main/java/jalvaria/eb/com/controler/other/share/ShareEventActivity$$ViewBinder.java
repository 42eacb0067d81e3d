/*
 * Binds ShareEventActivity to its layout: bind looks up each view id, casts the view into the
 * matching activity field, and gives six clickable views listeners that all call the activity's
 * single onViewClicked, which branches on the clicked view's id. unbind clears the twenty view
 * fields again. The ids and field names here mirror the @Bind and @OnClick annotations on the
 * activity, so a change on one side needs the same change on the other. bind must run before the
 * activity reads any of these fields.
 */
package jalvaria.eb.com.controler.other.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.CustomHorizontalProgresNoNum;

/**
 * T is bounded by ShareEventActivity so the binder can assign its package-private fields directly;
 * ButterKnife finds this class from the target's class name plus the $$ViewBinder suffix.
 */
public class ShareEventActivity$$ViewBinder<T extends ShareEventActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the id is absent from source, findRequiredView throws, and the
   * quoted description names the field or method that needed it. A layout edit that drops an id
   * therefore fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_share_banner, "field 'mIvBanner'");
    // castView casts to the field's declared type; if the view under this id has a different
    // class, binding fails with the same field description.
    target.mIvBanner = finder.castView(view, R.id.iv_share_banner, "field 'mIvBanner'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.text_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_share_banner, "field 'mLlShareBanner'");
    target.mLlShareBanner = finder.castView(view, R.id.ll_share_banner, "field 'mLlShareBanner'");
    view = finder.findRequiredView(source, R.id.tv_share_activity_1, "field 'mTvActivity1'");
    target.mTvActivity1 = finder.castView(view, R.id.tv_share_activity_1, "field 'mTvActivity1'");
    view = finder.findRequiredView(source, R.id.tv_share_activity_2, "field 'mTvActivity2'");
    target.mTvActivity2 = finder.castView(view, R.id.tv_share_activity_2, "field 'mTvActivity2'");
    view = finder.findRequiredView(source, R.id.recycle_view_1, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view_1, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_adapter_invitation, "field 'mTvInvitationNumber'");
    target.mTvInvitationNumber = finder.castView(view, R.id.iv_adapter_invitation, "field 'mTvInvitationNumber'");
    view = finder.findRequiredView(source, R.id.tv_share_step_1, "field 'mTvShareStep1'");
    target.mTvShareStep1 = finder.castView(view, R.id.tv_share_step_1, "field 'mTvShareStep1'");
    view = finder.findRequiredView(source, R.id.tv_share_step_2, "field 'mTvShareStep2'");
    target.mTvShareStep2 = finder.castView(view, R.id.tv_share_step_2, "field 'mTvShareStep2'");
    view = finder.findRequiredView(source, R.id.tv_share_step_3, "field 'mTvShareStep3'");
    target.mTvShareStep3 = finder.castView(view, R.id.tv_share_step_3, "field 'mTvShareStep3'");
    view = finder.findRequiredView(source, R.id.progress_share_step_1, "field 'mProgressStep1'");
    target.mProgressStep1 = finder.castView(view, R.id.progress_share_step_1, "field 'mProgressStep1'");
    view = finder.findRequiredView(source, R.id.progress_share_step_2, "field 'mProgressStep2'");
    target.mProgressStep2 = finder.castView(view, R.id.progress_share_step_2, "field 'mProgressStep2'");
    view = finder.findRequiredView(source, R.id.progress_share_step_3, "field 'mProgressStep3'");
    target.mProgressStep3 = finder.castView(view, R.id.progress_share_step_3, "field 'mProgressStep3'");
    view = finder.findRequiredView(source, R.id.progress_share_step_4, "field 'mProgressStep4'");
    target.mProgressStep4 = finder.castView(view, R.id.progress_share_step_4, "field 'mProgressStep4'");
    view = finder.findRequiredView(source, R.id.tv_share_gift_1, "field 'mTvGift1'");
    target.mTvGift1 = finder.castView(view, R.id.tv_share_gift_1, "field 'mTvGift1'");
    view = finder.findRequiredView(source, R.id.tv_share_gift_2, "field 'mTvGift2'");
    target.mTvGift2 = finder.castView(view, R.id.tv_share_gift_2, "field 'mTvGift2'");
    view = finder.findRequiredView(source, R.id.tv_share_gift_3, "field 'mTvGift3'");
    target.mTvGift3 = finder.castView(view, R.id.tv_share_gift_3, "field 'mTvGift3'");
    view = finder.findRequiredView(source, R.id.tv_share_gift_hint_1, "field 'mTvGiftHint1'");
    target.mTvGiftHint1 = finder.castView(view, R.id.tv_share_gift_hint_1, "field 'mTvGiftHint1'");
    view = finder.findRequiredView(source, R.id.tv_share_gift_hint_2, "field 'mTvGiftHint2'");
    target.mTvGiftHint2 = finder.castView(view, R.id.tv_share_gift_hint_2, "field 'mTvGiftHint2'");
    view = finder.findRequiredView(source, R.id.tv_share_gift_hint_3, "field 'mTvGiftHint3'");
    target.mTvGiftHint3 = finder.castView(view, R.id.tv_share_gift_hint_3, "field 'mTvGiftHint3'");
    // The six views from here on get no field, only a listener; all of them share onViewClicked,
    // which tells them apart by view.getId().
    view = finder.findRequiredView(source, R.id.iv_share_rule_hint, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores any click, on this or another debounced view, that arrives
    // before the re-enable posted by the previous click has run, so a fast double tap cannot send
    // two claims or open two share sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_return, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the twenty view fields; the click listeners set in bind stay attached to their
   * views. After this call, any activity code that still reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mIvBanner = null;
    target.mTvTitle = null;
    target.mLlShareBanner = null;
    target.mTvActivity1 = null;
    target.mTvActivity2 = null;
    target.recyclerView = null;
    target.mTvInvitationNumber = null;
    target.mTvShareStep1 = null;
    target.mTvShareStep2 = null;
    target.mTvShareStep3 = null;
    target.mProgressStep1 = null;
    target.mProgressStep2 = null;
    target.mProgressStep3 = null;
    target.mProgressStep4 = null;
    target.mTvGift1 = null;
    target.mTvGift2 = null;
    target.mTvGift3 = null;
    target.mTvGiftHint1 = null;
    target.mTvGiftHint2 = null;
    target.mTvGiftHint3 = null;
  }
}
