/*
 * Wires a MineFragment to its layout. bind looks up each view id under the given source through
 * the Finder and casts it into the matching target field. For the tappable rows it also installs a
 * debouncing click listener that forwards to target.onViewClicked. unbind undoes only the field
 * assignments, setting every bound field back to null; the listeners stay on the views. The two
 * calls pair up: bind runs once the view tree exists, unbind when the fragment lets it go, and the
 * fields must not be used after that.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

/**
 * Typed on T so any MineFragment subtype can be bound; all it needs are the package-visible view
 * fields and the public onViewClicked(View) method of MineFragment.
 */
public class MineFragment$$ViewBinder<T extends jalvaria.eb.com.controler.home.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message. It names the field, plus the method
    // when a listener is attached, so a failed lookup points at the right member.
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar'");
    // castView converts the found View to the field's declared type. A layout whose view at this
    // id has another class fails here rather than at the first later use of the field.
    target.imageAvatar = finder.castView(view, R.id.image_avatar, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.text_username, "field 'textUsername'");
    target.textUsername = finder.castView(view, R.id.text_username, "field 'textUsername'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    // Rows described as both field and method are stored first, and then the same View gets its
    // click listener.
    view = finder.findRequiredView(source, R.id.ll_personal_data, "field 'llPersonalData' and method 'onViewClicked'");
    target.llPersonalData = finder.castView(view, R.id.ll_personal_data, "field 'llPersonalData'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click on any such
    // listener is still being handled. A fast double tap therefore does not open the same screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every listener in bind forwards to the single onViewClicked, which tells the rows apart
        // by View.getId(). The target it calls is the one passed to bind.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_coupon, "field 'textCoupon'");
    target.textCoupon = finder.castView(view, R.id.text_coupon, "field 'textCoupon'");
    view = finder.findRequiredView(source, R.id.text_integral, "field 'textIntegral'");
    target.textIntegral = finder.castView(view, R.id.text_integral, "field 'textIntegral'");
    view = finder.findRequiredView(source, R.id.layout_all_order, "field 'layoutAllOrder' and method 'onViewClicked'");
    target.layoutAllOrder = finder.castView(view, R.id.layout_all_order, "field 'layoutAllOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Each order state has a count text and a tappable row, bound in pairs: send, payment,
    // receiving and complete. The text shows a number, and only the row takes the tap.
    view = finder.findRequiredView(source, R.id.text_send_num, "field 'textSendNum'");
    target.textSendNum = finder.castView(view, R.id.text_send_num, "field 'textSendNum'");
    view = finder.findRequiredView(source, R.id.layout_send, "field 'layoutSend' and method 'onViewClicked'");
    target.layoutSend = finder.castView(view, R.id.layout_send, "field 'layoutSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_payment_num, "field 'textPaymentNum'");
    target.textPaymentNum = finder.castView(view, R.id.text_payment_num, "field 'textPaymentNum'");
    view = finder.findRequiredView(source, R.id.layout_payment, "field 'layoutPayment' and method 'onViewClicked'");
    target.layoutPayment = finder.castView(view, R.id.layout_payment, "field 'layoutPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_receiving_num, "field 'textReceivingNum'");
    target.textReceivingNum = finder.castView(view, R.id.text_receiving_num, "field 'textReceivingNum'");
    view = finder.findRequiredView(source, R.id.layout_receiving, "field 'layoutReceiving' and method 'onViewClicked'");
    target.layoutReceiving = finder.castView(view, R.id.layout_receiving, "field 'layoutReceiving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_complete_num, "field 'textCompleteNum'");
    target.textCompleteNum = finder.castView(view, R.id.text_complete_num, "field 'textCompleteNum'");
    view = finder.findRequiredView(source, R.id.layout_complete, "field 'layoutComplete' and method 'onViewClicked'");
    target.layoutComplete = finder.castView(view, R.id.layout_complete, "field 'layoutComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onViewClicked'");
    target.layoutOrder = finder.castView(view, R.id.layout_order, "field 'layoutOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect' and method 'onViewClicked'");
    target.layoutCollect = finder.castView(view, R.id.layout_collect, "field 'layoutCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onViewClicked'");
    target.layoutSetting = finder.castView(view, R.id.layout_setting, "field 'layoutSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = finder.castView(view, R.id.ll_balance, "field 'llBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onViewClicked'");
    target.llIntegral = finder.castView(view, R.id.ll_integral, "field 'llIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The pull-to-refresh container and the order-state icons below are lookup-only: they get a
    // field but no listener.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.image_payment, "field 'imagePayment'");
    target.imagePayment = finder.castView(view, R.id.image_payment, "field 'imagePayment'");
    view = finder.findRequiredView(source, R.id.image_send, "field 'imageSend'");
    target.imageSend = finder.castView(view, R.id.image_send, "field 'imageSend'");
    view = finder.findRequiredView(source, R.id.image_receiving, "field 'imageReceiving'");
    target.imageReceiving = finder.castView(view, R.id.image_receiving, "field 'imageReceiving'");
    // Field names here differ from the id names, for example iv_mine_update_hint goes into
    // ivUpdate. The field name is what MineFragment reads.
    view = finder.findRequiredView(source, R.id.iv_mine_update_hint, "field 'ivUpdate'");
    target.ivUpdate = finder.castView(view, R.id.iv_mine_update_hint, "field 'ivUpdate'");
    view = finder.findRequiredView(source, R.id.iv_mine_message, "field 'ivMessage'");
    target.ivMessage = finder.castView(view, R.id.iv_mine_message, "field 'ivMessage'");
    // The message row gets both a field and a listener; MineFragment also anchors the unread-count
    // badge to this same view.
    view = finder.findRequiredView(source, R.id.ll_mine_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = finder.castView(view, R.id.ll_mine_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_profit, "field 'llProfit' and method 'onViewClicked'");
    target.llProfit = finder.castView(view, R.id.ll_mine_profit, "field 'llProfit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = finder.castView(view, R.id.ll_mine_feedback, "field 'llFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_service, "field 'llService' and method 'onViewClicked'");
    target.llService = finder.castView(view, R.id.ll_mine_service, "field 'llService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_card, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.tv_mine_card, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.iv_mine_card, "field 'mIvCard'");
    target.mIvCard = finder.castView(view, R.id.iv_mine_card, "field 'mIvCard'");
    view = finder.findRequiredView(source, R.id.iv_mine_banner, "field 'mIvMineBanner'");
    target.mIvMineBanner = finder.castView(view, R.id.iv_mine_banner, "field 'mIvMineBanner'");
    // layout_service is the last row that gets both a field and a listener.
    view = finder.findRequiredView(source, R.id.layout_service, "field 'mLayoutService' and method 'onViewClicked'");
    target.mLayoutService = finder.castView(view, R.id.layout_service, "field 'mLayoutService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The last three ids get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.layout_mine_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_about, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the references the fragment holds so the detached view tree can be released. It
   * removes no click listeners, so the views keep pointing at the target until they are themselves
   * dropped.
   */
  @Override
  public void unbind(T target) {
    // Mirrors the field order of bind. A field added to bind needs a matching null here, or the
    // fragment keeps the old view reachable after unbind.
    target.imageAvatar = null;
    target.textUsername = null;
    target.textPhone = null;
    target.llPersonalData = null;
    target.textCoupon = null;
    target.textIntegral = null;
    target.layoutAllOrder = null;
    target.textSendNum = null;
    target.layoutSend = null;
    target.textPaymentNum = null;
    target.layoutPayment = null;
    target.textReceivingNum = null;
    target.layoutReceiving = null;
    target.textCompleteNum = null;
    target.layoutComplete = null;
    target.layoutOrder = null;
    target.layoutCollect = null;
    target.layoutSetting = null;
    target.llBalance = null;
    target.llCoupon = null;
    target.llIntegral = null;
    target.layoutShare = null;
    target.refreshLayout = null;
    target.imagePayment = null;
    target.imageSend = null;
    target.imageReceiving = null;
    target.ivUpdate = null;
    target.ivMessage = null;
    target.llMessage = null;
    target.llProfit = null;
    target.llFeedback = null;
    target.llService = null;
    target.mTvCard = null;
    target.mIvCard = null;
    target.mIvMineBanner = null;
    target.mLayoutService = null;
  }
}
