/*
 * Shows a friend list page by page in a pull-to-refresh recycler view, with the friend count in
 * the right text view. initData sends the first getFriendsList request through a PromotePresenter,
 * and its answers come back to promoteListener. A pull resets page to 1 and the adapter's
 * load-more listener advances it. requestPending allows only one list request at a time: a pull
 * made meanwhile is held in refreshWaiting and replayed after the answer, and a load-more made
 * meanwhile is refused.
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
import jalvaria.eb.com.controler.personal.partner.adapter.FriendsListAdapter;
import jalvaria.eb.com.data.model.FriendListBean;
import jalvaria.eb.com.data.source.remote.promote.PromoteListener;
import jalvaria.eb.com.data.source.remote.promote.PromotePresenter;

public class MyFriendsActivity extends BaseActivity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private FriendsListAdapter adapter;
    private PromotePresenter promotePresenter;
    private int page = 1;
    /**
     * True while a friends request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    private int pageSize = 20;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friends_list;
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected void initData() {
        textTitle.setText("好友列表");
        // Kept visible because each successful answer writes the friend count into it.
        textRight.setVisibility(View.VISIBLE);
        initRecyclerView();
        promotePresenter = new PromotePresenter(promoteListener, this);
        // Set before the first request, so an early pull is deferred rather than sent in parallel.
        requestPending = true;
        promotePresenter.getFriendsList(page, pageSize);
    }

    private void initRecyclerView() {
        adapter = new FriendsListAdapter(this, new FriendListBean().getData());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // The view's push-to-load is off, hence the empty onLoadMore; paging runs through the
        // adapter's load-more listener.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setIsLoadMore(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                promotePresenter.getFriendsList(page, pageSize);
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refused with loadMoreFail and page unchanged; the footer's failed state lets the
                // user try again once the answer is in.
                if (requestPending) {
                    adapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                page++;
                promotePresenter.getFriendsList(page, pageSize);
            }
        }, recyclerView.getRecyclerView());
    }

    PromoteListener promoteListener = new PromoteListener() {

        @Override
        public void getFriendsList(FriendListBean dataBean, int code) {
            super.getFriendsList(dataBean, code);
            requestPending = false;
            if (code == 200) {
                // The count is taken from the answer's count field, not from the rows the adapter
                // holds.
                textRight.setText(dataBean.getCount() + "人");
                recyclerView.setPullLoadMoreCompleted();
                // With n rows back: on page 1, n = 0 shows the empty view, n below 20 fills the
                // list and ends load-more, and 20 or more leaves load-more open. Later pages
                // append instead of replacing.
                if (page == 1) {
                    if (dataBean.getData().size() == 0) {
                        adapter.setNewData(new FriendListBean().getData());
                        adapter.setEmptyView(R.layout.layout_empty_image_eb);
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
                adapter.setNewData(new FriendListBean().getData());
                adapter.setEmptyView(R.layout.layout_empty_image);
                adapter.loadMoreEnd();
                recyclerView.setIsRefresh(false);
                recyclerView.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();
            }
            runWaitingRefresh();
        }

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            // Steps page back after a failure: a failed page 2 leaves page at 1 for the retry. A
            // failed first request gives 0, which shows the error view with a retry tap.
            page = page - 1;
            adapter.loadMoreFail();
            if (page < 1) {
                adapter.setNewData(new FriendListBean().getData());
                View view = LayoutInflater.from(MyFriendsActivity.this).inflate(R.layout.layout_error, null, false);
                adapter.setEmptyView(view);
                view.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry goes through onRefresh, which resets page from 0 to 1.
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
     * Called at the end of both answer handlers, after requestPending is cleared, so the replayed
     * onRefresh is not deferred again.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
