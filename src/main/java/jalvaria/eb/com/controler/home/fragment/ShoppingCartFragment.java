/*
 * Shows the logged-in user's shopping cart as a pull-to-refresh list, with per-row selection,
 * quantity buttons, edit mode deletion and checkout. A refresh checks for a saved token and then
 * asks ShoppingCartPresenter for the cart. The list callback splits every row whose quantity
 * exceeds its `rs_num` into a parent row (itemType 1) and a child row (itemType 2) that share one
 * cart id. Row clicks only send requests, and the adapter data is changed in the listener
 * callbacks after a 200 code, followed by a recomputed total and select-all state. In checkout
 * mode the commit button asks CommodityPresenter for the goods and opens the confirmation screen
 * with the cart ids kept in `shopCartIdStr`. In edit mode it deletes the selected rows after a
 * confirmation dialog.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.adapter.ShoppingCartAdapter;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import jalvaria.eb.com.data.model.DeleteShoppingCartBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.ShoppingCartListBean;
import jalvaria.eb.com.data.model.ShoppingCartWriteSelectStatueBean;
import jalvaria.eb.com.data.model.UpdateCarNumBean;
import jalvaria.eb.com.data.model.override.ConfirmOrderOverrideBean;
import jalvaria.eb.com.data.model.override.ShoppingCartOverrideBean;
import jalvaria.eb.com.data.source.remote.commodity.CommodityListener;
import jalvaria.eb.com.data.source.remote.commodity.CommodityPresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;

/**
 * 购物车
 */
public class ShoppingCartFragment extends BaseFragment {
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_all)
    TextView textAll;
    @Bind(R.id.check_all)
    CheckBox checkAll;
    @Bind(R.id.text_total_price)
    TextView textTotalPrice;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.view_status)
    View viewStatus;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.rl_all_select)
    RelativeLayout llAllSelect;
    @Bind(R.id.ll_check_all)
    LinearLayout llCheckAll;
    /**
     * Holds the displayed rows, and every total, selection check and position lookup in this class
     * reads from its getData() list.
     */
    ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Mode flag toggled by text_right: 0 is checkout mode, where commit places an order, and 1 is
     * edit mode, where commit deletes the selected rows.
     */
    private int shoppingCartType = 0;

    /**
     * Built on each checkout click as a comma-terminated list of cart ids, then read and trimmed
     * of its last comma by the getOrderGood callback, so the callback depends on this click having
     * run first.
     */
    private StringBuffer shopCartIdStr;
    private ShoppingCartPresenter shoppingCartPresenter;
    /**
     * Set only at the end of initData, so setUserVisibleHint and onResume never touch the views or
     * presenters before they exist.
     */
    private boolean isPrepared;
    /**
     * Becomes true after the first cart response, so visibility and resume reloads happen only
     * once a load has finished. setUserVisibleHint clears it when it starts its own reload.
     */
    private boolean isUserHint;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shopping_car;
    }

    /**
     * Builds the list, hides the edit button and select-all bar until a non-empty cart arrives,
     * wires select-all, creates both presenters and starts the first load. The presenters must be
     * created before refresh(), because the refresh callback calls shoppingCartPresenter.
     */
    @Override
    protected void initData() {
        super.initData();
        recycler();
        textRight.setVisibility(View.INVISIBLE);
        llAllSelect.setVisibility(View.GONE);
        // Select-all sends one request for every row. If the box is currently checked it sends
        // state "2" with isAll false, otherwise "1" with isAll true, and position -1 marks the
        // request as bulk so the callback applies checkAll(isAll).
        llCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer stringBuffer = new StringBuffer();
                // A split parent and its child carry the same cart id, so that id is appended
                // twice. For example a single split item 7 yields "7,7".
                for (ShoppingCartListBean.DataBean.CouponBean couponBean : shoppingCartAdapter.getData()) {
                    stringBuffer.append(couponBean.getId() + ",");
                }
                // An empty cart sends nothing. Otherwise the trailing comma is dropped, so "5,7,"
                // becomes "5,7".
                if (stringBuffer.length() != 0) {
                    shoppingCartPresenter.writeSelectStatue(stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString(), checkAll.isChecked() ? "2" : "1", -1, !checkAll.isChecked());
                }
            }
        });

        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, getActivity());
        commodityPresenter=new CommodityPresenter(commodityListener,getActivity());
        // setRefreshing shows the spinner, and refresh() runs onRefresh, which does the token
        // check and then the fetch.
        recyclerView.setRefreshing(true);
        recyclerView.refresh();
        isPrepared = true;
    }

    /**
     * Applies a bulk select result on the client: sets every row's selected flag, reinstalls the
     * rows and computes the total itself instead of calling changeTotalPrice. When every row is
     * selected, a limited row (nonzero rs_num and g_price) adds g_price × min(num, rs_num), and
     * other rows add money × num. A row adds nothing when money is null or num is 0, even in the
     * g_price branch. Example: a parent with g_price 5, rs_num 2 and num 2, plus its child with
     * money 8 and num 1, gives 10 + 8 = 18.
     */
    private void checkAll(boolean isChecked) {
        checkAll.setChecked(isChecked);
        if (isChecked) {
            double ll = 0.00;
            List<ShoppingCartListBean.DataBean.CouponBean> couponBeanList = new ArrayList<>();
            for (ShoppingCartListBean.DataBean.CouponBean couponBean : shoppingCartAdapter.getData()) {
                couponBean.setSelected(1);
                couponBeanList.add(couponBean);
                if (couponBean.getRs_num() != null && !couponBean.getRs_num().equals("0")) {
                    if (couponBean.getG_price() != null && Double.valueOf(couponBean.getG_price()) != 0.00) {
                        if (couponBean.getMoney() != null && couponBean.getNum() != 0) {
                            ll = ll + (Double.valueOf(couponBean.getG_price()) * Math.min(couponBean.getNum(), Integer.valueOf(couponBean.getRs_num())));
                        }
                    } else if (couponBean.getMoney() != null && couponBean.getNum() != 0) {
                        ll = ll + (Double.valueOf(couponBean.getMoney()) * couponBean.getNum());
                    }
                } else if (couponBean.getMoney() != null && couponBean.getNum() != 0) {
                    ll = ll + (Double.valueOf(couponBean.getMoney()) * couponBean.getNum());
                }
            }
            // The new list holds the same bean objects, and setNewData redraws every row with the
            // changed flags. loadMoreEnd marks that no further page exists.
            shoppingCartAdapter.setNewData(couponBeanList);
            shoppingCartAdapter.loadMoreEnd();
            // formatDouble4 drops the leading integer zero, so a total of 0.5 shows as "￥.50".
            textTotalPrice.setText("￥" + formatDouble4(ll));
            changeCommitState(ll);
        } else {
            // On deselection no sum is needed: every flag goes to 0 and the total is fixed at
            // "￥0.00".
            List<ShoppingCartListBean.DataBean.CouponBean> couponBeanList = new ArrayList<>();
            for (ShoppingCartListBean.DataBean.CouponBean couponBean : shoppingCartAdapter.getData()) {
                couponBean.setSelected(0);
                couponBeanList.add(couponBean);
            }
            shoppingCartAdapter.setNewData(couponBeanList);
            shoppingCartAdapter.loadMoreEnd();
            textTotalPrice.setText("￥0.00");
            changeCommitState(0);
        }
    }

    /**
     * Called when a limited parent is already at rs_num and one more unit is added. It inserts a
     * child row right after the parent, copying the parent's fields and cart id, with num 1,
     * rs_num null, itemType 2 and splitNum = stock − parent rs_num. Example: stock 10 and rs_num 3
     * give a child that can grow to 7. The shared id is how the quantity buttons and the update
     * callback later recognise the pair, and the caller sets the parent's isSplit to 1. rs_num
     * must be a number here, because it is parsed with Integer.valueOf.
     */
    private void upDateCarNumForLimit(int position) {
        ShoppingCartListBean.DataBean.CouponBean couponBean=new ShoppingCartListBean.DataBean.CouponBean();
        couponBean.setActivityed(shoppingCartAdapter.getData().get(position).getActivityed());
        couponBean.setDescribe(shoppingCartAdapter.getData().get(position).getDescribe());
        couponBean.setG_price(shoppingCartAdapter.getData().get(position).getG_price());
        couponBean.setGoods_id(shoppingCartAdapter.getData().get(position).getGoods_id());
        couponBean.setId(shoppingCartAdapter.getData().get(position).getId());
        couponBean.setMoney(shoppingCartAdapter.getData().get(position).getMoney());
        couponBean.setName(shoppingCartAdapter.getData().get(position).getName());
        couponBean.setNum(1);
        couponBean.setRs_num(null);
        couponBean.setSelected(shoppingCartAdapter.getData().get(position).getSelected());
        couponBean.setSpec_id(shoppingCartAdapter.getData().get(position).getSpec_id());
        couponBean.setState(shoppingCartAdapter.getData().get(position).getState());
        couponBean.setStock(shoppingCartAdapter.getData().get(position).getStock());
        couponBean.setThumb(shoppingCartAdapter.getData().get(position).getThumb());
        couponBean.setUser_id(shoppingCartAdapter.getData().get(position).getUser_id());
        couponBean.setItemType(2);
        couponBean.setSplitNum(couponBean.getStock()-Integer.valueOf(shoppingCartAdapter.getData().get(position).getRs_num()));
        // The child is added first, and then both positions are redrawn, so the parent's view
        // picks up its new split state.
        shoppingCartAdapter.addData(position+1,couponBean);
        shoppingCartAdapter.notifyItemChanged(position);
        shoppingCartAdapter.notifyItemChanged(position+1);
    }

    /**
     * Converts cart rows into ShoppingCartOverrideBean objects, copying ids, quantity, spec and
     * user, and nesting the row's profile. A null profile money becomes "0.00".
     */
    private List<ShoppingCartOverrideBean> transShoppingCart(List<ShoppingCartListBean.DataBean.CouponBean> couponBeans) {
        List<ShoppingCartOverrideBean> overrideBeans = new ArrayList<>();
        for (ShoppingCartListBean.DataBean.CouponBean coupon : couponBeans) {
            ShoppingCartOverrideBean overrideBean = new ShoppingCartOverrideBean();
            ShoppingCartOverrideBean.NetData netData = new ShoppingCartOverrideBean.NetData();
            ShoppingCartOverrideBean.NetData.ProfileBean profileBean = new ShoppingCartOverrideBean.NetData.ProfileBean();
            profileBean.setDescribe(coupon.getProfile().getDescribe());
            profileBean.setId(coupon.getProfile().getId());
            profileBean.setMoney(coupon.getProfile().getMoney() != null ? coupon.getProfile().getMoney() : "0.00");
            profileBean.setName(coupon.getProfile().getName());
            profileBean.setNum(coupon.getProfile().getNum());
            profileBean.setThumb(coupon.getProfile().getThumb());
            netData.setId(coupon.getId());
            netData.setGoods_id(coupon.getGoods_id());
            netData.setNum(coupon.getNum());
            netData.setSpec_id(coupon.getSpec_id());
            netData.setUser_id(coupon.getUser_id());
            netData.setProfile(profileBean);
            overrideBean.setNetData(netData);
            overrideBeans.add(overrideBean);
        }
        return overrideBeans;
    }

    /**
     * Sets up a vertical list with pull-down refresh and with push loading turned off. Both
     * load-more callbacks are empty, so each refresh loads the whole cart at once.
     */
    private void recycler() {
        List<ShoppingCartListBean.DataBean.CouponBean> list = new ArrayList<>();
        shoppingCartAdapter = new ShoppingCartAdapter(list, getActivity());
        recyclerView.setLinearLayout();
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Without a saved token no request is made: the spinner stops, the list is cleared
                // and a not-logged-in view is shown whose text starts login.
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    recyclerView.setPullLoadMoreCompleted();
                    shoppingCartAdapter.setNewData(new ArrayList<>());
                    View noLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_login, null, false);
                    shoppingCartAdapter.setEmptyView(noLoginView);
                    noLoginView.findViewById(R.id.text_no_login).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goLogin();
                        }
                    });
                } else {
                    shoppingCartPresenter.getShoppingCartList();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        shoppingCartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerView.getRecyclerView());
        // Tapping a row opens the goods details screen, with the row's goods id passed as a string
        // under "gid".
        shoppingCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("gid", shoppingCartAdapter.getData().get(position).getGoods_id() + "");
                IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
            }
        });
        shoppingCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_check:
                        // Toggles one row on the server. The callback uses the position to flip
                        // that row and its split partner, and ignores the isAll argument when the
                        // position is not -1.
                        shoppingCartPresenter.writeSelectStatue(shoppingCartAdapter.getData().get(position).getId() + "", null, position, true);
                        break;
                    // Add rules by itemType: 0 is capped at stock. For 1, an unsplit parent is
                    // capped at stock, while for a split parent the increment goes to its child at
                    // position+1, capped by the child's splitNum. For 2, the child is capped by
                    // its own splitNum. Example: stock 10, rs_num 3, a parent at 3 and a child at
                    // 7 with splitNum 7 give the shortage toast. The updateCarNum arguments are
                    // id, "1" for add, position, current num and 1.
                    case R.id.btn_add:
                        int num = shoppingCartAdapter.getData().get(position).getNum();
                        int itemType = shoppingCartAdapter.getData().get(position).getItemType();
                        if (itemType==0) {
                            if (num >= shoppingCartAdapter.getData().get(position).getStock()) {
                                ToastUtils.show("商品(" + shoppingCartAdapter.getData().get(position).getName() + ")库存不足");
                            } else {
                                shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "1", position, num, 1);
                            }
                        } else if (itemType==1) {
                            if (shoppingCartAdapter.getData().get(position).getIsSplit() == 0) {
                                if (num >= shoppingCartAdapter.getData().get(position).getStock()) {
                                    ToastUtils.show("商品(" + shoppingCartAdapter.getData().get(position).getName() + ")库存不足");
                                } else {
                                    shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "1", position, num, 1);
                                }
                            }else{
                                int ChildNum=shoppingCartAdapter.getData().get(position+1).getNum();
                                if(ChildNum>=shoppingCartAdapter.getData().get(position+1).getSplitNum()){
                                    ToastUtils.show("商品(" + shoppingCartAdapter.getData().get(position+1).getName() + ")库存不足");
                                }else{
                                    shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position+1).getId() + "", "1", position+1, ChildNum, 1);
                                }

                            }
                        } else if(itemType==2){
                            int ChildNum=shoppingCartAdapter.getData().get(position).getNum();
                            if(ChildNum>=shoppingCartAdapter.getData().get(position).getSplitNum()){
                                ToastUtils.show("商品(" + shoppingCartAdapter.getData().get(position).getName() + ")库存不足");
                            }else{
                                shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "1", position, ChildNum, 1);
                            }
                        }

                        break;
                    // Subtract rules: a limited row that has its child right after it (same cart
                    // id) decrements the child. A limited row with no child, or at the end of the
                    // list, goes down only while its num is above 1. A row without a limit stops
                    // at 1 when its itemType is 0, but a child row is always decremented, so the
                    // callback can remove it when it reaches 0.
                    case R.id.btn_cut:
                        int freenum = shoppingCartAdapter.getData().get(position).getNum();
                        String num_s = shoppingCartAdapter.getData().get(position).getRs_num();
                        String cartId=shoppingCartAdapter.getData().get(position).getId() + "";
                        if (num_s != null && !num_s.equals("0")) {
                            if(position+1==shoppingCartAdapter.getData().size()){
                                if (freenum > 1) {
                                    shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "2", position, freenum, 1);
                                }
                            }else{
                                if(cartId.equals(shoppingCartAdapter.getData().get(position+1).getId()+"")){
                                    int childNum=shoppingCartAdapter.getData().get(position+1).getNum();
                                    shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position+1).getId() + "", "2", position+1, childNum, 1);
                                }else{
                                    if (freenum > 1) {
                                        shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "2", position, freenum, 1);
                                    }
                                }

                            }
                        } else {
                            if(shoppingCartAdapter.getData().get(position).getItemType()==0){
                                if (freenum > 1) {
                                    shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "2", position, freenum, 1);
                                }
                            }else {
                                shoppingCartPresenter.updateCarNum(shoppingCartAdapter.getData().get(position).getId() + "", "2", position, freenum, 1);
                            }
                        }
                        break;
                }
            }
        });
        // The adapter is attached last, after every listener has been registered.
        recyclerView.setAdapter(shoppingCartAdapter);
    }

    /**
     * Sums only the selected rows. A limited row with a nonzero g_price is charged g_price times
     * its num, capped at rs_num: with rs_num 3 and num 5, rs_num − num is not positive, so 3 units
     * are charged. Unlike checkAll, this branch does not check money. Other rows add money × num.
     * The "#####0.00" pattern keeps the leading zero, so 0.5 shows as "￥0.50".
     */
    private void changeTotalPrice() {
        double ll = 0.00;
        for (ShoppingCartListBean.DataBean.CouponBean couponBean : shoppingCartAdapter.getData()) {
            if (couponBean.getSelected() == 1) {
                if (couponBean.getRs_num() != null && !couponBean.getRs_num().equals("0")) {
                    if (couponBean.getG_price() != null && Double.valueOf(couponBean.getG_price()) != 0.00) {
                        int num = Integer.valueOf(couponBean.getRs_num()) - couponBean.getNum() > 0 ? couponBean.getNum() : Integer.valueOf(couponBean.getRs_num());
                        ll = ll + (Double.valueOf(couponBean.getG_price()) * num);
                    } else if (couponBean.getMoney() != null && couponBean.getNum() != 0) {
                        ll = ll + (Double.valueOf(couponBean.getMoney()) * couponBean.getNum());
                    }
                } else if (couponBean.getMoney() != null && couponBean.getNum() != 0) {
                    ll = ll + (Double.valueOf(couponBean.getMoney()) * couponBean.getNum());
                }
            }
        }
        DecimalFormat df = new DecimalFormat("#####0.00");
        textTotalPrice.setText("￥" + df.format(ll));
        changeCommitState(ll);
    }

    /**
     * Minimum order amount. It stays 0 until a successful list response sets it, and it is
     * forwarded to the confirmation screen as "starting_price".
     */
    private double stprice=0;
    /**
     * Styles the commit button for the given amount. Whichever side of stprice the amount falls
     * on, the button gets the same background, white text, the label 结算, clickable state and 16sp
     * size. In edit mode the label is then replaced with 删除.
     */
    private void changeCommitState(double alldouble) {
        if (alldouble >= stprice) {
            btnCommit.setBackgroundResource(R.drawable.shop_car_btn_bg_ff9pbd);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
            btnCommit.setText("结算");
            btnCommit.setClickable(true);
            btnCommit.setTextSize(16);
        } else {
            btnCommit.setBackgroundResource(R.drawable.shop_car_btn_bg_ff9pbd);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
            btnCommit.setText("结算");
            btnCommit.setClickable(true);
            btnCommit.setTextSize(16);
        }
        if (shoppingCartType == 1) {
            btnCommit.setBackgroundResource(R.drawable.shop_car_btn_bg_ff9pbd);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
            btnCommit.setText("删除");
        }
    }

    /**
     * One handler for the edit toggle and the commit button, both bound through the generated view
     * binder with debouncing.
     */
    @OnClick({R.id.text_right, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_right:
                // Entering edit mode labels the toggle 保存, turns the commit button into 删除 and
                // hides the total. Leaving edit mode restores 编辑 and the total.
                if (shoppingCartType == 0) {
                    shoppingCartType = 1;
                    textRight.setText("保存");
                    btnCommit.setText("删除");
                    btnCommit.setClickable(true);
                    btnCommit.setBackgroundResource(R.drawable.shop_car_btn_bg_ff9pbd);
                    btnCommit.setTextColor(getResources().getColor(R.color.white));
                    textAll.setVisibility(View.INVISIBLE);
                    textTotalPrice.setVisibility(View.INVISIBLE);
                } else {
                    shoppingCartType = 0;
                    textRight.setText("编辑");
                    // Recovers the amount from the displayed total by dropping its first
                    // character, the ￥. For example "￥12.50" gives 12.5, and a bare "￥" leaves an
                    // empty string, which takes the 0 branch.
                    String price = textTotalPrice.getText().toString().trim().substring(1);
                    if (price.length() > 0) {
                        changeCommitState(Double.valueOf(price));
                    } else {
                        changeCommitState(0);
                    }
                    textAll.setVisibility(View.VISIBLE);
                    textTotalPrice.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_commit:
                // Checkout walks the rows with index xx kept in step, including unselected rows
                // (see the increment below). Any selected row with stock 0 or state 2 aborts with
                // a toast before any request is sent. Goods ids, quantities and cart ids are
                // collected as comma-terminated lists.
                if (shoppingCartType == 0) {
                    shopCartIdStr = new StringBuffer();
                    StringBuffer goodIdStr = new StringBuffer();
                    StringBuffer goodNumStr = new StringBuffer();
                    int xx = 0;
                    for (ShoppingCartListBean.DataBean.CouponBean couponBean : shoppingCartAdapter.getData()) {
                        if (couponBean.getSelected() == 1) {
                            if (couponBean.getStock() == 0 || couponBean.getState() == 2) {
                                ToastUtils.show("选择结算的商品中有售完或下架的，请取消选中再下单！");
                                return;
                            }
                            Log.e("xxxxxxxxx", xx + 1 + "");
                            Log.e("oooooooooo", shoppingCartAdapter.getData().size() + "");
                            // On the last row only a plain row (itemType 0) or an unsplit parent
                            // is added. A child row is never added on its own, because its
                            // quantity is merged into its parent's entry.
                            if (xx + 1 == shoppingCartAdapter.getData().size()) {
                                if(couponBean.getItemType()==1){
                                    if(couponBean.getIsSplit()==0){
                                        goodIdStr.append(couponBean.getGoods_id() + ",");
                                        goodNumStr.append(couponBean.getNum() + ",");
                                        shopCartIdStr.append(couponBean.getId() + ",");
                                    }
                                }else if(couponBean.getItemType()==0){
                                    goodIdStr.append(couponBean.getGoods_id() + ",");
                                    goodNumStr.append(couponBean.getNum() + ",");
                                    shopCartIdStr.append(couponBean.getId() + ",");
                                }
                            } else {
                                // If the next row has the same goods id, it is this row's child.
                                // When the child is selected too, the quantity sent is rs_num plus
                                // the child's num, for example 3 + 2 = 5. Otherwise only this
                                // row's num is sent.
                                if (couponBean.getGoods_id() == shoppingCartAdapter.getData().get(xx + 1).getGoods_id()) {
                                    if (shoppingCartAdapter.getData().get(xx + 1).getSelected() == 1) {
                                        goodIdStr.append(couponBean.getGoods_id() + ",");
                                        int num = Integer.valueOf(couponBean.getRs_num());
                                        num = shoppingCartAdapter.getData().get(xx + 1).getNum() + num;
                                        goodNumStr.append(num + ",");
                                        shopCartIdStr.append(couponBean.getId() + ",");
                                    } else {
                                        goodIdStr.append(couponBean.getGoods_id() + ",");
                                        goodNumStr.append(couponBean.getNum() + ",");
                                        shopCartIdStr.append(couponBean.getId() + ",");
                                    }
                                } else {
                                    // The next row belongs to other goods: only plain rows and
                                    // unsplit parents are added, so a selected child reached here
                                    // adds nothing itself.
                                    if(couponBean.getItemType()==1){
                                        if(couponBean.getIsSplit()==0){
                                            goodIdStr.append(couponBean.getGoods_id() + ",");
                                            goodNumStr.append(couponBean.getNum() + ",");
                                            shopCartIdStr.append(couponBean.getId() + ",");
                                        }
                                    }else if(couponBean.getItemType()==0){
                                        goodIdStr.append(couponBean.getGoods_id() + ",");
                                        goodNumStr.append(couponBean.getNum() + ",");
                                        shopCartIdStr.append(couponBean.getId() + ",");
                                    }
                                }
                            }
                        }
                        // The index advances for every row, selected or not, so get(xx + 1) always
                        // looks at the row after the current one.
                        xx++;
                    }
                    Log.e("xxxxxxxxx", goodIdStr.toString());
                    Log.e("oooooooooo", goodNumStr.toString());
                    // The request is sent only if at least one goods id was collected, with the
                    // trailing commas trimmed. shopCartIdStr keeps its comma until the
                    // getOrderGood callback trims it.
                    if (goodIdStr.length() != 0) {
                        commodityPresenter.getOrderGood(goodIdStr.deleteCharAt(goodIdStr.length() - 1).toString(), goodNumStr.deleteCharAt(goodNumStr.length() - 1).toString());

                    } else {
                        ToastUtils.show("请至少选择一件商品");
                    }

                } else {
                    // Edit-mode delete collects the selected cart ids. A split pair contributes
                    // its shared id twice.
                    final StringBuffer stringBuffer = new StringBuffer();
                    for (ShoppingCartListBean.DataBean.CouponBean couponBean : shoppingCartAdapter.getData()) {
                        if (couponBean.getSelected() == 1) {
                            stringBuffer.append(couponBean.getId());
                            stringBuffer.append(",");
                        }
                    }
                    if (stringBuffer.length() == 0) {
                        ToastUtils.show("请先选择商品");
                    } else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.style(R.style.Dialog).height(ViewGroup.LayoutParams.WRAP_CONTENT).widthdp(200).cancel(true).cancelTouchout(true).gravity(Gravity.CENTER).view(R.layout.dialog_tip);
                        // The count comes from splitting on commas. String.split drops the
                        // trailing empty piece, so "4,7," counts 2.
                        builder.setText(R.id.text_dialog_tip, "确认要删除这" + stringBuffer.toString().split(",").length + "款商品吗？");
                        builder.setText(R.id.text_dialog_click, "确认");
                        final CustomDialog tipDialog = builder.build();
                        TextView text_dialog_click = (TextView) builder.getView(R.id.text_dialog_click);
                        text_dialog_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The trailing comma is removed only on confirmation. The buffer
                                // is captured by the listener, so cancelling leaves it unused.
                                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                                tipDialog.dismiss();
                                // The local list is not edited here: a successful delete makes the
                                // callback reload the whole cart.
                                shoppingCartPresenter.deleteShoppingCart(stringBuffer.toString());
                            }
                        });
                        tipDialog.show();
                    }
                }
                break;

        }
    }

    /**
     * Reloads when the page becomes visible, but only once the views exist, a previous load has
     * answered and no refresh or load is running. It clears isUserHint, which the next list
     * response sets again, and empties the list, checkbox and total before fetching.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared && isUserHint) {
            if (!recyclerView.isRefresh() && !shoppingCartAdapter.isLoading()) {
                isUserHint = false;
                shoppingCartAdapter.setNewData(new ArrayList<>());
                checkAll.setChecked(false);
                textTotalPrice.setText("￥0.00");
                recyclerView.setRefreshing(true);
                recyclerView.refresh();
            }
        }
    }

    /**
     * Reloads on resume once the views exist and a load has answered. Unlike setUserVisibleHint,
     * it neither clears the list nor resets the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isUserHint && isPrepared) {
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }

    /**
     * Receives every ShoppingCartPresenter result. Each handler changes the adapter only on
     * success code 200, with the error paths described below.
     */
    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {
        // Only failures reported with methodType 0 change the screen: the spinner and loading
        // stop, the list is emptied and an error view is shown whose text starts a new refresh.
        @Override
        public void returnErrorResult(final String msg, int methodType, int mErrorCode) {
            super.returnErrorResult(msg, methodType, mErrorCode);
            if (methodType == 0) {
                recyclerView.setPullLoadMoreCompleted();
                shoppingCartAdapter.loadMoreFail();
                shoppingCartAdapter.setNewData(new ArrayList<>());
                View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error, null, false);
                shoppingCartAdapter.setEmptyView(errorView);
                errorView.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
        }

        // Handles the cart list. The first response enables later visibility and resume reloads,
        // and the spinner is stopped whatever the code.
        @Override
        public void getShoppingCartList(ShoppingCartListBean shoppingCartListBean, int mErrorCode) {
            super.getShoppingCartList(shoppingCartListBean, mErrorCode);
            if (!isUserHint) {
                isUserHint = true;
            }
            recyclerView.setPullLoadMoreCompleted();
            if (mErrorCode == 200) {
                /**起送价*/
                stprice=shoppingCartListBean.getData().getStprice();
                textRight.setVisibility(View.VISIBLE);
                llAllSelect.setVisibility(View.VISIBLE);
                // An empty cart shows the go-shopping view, which opens the goods list with
                // position 0 and isShopCart "1", and it hides the edit button and the select-all
                // bar again.
                if (shoppingCartListBean.getData().getCoupon().size() == 0) {
                    shoppingCartAdapter.setNewData(new ArrayList<>());
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_cart_empty, null, false);
                    shoppingCartAdapter.setEmptyView(emptyView);
                    emptyView.findViewById(R.id.ll_go).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putString("isShopCart", "1");
                            IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle);
                        }
                    });
                    checkAll.setChecked(false);
                    textRight.setVisibility(View.INVISIBLE);
                    llAllSelect.setVisibility(View.GONE);
                } else {
                        ArrayList<ShoppingCartListBean.DataBean.CouponBean> newList=new ArrayList<>();
                        for(ShoppingCartListBean.DataBean.CouponBean couponBean:shoppingCartListBean.getData().getCoupon()){
                            // Split rule: rows without a limit are kept as delivered. A row with
                            // num ≤ rs_num becomes a parent (itemType 1) with isSplit unchanged. A
                            // row over the limit is split: the parent is capped at rs_num with
                            // isSplit 1, and a child copy gets the remainder with splitNum = stock
                            // − rs_num. Example: num 5, rs_num 3 and stock 10 give a parent of 3
                            // and a child of 2 that may grow to 7.
                            if(couponBean.getRs_num()==null||couponBean.getRs_num().equals("0")){
                                newList.add(couponBean);
                            }else{
                                if(couponBean.getNum()<=Integer.valueOf(couponBean.getRs_num())){
                                    couponBean.setItemType(1);
                                    newList.add(couponBean);
                                }else{
                                    ShoppingCartListBean.DataBean.CouponBean couponBean1=new ShoppingCartListBean.DataBean.CouponBean();
                                    couponBean1.setActivityed(couponBean.getActivityed());
                                    couponBean1.setDescribe(couponBean.getDescribe());
                                    couponBean1.setG_price(couponBean.getG_price());
                                    couponBean1.setGoods_id(couponBean.getGoods_id());
                                    couponBean1.setId(couponBean.getId());
                                    couponBean1.setMoney(couponBean.getMoney());
                                    couponBean1.setName(couponBean.getName());
                                    couponBean1.setNum(couponBean.getNum()-Integer.valueOf(couponBean.getRs_num()));
                                    couponBean1.setRs_num(null);
                                    couponBean1.setSelected(couponBean.getSelected());
                                    couponBean1.setSpec_id(couponBean.getSpec_id());
                                    couponBean1.setState(couponBean.getState());
                                    couponBean1.setStock(couponBean.getStock());
                                    couponBean1.setThumb(couponBean.getThumb());
                                    couponBean1.setUser_id(couponBean.getUser_id());
                                    couponBean1.setItemType(2);
                                    couponBean1.setSplitNum(couponBean.getStock()-Integer.valueOf(couponBean.getRs_num()));

                                    couponBean.setNum(Integer.valueOf(couponBean.getRs_num()));
                                    couponBean.setIsSplit(1);
                                    couponBean.setItemType(1);

                                    newList.add(couponBean);
                                    // The child is added directly after its parent. The quantity
                                    // buttons, the checkout walk and the select callback all rely
                                    // on the pair being at adjacent positions.
                                    newList.add(couponBean1);
                                }
                            }
                        }
                    shoppingCartAdapter.setNewData(newList);
                    shoppingCartAdapter.loadMoreEnd();
                    // The total is recomputed from the server's selected flags after the rows are
                    // installed.
                    changeTotalPrice();
                    checkAll.setChecked(false);
                    int xx = 0;
                    // The loop runs only while rows are selected. Reaching the last index means
                    // every row is selected. If any row is unselected, the box stays cleared.
                    for ( ; xx < shoppingCartAdapter.getData().size()&&shoppingCartAdapter.getData().get(xx).getSelected()!=0; xx++) {
                        if (xx == shoppingCartAdapter.getData().size() - 1) {
                            checkAll.setChecked(true);
                        }
                    }
                }

            } else if (mErrorCode == 40037) {
                shoppingCartAdapter.setNewData(new ArrayList<>());
                View noLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_login, null, false);
                shoppingCartAdapter.setEmptyView(noLoginView);
                noLoginView.findViewById(R.id.text_no_login).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goLogin();
                    }
                });
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            } else {
                // Any other code shows the same empty-cart view and hides the controls, as for an
                // empty list.
                shoppingCartAdapter.setNewData(new ArrayList<>());
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_cart_empty, null, false);
                shoppingCartAdapter.setEmptyView(emptyView);
                emptyView.findViewById(R.id.ll_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putString("isShopCart", "1");
                        IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle);
                    }
                });
                checkAll.setChecked(false);
                textRight.setVisibility(View.INVISIBLE);
                llAllSelect.setVisibility(View.GONE);
            }
        }

        // On success the whole cart is fetched again and "addCar" is posted, instead of rows being
        // removed on the client.
        @Override
        public void deleteShoppingCart(DeleteShoppingCartBean deleteShoppingCartBean, int mErrorCode) {
            super.deleteShoppingCart(deleteShoppingCartBean, mErrorCode);
            if (mErrorCode == 200) {
                recyclerView.setRefreshing(true);
                recyclerView.refresh();
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            }
        }

        // Applies a confirmed quantity change on the client, where num is the quantity before the
        // change, and posts "addCar". For status "1", the row is changed only when its id equals
        // the returned goodId. Below rs_num it simply grows by one. At rs_num, an existing child
        // at position+1 grows, otherwise a child is inserted and the parent is marked split.
        // Example: with rs_num 3 and num 3 and no child, a new child with num 1 appears. Rows
        // without a limit, children included, just grow by one.
        @Override
        public void updateCarNum(UpdateCarNumBean updateCarNumBean, int mErrorCode, final int position, String status, final int num, final String goodId) {
            super.updateCarNum(updateCarNumBean, mErrorCode, position, status, num, goodId);
            if (mErrorCode == 200) {
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
                if (status.equals("1")) {
                    String cartId=shoppingCartAdapter.getData().get(position).getId()+"";
                    String num_s = shoppingCartAdapter.getData().get(position).getRs_num();
                    if(cartId.equals(goodId)){
                        if (num_s != null && !num_s.equals("0")) {
                            if (num < Integer.valueOf(num_s)) {
                                shoppingCartAdapter.getData().get(position).setNum(num + 1);
                                shoppingCartAdapter.notifyItemChanged(position);
                            }else{
                                if(position+1==shoppingCartAdapter.getData().size()){
                                    upDateCarNumForLimit(position);
                                    shoppingCartAdapter.getData().get(position).setIsSplit(1);
                                }else{
                                    if(goodId.equals(shoppingCartAdapter.getData().get(position+1).getId()+"")){
                                        int childNum=shoppingCartAdapter.getData().get(position+1).getNum();
                                        shoppingCartAdapter.getData().get(position+1).setNum(childNum + 1);
                                        shoppingCartAdapter.notifyItemChanged(position+1);
                                    }else{
                                        upDateCarNumForLimit(position);
                                        shoppingCartAdapter.getData().get(position).setIsSplit(1);
                                    }
                                }
                            }

                        } else {
                            shoppingCartAdapter.getData().get(position).setNum(num + 1);
                            shoppingCartAdapter.notifyItemChanged(position);
                        }
                    }
                    changeTotalPrice();
                } else if (status.equals("2")) {
                    // For status "2", a quantity above 1 is decreased. Reaching 0 happens for
                    // child rows, so the row is removed and the row before it, its parent, is
                    // marked unsplit.
                    if (num - 1 > 0) {
                        shoppingCartAdapter.getData().get(position).setNum(num - 1);
                    } else {
                        shoppingCartAdapter.remove(position);
                        shoppingCartAdapter.getData().get(position-1).setIsSplit(0);
                        shoppingCartAdapter.notifyItemChanged(position-1);
                    }
                    // After a removal this redraws the row that moved into the freed position.
                    shoppingCartAdapter.notifyItemChanged(position);
                    changeTotalPrice();
                }
            }
        }

        // For a single toggle the row's flag flips between 0 and 1 and is copied to its partner: a
        // split parent passes it to the child at position+1, and a child passes it to the parent
        // at position-1. The total is then recomputed, and the select-all box is cleared at the
        // first unselected row or set when the last row is reached still selected. Position -1
        // hands the result to checkAll(isAll).
        @Override
        public void writeSelectStatue(ShoppingCartWriteSelectStatueBean bean, int mErrorCode, int position, boolean isAll) {
            super.writeSelectStatue(bean, mErrorCode, position, isAll);
            if (mErrorCode == 200) {
                if (position != -1) {
                    shoppingCartAdapter.getData().get(position).setSelected(shoppingCartAdapter.getData().get(position).getSelected() == 0 ? 1 : 0);
                    shoppingCartAdapter.notifyItemChanged(position);
                    if(shoppingCartAdapter.getData().get(position).getItemType()==1){
                        if(shoppingCartAdapter.getData().get(position).getIsSplit()==1){
                            shoppingCartAdapter.getData().get(position+1).setSelected(shoppingCartAdapter.getData().get(position).getSelected());
                            shoppingCartAdapter.notifyItemChanged(position+1);
                        }
                    }else if(shoppingCartAdapter.getData().get(position).getItemType()==2){
                        shoppingCartAdapter.getData().get(position-1).setSelected(shoppingCartAdapter.getData().get(position).getSelected());
                        shoppingCartAdapter.notifyItemChanged(position-1);
                    }
                    changeTotalPrice();
                    int xx = 0;
                    for (; xx < shoppingCartAdapter.getData().size(); xx++) {
                        if (shoppingCartAdapter.getData().get(xx).getSelected() == 0) {
                            if (checkAll.isChecked()) {
                                checkAll.setChecked(false);
                            }
                            break;
                        } else if (xx == shoppingCartAdapter.getData().size() - 1 && shoppingCartAdapter.getData().get(xx).getSelected() == 1) {
                            checkAll.setChecked(true);
                        }
                    }
                } else {
                    checkAll(isAll);
                }
            }
        }
    };

    /**
     * Created in initData; used only to fetch goods details for checkout.
     */
    private CommodityPresenter commodityPresenter;
    /**
     * Receives the goods-detail results that lead to the order confirmation screen.
     */
    CommodityListener commodityListener=new CommodityListener(){
        // Only delegates to the base listener; a failed checkout request leaves the screen
        // unchanged.
        @Override
        public void returnErrorResult(String msg, int methodType, int mErrorCode) {
            super.returnErrorResult(msg, methodType, mErrorCode);
        }

        // On code 200, maps each returned good into a ConfirmOrderOverrideBean, prefixing the
        // thumbnail with BaseApi.BASE_HTTP_HEAD. It then opens the confirmation screen with the
        // trimmed cart ids under "isShopCart", the list under "beanList" and stprice under
        // "starting_price". The list is an ArrayList, which is Serializable, so the cast holds.
        @Override
        public void getOrderGood(GetOrderGoodBean getOrderGoodBean, int mErrorCode) {
            super.getOrderGood(getOrderGoodBean, mErrorCode);
            if (mErrorCode == 200) {
                List<GetOrderGoodBean.DataBean> dataBeanList = getOrderGoodBean.getData();
                Bundle bundle = new Bundle();
                List<ConfirmOrderOverrideBean> beanList = new ArrayList<>();
                for (GetOrderGoodBean.DataBean dataBean1 : dataBeanList) {
                    ConfirmOrderOverrideBean confirmOrderOverrideBean = new ConfirmOrderOverrideBean();
                    confirmOrderOverrideBean.setGoodId(dataBean1.getId() + "");
                    confirmOrderOverrideBean.setGoodName(dataBean1.getName());
                    confirmOrderOverrideBean.setGoodDes(dataBean1.getDescribe());
                    confirmOrderOverrideBean.setGoodPrice(dataBean1.getMoney());
                    confirmOrderOverrideBean.setGoodNum(dataBean1.getNum());
                    confirmOrderOverrideBean.setGoodImg(BaseApi.BASE_HTTP_HEAD+dataBean1.getThumb());
                    confirmOrderOverrideBean.setGoodActivityed(dataBean1.getActivityed());
                    confirmOrderOverrideBean.setGoodStock(dataBean1.getStock());
                    confirmOrderOverrideBean.setGoodState(dataBean1.getState());
                    confirmOrderOverrideBean.setG_price(dataBean1.getG_price());
                    confirmOrderOverrideBean.setRs_num(dataBean1.getRs_num());
                    confirmOrderOverrideBean.setGoodWeight(dataBean1.getWeight());
                    beanList.add(confirmOrderOverrideBean);
                }
                bundle.putString("isShopCart",shopCartIdStr.substring(0, shopCartIdStr.length() - 1));
                bundle.putSerializable("beanList", (Serializable) beanList);
                bundle.putDouble("starting_price",stprice);
                IntentUtil.startActivity(getActivity(), ConfrimOrderActivity.class, bundle);
            }
        }
    };

    /**
     * 保留两位小数
     */
    public static String formatDouble4(double value) {
        // The "#.00" pattern always prints two decimals but no leading integer zero, using
        // DecimalFormat's default half-even rounding. For example 12 gives "12.00" and 0.5 gives
        // ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(value);
    }

    /**
     * Rounds to two decimals and drops the fraction when the result is whole. For example 2.456 ×
     * 100 = 245.6 rounds to 246, giving "2.46", and 3.0 gives "3".
     */
    private String getConversion(double num) {
        double value = Math.round(num * 100) / 100.00;
        String str;
        if (value % 1 == 0) {
            str = (int) value + "";
        } else {
            str = value + "";
        }
        return str;
    }
}
