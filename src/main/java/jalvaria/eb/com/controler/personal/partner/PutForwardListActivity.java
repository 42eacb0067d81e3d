/*
 * Shows a paged list of past withdrawals. initData sets up the list and asks the presenter for
 * page 1, pull-to-refresh asks for page 1 again, and the adapter's load-more asks for the next
 * page. Every answer comes back through promoteListener, which replaces or appends rows, picks an
 * empty or error view, and ends or continues load-more. These paths share page and requestPending,
 * so only one request runs at a time. A refresh asked for during a request is replayed by
 * runWaitingRefresh once the answer arrives.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.partner.adapter.PutForwardListAdapter;
import jalvaria.eb.com.data.model.PutForwardListBean;
import jalvaria.eb.com.data.source.remote.promote.PromoteListener;
import jalvaria.eb.com.data.source.remote.promote.PromotePresenter;

public class PutForwardListActivity extends BaseActivity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private PromotePresenter promotePresenter;
    private PutForwardListAdapter adapter;
    /**
     * The page last asked for. The response handler reads it to tell a first page, whose rows
     * replace the list, from later pages, whose rows are appended.
     */
    private int page = 1;
    /**
     * True while a withdrawal request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    /**
     * A page with fewer rows than this is taken as the last one. For example, 13 rows when 20 were
     * asked for ends load-more.
     */
    private int pageSize = 20;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_put_forward_list;
    }

    @Override
    protected void initData() {
        textTitle.setText("历史提现记录");
        initRecyclerView();
        promotePresenter = new PromotePresenter(promoteListener, this);
        // Set before the first call, so a pull-to-refresh during the initial load is deferred
        // instead of starting a second request.
        requestPending = true;
        promotePresenter.getPutForwardList(page, pageSize);
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        //设置数据
        adapter = new PutForwardListAdapter(new PutForwardListBean().getData(), this);
        //设置布局管理器
        recyclerView.setLinearLayout();
        //设置adapter
        recyclerView.setAdapter(adapter);
        recyclerView.setPushRefreshEnable(false);
        // The wrapper's own load-more is switched off, and its onLoadMore below is empty, so
        // paging comes only from the adapter's load-more listener.
        recyclerView.setIsLoadMore(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (requestPending) {
                    // The pull is deferred rather than dropped, and runWaitingRefresh replays it
                    // when the pending request answers.
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                // Resetting to 1 makes the response handler replace the rows instead of appending
                // to them.
                page = 1;
                promotePresenter.getPutForwardList( page, pageSize);
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (requestPending) {
                    // Refused with loadMoreFail so the adapter's loading footer ends and can be
                    // retried. Without this guard, page would be advanced while another request is
                    // still using it.
                    adapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                // The page is advanced before the call. If the request fails, returnErrorResult
                // steps it back.
                page = page + 1;
                promotePresenter.getPutForwardList(page, pageSize);
            }
        
        }, recyclerView.getRecyclerView());

    }

    PromoteListener promoteListener = new PromoteListener(){
        @Override
        public void getPutForwardList(PutForwardListBean dataBean, int code) {
            super.getPutForwardList(dataBean, code);
            // Cleared first, so the runWaitingRefresh call at the end can start a new request.
            requestPending = false;
            if (code == 200) {
                recyclerView.setPullLoadMoreCompleted();
                // With pageSize 20, a first page of 20 rows calls loadMoreComplete and paging
                // continues. A page of 5 rows calls loadMoreEnd, and 0 rows shows the empty image.
                if (page == 1) {
                    if (dataBean.getData().size() == 0) {
                        adapter.setNewData(new PutForwardListBean().getData());
                        adapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else if (dataBean.getData().size() < pageSize) {
                        adapter.setNewData(dataBean.getData());
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setNewData(dataBean.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    // On later pages an empty answer only ends load-more and leaves the rows
                    // already shown.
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
            }else{
                // For a non-200 code on page 1, the list is emptied, a different empty layout is
                // shown and the refresh indicator is stopped. On later pages only load-more ends,
                // and page keeps its advanced value.
                if (page == 1) {
                    adapter.setNewData(new PutForwardListBean().getData());
                    adapter.setEmptyView(R.layout.layout_empty_image);
                    adapter.loadMoreEnd();
                    recyclerView.setIsRefresh(false);
                    recyclerView.setRefreshing(false);
                }else{
                    adapter.loadMoreEnd();
                }
            }
            runWaitingRefresh();
        }
        @Override
        public void returnErrorResult(String message, int methodCode, int errorCode) {
            super.returnErrorResult(message, methodCode, errorCode);
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            // This undoes the advance made by a failed load-more. If loading page 3 fails, page
            // returns to 2 and the next attempt asks for 3 again. A failed first load or refresh
            // drops page to 0, and the error view is shown.
            page = page - 1;
            adapter.loadMoreFail();
            if (page < 1) {
                adapter.setNewData(new PutForwardListBean().getData());
                View view = LayoutInflater.from(PutForwardListActivity.this).inflate(R.layout.layout_error, null, false);
                adapter.setEmptyView(view);
                // Tapping the error text uses the same refresh path as runWaitingRefresh, and
                // onRefresh resets page to 1.
                view.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
            runWaitingRefresh();
        }
    };

    @Override
    protected int setUi() {
        return 4;
    }

    @OnClick({R.id.text_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
        }
    }

    private void runWaitingRefresh() {
        // Runs at most one deferred refresh. The flag is cleared before refresh() so that
        // onRefresh, seeing requestPending already false, starts the request instead of deferring
        // it again.
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
