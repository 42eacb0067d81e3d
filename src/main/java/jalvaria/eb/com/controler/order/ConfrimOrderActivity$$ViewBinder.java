/*
 * Attaches the confirm-order screen's views to the fields of a ConfrimOrderActivity through
 * ButterKnife's ViewBinder contract, and detaches them again. bind looks up each view by resource
 * ID under a source object, casts it to the field's type and stores it on the target. For eight of
 * the views it also installs a debouncing click listener that forwards every tap to the single
 * target.onViewClicked(View) handler. unbind later clears each field that bind filled, so bind
 * must run before the fields are read and unbind ends that use.
 */
package jalvaria.eb.com.controler.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

/**
 * The type parameter lets the same binder fill a subclass of ConfrimOrderActivity. Because it
 * writes target fields directly from this package, those fields cannot be private.
 */
public class ConfrimOrderActivity$$ViewBinder<T extends ConfrimOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched for each ID; the quoted description is only used to
   * build the error message when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each click listener is therefore attached right
    // after its own lookup and before the next reassignment; moving a setOnClickListener call
    // later would put the listener on the wrong view.
    View view;
    // findRequiredView fails instead of returning null when the ID is absent. Lookups run in
    // order, so if one fails, the fields assigned before it stay set and every later field is left
    // unassigned.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type. A layout element of an
    // incompatible type makes the cast fail, with the field name in the error.
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // The debouncing listener drops a rapid repeat tap before passing the click on through
    // doClick. This helps with the back text, the selection rows and the commit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here with itself as the argument, so onViewClicked must tell
        // them apart by the view's ID, for example p0.getId() == R.id.text_return.
        target.onViewClicked(p0);
      }
    });
    // Title, right-hand text and the address texts below are bound for display only and get no
    // listener.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_receiving_user, "field 'textReceivingUser'");
    target.textReceivingUser = finder.castView(view, R.id.text_receiving_user, "field 'textReceivingUser'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.text_detail_address, "field 'textDetailAddress'");
    target.textDetailAddress = finder.castView(view, R.id.text_detail_address, "field 'textDetailAddress'");
    // The shop-address row is clickable and shares the same handler as the other clickable views.
    view = finder.findRequiredView(source, R.id.layout_shop_address, "field 'layoutShopAddress' and method 'onViewClicked'");
    target.layoutShopAddress = finder.castView(view, R.id.layout_shop_address, "field 'layoutShopAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout_zitidian row also forwards its taps to onViewClicked, separate from the
    // ll_order_zitidian container bound further down.
    view = finder.findRequiredView(source, R.id.layout_zitidian, "field 'layoutZitidian' and method 'onViewClicked'");
    target.layoutZitidian = finder.castView(view, R.id.layout_zitidian, "field 'layoutZitidian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the reference is stored here; no adapter or layout manager is set on the RecyclerView
    // by this binder.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_take_time, "field 'textTakeTime'");
    target.textTakeTime = finder.castView(view, R.id.text_take_time, "field 'textTakeTime'");
    // The take-time row is clickable, while its text_take_time label above is only bound.
    view = finder.findRequiredView(source, R.id.layout_take_time, "field 'layoutTakeTime' and method 'onViewClicked'");
    target.layoutTakeTime = finder.castView(view, R.id.layout_take_time, "field 'layoutTakeTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_delivery_type, "field 'textDeliveryType'");
    target.textDeliveryType = finder.castView(view, R.id.text_delivery_type, "field 'textDeliveryType'");
    // The delivery-type row gets the shared handler, so a tap here and a tap on the coupons row
    // reach the same method and differ only in p0's ID.
    view = finder.findRequiredView(source, R.id.layout_delivery_type, "field 'layoutDeliveryType' and method 'onViewClicked'");
    target.layoutDeliveryType = finder.castView(view, R.id.layout_delivery_type, "field 'layoutDeliveryType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_express, "field 'textExpress'");
    target.textExpress = finder.castView(view, R.id.text_express, "field 'textExpress'");
    // Unlike the neighbouring rows, the express row gets no click listener and is only stored.
    view = finder.findRequiredView(source, R.id.layout_express, "field 'layoutExpress'");
    target.layoutExpress = finder.castView(view, R.id.layout_express, "field 'layoutExpress'");
    view = finder.findRequiredView(source, R.id.text_coupons, "field 'textCoupons'");
    target.textCoupons = finder.castView(view, R.id.text_coupons, "field 'textCoupons'");
    view = finder.findRequiredView(source, R.id.layout_coupons, "field 'layoutCoupons' and method 'onViewClicked'");
    target.layoutCoupons = finder.castView(view, R.id.layout_coupons, "field 'layoutCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_remark, "field 'textRemark'");
    target.textRemark = finder.castView(view, R.id.text_remark, "field 'textRemark'");
    // The remark row is likewise bound without a listener, so taps on it never reach onViewClicked
    // from here.
    view = finder.findRequiredView(source, R.id.layout_remark, "field 'layoutRemark'");
    target.layoutRemark = finder.castView(view, R.id.layout_remark, "field 'layoutRemark'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    // Tapping the commit button calls onViewClicked with the button itself, so the handler sees
    // R.id.btn_commit as the ID.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // The field name need not match the resource ID: ll_order_zitidian is stored in mLlZitidian,
    // and unbind must clear that same field name.
    view = finder.findRequiredView(source, R.id.ll_order_zitidian, "field 'mLlZitidian'");
    target.mLlZitidian = finder.castView(view, R.id.ll_order_zitidian, "field 'mLlZitidian'");
    view = finder.findRequiredView(source, R.id.tv_order_zitidian, "field 'mTvZitidianHint'");
    target.mTvZitidianHint = finder.castView(view, R.id.tv_order_zitidian, "field 'mTvZitidianHint'");
    view = finder.findRequiredView(source, R.id.tv_zitidian_user, "field 'mTvZitidianUser'");
    target.mTvZitidianUser = finder.castView(view, R.id.tv_zitidian_user, "field 'mTvZitidianUser'");
    view = finder.findRequiredView(source, R.id.tv_zitidian_tel, "field 'mTvZitidianTel'");
    target.mTvZitidianTel = finder.castView(view, R.id.tv_zitidian_tel, "field 'mTvZitidianTel'");
    view = finder.findRequiredView(source, R.id.tv_zitidian_address, "field 'mTvZiTidianAddress'");
    target.mTvZiTidianAddress = finder.castView(view, R.id.tv_zitidian_address, "field 'mTvZiTidianAddress'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'mIvAddress'");
    target.mIvAddress = finder.castView(view, R.id.iv_address, "field 'mIvAddress'");
    view = finder.findRequiredView(source, R.id.iv_zitidian, "field 'mIvZitidian'");
    target.mIvZitidian = finder.castView(view, R.id.iv_zitidian, "field 'mIvZitidian'");
    // The notice row is the eighth and last view given a listener; all the bindings after it are
    // display-only.
    view = finder.findRequiredView(source, R.id.ll_order_notice, "field 'mLlNotice' and method 'onViewClicked'");
    target.mLlNotice = finder.castView(view, R.id.ll_order_notice, "field 'mLlNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The express, member, weight, activity and price views that follow are plain text or image or
    // container references, each required to exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_confirm_order_express_free, "field 'mTvExpressFree'");
    target.mTvExpressFree = finder.castView(view, R.id.tv_confirm_order_express_free, "field 'mTvExpressFree'");
    view = finder.findRequiredView(source, R.id.tv_tv_confirm_order_express_hint, "field 'mTvExpressHint'");
    target.mTvExpressHint = finder.castView(view, R.id.tv_tv_confirm_order_express_hint, "field 'mTvExpressHint'");
    view = finder.findRequiredView(source, R.id.tv_order_member_discount, "field 'mTvMemberDiscount'");
    target.mTvMemberDiscount = finder.castView(view, R.id.tv_order_member_discount, "field 'mTvMemberDiscount'");
    view = finder.findRequiredView(source, R.id.tv_order_member_name, "field 'mTvMemberName'");
    target.mTvMemberName = finder.castView(view, R.id.tv_order_member_name, "field 'mTvMemberName'");
    view = finder.findRequiredView(source, R.id.tv_order_weight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.tv_order_weight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.iv_order_weight_explain, "field 'mIvWeightEx'");
    target.mIvWeightEx = finder.castView(view, R.id.iv_order_weight_explain, "field 'mIvWeightEx'");
    view = finder.findRequiredView(source, R.id.ll_order_activity, "field 'mLlActivity'");
    target.mLlActivity = finder.castView(view, R.id.ll_order_activity, "field 'mLlActivity'");
    view = finder.findRequiredView(source, R.id.tv_order_activity_a_name, "field 'mTvActivityAName'");
    target.mTvActivityAName = finder.castView(view, R.id.tv_order_activity_a_name, "field 'mTvActivityAName'");
    view = finder.findRequiredView(source, R.id.tv_order_activity_g_name, "field 'mTvActivityGName'");
    target.mTvActivityGName = finder.castView(view, R.id.tv_order_activity_g_name, "field 'mTvActivityGName'");
    view = finder.findRequiredView(source, R.id.tv_order_price_real_pay, "field 'mTvPriceRealPay'");
    target.mTvPriceRealPay = finder.castView(view, R.id.tv_order_price_real_pay, "field 'mTvPriceRealPay'");
    view = finder.findRequiredView(source, R.id.tv_order_price_pay, "field 'mTvPricePay'");
    target.mTvPricePay = finder.castView(view, R.id.tv_order_price_pay, "field 'mTvPricePay'");
    view = finder.findRequiredView(source, R.id.tv_order_price_coupon, "field 'mTvPriceCoupon'");
    target.mTvPriceCoupon = finder.castView(view, R.id.tv_order_price_coupon, "field 'mTvPriceCoupon'");
    view = finder.findRequiredView(source, R.id.ll_order_price_coupon, "field 'mLlPriceCoupon'");
    target.mLlPriceCoupon = finder.castView(view, R.id.ll_order_price_coupon, "field 'mLlPriceCoupon'");
    view = finder.findRequiredView(source, R.id.tv_order_price_member, "field 'mTvPriceMember'");
    target.mTvPriceMember = finder.castView(view, R.id.tv_order_price_member, "field 'mTvPriceMember'");
    view = finder.findRequiredView(source, R.id.ll_order_price_member, "field 'mLlPriceMember'");
    // Last lookup; by this point every field has been assigned, since any missing view would have
    // aborted bind earlier.
    target.mLlPriceMember = finder.castView(view, R.id.ll_order_price_member, "field 'mLlPriceMember'");
  }

  /**
   * Clears, in the same order as bind, each field that bind assigned, so the target no longer
   * holds its view references. The views themselves, and the listeners attached to them, are not
   * touched here.
   */
  @Override
  public void unbind(T target) {
    // Setting a field to null only drops the target's reference, so code that runs after unbind
    // must not read these fields.
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.textAddress = null;
    target.textReceivingUser = null;
    target.textPhone = null;
    target.textDetailAddress = null;
    target.layoutShopAddress = null;
    target.layoutZitidian = null;
    target.recyclerView = null;
    target.textTakeTime = null;
    target.layoutTakeTime = null;
    target.textDeliveryType = null;
    target.layoutDeliveryType = null;
    target.textExpress = null;
    target.layoutExpress = null;
    target.textCoupons = null;
    target.layoutCoupons = null;
    target.textRemark = null;
    target.layoutRemark = null;
    target.textPrice = null;
    target.btnCommit = null;
    target.llAddress = null;
    target.mLlZitidian = null;
    target.mTvZitidianHint = null;
    target.mTvZitidianUser = null;
    target.mTvZitidianTel = null;
    target.mTvZiTidianAddress = null;
    target.mIvAddress = null;
    target.mIvZitidian = null;
    target.mLlNotice = null;
    target.mTvExpressFree = null;
    target.mTvExpressHint = null;
    target.mTvMemberDiscount = null;
    target.mTvMemberName = null;
    target.mTvWeight = null;
    target.mIvWeightEx = null;
    target.mLlActivity = null;
    target.mTvActivityAName = null;
    target.mTvActivityGName = null;
    target.mTvPriceRealPay = null;
    target.mTvPricePay = null;
    target.mTvPriceCoupon = null;
    target.mLlPriceCoupon = null;
    target.mTvPriceMember = null;
    // The final field cleared matches the final one bound. A field added to bind needs a matching
    // line here, or the target keeps that reference.
    target.mLlPriceMember = null;
  }
}
