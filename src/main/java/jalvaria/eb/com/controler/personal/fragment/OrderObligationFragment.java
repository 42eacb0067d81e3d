/*
 * Shows the user's awaiting-payment orders as a paged list, loads pages through OrderPresenter and
 * handles every reply in the single orderListener. initData builds the list and its callbacks,
 * creates the presenter, requests the cancel reasons and subscribes to RxBus, and onStart then
 * asks for a refresh. Pull-to-refresh restarts at page 1, while the adapter's load-more raises
 * page before asking for the next page. page, loadingOrders and refreshWaiting are shared between
 * these triggers and the replies, so a refresh asked for while a later page is loading waits until
 * that reply lands. A successful cancel removes the row and posts a bus message, and this fragment
 * answers that message by refreshing.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.personal.OrderObligationDetailsActivity;
import jalvaria.eb.com.controler.personal.adapter.OrderObligationAdapter;
import jalvaria.eb.com.data.model.CancelOrderBean;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.model.OrderReasonBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * 我的订单中待付款界面
 */

public class OrderObligationFragment extends BaseFragment {

    /**
     * Passed as the first argument of both the reason request and every order-list request, so
     * despite its name it is request data rather than a log tag.
     */
    private static final String TAG = "1";

    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    private OrderObligationAdapter orderObligationAdapter;

    /**
     * Reset to 1 on refresh, raised before each load-more request and lowered again when an order
     * request fails.
     */
    private int page = 1; //当前的页 从1开始

    // 是否有订单列表请求正在进行
    private boolean loadingOrders;
    /** A refresh asked for while a later page was loading, run once that page's reply is in. */
    private boolean refreshWaiting;

    private OrderPresenter orderPresenter;

    private CompositeDisposable compositeDisposable;

    private OptionsPickerView reasonTypeOptions;

    // 当前要取消的订单位置
    private int cancelPosition;

    /**
     * Parallel lists filled together in orderReason: the name at index i is shown in the picker,
     * and the id at the same index is sent when that row is chosen.
     */
    private List<String> reasonNameList = new ArrayList<>();
    private List<String> reasonIdList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView();
        // The listeners set up in recyclerView() only read orderPresenter when a user or list
        // event fires, so it can be created after them.
        orderPresenter = new OrderPresenter(orderListener, getActivity());
        orderPresenter.orderReason(TAG);
        initEventBus();
    }

    private void recyclerView() {

        orderObligationAdapter = new OrderObligationAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(orderObligationAdapter);
        // Bottom loading is driven by the adapter's RequestLoadMoreListener instead, which is why
        // this widget's onLoadMore below is left empty.
        recyclerView.setPushRefreshEnable(false);


        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 while a later page is in flight would make that page's reply
                // be taken as page 1 and replace the whole list, so the refresh is parked until
                // runWaitingRefresh runs it.
                if (loadingOrders && page > 1) {
                    refreshWaiting = true;
                    return;
                }
                page = 1;
                loadingOrders = true;
                orderPresenter.myOrder(TAG, "" + page);
            }

            @Override
            public void onLoadMore() {

            }

        });
        orderObligationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request so the reply handler knows which page arrived;
                // returnErrorResult lowers it again on failure, so a failed page 3 leaves page at
                // 2 and the next load-more asks for 3 again.
                page++;
                loadingOrders = true;
                orderPresenter.myOrder(TAG, "" + page);
            }
        }, recyclerView.getRecyclerView());

        orderObligationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row whose adapter position is below the order count gets a 12dp bottom
                // gap; with 5 orders, rows 0 to 4 are spaced and only row 5, the first one past
                // the orders, gets none.
                if (parent.getChildAdapterPosition(view) != orderObligationAdapter.getData().size()) {
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 12);
                }
            }
        });
        orderObligationAdapter.setOrderObligationListener(new OrderObligationAdapter.OrderObligationListener() {
            @Override
            public void onCommodityClick(View itemView, int position, int childPosition) {
                itemClick(position);
            }
        });

        orderObligationAdapter.setOrderCancelListener(new OrderObligationAdapter.OrderCancelListener() {
            @Override
            public void onOrderCancel(String order_sn, int position) {
                // This path cancels by order_sn with a fixed reason value and no picker, and it
                // passes the row position so the reply can remove that row.
                orderPresenter.cancelOrder(order_sn, "3", position);
            }
        });

        orderObligationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_cancel_order:

                        cancelPosition = position;
                        // The picker is built only once, on the first cancel tap, and is given the
                        // reason-name list as it stands then; later taps reuse it and only update
                        // cancelPosition.
                        if (reasonTypeOptions == null) {
                            reasonTypeOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    // Guards against a selection with no matching id, for example
                                    // when the reason request has not filled reasonIdList yet and
                                    // the list is still empty.
                                    if (options1 < 0 || options1 >= reasonIdList.size()) {
                                        return;
                                    }
                                    // cancelPosition is read when the choice is made, so it
                                    // targets the row last tapped; here the order's id is sent
                                    // instead of its order_sn.
                                    orderPresenter.cancelOrder("" + orderObligationAdapter.getData().get(cancelPosition).getId(), reasonIdList.get(options1), cancelPosition);

                                }
                            }).build();
                            reasonTypeOptions.setPicker(reasonNameList, null, null);
                        }
                        reasonTypeOptions.show();

                        break;
                    case R.id.text_immediate_payment:

                        Bundle bundle = new Bundle();
                        bundle.putString("price", "" + orderObligationAdapter.getData().get(position).getTotal_price());
                        bundle.putString("order_sn", orderObligationAdapter.getData().get(position).getOrder_sn());
                        // Assumes each order has at least one goods entry, since only the first
                        // one's goods_id is passed on to the payment screen.
                        bundle.putString("goods_id", "" + orderObligationAdapter.getData().get(position).getGoodslist().get(0).getGoods_id());
                        bundle.putString("order_id", "" + orderObligationAdapter.getData().get(position).getId());

                        IntentUtil.startActivity(getActivity(), AwaitPayActivity.class, bundle);

                        break;

                }
            }
        });

    }

    /**
     * Opens the order details for the tapped row, keyed by its numeric id; both the row click and
     * the commodity click inside a row lead here.
     */
    private void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + orderObligationAdapter.getData().get(position).getId());
        IntentUtil.startActivity(getActivity(), OrderObligationDetailsActivity.class, bundle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the list is reloaded when the user comes back
        // from payment or details screens.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the bus subscription collected in initEventBus, and the adapter's timers are
        // cancelled so they stop once the fragment is destroyed.
        RxBus.rxBusUnbund(compositeDisposable);
        if (orderObligationAdapter != null) {
            orderObligationAdapter.cancelAllTimers();
        }
    }

    private void initEventBus() {
        // Must exist before subscribe, because onSubscribe adds the disposable to it straight
        // away.
        compositeDisposable = new CompositeDisposable();

        RxBus.getInstance().toObservable(RxBusMessageBean.class).subscribe(new Observer<RxBusMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RxBusMessageBean rxBusMessageBean) {

                // This fragment receives its own "cancelOrder" post from the cancelOrder callback,
                // so every successful cancel also reloads this list from page 1.
                if (rxBusMessageBean.getMessage().equals("cancelOrder")) {
                    recyclerView.refresh();
                    recyclerView.setRefreshing(true);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * One listener serves the reason, order-list and cancel requests, so its error callback can
     * fire for requests other than the order list.
     */
    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String url, int code, int repeat) {
            super.returnErrorResult(url, code, repeat);
            // Skips errors that arrive while no order-list request is pending, such as a failed
            // cancel or reason request, so page is not lowered for them.
            if (!loadingOrders) {
                return;
            }
            loadingOrders = false;
            recyclerView.setPullLoadMoreCompleted();
            page--;
            orderObligationAdapter.loadMoreFail();

            // Only a failed first page ends below 1 (1 goes to 0); that case clears the list and
            // shows an error view whose tap refreshes, and the next refresh resets page to 1.
            if (page < 1) {
                orderObligationAdapter.setNewData(new ArrayList<>());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error, null, false);
                orderObligationAdapter.setEmptyView(view);
                view.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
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
        public void myOrder(MyOrderBean myOrderBean, int flag) {
            super.myOrder(myOrderBean, flag);
            // Cleared before the page checks so that runWaitingRefresh at the end can start a
            // parked refresh through the normal onRefresh path.
            loadingOrders = false;
            recyclerView.setPullLoadMoreCompleted();
            if (flag == 200) {

                // Page 1 replaces the data and an empty first page shows the empty image; later
                // pages append, and an empty later page marks the end of loading.
                if (page == 1) {
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderObligationAdapter.setNewData(new ArrayList<>());
                        orderObligationAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        orderObligationAdapter.setNewData(myOrderBean.getData().getOrderlist());
                        orderObligationAdapter.loadMoreComplete();
                    }
                } else {
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderObligationAdapter.loadMoreEnd();
                    } else {
                        orderObligationAdapter.addData(myOrderBean.getData().getOrderlist());
                        orderObligationAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 reply shows a different empty layout on page 1, and on later pages
                // simply ends loading without lowering page.
                if (page == 1) {
                    orderObligationAdapter.setNewData(new ArrayList<>());
                    orderObligationAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    orderObligationAdapter.loadMoreEnd();
                }
            }
            runWaitingRefresh();
        }

        @Override
        public void cancelOrder(CancelOrderBean cancelOrderBean, int flag) {
            super.cancelOrder(cancelOrderBean, flag);
            if (flag == 200) {
                // The position comes back through CancelOrderBean, as passed to cancelOrder, and
                // the row at that index is removed from the adapter data.
                orderObligationAdapter.remove(cancelOrderBean.getPosition());
                orderObligationAdapter.notifyItemChanged(cancelOrderBean.getPosition());
                // Other subscribers and this fragment itself react to this message, and this
                // fragment then reloads the list from page 1.
                RxBus.getInstance().post(new RxBusMessageBean("cancelOrder"));
            }
        }


        @Override
        public void orderReason(OrderReasonBean orderReasonBean, int code) {
            super.orderReason(orderReasonBean, code);
            if (code == 200) {
                // Each call appends to both lists, so they stay index-aligned; on a non-200 code
                // both lists stay as they were.
                for (OrderReasonBean.DataBean dataBean : orderReasonBean.getData()) {
                    reasonNameList.add(dataBean.getName());
                    reasonIdList.add("" + dataBean.getId());
                }
            }

        }

    };

    /**
     * Called at the end of both order-list callbacks, after loadingOrders is cleared; it runs the
     * parked refresh once and clears the flag so it cannot repeat.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
