/*
 * Searches goods by the edit box text and shows them in a paged list, where tapping an item opens
 * its details and its shop button adds one to the cart. initData fills the edit box from the
 * "keyword" extra, wires the list, creates the DAO and presenters, then refreshes. Refresh and
 * load-more call guangPresenter.goodsList, and guangListener puts each answer into the adapter.
 * page, requestPending and refreshWaiting are shared by both paths, so this screen keeps at most
 * one goodsList call in flight. Enter and the search text also save new, non-blank keywords to a
 * local history.
 */
package jalvaria.eb.com.controler.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.app.ModuleApp;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.adapter.SearchResultAdapter;
import jalvaria.eb.com.data.db.SearchHistoryBean;
import jalvaria.eb.com.data.db.greendao.SearchHistoryBeanDao;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.GoodsListBean;
import jalvaria.eb.com.data.source.remote.guangguang.GuangListener;
import jalvaria.eb.com.data.source.remote.guangguang.GuangPresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;

public class SearchResultActivity extends BaseActivity {
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.recycle_view_hot)
    PullLoadMoreRecyclerView recycleViewHot;
    @Bind(R.id.text_search)
    TextView textSearch;
    @Bind(R.id.text_return)
    TextView textReturn;
    SearchResultAdapter searchResultAdapter;
    /**
     * Page of the last request: set to 1 by a refresh, raised before each load-more and lowered on
     * an error. So after page 3 fails, page is 2 again and the next load-more asks for 3.
     */
    private int page = 1;
    /**
     * True while a goodsList request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    /**
     * Only used to fill the edit box; every request reads the edit box text instead, so later
     * edits win.
     */
    private String keyword;

    private ShoppingCartPresenter shoppingCartPresenter;
    private GuangPresenter guangPresenter;
    private SearchHistoryBeanDao searchHistoryBeanDao;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initData() {
        // The first search uses this keyword, since it is put into the edit box before the refresh
        // at the end of initData.
        keyword = baseBundle.getString("keyword");
        editSearch.setText(keyword);
        searchResultAdapter = new SearchResultAdapter(this, new ArrayList<GoodsListBean.DataBean>());
        recycleViewHot.setLinearLayout();
        recycleViewHot.setAdapter(searchResultAdapter);
        // Pull-up loading of the layout stays off and its onLoadMore is empty; paging runs through
        // the adapter's load-more listener below.
        recycleViewHot.setPushRefreshEnable(false);
        recycleViewHot.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                // A refresh always restarts at page 1 with the current edit-box text, so calling
                // refresh() starts a new search once any pending request has answered.
                page = 1;
                guangPresenter.goodsList("", "", page + "", "", editSearch.getText().toString());
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter calls this for the next page; it is given the inner RecyclerView so it can
        // follow its scrolling.
        searchResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more during a pending request is reported as failed at once and page is
                // left unchanged, rather than queued like a refresh.
                if (requestPending) {
                    searchResultAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                page++;
                guangPresenter.goodsList("", "", page + "", "", editSearch.getText().toString());
            }
        }, recycleViewHot.getRecyclerView());
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item's id goes to the detail screen as the "gid" string.
                bundle.putString("gid", searchResultAdapter.getData().get(position).getId() + "");
                IntentUtil.startActivity(SearchResultActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });
        searchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_shop:
                        // An empty stored token sends the user to log in and no cart request is
                        // made; otherwise one unit of the item is added.
                        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                            goLogin();
                            return;
                        }
                        shoppingCartPresenter.addShoppingCart(searchResultAdapter.getData().get(position).getId() + "", "1");
                        break;
                }
            }
        });
        // Only the down action of Enter searches, so one press makes one search. The listener
        // returns false in every case, so the key event is not consumed and still reaches the edit
        // box.
        editSearch.setOnKeyListener(new View.OnKeyListener() {//键盘回车键触发搜索
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(SearchResultActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            //隐藏软键盘
                            if (!TextUtils.isEmpty(editSearch.getText().toString()) && !isDbSimple()) {
                                // History is capped at 30 by deleting the first entry from loadAll
                                // before the insert. Only one entry is removed per search.
                                // Blank text and keywords already stored are never saved.
                                if (searchHistoryBeanDao.loadAll().size() >= 30) {
                                    searchHistoryBeanDao.deleteByKey(searchHistoryBeanDao.loadAll().get(0).getId());
                                }
                                SearchHistoryBean dataBean = new SearchHistoryBean();
                                dataBean.setTitle(editSearch.getText().toString());
                                dataBean.setKeyword(editSearch.getText().toString());
                                searchHistoryBeanDao.insert(dataBean);
                            }
                            // refresh runs onRefresh, which reads the edit box again, so the
                            // search uses the same text that was just saved; if a request is
                            // pending it is only queued.
                            recycleViewHot.refresh();
                            recycleViewHot.setRefreshing(true);
                        }

                        return false;
                    default:
                        break;
                }
                return false;
            }

        });
        // These must be assigned before the refresh below, because onRefresh calls guangPresenter;
        // the DAO is used only later, by the search handlers.
        searchHistoryBeanDao = ModuleApp.getInstance().getDaoSession().getSearchHistoryBeanDao();
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, this);
        guangPresenter = new GuangPresenter(guangListener, this);
        recycleViewHot.refresh();
        recycleViewHot.setRefreshing(true);
    }

    @Override
    protected int setUi() {
        return 2;
    }

    /**
     * Handles the search and return texts. The search branch repeats the Enter-key path: save the
     * keyword to history if new and non-blank, then refresh.
     */
    @OnClick({R.id.text_search, R.id.text_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_search:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SearchResultActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //隐藏软键盘
                if (!TextUtils.isEmpty(editSearch.getText().toString()) && !isDbSimple()) {
                    // Same cap as the Enter path: with 30 or more rows, the first row from loadAll
                    // is deleted before the insert.
                    if (searchHistoryBeanDao.loadAll().size() >= 30) {
                        searchHistoryBeanDao.deleteByKey(searchHistoryBeanDao.loadAll().get(0).getId());
                    }
                    SearchHistoryBean dataBean = new SearchHistoryBean();
                    dataBean.setTitle(editSearch.getText().toString());
                    dataBean.setKeyword(editSearch.getText().toString());
                    searchHistoryBeanDao.insert(dataBean);
                }
                recycleViewHot.refresh();
                recycleViewHot.setRefreshing(true);
                break;
            case R.id.text_return:
                activityFinish();
                break;
        }
    }


    /**
     * Only a 200 reply posts "addCar" on RxBus; errors go to the base listener alone, and no toast
     * is shown here.
     */
    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {
        @Override
        public void returnErrorResult(String errorMsg, int code, int state) {
            super.returnErrorResult(errorMsg, code, state);
        }

        @Override
        public void addShoppingCart(AddCarBean addCarBean, int state) {
            super.addShoppingCart(addCarBean, state);
            if (state == 200) {
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            }
        }
    };
    /**
     * Both answers clear requestPending and stop the pull spinner first, then replay any refresh
     * that was waiting.
     */
    GuangListener guangListener = new GuangListener() {
        @Override
        public void returnErrorResult(String errorMsg, int code, int state) {
            super.returnErrorResult(errorMsg, code, state);
            requestPending = false;
            recycleViewHot.setPullLoadMoreCompleted();
            // Undoes the page++ of a load-more, so the same page is asked for next. After a failed
            // refresh this leaves page at 0, and the next load-more asks for page 1.
            page--;
            searchResultAdapter.loadMoreFail();
            runWaitingRefresh();
        }

        @Override
        public void goodsList(GoodsListBean commodityListBean, int state) {
            super.goodsList(commodityListBean, state);
            requestPending = false;
            recycleViewHot.setPullLoadMoreCompleted();
            if (state == 200) {
                // Page 1 is a refresh answer, so the data replaces the list, and an empty answer
                // clears it and shows the empty image. Later pages are appended, and an empty page
                // ends load-more.
                if (page == 1) {
                    if (commodityListBean.getData().size() == 0) {
                        searchResultAdapter.setNewData(new ArrayList<GoodsListBean.DataBean>());
                        searchResultAdapter.setEmptyView(R.layout.layout_empty_image);
                    } else {
                        searchResultAdapter.setNewData(commodityListBean.getData());
                        searchResultAdapter.loadMoreComplete();
                    }

                } else {
                    if (commodityListBean.getData().size() == 0) {
                        searchResultAdapter.loadMoreEnd();
                    } else {
                        searchResultAdapter.addData(commodityListBean.getData());
                        searchResultAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 state clears the list on page 1; on later pages it ends load-more
                // without lowering page.
                if (page == 1) {
                    searchResultAdapter.setNewData(new ArrayList<GoodsListBean.DataBean>());
                    searchResultAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    searchResultAdapter.loadMoreEnd();
                }
            }
            // Runs last, after requestPending is false, so the replayed refresh passes the check
            // in onRefresh instead of being queued again.
            runWaitingRefresh();
        }
    };

    /**
     * True when any history row's keyword equals the edit box text exactly. It scans every row
     * from loadAll, so its cost grows with the history.
     */
    private boolean isDbSimple() {
        boolean isSimple = false;
        for (SearchHistoryBean searchHistoryBean : searchHistoryBeanDao.loadAll()) {
            if (searchHistoryBean.getKeyword().equals(editSearch.getText().toString())) {
                isSimple = true;
                break;
            }
        }
        return isSimple;
    }

    /**
     * Clears the flag before refreshing, so a waiting refresh is replayed once. Several refreshes
     * asked for during one request collapse into this one.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recycleViewHot.setRefreshing(true);
            recycleViewHot.refresh();
        }
    }
}
