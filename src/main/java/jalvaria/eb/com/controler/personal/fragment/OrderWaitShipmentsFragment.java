/*
 * Shows a paged list of orders loaded with OrderPresenter.myOrder, passing TAG, and opens an
 * order's details or the after-sales pages. Pull-to-refresh asks for page 1 and the adapter's
 * load-more asks for the next page. orderListener applies each reply by replacing or appending
 * data, or by setting the empty, error or end state. requesting and refreshWaiting allow one list
 * request at a time: a refresh asked for meanwhile is replayed by runWaitingRefresh after the
 * pending reply, and a load-more asked for meanwhile is dropped.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.OrderWaitShipmentsDetailsActivity;
import jalvaria.eb.com.controler.personal.adapter.OrderWaitShipmentsAdapter;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * 待发货
 */

public class OrderWaitShipmentsFragment extends BaseFragment {

    /**
     * Set by OrderWaitShipmentsFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Passed unchanged as the first argument of every myOrder request from this screen.
     */
    private static final String TAG = "2";

    private OrderWaitShipmentsAdapter orderWaitShipmentsAdapter;
    private OrderPresenter orderPresenter;
    /**
     * Last page requested, starting at 1. Load-more raises it before the request and
     * returnErrorResult lowers it again.
     */
    private int page = 1;
    /** True while a myOrder request from this screen has not answered yet. */
    private boolean requesting;
    /** A refresh asked for while another request was pending, run once that request answers. */
    private boolean refreshWaiting;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView();
        orderPresenter = new OrderPresenter(orderListener, getActivity());
    }

    private void recyclerView() {
        orderWaitShipmentsAdapter = new OrderWaitShipmentsAdapter(getActivity(), new ArrayList<>());

        recyclerView.setLinearLayout();
        recyclerView.setAdapter(orderWaitShipmentsAdapter);

        // Pull-up loading in the container is off, so onLoadMore below is empty and paging runs
        // through the adapter's load-more listener.
        recyclerView.setPushRefreshEnable(false);

        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Any pending request defers the refresh, including a page-1 request, so two
                // replies never share the page counter.
                if (requesting) {
                    refreshWaiting = true;
                    return;
                }
                page = 1;
                requesting = true;
                orderPresenter.myOrder(TAG, "" + page);
            }

            @Override
            public void onLoadMore() {
            }
        });

        orderWaitShipmentsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more during a pending request is dropped without touching page.
                if (requesting) {
                    return;
                }
                // Raised first so the reply handler sees the page it asked for and appends instead
                // of replacing.
                page++;
                requesting = true;
                orderPresenter.myOrder(TAG, "" + page);
            }
        }, recyclerView.getRecyclerView());

        orderWaitShipmentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        //    设置 列表 条目之间的距离
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Rows get a 12dp bottom gap except at the position equal to the data size. With 5
                // orders, positions 0 to 4 get the gap and position 5 does not.
                if (parent.getChildAdapterPosition(view) != orderWaitShipmentsAdapter.getData().size()) {
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 12);
                }
            }
        });

        orderWaitShipmentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_apply_after_service: // 申请售后
                        IntentUtil.startActivity(getActivity(), CustomerServiceWebActivity.class);
                        break;
                    case R.id.text_apply_after_sales: // 售后主页
                        Bundle bundle = new Bundle();
                        // The web screen gets a fixed url, a page title and empty htmlData.
                        bundle.putString("url", "http://www.store.example/APP-H5/tuikuan");
                        bundle.putString("name","售后主页");
                        bundle.putString("htmlData", "");
                        IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
                        break;
                }
            }
        });

        orderWaitShipmentsAdapter.setOrderWaitShipmentsListener(new OrderWaitShipmentsAdapter.OrderWaitShipmentsListener() {
            @Override
            public void onCommodityClick(View view, int parentPosition, int childPosition) {
                // Tapping a goods row opens the details of the order that contains it.
                itemClick(parentPosition);
            }
        });

    }

    private void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderWaitShipmentsAdapter.getData().get(position).getId() + "");
        IntentUtil.startActivity(getActivity(), OrderWaitShipmentsDetailsActivity.class, bundle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs a refresh every time the fragment starts, including on return from screens opened
        // from this list.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    OrderListener orderListener = new OrderListener() {

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            recyclerView.setPullLoadMoreCompleted();
            // Every error clears requesting and lowers page, since myOrder is the only request
            // this screen sends.
            requesting = false;
            // Undoes the raise for the failed page. If page 3 fails, page drops to 2 and the next
            // load-more asks for 3 again. A failed first page drops page to 0 and shows the error
            // view.
            page--;
            orderWaitShipmentsAdapter.loadMoreFail();
            if (page < 1) {
                orderWaitShipmentsAdapter.setNewData(new ArrayList<>());
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error, null, false);
                orderWaitShipmentsAdapter.setEmptyView(v);
                // Retry goes through refresh, which resets page to 1.
                v.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
            runWaitingRefresh();

        }

        @Override
        public void myOrder(MyOrderBean myOrderBean, int code) {
            super.myOrder(myOrderBean, code);
            recyclerView.setPullLoadMoreCompleted();
            // Cleared before branching so a held or later refresh is not deferred by this reply.
            requesting = false;
            if (code == 200) {
                // page still holds the number that was asked for, so 1 means replace the list and
                // any other value means append.
                if (page == 1) {
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderWaitShipmentsAdapter.setNewData(new ArrayList<>());
                        orderWaitShipmentsAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        orderWaitShipmentsAdapter.setNewData(myOrderBean.getData().getOrderlist());
                        orderWaitShipmentsAdapter.loadMoreComplete();
                    }
                } else {
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderWaitShipmentsAdapter.loadMoreEnd();
                    } else {
                        orderWaitShipmentsAdapter.addData(myOrderBean.getData().getOrderlist());
                        orderWaitShipmentsAdapter.loadMoreComplete();
                    }
                }

            } else {
                // A non-200 reply shows page 1 as empty and ends loading for later pages, without
                // lowering page.
                if (page == 1) {
                    orderWaitShipmentsAdapter.setNewData(new ArrayList<>());
                    orderWaitShipmentsAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    orderWaitShipmentsAdapter.loadMoreEnd();
                }

            }
            runWaitingRefresh();
        }

    };

    /**
     * Clears the flag before refreshing. requesting is already false when this runs, so onRefresh
     * goes ahead instead of deferring again.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }

}
