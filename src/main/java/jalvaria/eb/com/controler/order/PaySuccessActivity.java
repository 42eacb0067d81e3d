/*
 * Shows the payment-success screen: the amount paid, buttons to go back, open the order or go
 * home, and a three-column grid of products fetched through GuangPresenter. initData reads the
 * launch bundle, fills the title and price, starts the goods request for the paid product id and
 * then builds the grid. Results reach the grid through guangListener, which replaces the adapter
 * data on code 200. Leaving by the return button or by the back key both post the same RxBus
 * message when isShopCart is non-empty before finishing, so both exits behave alike.
 */
package jalvaria.eb.com.controler.order;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.order.adapter.PaySuccessAdapter;
import jalvaria.eb.com.controler.personal.OrderWaitShipmentsDetailsActivity;
import jalvaria.eb.com.data.model.GoodsListBean;
import jalvaria.eb.com.data.source.remote.guangguang.GuangListener;
import jalvaria.eb.com.data.source.remote.guangguang.GuangPresenter;

@Route(path = "/app/PaySuccessActivity")
public class PaySuccessActivity extends BaseActivity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.text_price)
    TextView textPrice;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_look_order)
    TextView textLookOrder;
    @Bind(R.id.text_mian)
    TextView textMian;

    /**
     * Launch extras read in initData; any may be null when the bundle lacks the key. isShopCart is
     * only ever tested for emptiness.
     */
    private String goodId;
    private String price;
    private String order_id;
    private String isShopCart;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initData() {
        goodId = baseBundle.getString("goodId");
        price = baseBundle.getString("price");
        order_id = baseBundle.getString("order_id");
        isShopCart = baseBundle.getString("isShopCart");

        textTitle.setText("支付成功");

        // The price string is shown exactly as passed in, with no formatting or currency sign.
        textPrice.setText(price);

        // The goods list is queried with only goodId filled in; the other four arguments are
        // passed as empty strings.
        guangPresenter = new GuangPresenter(guangListener, this);
        guangPresenter.goodsList("", goodId, "", "", "");

        recycler();
    }

    private PaySuccessAdapter paySuccessAdapter;

    private void recycler(){

        paySuccessAdapter = new PaySuccessAdapter(this, new ArrayList<GoodsListBean.DataBean>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(paySuccessAdapter);

        // Spacing depends on adapter position modulo 3. The left column gets 12 dp outside and 7
        // dp inside, the right column the mirror of that, and the middle column 7 dp on each side.
        // For example, position 5 gives 5 % 3 = 2, so left 7 dp and right 12 dp. Every cell also
        // gets 2 dp on top and 12 dp below.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if (parent.getChildAdapterPosition(view) % 3 == 0){
                    outRect.left = DisplayUtil.dip2px(PaySuccessActivity.this, 12);
                    outRect.right = DisplayUtil.dip2px(PaySuccessActivity.this, 7);
                }else if (parent.getChildAdapterPosition(view) % 3 == 2){
                    outRect.left = DisplayUtil.dip2px(PaySuccessActivity.this, 7);
                    outRect.right = DisplayUtil.dip2px(PaySuccessActivity.this, 12);
                }else {
                    outRect.left = DisplayUtil.dip2px(PaySuccessActivity.this, 7);
                    outRect.right = DisplayUtil.dip2px(PaySuccessActivity.this, 7);
                }
                outRect.top = DisplayUtil.dip2px(PaySuccessActivity.this, 2);
                outRect.bottom = DisplayUtil.dip2px(PaySuccessActivity.this, 12);
            }
        });

        paySuccessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped product's id is turned into a string by concatenation and passed
                // under the key gid.
                bundle.putString("gid", paySuccessAdapter.getData().get(position).getId() + "");
                IntentUtil.startActivityAfterFinish(PaySuccessActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });

    }


    GuangListener guangListener = new GuangListener(){
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void goodsList(GoodsListBean goodsListBean, int code) {
            super.goodsList(goodsListBean, code);
            // Only code 200 replaces the grid content; any other code leaves the current items
            // untouched.
            if (code == 200){
                paySuccessAdapter.setNewData(goodsListBean.getData());
            }
        }
    };

    private GuangPresenter guangPresenter;

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.text_look_order, R.id.text_return, R.id.text_mian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the order detail screen with order_id passed under the key id.
            case R.id.text_look_order:
                Bundle bundle = new Bundle();
                bundle.putString("id", order_id);
                IntentUtil.startActivityAfterFinish(this, OrderWaitShipmentsDetailsActivity.class, bundle);
                break;
            case R.id.text_return:
                if (!TextUtils.isEmpty(isShopCart)) RxBus.getInstance().post(new RxBusMessageBean("commodity"));
                activityFinish();
                break;
            case R.id.text_mian:
                IntentUtil.startActivityAfterFinish(this, HomeActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, and it returns true so the event counts as
        // consumed. Held-key repeats fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!TextUtils.isEmpty(isShopCart)) RxBus.getInstance().post(new RxBusMessageBean("commodity"));
            activityFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
