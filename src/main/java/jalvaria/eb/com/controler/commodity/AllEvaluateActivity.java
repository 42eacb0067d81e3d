/*
 * Shows every comment for one product in a pull-to-refresh list whose later pages come from the
 * adapter's load-more. initData reads goodId, builds the list, creates the presenter and starts
 * the first refresh. The refresh and load-more listeners both set page and ask the presenter for
 * that page, and the answer comes back through commodityListener. A request starts only while
 * requestPending is false, and the comment-list callback clears that flag before it replaces rows,
 * appends them, shows an empty view or ends paging.
 */
package jalvaria.eb.com.controler.commodity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.DisplayUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.adapter.AllEvaluateAdapter;
import jalvaria.eb.com.data.model.GetCommentBean;
import jalvaria.eb.com.data.source.remote.commodity.CommodityListener;
import jalvaria.eb.com.data.source.remote.commodity.CommodityPresenter;

public class AllEvaluateActivity extends BaseActivity {
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private String goodId;
    /**
     * Page number sent to the presenter, starting at 1. Refresh resets it, load-more increments
     * it, and an error with methodIndex 1 steps it back.
     */
    private int page = 1;
    /**
     * True while a comment request is in flight, so a refresh and a load-more never overlap.
     */
    private boolean requestPending;
    private CommodityPresenter commodityPresenter;
    private AllEvaluateAdapter allEvaluateAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_all_evaluate;
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void initData() {
        goodId = baseBundle.getString("goodId");
        textTitle.setText("全部评价");
        recycler();
        //初始化获取列表
        commodityPresenter = new CommodityPresenter(commodityListener, this);
        recyclerView.refresh();
        recyclerView.setRefreshing(true);

    }

    private void recycler() {
        allEvaluateAdapter = new AllEvaluateAdapter(this, new ArrayList<GetCommentBean.DataBean>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(allEvaluateAdapter);
        // Pull-up loading of the list widget is switched off and its onLoadMore is empty, so later
        // pages come only from the adapter's RequestLoadMoreListener.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the first included, gets a 12 dp gap above it, converted to pixels
                // for the screen density.
                outRect.top = DisplayUtil.dip2px(AllEvaluateActivity.this, 12);
            }
        });
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives while another request is pending only stops the spinner.
                // Page and the pending request stay as they are.
                if (requestPending) {
                    recyclerView.setPullLoadMoreCompleted();
                    return;
                }
                requestPending = true;
                page = 1;
                commodityPresenter.getCommentList(goodId, null, page + "");
            }

            @Override
            public void onLoadMore() {
            }
        });
        allEvaluateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (requestPending) {
                    // Reporting a failure lets the adapter offer load-more again. Page is not
                    // incremented here, so the skipped page is still the next one asked for.
                    allEvaluateAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                page++;
                commodityPresenter.getCommentList(goodId, null, page + "");
            }
        }, recyclerView.getRecyclerView());
    }

    @OnClick(R.id.text_return)
    public void onViewClicked() {
        activityFinish();
    }

    CommodityListener commodityListener = new CommodityListener() {

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // Only errors with methodIndex 1 change the list state. Other error callbacks leave
            // requestPending and page as they are.
            if (methodIndex == 1) {
                requestPending = false;
                recyclerView.setPullLoadMoreCompleted();
                // Undoes the load-more increment: if page 3 fails, page returns to 2 and the next
                // load-more asks for 3 again.
                page--;
                allEvaluateAdapter.loadMoreFail();
            }
        }

        //评价列表
        @Override
        public void getCommentList(GetCommentBean getCommentBean, int code) {
            super.getCommentList(getCommentBean, code);
            // The flag is cleared and the spinner stopped before the code check, so any answer,
            // good or bad, allows the next request. With code 200, getData() must be non-null
            // because its size is read.
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {
                // Page 1 replaces the list and later pages append. A non-empty page 2 is added
                // after page 1's rows, while an empty page 2 ends paging through loadMoreEnd.
                if (page == 1) {
                    if (getCommentBean.getData().size() == 0) {
                        allEvaluateAdapter.setNewData(new ArrayList<GetCommentBean.DataBean>());
                        allEvaluateAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        allEvaluateAdapter.setNewData(getCommentBean.getData());
                        allEvaluateAdapter.loadMoreComplete();
                    }
                } else {
                    if (getCommentBean.getData().size() == 0) {
                        allEvaluateAdapter.loadMoreEnd();
                    } else {
                        allEvaluateAdapter.addData(getCommentBean.getData());
                        allEvaluateAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 code on the first page clears the list and shows a different empty
                // layout. On later pages it ends paging instead of offering a retry.
                if (page == 1) {
                    allEvaluateAdapter.setNewData(new ArrayList<GetCommentBean.DataBean>());
                    allEvaluateAdapter.setEmptyView(R.layout.layout_empty_image);
                } else
                    allEvaluateAdapter.loadMoreEnd();
            }
        }
    };
}
