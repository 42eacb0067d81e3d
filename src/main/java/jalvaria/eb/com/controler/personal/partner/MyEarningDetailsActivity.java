/*
 * Shows an earnings screen with two amount labels and a paged list of profit entries in a
 * pull-to-refresh recycler view. initData sends both requests through a PromotePresenter, and its
 * answers arrive in promoteListener. A pull resets page to 1 and the adapter's load-more listener
 * advances it; both send getProfitList. The answer handlers read page to decide whether to replace
 * or append rows, then clear requestPending and replay any refresh held in refreshWaiting.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.partner.adapter.EarningDetailsListAdapter;
import jalvaria.eb.com.data.model.ProfitListBean;
import jalvaria.eb.com.data.model.PutForwardPriceBean;
import jalvaria.eb.com.data.source.remote.promote.PromoteListener;
import jalvaria.eb.com.data.source.remote.promote.PromotePresenter;

public class MyEarningDetailsActivity extends BaseActivity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.tl_home_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_home_banner)
    ImageView iv_banner;
    @Bind(R.id.tv_earning_tixianshouyi)
    TextView tvTixian;
    @Bind(R.id.tv_earning_zaitushouyi)
    TextView tvZaitu;
    private EarningDetailsListAdapter adapter;
    /**
     * Page number of the list request last sent, starting at 1.
     */
    private int page = 1;
    /**
     * True while a profit-list request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    /**
     * An answer with fewer rows than this is treated as the last page.
     */
    private int pageSize = 20;
    private PromotePresenter promotePresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_earning_details;
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected void initData() {
        textTitle.setText("收益明细");
        textRight.setVisibility(View.GONE);
        // Makes the toolbar's background drawable fully transparent; onDestroy sets the same
        // drawable back to alpha 255.
        mToolbar.getBackground().setAlpha(0);
        initRecyclerView();

        promotePresenter = new PromotePresenter(promoteListener, this);
        // This price request is not tracked by requestPending, so it can run alongside list
        // requests.
        promotePresenter.getPutForwardPrice(1);
        // Marked before the first list request, so a pull made before its answer is deferred
        // rather than sent twice.
        requestPending = true;
        promotePresenter.getProfitList(page, pageSize);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.getBackground().setAlpha(255);
    }

    private void initRecyclerView() {
        adapter = new EarningDetailsListAdapter(new ProfitListBean().getData(), this);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // The view's own push-to-load is switched off, which is why onLoadMore below is empty;
        // paging comes from the adapter's load-more listener.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setIsLoadMore(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending list request is only remembered, so two page-1
                // answers cannot race; runWaitingRefresh starts it later.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                promotePresenter.getProfitList(page, pageSize);
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refused with loadMoreFail and page unchanged; the footer's failed state lets the
                // user ask again later.
                if (requestPending) {
                    adapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                page++;
                promotePresenter.getProfitList(page, pageSize);
            }
        }, recyclerView.getRecyclerView());
    }

    PromoteListener promoteListener = new PromoteListener() {

        @Override
        public void getProfitList(ProfitListBean dataBean, int code) {
            super.getProfitList(dataBean, code);
            requestPending = false;
            // With n rows back: on page 1, n = 0 shows the empty view, n < 20 (say 7) replaces the
            // rows and ends load-more, and n >= 20 replaces the rows and leaves load-more open for
            // page 2. Later pages append instead of replacing, and n = 0 only ends load-more.
            if (code == 200) {
                recyclerView.setPullLoadMoreCompleted();
                if (page == 1) {
                    if (dataBean.getData().size() == 0) {
                        adapter.setNewData(new ProfitListBean().getData());
                        adapter.setEmptyView(R.layout.layout_empty_image_top);
                    } else if (dataBean.getData().size() < pageSize) {
                        adapter.setNewData(dataBean.getData());
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setNewData(dataBean.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (dataBean.getData().size() == 0) {
                        adapter.loadMoreEnd();
                    } else if (dataBean.getData().size() < pageSize) {
                        adapter.addData(dataBean.getData());
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(dataBean.getData());
                        adapter.loadMoreComplete();
                    }
                }
            } else if (page == 1) {
                adapter.setNewData(new ProfitListBean().getData());
                adapter.setEmptyView(R.layout.layout_empty_image);
            } else {

                adapter.loadMoreEnd();
            }
            runWaitingRefresh();
        }

        @Override
        public void getPutForwardPrice(PutForwardPriceBean dataBean, int code) {
            super.getPutForwardPrice(dataBean, code);
            if (code == 200) {
                tvZaitu.setText("¥" + dataBean.getOnTheWayPrice());
                tvTixian.setText("¥" + dataBean.getPutForwardPrice());
            } else {
                tvZaitu.setText("未知收益");
                tvTixian.setText("未知收益");
            }
        }

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            // Undoes the page++ of a failed load-more so a retry asks for the same page; a failed
            // page 3 leaves page at 2. A failed first page drops page to 0, the case handled
            // below.
            page = page - 1;
            adapter.loadMoreFail();
            if (page < 1) {
                adapter.setNewData(new ProfitListBean().getData());
                View view = LayoutInflater.from(MyEarningDetailsActivity.this).inflate(R.layout.layout_error, null, false);
                adapter.setEmptyView(view);
                // Tapping the error text shows the spinner and runs the refresh listener, which
                // resets page to 1.
                view.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
            runWaitingRefresh();
        }
    };


    @OnClick({R.id.text_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
        }
    }

    /**
     * Called after requestPending is cleared, so the onRefresh triggered here passes its guard and
     * sends page 1.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
