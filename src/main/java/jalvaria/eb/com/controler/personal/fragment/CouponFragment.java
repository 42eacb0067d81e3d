/*
 * Lists one type of the user's coupons page by page, with a bottom action that either opens the
 * commodity list (type 1) or deletes every loaded coupon. onResume starts a pull refresh, and
 * onRefresh asks the presenter for page 1. The reply arrives in personalListener, where the
 * current page decides whether the list is replaced or appended to. requestPending and
 * refreshWaiting keep at most one list request in flight, so page always matches the reply being
 * handled. A delete reply starts a fresh refresh.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.personal.adapter.CouponAdapter;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.DeleteCouponBean;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;

@SuppressLint("ValidFragment")
public class CouponFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.text_use)
    TextView textUse;

    /**
     * 1：待使用，其他类型只可删除
     */
    private int couponType;
    /**
     * One-based number of the last page requested; it is undone when the request fails.
     */
    private int page = 1;
    /**
     * True while a coupon-list request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    /**
     * Created in initData after the list listeners are registered; those listeners use it only
     * when they fire.
     */
    private PersonalPresenter personalPresenter;

    private CouponAdapter couponAdapter;

    public CouponFragment(int couponType) {
        this.couponType = couponType;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_coupon_wait_use;
    }

    @Override
    protected void initData() {
        super.initData();
        recycler();
        setTypeData();

        personalPresenter = new PersonalPresenter(personalListener, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次进入刷新数据
        recyclerView.setRefreshing(true);
        recyclerView.refresh();
    }

    /**
     * 设置数据显示
     */
    private void setTypeData() {
        // Types 2 and 3 share the delete-all label. Any other type keeps the text from the layout.
        if (couponType == 1) {
            textUse.setText("立即使用");
        } else if (couponType == 2) {
            textUse.setText("全部删除");
        } else if (couponType == 3) {
            textUse.setText("全部删除");
        }
    }

    private void recycler() {
        couponAdapter = new CouponAdapter(getActivity(), new ArrayList<>(), couponType);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(couponAdapter);
        // Bottom loading in the pull view is turned off, and paging goes through the adapter's
        // load-more listener instead.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh is deferred rather than run at once because it resets page. If a
                // load-more for page 3 were still pending, resetting page to 1 would make that
                // page-3 reply replace the whole list.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                personalPresenter.getCouponList(couponType + "", page + "");
            }

            @Override
            public void onLoadMore() {

            }
        });

        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A refused load-more is reported as failed so the adapter offers a retry; page
                // stays untouched.
                if (requestPending) {
                    couponAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                // Incremented before the request; returnErrorResult decrements it if the request
                // fails.
                page++;
                personalPresenter.getCouponList(couponType + "", page + "");
            }
        }, recyclerView.getRecyclerView());

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // Deletes only this row's coupon; the list reloads when the delete reply
                        // arrives.
                        personalPresenter.deleteCoupon(couponAdapter.getData().get(position).getId() + "");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.text_use)
    public void onViewClicked() {
        //1：待使用
        if (couponType == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putString("isShopCart", "");
            IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle);
        } else {
            // Joins the ids of the loaded coupons only, not pages that have not been fetched. For
            // example, ids 5 and 8 give "5,8," and the trailing comma is then removed to give
            // "5,8".
            StringBuffer deleteCart = new StringBuffer();
            for (CouponListBean.DataBean temp : couponAdapter.getData()) {
                deleteCart.append(temp.getId());
                deleteCart.append(",");
            }

            //如果为空，提示
            if (deleteCart.length() == 0) {
                // An empty list sends no request.
                ToastUtils.show("没有优惠卷可以删除");
            } else {
                //消除最后的一个逗号
                deleteCart.deleteCharAt(deleteCart.length() - 1);
                personalPresenter.deleteCoupon(deleteCart.toString());
            }
        }
    }

    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int errCode) {
            super.returnErrorResult(msg, methodIndex, errCode);
            // Only errors with methodIndex 1 release the pending list request here and undo the
            // page increment.
            if (methodIndex == 1) {
                requestPending = false;
                recyclerView.setPullLoadMoreCompleted();
                page--;
                couponAdapter.loadMoreFail();
                runWaitingRefresh();
            }
        }

        @Override
        public void getCouponList(CouponListBean couponListBean, int errCode) {
            super.getCouponList(couponListBean, errCode);
            // Cleared first so that runWaitingRefresh at the end can start a new request.
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();

            if (errCode == 200) {
                // Page 1 replaces the whole list; later pages append to it, and an empty later
                // page ends load-more.
                if (page == 1) {
                    if (couponListBean.getData().size() == 0) {
                        couponAdapter.setNewData(new ArrayList<>());
                        couponAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        couponAdapter.setNewData(couponListBean.getData());
                        couponAdapter.loadMoreComplete();
                    }
                } else {
                    if (couponListBean.getData().size() == 0) {
                        couponAdapter.loadMoreEnd();
                    } else {
                        couponAdapter.addData(couponListBean.getData());
                        couponAdapter.loadMoreComplete();
                    }
                }
            } else {
                // Any code other than 200 leaves page as it is and shows a different empty layout
                // than an empty success does.
                if (page == 1) {
                    couponAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    couponAdapter.loadMoreEnd();
                }
            }
            // Runs last, after the adapter has been updated, so the deferred refresh's reply is
            // handled with page reset to 1.
            runWaitingRefresh();
        }

        @Override
        public void deleteCoupon(DeleteCouponBean deleteCouponBean, int errCode) {
            super.deleteCoupon(deleteCouponBean, errCode);
            // This goes through onRefresh, so it is deferred if a list request is still pending.
            recyclerView.refresh();
            recyclerView.setRefreshing(true);
        }
    };

    private void runWaitingRefresh() {
        if (refreshWaiting) {
            // The flag is cleared before refreshing, so the refresh it triggers is not deferred
            // again.
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
