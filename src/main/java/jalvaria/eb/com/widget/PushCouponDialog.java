/*
 * Shows pushed coupons in a dialog laid out from dialog_coupon_push, with refresh and paging
 * turned off. On each focus change it caps the window at 70% of the screen height and 80% of its
 * width. Only the close icon dismisses it.
 */
package jalvaria.eb.com.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.adapter.DialogCouponAdapter;
import jalvaria.eb.com.data.model.CouponListBean;

public class PushCouponDialog extends BaseDialog {

  @Bind(R.id.recyclerView)
  PullLoadMoreRecyclerView recyclerView;

  private DialogCouponAdapter couponAdapter;
  /**
   * This field is distinct from the base class's mContext and is assigned only after the base
   * constructor has already bound the views.
   */
  private Context mContext;

  public PushCouponDialog(@NonNull Context context, List<CouponListBean.DataBean> data) {
    super(context, R.layout.dialog_coupon_push, R.style.CouponDialogStyle);
    this.mContext = context;
    // Must come after mContext is set, because the adapter takes that context.
    initView(data);
    this.setCanceledOnTouchOutside(false);
  }

  private void initView(List<CouponListBean.DataBean> data) {
    couponAdapter = new DialogCouponAdapter(mContext, data, 1);
    recyclerView.setLinearLayout();
    recyclerView.setAdapter(couponAdapter);
    recyclerView.setPushRefreshEnable(false);
    recyclerView.setPullRefreshEnable(false);
    recyclerView.setIsLoadMore(false);
    recyclerView.setIsRefresh(false);
    recyclerView.setSwipeRefreshEnable(false);
  }

  public void setData(List<CouponListBean.DataBean> data) {
    // The adapter's list is replaced and the whole list is rebound.
    couponAdapter.setNewData(data);
    couponAdapter.notifyDataSetChanged();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // The size is applied on every focus change, both gain and loss.
    setHeightAndWidth();
  }

  private void setHeightAndWidth() {
    Window dialogWindow = getWindow();
    DisplayMetrics dm =  mContext.getResources().getDisplayMetrics();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    if (dialogWindow.getDecorView().getHeight() >= (int) (dm.heightPixels * 0.7)) {
      lp.height = (int) (dm.heightPixels * 0.7);
    }
    // The width cap works like the height cap. For example, with widthPixels 1080 a window 900px
    // or wider is set to 864, while a narrower one keeps its width.
    if (dialogWindow.getDecorView().getWidth() >= (int) (dm.widthPixels * 0.8)) {
      lp.width = (int) (dm.widthPixels * 0.8);
    }
    dialogWindow.setAttributes(lp);
  }

  @OnClick(R.id.iv_close)
  public void onCancelListener() {
    this.dismiss();
  }
}
