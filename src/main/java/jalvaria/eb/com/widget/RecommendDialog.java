/*
 * Dialog that shows one recommended product. The constructor stores the context and the bean, then
 * calls initView, which fills the image, name and price from the bean's data. initView reads the
 * bound view fields, so they must already be set when the constructor reaches it. When the window
 * gains focus, the dialog widens itself if it is tall enough. The buy button opens the product
 * detail screen for the item, and the close button only dismisses.
 */
package jalvaria.eb.com.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.data.model.SingleRecommendationBean;

public class RecommendDialog extends BaseDialog {

    private Context context;

    @Bind(R.id.iv_dialog_pic)
    CircleImageView circleImageView;

    @Bind(R.id.tv_dialog_name)
    TextView mTvName;

    @Bind(R.id.tv_dialog_price)
    TextView mTvPrice;

    private SingleRecommendationBean singleRecommendationBean;


    public RecommendDialog(Context context, SingleRecommendationBean singleRecommendationBean) {
        super(context, R.layout.dialog_recommend, R.style.CouponDialogStyle);
        this.context = context;
        this.singleRecommendationBean = singleRecommendationBean;
        // A tap outside the dialog also cancels it, in addition to the close button.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // The image URL is BaseApi.BASE_IMG_HTTP_HEAD followed by the thumb path. Every line here
        // needs getData() to be non-null.
        Picasso.with(context).load(BaseApi.BASE_IMG_HTTP_HEAD + singleRecommendationBean.getData().getThumb()).into(circleImageView);
        mTvName.setText(singleRecommendationBean.getData().getName());
        // The g_price value is preferred only when it is positive. For example, g_price 0 and
        // money 19.9 display "¥19.9", while g_price 15 displays "¥15".
        if (singleRecommendationBean.getData().getG_price() > 0) {
            mTvPrice.setText("¥" + singleRecommendationBean.getData().getG_price());
        } else {
            mTvPrice.setText("¥" + singleRecommendationBean.getData().getMoney());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The decor view's height is only meaningful once the window is laid out and shown, so
        // resizing waits until focus is gained rather than running in the constructor.
        if (hasFocus) {
            setHeight();
        }
    }

    private void setHeight() {
        Window window = getWindow();// 得到对话框的窗口．
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        int tempH = window.getDecorView().getHeight();
        // Example on a 1080x1920 screen: the threshold is 1152 px. A decor height of 1200 sets the
        // width to 864 px, while a height of 900 leaves the attributes unchanged.
        if (tempH >= (int) (dm.heightPixels * 0.6)) {
            wl.width = (int) (dm.widthPixels * 0.8); // 宽度
        }
        window.setAttributes(wl);
    }


    @OnClick(R.id.btn_buy)
    public void onBuyListener() {
        Bundle bundle = new Bundle();
        // The detail activity receives the product id under the key "gid".
        bundle.putString("gid", singleRecommendationBean.getData().getId());
        IntentUtil.startActivity(context, CommodityDetailsActivity.class, bundle);
        // The dialog closes after the detail screen is launched, so it does not stay behind it.
        this.dismiss();
    }

    @OnClick(R.id.btn_close)
    public void onCancelListener() {
        this.dismiss();
    }

}
