/*
 * Lists the user's receiving addresses in a pull-to-refresh list and lets them set a default,
 * delete, edit or add one. Every load goes through AddressPresenter, and the results arrive in
 * addressListener. After a successful set-default or delete, the activity triggers another
 * refresh, so the list is always reloaded from the server rather than patched locally. Editing and
 * adding open NewAddAddressActivity with a Bundle whose "type" is 1 or 0, and onRestart re-fetches
 * when the user comes back. When isConfirm is true, tapping a row returns that address to the
 * caller through setResult and closes the screen.
 */
package com.zennoria.address;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennoria.address.adapter.ManageAddressAdapter;
import com.zennoria.address.data.model.DeleteReceivingAddressBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.address.data.model.SetStatusBean;
import com.zennoria.address.data.source.remote.AddressListener;
import com.zennoria.address.data.source.remote.AddressPresenter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

/**
 * ARouter path under which this screen is opened.
 */
@Route(path = "/address/ManageAddressActivity")
public class ManageAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private PullLoadMoreRecyclerView mRecycle;
    private Button mBtnNewAddAddress;
    /**
     * The click handlers index into this adapter's getData() by position, so its data must match
     * the rows shown.
     */
    ManageAddressAdapter mManageAddressAdapter;
    private AddressPresenter addressPresenter;
    /**
     * Only when this is true do row taps send an address back to the caller.
     */
    private boolean isConfirm;//判断是否为确认订单跳转过来的
    //请求回调
    AddressListener addressListener = new AddressListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // Ends the pull-refresh animation on failure so the list does not stay in its loading
            // state.
            mRecycle.setPullLoadMoreCompleted();
        }

        @Override
        public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int code) {
            super.getReceivingAddressList(receivingAddressListBean, code);
            mRecycle.setPullLoadMoreCompleted();
            // A non-200 code and an empty 200 list lead to the same result: an empty list with the
            // empty-address layout. For example, code 500 shows the empty image.
            if (code == 200) {
                // getData() is read with no null check, so a 200 response must carry a list.
                if (receivingAddressListBean.getData().size() == 0) {
                    //为0显示空
                    mManageAddressAdapter.setNewData(new ArrayList<>());
                    mManageAddressAdapter.setEmptyView(R.layout.layout_empty_address_image);
                } else {
                    mManageAddressAdapter.setNewData(receivingAddressListBean.getData());
                    // Marks that there are no more pages, which matches the single page 1
                    // requested in onRefresh.
                    mManageAddressAdapter.loadMoreEnd();
                }
            } else {
                //有问题显示空
                mManageAddressAdapter.setNewData(new ArrayList<>());
                mManageAddressAdapter.setEmptyView(R.layout.layout_empty_address_image);
            }


        }

        @Override
        public void deleteReceivingAddress(DeleteReceivingAddressBean deleteReceivingAddressBean, int code) {
            super.deleteReceivingAddress(deleteReceivingAddressBean, code);
            if (code == 200) {
                // After a successful delete, reloads the whole list and shows the spinner for this
                // refresh started from code. A failure code leaves the list as it was.
                mRecycle.refresh();
                mRecycle.setRefreshing(true);
            }

        }

        @Override
        public void setStatus(SetStatusBean setStatusBean, int code) {
            super.setStatus(setStatusBean, code);
            if (code == 200) {
                // The new default appears only after this reload, not through any local change to
                // the rows.
                mRecycle.refresh();
                mRecycle.setRefreshing(true);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initData() {
        // baseBundle comes from BaseActivity. Bundle.getBoolean returns false when the key is
        // missing.
        isConfirm = baseBundle.getBoolean("isConfirm");
        mTextReturn = findViewById(R.id.text_return);
        mTextTitle = findViewById(R.id.text_title);
        mTextRight = findViewById(R.id.text_right);
        mRecycle = findViewById(R.id.recycle);
        mBtnNewAddAddress = findViewById(R.id.btn_new_add_address);
        mTextReturn.setOnClickListener(this);
        mBtnNewAddAddress.setOnClickListener(this);
        mTextTitle.setText("管理收货地址");
        mManageAddressAdapter = new ManageAddressAdapter(new ArrayList<ReceivingAddressListBean.DataBean>());
        // Maps each child-view click to an action by view id, using position to pick the row in
        // the adapter's current data.
        mManageAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.linear_check_default) {//设为默认地址
                    // Turns the numeric id into a string by concatenating it with an empty string.
                    addressPresenter.setStatus("" + mManageAddressAdapter.getData().get(position).getId());
                } else if (view.getId() == R.id.text_delete) {//删除收货地址
                    addressPresenter.deleteReceivingAddressList("" + mManageAddressAdapter.getData().get(position).getId());
                } else if (view.getId() == R.id.text_edit) {//编辑收货地址
                    Bundle bundle = new Bundle();
                    // 1 selects editing in NewAddAddressActivity; onClick sends 0 for a new
                    // address.
                    bundle.putInt("type", 1);//判断为新增还是编辑收货地址
                    bundle.putString("addressId","" + mManageAddressAdapter.getData().get(position).getId());
                    bundle.putString("user", mManageAddressAdapter.getData().get(position).getName());
                    bundle.putString("phone", mManageAddressAdapter.getData().get(position).getTel());
                    // Uses only the first element of the city and area lists; an empty list throws
                    // here.
                    bundle.putString("city", "" + mManageAddressAdapter.getData().get(position).getCity().get(0).getId());
                    bundle.putString("area", "" + mManageAddressAdapter.getData().get(position).getArea().get(0).getId());
                    bundle.putString("address", "" + mManageAddressAdapter.getData().get(position).getAddress());
                    bundle.putString("status", "" + mManageAddressAdapter.getData().get(position).getDefaultX());
                    // Joins the city name and area name with a space, so city "A" and area "B"
                    // give "A B".
                    bundle.putString("location", mManageAddressAdapter.getData().get(position).getCity().get(0).getName() + " " + mManageAddressAdapter.getData().get(position).getArea().get(0).getName());
                    bundle.putString("areaName", mManageAddressAdapter.getData().get(position).getArea().get(0).getName());
                    bundle.putString("villageId", "" + mManageAddressAdapter.getData().get(position).getD_id());
                    bundle.putString("villageName", mManageAddressAdapter.getData().get(position).getD_name());
                    bundle.putDouble("lat",  mManageAddressAdapter.getData().get(position).getLat());
                    bundle.putDouble("lng", mManageAddressAdapter.getData().get(position).getLng());
                    bundle.putString("village", mManageAddressAdapter.getData().get(position).getVillage());
                    IntentUtil.startActivity(ManageAddressActivity.this,NewAddAddressActivity.class,bundle);
                }
            }
        });
        mRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 70dp bottom offset to the last row only. With 3 addresses, only the row
                // at position 2 gets it.
                if (parent.getChildLayoutPosition(view) == mManageAddressAdapter.getData().size() - 1) {
                    outRect.bottom = DisplayUtil.dip2px(ManageAddressActivity.this, 70);
                }
            }
        });
        mRecycle.setLinearLayout();

        mRecycle.setAdapter(mManageAddressAdapter);
        // Turns off loading more by pushing up; together with the empty onLoadMore, only page 1 is
        // ever requested.
        mRecycle.setPushRefreshEnable(false);
        // setEmptyView with a layout id in the callbacks needs the adapter bound to the inner
        // RecyclerView, so this must run before any load returns.
        mManageAddressAdapter.bindToRecyclerView(mRecycle.getRecyclerView());
        mRecycle.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Every refresh requests page 1, and setNewData then replaces the whole list.
                addressPresenter.getReceivingAddressList(1);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mManageAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside the order-confirmation flow, tapping a row does nothing.
                if (isConfirm) {
                    double lat = mManageAddressAdapter.getData().get(position).getLat();
                    double lng = mManageAddressAdapter.getData().get(position).getLng();
                    // Coordinates of exactly 0 and 0 mark an address as unusable: a toast is shown
                    // and nothing is returned.
                    if (lat == 0  && lng ==  0) {
                        ToastUtils.show("该收货地址已失效,请选址或重新添加其他可用地址");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("user", mManageAddressAdapter.getData().get(position).getName());
                        intent.putExtra("phone", mManageAddressAdapter.getData().get(position).getTel());
                        intent.putExtra("address", mManageAddressAdapter.getData().get(position).getAddress());
                        // Here addressId carries getD_id(), whereas the edit Bundle sends getId()
                        // under the same key.
                        intent.putExtra("addressId", mManageAddressAdapter.getData().get(position).getD_id());
                        intent.putExtra("city", mManageAddressAdapter.getData().get(position).getCity().get(0).getName());
                        intent.putExtra("area", mManageAddressAdapter.getData().get(position).getArea().get(0).getName());
                        intent.putExtra("cityId", mManageAddressAdapter.getData().get(position).getCity().get(0).getId());
                        intent.putExtra("areaId", mManageAddressAdapter.getData().get(position).getArea().get(0).getId());
                        intent.putExtra("d_name", mManageAddressAdapter.getData().get(position).getD_name());
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        intent.putExtra("village",  mManageAddressAdapter.getData().get(position).getVillage());
                        // Returns the address extras with result code 5, then closes this screen.
                        setResult(5, intent);
                        activityFinish();
                    }
                }
            }
        });
        // The presenter must exist before the refresh below, because that refresh calls onRefresh,
        // which uses it.
        addressPresenter = new AddressPresenter(addressListener, this);
        mRecycle.refresh();
        mRecycle.setRefreshing(true);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_return) {
            activityFinish();
        } else if (view.getId() == R.id.btn_new_add_address) {
            // Adding an address needs a stored token; if the token is empty or missing, the user
            // is sent to login instead.
            if (TextUtils.isEmpty(PreferenceUtils.getValue("token",""))){
                goLogin();
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                IntentUtil.startActivity(ManageAddressActivity.this,NewAddAddressActivity.class,bundle);
            }
        }
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mRecycle.refresh();
        mRecycle.setRefreshing(true);
    }
}
