/*
 * Shows a fixed list of coupons in a dialog with every refresh and load-more gesture turned off.
 * The height is capped once the window gains focus, and only the close icon dismisses the dialog.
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

public class CouponListViewDialog extends BaseDialog {

  @Bind(R.id.recyclerView)
  PullLoadMoreRecyclerView recyclerView;

  private DialogCouponAdapter couponAdapter;
  /**
   * This field is separate from the base class's mContext and is set only after super returns, so
   * it is still null while the base constructor binds views.
   */
  private Context mContext;

  public CouponListViewDialog(@NonNull Context context, List<CouponListBean.DataBean> data) {
    super(context, R.layout.dialog_coupon_list, R.style.CouponDialogStyle);
    this.mContext = context;
    // initView must follow the mContext assignment, because the adapter is built with that
    // context.
    initView(data);
    this.setCanceledOnTouchOutside(false);
  }

  /**
   * The recycler view is bound by the base constructor, so it is non-null here; the list is
   * static, with no pull-to-refresh or paging.
   */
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
    // The adapter's data is replaced and the whole list is redrawn.
    couponAdapter.setNewData(data);
    couponAdapter.notifyDataSetChanged();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
        // The size is checked only when focus is gained, since by then the decor view has a
        // measured height.
        setHeight();
    }
  }

  private void setHeight() {
    Window dialogWindow = getWindow();
    DisplayMetrics dm =  mContext.getResources().getDisplayMetrics();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // The height is capped at 70% of the screen. For example, with heightPixels 1920 the cap is
    // 1344, so a 1500px window is set to 1344 while a 1000px window keeps its own height.
    if (dialogWindow.getDecorView().getHeight() >= (int) (dm.heightPixels * 0.7)) {
      lp.height = (int) (dm.heightPixels * 0.7);
    }
    dialogWindow.setAttributes(lp);
  }

  @OnClick(R.id.iv_close)
  public void onCancelListener() {
    dismiss();
  }
}
