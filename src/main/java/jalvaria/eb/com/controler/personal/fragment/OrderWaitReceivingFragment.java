/*
 * Shows a paged list of orders loaded with OrderPresenter.myOrder, passing TAG. From the list the
 * user can open an order's details, confirm receipt through a dialog, or view logistics.
 * Pull-to-refresh asks for page 1 and the adapter's load-more asks for the next page. Both replies
 * arrive at orderListener, which replaces or appends data or sets the empty, error or end state.
 * The listeners and the callbacks share page, listLoading and refreshWaiting: a refresh asked for
 * while a later page is loading is held, then replayed by runWaitingRefresh once that reply is
 * handled. onStart starts a refresh each time the fragment starts.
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
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.CheckLogisticsActivity;
import jalvaria.eb.com.controler.personal.OrderFinishActivity;
import jalvaria.eb.com.controler.personal.OrderWaitReceivingDetailsActivity;
import jalvaria.eb.com.controler.personal.adapter.OrderWaitReceivingAdapter;
import jalvaria.eb.com.controler.personal.dialog.OrderReceivingDialog;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.model.OrderReceivingBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * 待收货
 */


public class OrderWaitReceivingFragment extends BaseFragment {

    /**
     * Set by OrderWaitReceivingFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Passed unchanged as the first argument of every myOrder request from this screen.
     */
    private static final String TAG = "3";

    private OrderWaitReceivingAdapter orderWaitReceivingAdapter;
    private OrderPresenter orderPresenter;

    /**
     * Order number from the confirm dialog's callback, kept until orderConfirmReceipt succeeds and
     * hands it to the finish screen.
     */
    private String orderSn = "";
    /**
     * Kept so the orderConfirmReceipt callback can dismiss the dialog that sent the request;
     * replaced on each confirm tap.
     */
    private OrderReceivingDialog dialog;
    /**
     * Last page requested, starting at 1. Load more raises it before the request, and a failed
     * list request lowers it again.
     */
    private int page = 1;
    /**
     * True while a myOrder request from this screen has no reply yet.
     */
    private boolean listLoading;
    /**
     * Set when a refresh comes in while a later page is loading. It runs once that reply is in.
     */
    private boolean refreshWaiting;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView();
        // orderListener receives every reply from this presenter, both list pages and receipt
        // confirmations.
        orderPresenter = new OrderPresenter(orderListener, getActivity());
    }

    private void recyclerView() {
        orderWaitReceivingAdapter = new OrderWaitReceivingAdapter(getActivity(), new ArrayList<>());

        recyclerView.setLinearLayout();
        recyclerView.setAdapter(orderWaitReceivingAdapter);

        // Pull-up loading in the container is off, which is why onLoadMore below is empty; paging
        // runs through the adapter's load-more listener.
        recyclerView.setPushRefreshEnable(false);

        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Deferring keeps page from being reset while a later page is in flight. With page
                // 3 pending, page would drop to 1, and the page-3 reply would then replace the
                // list instead of being appended. A pending page-1 request does not defer, so a
                // second page-1 request is sent.
                if (listLoading && page > 1) {
                    refreshWaiting = true;
                    return;
                }
                page = 1;
                listLoading = true;
                orderPresenter.myOrder(TAG, "" + page);
            }

            @Override
            public void onLoadMore() {

            }
        });

        orderWaitReceivingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so the reply handler can tell append from replace;
                // returnErrorResult lowers it again if the request fails.
                page++;
                listLoading = true;
                orderPresenter.myOrder(TAG, "" + page);
            }
        }, recyclerView.getRecyclerView());

        orderWaitReceivingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        orderWaitReceivingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.text_confirm_receiving://  确认收货
                        // Read at tap time and captured, so the confirm request targets the order
                        // that was tapped even if the list changes before the dialog answers.
                        final String order_id = orderWaitReceivingAdapter.getData().get(position).getId() + "";
                        dialog = new OrderReceivingDialog(getActivity(), new OrderReceivingDialog.IReceivingDialogEventListener() {
                            @Override
                            public void customDialogEvent(String order_sn, boolean isStatus) {
                                // Only a true isStatus sends the request; the order number the
                                // dialog returns is stored for the finish screen.
                                if (isStatus) {
                                    orderPresenter.orderConfirmReceipt(order_id);
                                    orderSn = order_sn;
                                }
                            }
                        }, orderWaitReceivingAdapter.getData().get(position).getOrder_sn(), orderWaitReceivingAdapter.getData().get(position).getId() + "");
                        dialog.show();
                        break;
                    case R.id.text_check_logistics:     //  查看物流
                        Bundle bundleCheckLogistics = new Bundle();
                        // Uses sfOrderId as originId when present, falling back to the order
                        // number when it is null.
                        if (orderWaitReceivingAdapter.getData().get(position).getSfOrderId() == null)
                            bundleCheckLogistics.putString("originId", orderWaitReceivingAdapter.getData().get(position).getOrder_sn());
                        else
                            bundleCheckLogistics.putString("originId", orderWaitReceivingAdapter.getData().get(position).getSfOrderId());
                        IntentUtil.startActivity(getActivity(), CheckLogisticsActivity.class, bundleCheckLogistics);
                        break;
                }
            }
        });

        orderWaitReceivingAdapter.setOrderWaitReceivingListener(new OrderWaitReceivingAdapter.OrderWaitReceivingListener() {
            @Override
            public void onCommodityClick(View view, int parentPosition, int childPosition) {
                // Tapping a goods row inside an order opens the same details screen as tapping the
                // order itself, found by the order's position.
                itemClick(parentPosition);
            }
        });

        //    设置 列表 条目之间的距离
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Rows get a 12dp bottom gap except at the position equal to the data size, the
                // first position after the data rows. With 5 orders, positions 0 to 4 get the gap
                // and position 5 does not.
                if (parent.getChildAdapterPosition(view) != orderWaitReceivingAdapter.getData().size()) {
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 12);
                }
            }
        });
    }

    private void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The details screen gets the order id as a string under the key id.
        bundle.putString("id", orderWaitReceivingAdapter.getData().get(position).getId() + "");
        IntentUtil.startActivity(getActivity(), OrderWaitReceivingDetailsActivity.class, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs a refresh every time the fragment starts, including on return from the screens
        // opened from this list; setRefreshing(true) shows the spinner for it.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    OrderListener orderListener = new OrderListener() {

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // The spinner is stopped for every failed request, receipt confirmations included.
            recyclerView.setPullLoadMoreCompleted();
            // With no list request pending, the failure is not a page load, so page and the
            // adapter's load-more state stay as they are.
            if (!listLoading) {
                return;
            }
            listLoading = false;
            // Undoes the raise made for the failed page. If page 4 fails, page drops to 3 and the
            // next load-more asks for 4 again. A failed first page drops page to 0, which shows
            // the error view below.
            page--;
            orderWaitReceivingAdapter.loadMoreFail();
            if (page < 1) {
                orderWaitReceivingAdapter.setNewData(new ArrayList<>());
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error, null, false);
                orderWaitReceivingAdapter.setEmptyView(v);
                // Retry goes through refresh, so it resets page to 1 the same way onRefresh does.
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
            // Cleared before branching so a later or held refresh is not deferred by this reply.
            listLoading = false;
            if (code == 200) {
                // page still holds the number that was asked for, so 1 means replace the list and
                // any other value means append.
                if (page == 1) {
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderWaitReceivingAdapter.setNewData(new ArrayList<>());
                        orderWaitReceivingAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        orderWaitReceivingAdapter.setNewData(myOrderBean.getData().getOrderlist());
                        orderWaitReceivingAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty later page marks the end of the list; page stays at that empty
                    // page's number.
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderWaitReceivingAdapter.loadMoreEnd();
                    } else {
                        orderWaitReceivingAdapter.addData(myOrderBean.getData().getOrderlist());
                        orderWaitReceivingAdapter.loadMoreComplete();
                    }
                }

            } else {
                // A non-200 reply shows page 1 as empty, with a different image from the empty-200
                // case, and ends loading for later pages. Unlike returnErrorResult, it does not
                // lower page.
                if (page == 1) {
                    orderWaitReceivingAdapter.setNewData(new ArrayList<>());
                    orderWaitReceivingAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    orderWaitReceivingAdapter.loadMoreEnd();
                }

            }
            runWaitingRefresh();
        }

        @Override
        public void orderConfirmReceipt(OrderReceivingBean orderReceivingBean, int code) {
            super.orderConfirmReceipt(orderReceivingBean, code);
            // On failure the dialog stays open and only a toast is shown.
            if (code == 200) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", orderSn);
                bundle.putString("integral", orderReceivingBean.getData());
                IntentUtil.startActivity(getActivity(), OrderFinishActivity.class, bundle);
            } else
                ToastUtils.show("收货失败,请稍后再试！");
        }

    };

    /**
     * Clears the flag before refreshing. listLoading is already false when this runs, so onRefresh
     * goes ahead and cannot be held again.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
