/*
 * Runs the search screen, which has a four-column grid of hot keywords fetched from the network, a
 * four-column grid of past searches stored in a local greenDAO table, and a text box with a search
 * button. Pressing Enter, tapping the search button or tapping a hot keyword saves the keyword
 * into the history table unless it is already there, keeping the table at no more than 30 rows. It
 * then opens SearchResultActivity with the keyword in a Bundle. initData sets up the DAO and both
 * grids before anything reads them, and onResume reloads the history grid from the table.
 */
package jalvaria.eb.com.controler.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.app.ModuleApp;
import jalvaria.eb.com.controler.home.adapter.SearchKeyAdapter;
import jalvaria.eb.com.data.db.SearchHistoryBean;
import jalvaria.eb.com.data.db.greendao.SearchHistoryBeanDao;
import jalvaria.eb.com.data.model.HotSearchBean;
import jalvaria.eb.com.data.source.remote.common.CommonListener;
import jalvaria.eb.com.data.source.remote.common.CommonPresenter;

/**
 * <pre>
 *     desc   : 搜索页面
 * </pre>
 */
public class SearchActivity extends BaseActivity {

    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.text_search)
    TextView textSearch;
    @Bind(R.id.recycle_view_hot)
    RecyclerView recycleViewHot;
    @Bind(R.id.recycle_view_history)
    RecyclerView recycleViewHistory;
    @Bind(R.id.image_delete)
    ImageView imageDelete;
    @Bind(R.id.text_return)
    TextView textReturn;
    /**
     * Hot keyword grid adapter; it starts on the empty searchKays list, and getHotSearch replaces
     * that data with server data.
     */
    SearchKeyAdapter searchKeyAdapter;
    /**
     * History grid adapter, created in searchHistoryRecycler and refilled from the table by
     * setSearchHistory.
     */
    SearchKeyAdapter searchHistoryAdapter;
    private SearchHistoryBeanDao searchHistoryBeanDao;

    List<HotSearchBean.DataBean> searchKays = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

        // This must be set before setSearchHistory or any click handler runs, because each of them
        // queries this DAO.
        searchHistoryBeanDao = ModuleApp.getInstance().getDaoSession().getSearchHistoryBeanDao();

        searchKeyAdapter = new SearchKeyAdapter(searchKays);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        recycleViewHot.setLayoutManager(gridLayoutManager);
        recycleViewHot.setAdapter(searchKeyAdapter);

        //热词的点击事件
        searchKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //数据库查询是否有重复key
                if (!isDbSimple(searchKeyAdapter.getData().get(position).getKeyword())) {
                    //这里保存到数据库
                    //数据库存储限制30条
                    if (searchHistoryBeanDao.loadAll().size() >= 30) {
                        // The cap check runs before the insert. At 30 rows the first row loadAll
                        // returns is deleted before the insert, so the count stays at 30.
                        searchHistoryBeanDao.deleteByKey(searchHistoryBeanDao.loadAll().get(0).getId());
                    }
                    // A tapped hot keyword keeps the server title apart from the keyword, unlike
                    // typed searches, where the text fills both.
                    SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                    searchHistoryBean.setTitle(searchKeyAdapter.getData().get(position).getTitle());
                    searchHistoryBean.setKeyword(searchKeyAdapter.getData().get(position).getKeyword());
                    searchHistoryBeanDao.insert(searchHistoryBean);
                }

                //搜索内容
                Bundle bundle=new Bundle();
                // The result page opens whether or not the keyword was new, so tapping a word
                // already in history still searches it.
                bundle.putString("keyword",searchKeyAdapter.getData().get(position).getKeyword());
                IntentUtil.startActivity(SearchActivity.this,SearchResultActivity.class,bundle);
            }
        });
        //搜索内容的点击事件
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers, so one press opens the result page
                // once and not twice. Returning false leaves the event unconsumed, so the EditText
                // still handles it too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Empty text is not stored in history, yet the steps after this block still
                    // open the result page with that empty keyword.
                    if (!(TextUtils.isEmpty(editSearch.getText().toString()))) {
                        //数据库查询是否有重复key
                        if (!isDbSimple(editSearch.getText().toString())) {
                            //这里保存到数据库
                            //数据库存储限制30条
                            if (searchHistoryBeanDao.loadAll().size() >= 30) {
                                searchHistoryBeanDao.deleteByKey(searchHistoryBeanDao.loadAll().get(0).getId());
                            }
                            // Typed text serves as both title and keyword, so the history item
                            // shows exactly what was typed.
                            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                            searchHistoryBean.setTitle(editSearch.getText().toString());
                            searchHistoryBean.setKeyword(editSearch.getText().toString());
                            searchHistoryBeanDao.insert(searchHistoryBean);
                        }
                    }

                    Bundle bundle=new Bundle();
                    bundle.putString("keyword",editSearch.getText().toString());
                    IntentUtil.startActivity(SearchActivity.this,SearchResultActivity.class,bundle);

                }
                return false;
            }
        });
        // Order matters: searchHistoryRecycler creates searchHistoryAdapter, which
        // setSearchHistory then fills.
        searchHistoryRecycler();

        setSearchHistory();

        //网络请求
        commonPresenter = new CommonPresenter(commonListener,this);
        // The hot grid stays empty until the presenter reports back through
        // commonListener.getHotSearch.
        commonPresenter.getHotSearch();

    }

    /**
     * Builds the history grid on an empty list. Tapping an item searches its keyword directly and
     * does not write to the table, since the keyword is already stored.
     */
    private void searchHistoryRecycler(){
        List<HotSearchBean.DataBean> searchHistory = new ArrayList<>();
        searchHistoryAdapter = new SearchKeyAdapter(searchHistory);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        recycleViewHistory.setLayoutManager(gridLayoutManager);
        recycleViewHistory.setAdapter(searchHistoryAdapter);

        //近期搜索的点击事件进行页面跳转
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //搜索内容
                Bundle bundle=new Bundle();
                bundle.putString("keyword",searchHistoryAdapter.getData().get(position).getKeyword());
                IntentUtil.startActivity(SearchActivity.this,SearchResultActivity.class,bundle);
            }
        });
    }

    /**
     * Converts every stored row into a HotSearchBean.DataBean so the same SearchKeyAdapter type
     * can show history, then replaces the grid's data. An empty table clears the grid, and rows
     * appear in the order loadAll returns them.
     */
    private void setSearchHistory() {
        List<HotSearchBean.DataBean> searchHistory = new ArrayList<>();
        List<SearchHistoryBean> list = searchHistoryBeanDao.loadAll();
        for (SearchHistoryBean searchHistoryBean : list) {
            HotSearchBean.DataBean dataBean = new HotSearchBean.DataBean();
            dataBean.setTitle(searchHistoryBean.getTitle());
            dataBean.setKeyword(searchHistoryBean.getKeyword());
            searchHistory.add(dataBean);
        }
        searchHistoryAdapter.setNewData(searchHistory);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid so keywords saved just before opening SearchResultActivity are
        // visible on return. This relies on initData having already set the adapter and the DAO.
        setSearchHistory();
    }

    /**
     * Created along with the activity object, so it exists before initData passes it to
     * CommonPresenter. Errors only go to the parent's handling and leave the hot grid as it was.
     */
    CommonListener commonListener = new CommonListener(){

        @Override
        public void returnErrorResult(String resultError, int errorCode, int requestCode) {
            super.returnErrorResult(resultError, errorCode, requestCode);
        }

        @Override
        public void getHotSearch(HotSearchBean hotSearchBean, int requestCode) {
            super.getHotSearch(hotSearchBean, requestCode);
            // Hot data replaces the grid only when requestCode is 200; any other code leaves the
            // grid unchanged.
            if (requestCode == 200) {
                searchKeyAdapter.setNewData(hotSearchBean.getData());
            }
        }
    };
    private CommonPresenter commonPresenter;

    @Override
    protected int setUi() {
        return 2;
    }

    /**
     * Receives clicks from the three views that the view binder wires to this method.
     */
    @OnClick({R.id.text_return, R.id.text_search, R.id.image_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            //点击搜索的点击事件
            case R.id.text_search:
                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // These are the same saving rules as the Enter key path: non-empty text is stored
                // once, the table stays at no more than 30 rows, and the result page opens even
                // for empty text.
                if (!(TextUtils.isEmpty(editSearch.getText().toString()))) {
                    //数据库查询是否有重复key
                    if (!isDbSimple(editSearch.getText().toString())) {
                        //这里保存到数据库
                        //数据库存储限制30条
                        if (searchHistoryBeanDao.loadAll().size() >= 30) {
                            searchHistoryBeanDao.deleteByKey(searchHistoryBeanDao.loadAll().get(0).getId());
                        }
                        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                        searchHistoryBean.setTitle(editSearch.getText().toString());
                        searchHistoryBean.setKeyword(editSearch.getText().toString());
                        searchHistoryBeanDao.insert(searchHistoryBean);
                    }
                }

                //搜索内容
                Bundle bundle=new Bundle();
                bundle.putString("keyword",editSearch.getText().toString());
                IntentUtil.startActivity(SearchActivity.this,SearchResultActivity.class,bundle);

                break;
            case R.id.image_delete:
                //删除近期搜索
                searchHistoryBeanDao.deleteAll();
                // Giving the adapter a fresh empty list clears the grid at once, without reloading
                // from the table.
                searchHistoryAdapter.setNewData(new ArrayList<>());
                break;
        }
    }

    //查询数据库是否有内容存在
    private boolean isDbSimple(String searchData) {
        // Scans every stored row and compares keywords with String.equals, so the match is exact
        // and case-sensitive: "Shoes" and "shoes" count as different. It stops at the first match,
        // and an empty table gives false.
        boolean isSimple = false;
        for (SearchHistoryBean searchHistoryBean : searchHistoryBeanDao.loadAll()) {
            if (searchHistoryBean.getKeyword().equals(searchData)) {
                isSimple = true;
                break;
            }
        }
        return isSimple;
    }
}
