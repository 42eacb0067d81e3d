/*
 * Shows the user's saved goods as a paged list that loads on pull-to-refresh and on scroll-to-end.
 * It also offers an edit mode where rows can be checked and deleted together, or deleted one at a
 * time from a row button. recycler wires both loading paths to PersonalPresenter, and its answers
 * come back through personalListener, which fills or extends the adapter and then starts any
 * queued refresh. page, requestPending and refreshWaiting are shared by these callbacks so that
 * only one collection request is in flight at a time. A successful delete reloads from page 1.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.personal.adapter.CollectionAdapter;
import jalvaria.eb.com.data.model.CollectionListBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.override.CollectionListOverrideBean;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;

/**
 * 收藏夹
 */
public class CollectionActivity extends BaseActivity {
    /**
     * Created in recycler before any request is sent; every callback below reads or replaces its
     * rows.
     */
    private CollectionAdapter collectionAdapter;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.text_invalid)
    TextView textInvalid;
    @Bind(R.id.text_select_all)
    TextView textSelectAll;
    @Bind(R.id.text_delete)
    TextView textDelete;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;


    private PersonalPresenter personalPresenter;

    /**
     * Toggled by the right title button, and forced back to false whenever page 1 comes back empty
     * or fails, since there is then nothing to edit.
     */
    private boolean isEdit = false;//编辑页面
    private boolean invalid;
    /**
     * Remembers whether the last select-all press checked or unchecked every row, so the next
     * press does the opposite.
     */
    private boolean selectAll = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_collection;
    }

    /**
     * recycler runs before refresh() because refresh() leads to onRefresh, which uses the adapter
     * and the presenter created here.
     */
    @Override
    protected void initData() {
        textTitle.setText("收藏夹");
        textRight.setText("编辑");
        recycler();
        personalPresenter = new PersonalPresenter(personalListener, this);
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // Only errors tagged methodIndex 6 reset paging here: the pending slot is freed, the
            // page step taken by a load-more is undone, and the adapter shows its retry state.
            if (methodIndex == 6) {
                requestPending = false;
                recyclerView.setPullLoadMoreCompleted();
                page--;
                collectionAdapter.loadMoreFail();
                runWaitingRefresh();
            }
        }

        @Override
        public void getCollectionList(CollectionListBean collectionListBean, int code) {
            super.getCollectionList(collectionListBean, code);
            // The pending flag is cleared before any branch, so every answer, success or not,
            // frees the slot for the next request.
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {
                // Page 1 means a refresh, so the rows are replaced rather than appended; an empty
                // first page shows the empty image and leaves edit mode.
                if (page == 1) {
                    textRight.setText("编辑");
                    if (collectionListBean.getData().getList().size() == 0) {
                        collectionAdapter.setNewData(new ArrayList<CollectionListOverrideBean>());
                        collectionAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                        isEdit = false;
                        llEdit.setVisibility(View.GONE);
                        collectionAdapter.setEdit(isEdit);
                        textRight.setText("编辑");
                    } else {
                        collectionAdapter.setNewData(transOverrideBean(collectionListBean));
                        collectionAdapter.loadMoreComplete();
                    }
                } else {
                    // For later pages, an empty answer tells the adapter there is nothing more, so
                    // it stops asking for load-more.
                    if (collectionListBean.getData().getList().size() == 0) {
                        collectionAdapter.loadMoreEnd();
                    } else {
                        collectionAdapter.addData(transOverrideBean(collectionListBean));
                        collectionAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 answer on page 1 clears the list and shows an empty view whose button
                // opens the goods list with position 0. On a later page it only ends load-more.
                if (page == 1) {
                    collectionAdapter.setNewData(new ArrayList<CollectionListOverrideBean>());
                    View view = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.layout_empty_collection_image, null, false);
                    collectionAdapter.setEmptyView(view);
                    view.findViewById(R.id.btn_guang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putString("isShopCart", "");
                            IntentUtil.startActivity(CollectionActivity.this, GuangguangCommodityListActivity.class, bundle);
                        }
                    });
                    textRight.setText("");
                    isEdit = false;
                    llEdit.setVisibility(View.GONE);
                    collectionAdapter.setEdit(isEdit);
                    textRight.setText("编辑");
                } else {
                    collectionAdapter.loadMoreEnd();
                }
            }
            // This runs after every branch, so a refresh queued during this request starts only
            // now that the slot is free.
            runWaitingRefresh();
        }

        @Override
        public void deleteCollection(DeleteCollectionBean deleteCollectionBean, int code) {
            super.deleteCollection(deleteCollectionBean, code);
            // Rows are not removed locally; the list reloads from page 1, so single and bulk
            // deletes both show the server's state. A failed delete changes nothing here.
            if (code == 200) {
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
            }
        }
    };

    /**
     * On code 40037 getCollectionList, like deleteCollection, ends here instead of in
     * personalListener. A waiting refresh is dropped, not run: it would meet 40037 again and open a
     * second login screen.
     */
    @Override
    public void goLogin() {
        requestPending = false;
        refreshWaiting = false;
        super.goLogin();
    }

    /**
     * Copies seven fields of each server row into a new wrapper with check set to false, so a
     * fresh page starts unselected; the server's order is kept, so a page of 3 rows gives 3
     * wrappers.
     */
    private List<CollectionListOverrideBean> transOverrideBean(CollectionListBean collectionListBean) {
        List<CollectionListOverrideBean> collectionListOverrideBeans = new ArrayList<>();
        for (CollectionListBean.DataBean.ListBean listBean : collectionListBean.getData().getList()) {
            CollectionListOverrideBean collectionListOverrideBean = new CollectionListOverrideBean();
            CollectionListOverrideBean.ListBean overrideListBean = new CollectionListOverrideBean.ListBean();
            overrideListBean.setGoods_id(listBean.getGoods_id());
            overrideListBean.setId(listBean.getId());
            overrideListBean.setMoney(listBean.getMoney());
            overrideListBean.setName(listBean.getName());
            overrideListBean.setPrice(listBean.getPrice());
            overrideListBean.setSales_volume(listBean.getSales_volume());
            overrideListBean.setThumb(listBean.getThumb());
            collectionListOverrideBean.setListBean(overrideListBean);
            collectionListOverrideBean.setCheck(false);
            collectionListOverrideBeans.add(collectionListOverrideBean);
        }
        return collectionListOverrideBeans;
    }

    /**
     * Last page requested: set to 1 by a refresh and raised by 1 per load-more. The answer
     * callback reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * True while a collection request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;

    /**
     * The widget's own pull-up loading is switched off and its onLoadMore left empty. Paging runs
     * instead through the adapter's load-more listener, bound to the inner RecyclerView.
     */
    private void recycler() {
        collectionAdapter = new CollectionAdapter(this, new ArrayList<>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(collectionAdapter);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // For example, if a delete succeeds while page 3 is loading, its refresh() only
                // sets refreshWaiting; when page 3 answers, runWaitingRefresh starts page 1.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                personalPresenter.getCollectionList(page + "");
            }

            @Override
            public void onLoadMore() {

            }
        });
        collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more during another request is marked failed rather than queued, and page
                // is left unchanged, so a later retry asks for the same page.
                if (requestPending) {
                    collectionAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                page++;
                personalPresenter.getCollectionList(page + "");
            }
        }, recyclerView.getRecyclerView());

        collectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_good:
                        Bundle bundle = new Bundle();
                        // goods_id, not the row id, identifies the item both for the details
                        // screen, passed as gid, and for deletion.
                        bundle.putString("gid", collectionAdapter.getData().get(position).getListBean().getGoods_id() + "");
                        IntentUtil.startActivity(CollectionActivity.this, CommodityDetailsActivity.class, bundle);
                        break;
                    case R.id.btn_delete:
                        personalPresenter.deleteCollection(collectionAdapter.getData().get(position).getListBean().getGoods_id() + "");
                        break;
                }
            }
        });

    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.text_return, R.id.text_right, R.id.text_invalid, R.id.text_select_all, R.id.text_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            // The button shows 编辑 outside edit mode and 保存 inside it; the bottom bar and the
            // adapter's edit flag follow the same state.
            case R.id.text_right:
                if (isEdit) {
                    isEdit = false;
                    llEdit.setVisibility(View.GONE);
                    collectionAdapter.setEdit(isEdit);
                    textRight.setText("编辑");
                } else {
                    isEdit = true;
                    llEdit.setVisibility(View.VISIBLE);
                    collectionAdapter.setEdit(isEdit);
                    textRight.setText("保存");
                }
                break;
            case R.id.text_select_all:
                // Each row's check flag is changed in place, and the same objects go back through
                // setNewData so the adapter redraws every row.
                if (selectAll) {
                    selectAll = false;
                    List<CollectionListOverrideBean> collectionListOverrideBeanList = new ArrayList<>();
                    for (CollectionListOverrideBean collectionListOverrideBean : collectionAdapter.getData()) {
                        collectionListOverrideBean.setCheck(false);
                        collectionListOverrideBeanList.add(collectionListOverrideBean);
                    }
                    collectionAdapter.setNewData(collectionListOverrideBeanList);
                } else {
                    selectAll = true;
                    List<CollectionListOverrideBean> collectionListOverrideBeanList = new ArrayList<>();
                    for (CollectionListOverrideBean collectionListOverrideBean : collectionAdapter.getData()) {
                        collectionListOverrideBean.setCheck(true);
                        collectionListOverrideBeanList.add(collectionListOverrideBean);
                    }
                    collectionAdapter.setNewData(collectionListOverrideBeanList);
                }
                break;
            case R.id.text_delete:
                // Joins the goods ids of checked rows with commas: checked ids 12 and 40 build
                // "12,40,", and the trailing comma is cut to send "12,40". With nothing checked it
                // shows a toast and returns before deleteCharAt, which would fail on an empty
                // buffer.
                StringBuffer deleteCart = new StringBuffer();
                for (CollectionListOverrideBean collectionListOverrideBean : collectionAdapter.getData()) {
                    if (collectionListOverrideBean.isCheck()) {
                        deleteCart.append(collectionListOverrideBean.getListBean().getGoods_id()).append(",");
                    }
                }
                if (deleteCart.length() == 0) {
                    ToastUtils.show("请先选择");
                    break;
                }
                deleteCart.deleteCharAt(deleteCart.length() - 1);
                personalPresenter.deleteCollection(deleteCart.toString());
                break;
        }
    }

    /**
     * The flag is cleared first so the queued refresh runs once; refresh() then calls onRefresh,
     * which finds the slot free and requests page 1.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
