/*
 * Binds the product detail screen's views from its layout and sends taps on nine of them to one
 * handler. bind looks each view up by resource id, casts it to the field's declared type, and
 * stores it on the target. For clickable views, bind then sets a debouncing listener that forwards
 * the tapped view to target.onViewClicked, which tells the views apart by id. unbind undoes the
 * field assignments so the target holds no view references after teardown.
 */
package jalvaria.eb.com.controler.commodity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;

import ui.zennoria.com.widget.DeleteTextView;

import jalvaria.eb.com.R;

/**
 * The generic bound T lets this binder fill fields on CommodityDetailsActivity or any subclass,
 * writing the package-visible fields directly.
 */
public class CommodityDetailsActivity$$ViewBinder<T extends jalvaria.eb.com.controler.commodity.CommodityDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each cast result goes into a field, and the same view
    // object then receives the click listener.
    View view;
    // findRequiredView fails with an error that includes this description string when the layout
    // has no view with the id, so a renamed or removed id shows up as soon as binding runs.
    view = finder.findRequiredView(source, R.id.image_return, "field 'imageReturn' and method 'onViewClicked'");
    // castView converts the found view to the field's type, ImageView here, and uses the
    // description in its error if the view has a different class.
    target.imageReturn = finder.castView(view, R.id.image_return, "field 'imageReturn'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener in this method calls the same onViewClicked with the tapped view, so
        // handling for a new clickable id must be added to that method's switch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_shopping_cart, "field 'imageShoppingCart' and method 'onViewClicked'");
    target.imageShoppingCart = finder.castView(view, R.id.image_shopping_cart, "field 'imageShoppingCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onViewClicked'");
    target.imageMore = finder.castView(view, R.id.image_more, "field 'imageMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here, views without a listener are only stored; the banner, texts and lists are filled
    // later from network results.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_details, "field 'textDetails'");
    target.textDetails = finder.castView(view, R.id.text_details, "field 'textDetails'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_old_price, "field 'textOldPrice'");
    target.textOldPrice = finder.castView(view, R.id.text_old_price, "field 'textOldPrice'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.text_num, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.text_delivery_address, "field 'textDeliveryAddress'");
    target.textDeliveryAddress = finder.castView(view, R.id.text_delivery_address, "field 'textDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.text_order_time, "field 'textOrderTime'");
    target.textOrderTime = finder.castView(view, R.id.text_order_time, "field 'textOrderTime'");
    view = finder.findRequiredView(source, R.id.text_arrive_time, "field 'textArriveTime'");
    target.textArriveTime = finder.castView(view, R.id.text_arrive_time, "field 'textArriveTime'");
    // The delivery-address row is a LinearLayout, but it is bound and wired the same way as the
    // image and text views.
    view = finder.findRequiredView(source, R.id.ll_delivery_address, "field 'llDeliveryAddress' and method 'onViewClicked'");
    target.llDeliveryAddress = finder.castView(view, R.id.ll_delivery_address, "field 'llDeliveryAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_product_code, "field 'textProductCode'");
    target.textProductCode = finder.castView(view, R.id.text_product_code, "field 'textProductCode'");
    view = finder.findRequiredView(source, R.id.text_producer, "field 'textProducer'");
    target.textProducer = finder.castView(view, R.id.text_producer, "field 'textProducer'");
    view = finder.findRequiredView(source, R.id.text_expiration_date, "field 'textExpirationDate'");
    target.textExpirationDate = finder.castView(view, R.id.text_expiration_date, "field 'textExpirationDate'");
    view = finder.findRequiredView(source, R.id.text_production_place, "field 'textProductionPlace'");
    target.textProductionPlace = finder.castView(view, R.id.text_production_place, "field 'textProductionPlace'");
    view = finder.findRequiredView(source, R.id.text_produced_date, "field 'textProducedDate'");
    target.textProducedDate = finder.castView(view, R.id.text_produced_date, "field 'textProducedDate'");
    view = finder.findRequiredView(source, R.id.text_storage_mode, "field 'textStorageMode'");
    target.textStorageMode = finder.castView(view, R.id.text_storage_mode, "field 'textStorageMode'");
    // The comment list is a RecyclerView; its adapter and layout manager are set by the activity
    // after binding, not here.
    view = finder.findRequiredView(source, R.id.recycle_comment, "field 'recycleComment'");
    target.recycleComment = finder.castView(view, R.id.recycle_comment, "field 'recycleComment'");
    view = finder.findRequiredView(source, R.id.text_all_comment, "field 'textAllComment' and method 'onViewClicked'");
    target.textAllComment = finder.castView(view, R.id.text_all_comment, "field 'textAllComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The WebView receives the product's HTML content once details arrive.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.text_service, "field 'textService' and method 'onViewClicked'");
    target.textService = finder.castView(view, R.id.text_service, "field 'textService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_collection, "field 'textCollection' and method 'onViewClicked'");
    target.textCollection = finder.castView(view, R.id.text_collection, "field 'textCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_add, "field 'textAdd' and method 'onViewClicked'");
    target.textAdd = finder.castView(view, R.id.text_add, "field 'textAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_buy, "field 'textBuy' and method 'onViewClicked'");
    target.textBuy = finder.castView(view, R.id.text_buy, "field 'textBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // These last two fields are plain lookups; tv_details_activity is stored in mTvActivity even
    // though the field name does not follow the id.
    view = finder.findRequiredView(source, R.id.text_specification, "field 'textSpecification'");
    target.textSpecification = finder.castView(view, R.id.text_specification, "field 'textSpecification'");
    view = finder.findRequiredView(source, R.id.tv_details_activity, "field 'mTvActivity'");
    target.mTvActivity = finder.castView(view, R.id.tv_details_activity, "field 'mTvActivity'");
  }

  /**
   * Sets each field bound above to null so the target stops referencing the views. The click
   * listeners stay attached to the views; only the target's fields are cleared.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound, one assignment per field, which
    // makes it easy to check that a new binding also got its matching null.
    target.imageReturn = null;
    target.imageShoppingCart = null;
    target.imageMore = null;
    target.banner = null;
    target.textName = null;
    target.textDetails = null;
    target.textAddress = null;
    target.textPrice = null;
    target.textOldPrice = null;
    target.textNum = null;
    target.textDeliveryAddress = null;
    target.textOrderTime = null;
    target.textArriveTime = null;
    target.llDeliveryAddress = null;
    target.textProductCode = null;
    target.textProducer = null;
    target.textExpirationDate = null;
    target.textProductionPlace = null;
    target.textProducedDate = null;
    target.textStorageMode = null;
    target.recycleComment = null;
    target.textAllComment = null;
    target.webview = null;
    target.textService = null;
    target.textCollection = null;
    target.textAdd = null;
    target.textBuy = null;
    target.textSpecification = null;
    target.mTvActivity = null;
  }
}
