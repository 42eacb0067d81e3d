/*
 * Shows the browsing feed: a pull-to-refresh list of tracks fetched page by page through
 * GuangPresenter, headed by a four-column category grid. Taps open goods details, a category list
 * or search, and an add-to-cart button posts an addCar bus message on success. onStart triggers a
 * refresh that reloads page 1 and the categories, while the adapter's load-more asks for the next
 * page. Replies reach guangListener, which replaces or appends the list or swaps in an empty or
 * login view. The requestPending and refreshWaiting flags keep a single tracks request in flight,
 * deferring a refresh and refusing a load-more until it answers.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.SearchActivity;
import jalvaria.eb.com.controler.home.adapter.GuangSortAdapter;
import jalvaria.eb.com.controler.home.adapter.GuangguangAdapter;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.GuangSortBean;
import jalvaria.eb.com.data.model.TracksBean;
import jalvaria.eb.com.data.source.remote.guangguang.GuangListener;
import jalvaria.eb.com.data.source.remote.guangguang.GuangPresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;

/**
 * 逛逛
 */

public class GuangguangFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.edit_search)
    EditText editSearch;

    private GuangguangAdapter guangguangAdapter;
    private GuangSortAdapter guangSortAdapter;

    private GuangPresenter guangPresenter;
    private ShoppingCartPresenter shoppingCartPresenter;

    /**
     * The page last requested. It is raised before a load-more and lowered again on a tracks
     * error, and tracks() compares it with 1 to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * True while a tracks request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_guang_guang;
    }

    @Override
    protected void initData() {
        super.initData();
        recycler();
        // The listener fields are initialised when the fragment is constructed, so they already
        // exist when the presenters receive them here.
        guangPresenter = new GuangPresenter(guangListener, getActivity());
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, getActivity());
    }

    //展示数据
    private void recycler() {
        guangguangAdapter = new GuangguangAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(guangguangAdapter);
        // Bottom push loading of the pull view is off, so paging comes only from the adapter's own
        // load-more.
        recyclerView.setPushRefreshEnable(false);
        // Keeps the category header visible while the empty view is shown.
        guangguangAdapter.setHeaderAndEmpty(true);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh asked for during a pending request is remembered rather than dropped,
                // and runWaitingRefresh replays it once the reply arrives.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                // Resetting page to 1 makes tracks() replace the list. Categories are refetched
                // alongside but do not take part in requestPending.
                page = 1;
                guangPresenter.tracks("" + page, "2");
                guangPresenter.getGuangSort("0");
            }

            // Left empty because push loading is disabled above.
            @Override
            public void onLoadMore() {
            }
        });
        //加载更多
        guangguangAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (requestPending) {
                    // Failing the load-more puts the adapter in its retry state; page is left
                    // unchanged.
                    guangguangAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                // page is raised before the call, and a tracks error lowers it again. Example: a
                // failed request for page 3 returns page to 2, so a retry asks for 3 again.
                page++;
                guangPresenter.tracks("" + page, "2");

            }
        }, recyclerView.getRecyclerView());
        //点击条目事件
        guangguangAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods id travels to the details screen as a string under the key gid.
                bundle.putString("gid", "" + guangguangAdapter.getData().get(position).getId());

                IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
            }
        });
        //点击子条目事件
        guangguangAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.text_shop:
                        // Adds one unit of the tapped goods. The list is not reloaded; success is
                        // only broadcast through RxBus.
                        shoppingCartPresenter.addShoppingCart("" + guangguangAdapter.getData().get(position).getId(), "1");

                        break;
                }
            }
        });

        //添加头部分类
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_guang_sort, recyclerView, false);
        RecyclerView recyclerViewSort = (RecyclerView) headerView.findViewById(R.id.recyclerView_sort);
        guangSortAdapter = new GuangSortAdapter(getActivity(), new ArrayList<>());
        // The category header lays out four items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerViewSort.setLayoutManager(gridLayoutManager);
        recyclerViewSort.setAdapter(guangSortAdapter);
        guangSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The category id travels under the key position, with isShopCart as an empty
                // string, the same extras the empty-view button sends.
                bundle.putInt("position", (guangSortAdapter.getData().get(position)).getId());
                bundle.putString("isShopCart", "");
                IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle);
            }
        });
        // The header is added only here, and recycler runs once from initData.
        guangguangAdapter.addHeaderView(headerView);

    }

    @OnClick(R.id.edit_search)
    public void onViewClicked() {
        IntentUtil.startActivity(getActivity(), SearchActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every onStart reloads page 1, so returning to the fragment refreshes the list. refresh
        // triggers onRefresh above, and setRefreshing shows the spinner.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    GuangListener guangListener = new GuangListener() {

        @Override
        public void returnErrorResult(String errorMsg, int methods, int code) {
            super.returnErrorResult(errorMsg, methods, code);
            // Only errors reported with methods 1 are handled here. They clear the pending flag,
            // stop the spinner, undo the page increment and mark load-more failed before replaying
            // any waiting refresh.
            if (methods == 1) {
                requestPending = false;
                recyclerView.setPullLoadMoreCompleted();
                page--;
                guangguangAdapter.loadMoreFail();
                runWaitingRefresh();
            }
        }

        @Override
        public void tracks(TracksBean tracksBean, int code) {
            super.tracks(tracksBean, code);
            // The flag clears for every code, so any reply frees the next request.
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {//正常
                // On page 1 the list is replaced, and an empty reply shows the empty image. On
                // later pages an empty reply ends load-more, otherwise the data is appended.
                if (page == 1) {
                    if (tracksBean.getData().size() == 0) {
                        guangguangAdapter.setNewData(new ArrayList<>());
                        guangguangAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        guangguangAdapter.setNewData(tracksBean.getData());
                        guangguangAdapter.loadMoreComplete();
                    }

                } else {
                    if (tracksBean.getData().size() == 0) {
                        guangguangAdapter.loadMoreEnd();
                    } else {
                        guangguangAdapter.addData(tracksBean.getData());
                        guangguangAdapter.loadMoreComplete();
                    }
                }

            } else if (code == 40037) { //登录账户异常
                // Code 40037 clears the list and shows a login prompt whose text calls goLogin.
                guangguangAdapter.setNewData(new ArrayList<>());
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_login, null, false);
                guangguangAdapter.setEmptyView(emptyView);
                emptyView.findViewById(R.id.text_no_login).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goLogin();
                    }
                });
            } else {
                // Any other code on page 1 shows an empty view whose button opens the category
                // list with position 0. On later pages it ends load-more.
                if (page == 1) {
                    guangguangAdapter.setNewData(new ArrayList<>());
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_collection_image, null, false);
                    guangguangAdapter.setEmptyView(emptyView);
                    emptyView.findViewById(R.id.btn_guang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putString("isShopCart", "");
                            IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle);
                        }
                    });

                } else {
                    guangguangAdapter.loadMoreEnd();

                }
            }
            // Runs last, so a deferred refresh starts only after this reply has been applied and
            // requestPending is false.
            runWaitingRefresh();
        }

        @Override
        public void getGuangSort(GuangSortBean guangSortBean, int code) {
            super.getGuangSort(guangSortBean, code);
            // Categories are replaced only on code 200; other codes leave the current grid as it
            // is.
            if (code == 200) {
                guangSortAdapter.setNewData(guangSortBean.getData());
            }
        }
    };

    //添加购物车
    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {

        @Override
        public void returnErrorResult(String errorMsg, int methods, int code) {
            super.returnErrorResult(errorMsg, methods, code);
        }

        //添加购物车回执
        @Override
        public void addShoppingCart(AddCarBean addCarBean, int code) {
            super.addShoppingCart(addCarBean, code);
            if (code == 200) {
                // Success is broadcast as an addCar message on the RxBus singleton. Failures reach
                // only the base listener.
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            }
        }
    };

    /**
     * Replays the deferred refresh at most once. The flag is cleared before refresh() runs, so the
     * onRefresh it triggers starts a new request instead of deferring again.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
