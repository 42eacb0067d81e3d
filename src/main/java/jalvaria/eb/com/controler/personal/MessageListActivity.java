/*
 * Shows the user's messages in a paged list of twenty rows per page, fetched through
 * MessagePresenter with each answer delivered to messageListener. Pull-to-refresh reloads page
 * one, and the adapter's load-more asks for the next page. requestPending allows one request in
 * flight: a load-more asked for meanwhile fails at once, and a refresh asked for meanwhile is
 * replayed by runWaitingRefresh once the answer arrives. A page-one answer replaces the list and a
 * later one is appended, with the row count deciding whether paging goes on. Tapping a row opens a
 * web page when it has a URL, otherwise a detail screen.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.adapter.MessageAdapter;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.MessageListBean;
import jalvaria.eb.com.data.source.remote.message.MessageListener;
import jalvaria.eb.com.data.source.remote.message.MessagePresenter;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    private MessagePresenter messagePresenter;
    private MessageAdapter messageAdapter;
    /**
     * Page of the latest request, starting at 1; it is raised before a load-more is sent and
     * lowered again if that request errors.
     */
    private int page = 1;
    /**
     * True while a message-list request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    /**
     * A page that returns this many rows may not be the last one; fewer rows end paging.
     */
    private int pageSize = 20;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected void initData() {
        textTitle.setText("消息中心");
        textRight.setText("一键已读");
        // INVISIBLE keeps the space this text takes up in the title bar while hiding it.
        textRight.setVisibility(View.INVISIBLE);
        initRecyclerView();

        messagePresenter = new MessagePresenter(messageListener, this);
        // Marked pending before the first request, so a pull or load-more during it is held or
        // refused like any later one.
        requestPending = true;
        messagePresenter.getMessageList(page, pageSize);

    }

    private void initRecyclerView() {
        // The list starts from whatever data a fresh MessageListBean holds and is filled by the
        // first answer.
        messageAdapter = new MessageAdapter(this, new MessageListBean().getData());

        recyclerView.setLinearLayout();
        recyclerView.setAdapter(messageAdapter);
        // The widget's own push and load-more paging are off; paging comes from the adapter's
        // load-more listener below, so onLoadMore stays empty.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setIsLoadMore(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                // A refresh always restarts at page 1, so its answer replaces the list instead of
                // being appended.
                requestPending = true;
                page = 1;
                messagePresenter.getMessageList(page, pageSize);
            }

            @Override
            public void onLoadMore() {
            }
        });

        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (requestPending) {
                    // The page number is read when an answer arrives, so a second request must not
                    // change it while one is still in flight; failing the footer lets the user
                    // retry later.
                    messageAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                // Raised before sending, e.g. page 2 becomes 3; if that request errors,
                // returnErrorResult lowers it back to 2.
                page++;
                messagePresenter.getMessageList(page, pageSize);
            }
        }, recyclerView.getRecyclerView());

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = messageAdapter.getData().get(position).getUrl();
                // A row without a URL opens the detail screen with its title, time and content; a
                // row with one opens the web view.
                if (url == null || url.length() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", messageAdapter.getData().get(position).getTitle());
                    bundle.putString("date", messageAdapter.getData().get(position).getAdd_time());
                    bundle.putString("content", messageAdapter.getData().get(position).getContent());

                    IntentUtil.startActivity(MessageListActivity.this, MessageDetailsActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("name", messageAdapter.getData().get(position).getTitle());
                    IntentUtil.startActivity(MessageListActivity.this, NewWebViewActivity.class, bundle);
                }
            }
        });
    }

    @OnClick({R.id.text_return})
    public void onViewClicked(View view) {
        // Only the return button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
        }
    }

    MessageListener messageListener = new MessageListener() {
        @Override
        public void getMessageList(MessageListBean messageListBean, int code) {
            super.getMessageList(messageListBean, code);
            // Cleared first so that runWaitingRefresh at the end can start a new request.
            requestPending = false;
            if (code == 200) {
                recyclerView.setPullLoadMoreCompleted();
                // Any successful answer, on any page, sets the push_system_message_num preference
                // to "0".
                PreferenceUtils.commit("push_system_message_num", "0");
                // page still holds the page this answer was asked for, because no other request
                // could change it while this one was pending.
                if (page == 1) {
                    // An empty first page shows the empty view, ends paging and turns off
                    // pull-to-refresh.
                    if (messageListBean.getData().size() == 0) {
                        messageAdapter.setNewData(new MessageListBean().getData());
                        messageAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                        messageAdapter.loadMoreEnd();
                        recyclerView.setIsRefresh(false);
                        recyclerView.setRefreshing(false);
                    } else if (messageListBean.getData().size() < pageSize) {
                        messageAdapter.setNewData(messageListBean.getData());
                        messageAdapter.loadMoreEnd();
                    } else {
                        messageAdapter.setNewData(messageListBean.getData());
                        messageAdapter.loadMoreComplete();
                    }
                } else {
                    // Later pages are appended; an empty or short page ends paging, and a full one
                    // allows another load-more.
                    if (messageListBean.getData().size() == 0) {
                        messageAdapter.loadMoreEnd();
                    } else if (messageListBean.getData().size() < pageSize) {
                        messageAdapter.addData(messageListBean.getData());
                        messageAdapter.loadMoreEnd();
                    } else {
                        messageAdapter.addData(messageListBean.getData());
                        messageAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 first page hides the right text, shows a different empty layout and
                // disables refresh; on a later page paging just ends and page keeps the requested
                // value.
                if (page == 1) {
                    textRight.setVisibility(View.GONE);
                    messageAdapter.setNewData(new MessageListBean().getData());
                    messageAdapter.setEmptyView(R.layout.layout_empty_image);
                    messageAdapter.loadMoreEnd();
                    recyclerView.setIsRefresh(false);
                    recyclerView.setRefreshing(false);
                } else {
                    messageAdapter.loadMoreEnd();
                }

            }
            runWaitingRefresh();
        }

        @Override
        public void returnErrorResult(String result, int index, int code) {
            super.returnErrorResult(result, index, code);
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            // Undoes the raise made before a load-more; a failed first page goes from 1 to 0,
            // which selects the error-view branch below.
            page--;
            messageAdapter.loadMoreFail();
            if (page < 1) {
                messageAdapter.setNewData(new MessageListBean().getData());
                // Inflated without a parent so the adapter can lay it out as its empty view.
                View errorView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.layout_error, null, false);
                messageAdapter.setEmptyView(errorView);
                errorView.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry text shows the refresh indicator and asks the list to refresh,
                        // as runWaitingRefresh does.
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
            // Runs after requestPending is cleared, so the held refresh is not held again.
            runWaitingRefresh();
        }
    };

    /**
     * Replays at most one held refresh however many pulls came in while the request was pending,
     * because refreshWaiting is a single flag.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
