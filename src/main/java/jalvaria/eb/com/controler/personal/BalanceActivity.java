/*
 * Shows the user's balance and a paged list of balance records. Each onResume triggers a
 * pull-to-refresh, which asks PersonalPresenter for page 1, and scrolling to the end of the list
 * makes the adapter ask for the next page. personalListener receives each answer and either
 * replaces the list (page 1) or appends to it. The page counter and the requestPending and
 * refreshWaiting flags are shared by the refresh, load-more and answer callbacks, so only one
 * request runs at a time. The last known balance is kept in preferences under "balance" and is
 * shown before the first answer arrives.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.adapter.BalanceAdapter;
import jalvaria.eb.com.data.model.BalanceInfoBean;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;

/**
 * Description:余额
 */
public class BalanceActivity extends BaseActivity {
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_balance)
    TextView textBalance;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.text_recharge)
    Button textRecharge;
    /**
     * Page sent with the next request: 1 replaces the list, larger values append to it. Load-more
     * raises it before asking and a failed answer lowers it again, so if page 2 is loaded and page
     * 3 fails, page returns to 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * True while a balance request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    private BalanceAdapter balanceAdapter;
    private PersonalPresenter personalPresenter;
    /**
     * Receives presenter answers. Both callbacks clear requestPending and stop the pull spinner
     * first, and both end with runWaitingRefresh, so a refresh held back during the request starts
     * only once the flag is clear.
     */
    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            page--;
            balanceAdapter.loadMoreFail();
            runWaitingRefresh();
        }

        @Override
        public void getBalanceInfo(BalanceInfoBean balanceInfoBean, int code) {
            super.getBalanceInfo(balanceInfoBean, code);
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {
                // Stored before it is shown, so initData can display this value straight away the
                // next time the screen opens.
                PreferenceUtils.commit("balance", balanceInfoBean.getData().getBalance());
                textBalance.setText(balanceInfoBean.getData().getBalance());
                if (page == 1) {
                    // An empty first page clears any old rows and shows the empty layout; an empty
                    // later page means there are no further records, so the adapter is told
                    // loading has ended.
                    if (balanceInfoBean.getData().getInfo().size() == 0) {
                        balanceAdapter.setNewData(new ArrayList<BalanceInfoBean.DataBean.InfoBean>());
                        balanceAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        balanceAdapter.setNewData(balanceInfoBean.getData().getInfo());
                        balanceAdapter.loadMoreComplete();
                    }
                } else {
                    if (balanceInfoBean.getData().getInfo().size() == 0) {
                        balanceAdapter.loadMoreEnd();
                    } else {
                        balanceAdapter.addData(balanceInfoBean.getData().getInfo());
                        balanceAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 code shows a different empty layout on the first page; on later pages
                // it ends loading more rather than marking a failure.
                if (page == 1) {
                    balanceAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    balanceAdapter.loadMoreEnd();
                }
            }
            runWaitingRefresh();
        }
    };

    /**
     * On code 40037 getBalanceInfo ends here instead of in personalListener. A waiting refresh is
     * dropped, not run: it would meet 40037 again and open a second login screen, and onResume
     * reloads the list when the user comes back from login.
     */
    @Override
    public void goLogin() {
        requestPending = false;
        refreshWaiting = false;
        super.goLogin();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initData() {
        textTitle.setText("余额");
        recycler();
        textBalance.setText(PreferenceUtils.getValue("balance", ""));
        personalPresenter = new PersonalPresenter(personalListener, this);
    }

    private void recycler() {
        balanceAdapter = new BalanceAdapter(new ArrayList<BalanceInfoBean.DataBean.InfoBean>());

        recyclerView.setLinearLayout();
        recyclerView.setAdapter(balanceAdapter);
        recyclerView.setPushRefreshEnable(false);//关闭上拉加载
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh asked for during a pending request is queued, not dropped, so the list
                // still gets reset to page 1 once the current answer arrives.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                personalPresenter.getBalanceInfo(page + "");
            }

            // Left empty: pull-up is disabled above, and the adapter's load-more listener fetches
            // the further pages.
            @Override
            public void onLoadMore() {
            }
        });
        //滑动到底部时由适配器加载更多
        balanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refused while busy with loadMoreFail; page is left unchanged, so a later
                // load-more asks for the same page.
                if (requestPending) {
                    balanceAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                page++;
                personalPresenter.getBalanceInfo(page + "");
            }
        }, recyclerView.getRecyclerView());
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.text_return, R.id.text_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.text_recharge:
                IntentUtil.startActivity(this, SelectRechargePackageActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新
        recyclerView.setRefreshing(true);
        // Goes through onRefresh, so a resume during a pending request is queued like a user pull;
        // coming back from the recharge screen therefore reloads page 1 and the balance.
        recyclerView.refresh();
    }

    /**
     * Starts the queued refresh, if any. The flag is cleared first so the refresh runs once;
     * requestPending is already false here, so onRefresh sends it at once.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
