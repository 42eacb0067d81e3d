/*
 * Lists coupons one page at a time and lets the user claim one by tapping it. A pull-to-refresh
 * asks PersonalPresenter for page 1, the adapter's load-more asks for the next page, and
 * personalListener puts each answer into GetCouponAdapter. requestPending and refreshWaiting are
 * shared by both request paths and the listener so that at most one list request runs at a time: a
 * refresh asked for during a request is put off until the answer arrives, and a load-more is
 * refused. A successful claim reloads the list from page 1.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.adapter.GetCouponAdapter;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.GetCouponBean;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;

public class GetCouponActivity extends BaseActivity {

    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    private PersonalPresenter personalPresenter;
    /**
     * The last page requested, counting from 1. onRefresh resets it, load-more raises it before
     * asking, and an error for methodIndex 1 lowers it again so the next load-more asks for the
     * same page.
     */
    private int page = 1;
    /**
     * True while a coupon-list request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    private GetCouponAdapter getCouponAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_get_coupon;
    }

    @Override
    protected void initData() {
        textTitle.setText("领取优惠卷");
        // The adapter and listeners are set up before any request can be made, so every answer
        // finds an adapter to fill.
        recycler();
        personalPresenter = new PersonalPresenter(personalListener, this);
        // refresh() calls the onRefresh set in recycler(), which uses personalPresenter, so the
        // presenter is created on the line before; setRefreshing shows the spinner for this first
        // load.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    @Override
    protected int setUi() {
        return 2;
    }

    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String errorMsg, int methodIndex, int code) {
            super.returnErrorResult(errorMsg, methodIndex, code);


            // Only errors reported with methodIndex 1 change the paging state; other errors get
            // only the base handling.
            if(methodIndex == 1){
                requestPending = false;
                // Both the pull spinner and the adapter's load-more footer are released before any
                // put-off refresh is started.
                recyclerView.setPullLoadMoreCompleted();
                page --;
                getCouponAdapter.loadMoreFail();
                runWaitingRefresh();
            }
        }

        @Override
        public void getCouponList(CouponListBean couponListBean, int code) {
            super.getCouponList(couponListBean, code);
            // Cleared first, so the put-off refresh started by runWaitingRefresh below sends a
            // request instead of being put off again.
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {
                // page shows which request this answers: page 1 replaces the list and higher pages
                // are appended. For example, page 1 with 0 items shows the empty layout, while
                // page 3 with 0 items ends load-more and keeps pages 1 and 2 on screen.
                if(page == 1){
                    if(couponListBean.getData().size() == 0){
                        getCouponAdapter.setNewData(new ArrayList<CouponListBean.DataBean>());
                        getCouponAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    }else{
                        getCouponAdapter.setNewData(couponListBean.getData());
                        getCouponAdapter.loadMoreComplete();
                    }
                }else{
                    if(couponListBean.getData().size() == 0){
                        getCouponAdapter.loadMoreEnd();
                    }else{
                        getCouponAdapter.addData(couponListBean.getData());
                        getCouponAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 code is treated like an answer with no items.
                if(page == 1){
                        getCouponAdapter.setNewData(new ArrayList<CouponListBean.DataBean>());
                        getCouponAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                }else{
                        getCouponAdapter.loadMoreEnd();
                }
            }
            runWaitingRefresh();
        }

        @Override
        public void getCoupon(GetCouponBean getCouponBean, int code) {
            super.getCoupon(getCouponBean, code);
            // Only a successful claim reloads the list; a failed claim leaves it as it is.
            if (code == 200) {
                //领取成功，重新刷新列表
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
            }

        }


    };


    private void recycler() {
        getCouponAdapter = new GetCouponAdapter(GetCouponActivity.this, new ArrayList<CouponListBean.DataBean>(), 1);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(getCouponAdapter);
        // Push refresh is turned off and onLoadMore below is empty, so paging comes only from the
        // adapter's load-more listener.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Putting the refresh off keeps a late answer for page 2 from arriving after page
                // has been reset to 1, where it would replace the fresh list instead of being
                // appended.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                // The page number is sent as a string together with the fixed first argument.
                personalPresenter.getCouponList("5", page + "");
            }

            @Override
            public void onLoadMore() {

            }

        });
        /**
         * 设置预加载更多
         */
        getCouponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (requestPending) {
                    // A refused load-more is marked failed and page is left unchanged, so the
                    // adapter can ask again later for the same page.
                    getCouponAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                // page goes up before the call, for example from 1 to 2, and the error handler
                // lowers it again if this request fails.
                page++;
                personalPresenter.getCouponList("5", page + "");
            }
        }, recyclerView.getRecyclerView());

        /**
         * 领取优惠券
         */
        getCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Claims the coupon at the tapped position by sending its id as a string; the
                // result comes back through getCoupon.
                personalPresenter.getCoupon(getCouponAdapter.getData().get(position).getId() + "");
            }
        });
    }

    @OnClick(R.id.text_return)
    public void onViewClicked() {
        activityFinish();
    }

    /**
     * Called after every answer to a list request. The flag is cleared before refresh() so the
     * onRefresh it calls, which now sees requestPending false, starts a page-1 request;
     * setRefreshing shows the spinner for that request.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
