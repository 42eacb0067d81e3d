/*
 * Shows the user's whole order list as a paged, pull-to-refresh list and turns each row's buttons
 * into order actions. Taps on rows and row buttons either open another screen with order data in a
 * Bundle, or call OrderPresenter, whose replies come back through orderListener and update the
 * adapter. The fields page, orderLoading and refreshWaiting are shared by the pull-refresh
 * listener, the adapter's load-more listener and the reply handlers. Because of this, a refresh
 * asked for while a later page is loading waits until that page's reply is in. onStart refreshes
 * the list each time the fragment starts and relies on the presenter made in initData.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.personal.CheckLogisticsActivity;
import jalvaria.eb.com.controler.personal.ImmediateEvaluationActivity;
import jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderFinishActivity;
import jalvaria.eb.com.controler.personal.OrderObligationDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderWaitReceivingDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderWaitShipmentsDetailsActivity;
import jalvaria.eb.com.controler.personal.adapter.OrderAllAdapter;
import jalvaria.eb.com.controler.personal.adapter.OrderObligationAdapter;
import jalvaria.eb.com.controler.personal.dialog.OrderReceivingDialog;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.CancelOrderBean;
import jalvaria.eb.com.data.model.DeleteOrderBean;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.model.OrderReasonBean;
import jalvaria.eb.com.data.model.OrderReceivingBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;
import jalvaria.eb.com.utils.DialogHelper;

public class OrderAllFragment extends BaseFragment{

    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    private OrderPresenter orderPresenter;

    /**
     * One-based number of the page last requested. Load-more raises it before the request, and a
     * failed list request lowers it again.
     */
    private int page = 1;
    /**
     * True from the moment a list request is sent until its reply or error arrives. The error
     * handler uses it to tell list failures apart from failures of other calls.
     */
    private boolean orderLoading;
    /** A refresh asked for while a later page was loading, run once that page's reply is in. */
    private boolean refreshWaiting;

    /**
     * Event string from the receiving dialog, kept until the confirm-receipt reply passes it on as
     * order_sn.
     */
    private String orderSn = "";

    /**
     * Reason names shown in the cancel picker. They sit index for index with reasonIdList, and
     * orderReason fills both lists together.
     */
    private List<String> reasonNameList = new ArrayList<>();

    private List<String> reasonIdList = new ArrayList<>();

    private OptionsPickerView reasonTypeOptions;

    //取消订单选择器当前对应的列表位置
    private int cancelPosition;

    /**
     * Orders waiting for a delete reply, keyed by the adapter position they had when tapped. The
     * reply carries only that position, so the object is kept here to find the row even if the
     * list has shifted since.
     */
    private SparseArray<MyOrderBean.DataBean.OrderlistBean> deletingOrders = new SparseArray<>();

    private OrderAllAdapter orderAllAdapter;
    private static final String TAG = "0";
    /**
     * Kept as a field so the confirm-receipt reply can dismiss the dialog that started it.
     */
    private OrderReceivingDialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        super.initData();

        recyclerView();

        // orderListener is a field initialiser, so it already exists when the presenter is built
        // here.
        orderPresenter = new OrderPresenter(orderListener,getActivity());

        // Loads the cancel reasons ahead of time, so the picker is usually ready when cancel is
        // tapped.
        orderPresenter.orderReason("1");

        initEventBus();
    }


    /**
     * 初始化recyclerView
     */
    private void recyclerView() {
        orderAllAdapter = new OrderAllAdapter(getActivity(),new ArrayList<>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(orderAllAdapter);
        // The list view's own push-to-load stays off. Paging is driven by the adapter's load-more
        // listener below, which is why onLoadMore is empty.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // If page two or later is still loading, the refresh only sets a flag.
                // runWaitingRefresh starts it after that reply, so a late page reply cannot append
                // onto a freshly reset page 1. A refresh during a page-1 load just resends page 1.
                if (orderLoading && page > 1) {
                    refreshWaiting = true;
                    return;
                }
                page = 1;
                orderLoading = true;
                orderPresenter.myOrder("0", page + "");
            }

            @Override
            public void onLoadMore() {

            }
        });

        orderAllAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. For example, with page 2 loaded, page 3
                // is asked for, and if that fails the error handler sets page back to 2.
                page++;
                orderLoading = true;
                orderPresenter.myOrder("0", page + "");
            }
        },recyclerView.getRecyclerView());

        //item点击事件
        orderAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        //item内部View点击
        orderAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch(view.getId()){
                    case R.id.text_check_logistics://查看物流
                        bundle = new Bundle();
                        // The logistics screen gets the row's sfOrderId, or the order number when
                        // that is null.
                        if (orderAllAdapter.getData().get(position).getSfOrderId()==null){
                            bundle.putString("originId",orderAllAdapter.getData().get(position).getOrder_sn());
                        }else {
                            bundle.putString("originId",orderAllAdapter.getData().get(position).getSfOrderId());
                        }
                        IntentUtil.startActivity(getActivity(), CheckLogisticsActivity.class,bundle);
                        break;
                    case R.id.text_immediate_payment://立即付款
                        bundle = new Bundle();
                        bundle.putString("price",orderAllAdapter.getData().get(position).getTotal_price() + "");
                        bundle.putString("order_sn",orderAllAdapter.getData().get(position).getOrder_sn());
                        // Only the first goods item's id is passed to the payment screen.
                        bundle.putString("goods_id",orderAllAdapter.getData().get(position).getGoodslist().get(0).getGoods_id() + "");
                        bundle.putString("order_id",orderAllAdapter.getData().get(position).getId()+"");
                        IntentUtil.startActivity(getActivity(), AwaitPayActivity.class,bundle);
                        break;
                    case R.id.text_cancel_order://取消订单
                        cancelPosition = position;
                        // While no reasons are loaded yet, the tap only asks for them again and
                        // shows nothing. The user has to tap once more after the reply.
                        if (reasonIdList.isEmpty()) {
                            orderPresenter.orderReason("1");
                            break;
                        }
                        // The picker is built once and reused. Its listener reads cancelPosition
                        // when an option is chosen, so it always acts on the row tapped last.
                        if (reasonTypeOptions == null) {
                            reasonTypeOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    // options1 indexes reasonNameList. The id at the same index in
                                    // reasonIdList is sent as the cancel reason.
                                    orderPresenter.cancelOrder(orderAllAdapter.getData().get(cancelPosition).getId()+"",reasonIdList.get(options1),cancelPosition);
                                }
                            }).build();
                        }

                        // The data is set again on each show, because orderReason may have
                        // refilled the lists since the picker was built.
                        reasonTypeOptions.setPicker(reasonNameList, null, null);
                        reasonTypeOptions.show();
                        break;
                    case R.id.text_confirm_receiving://确认收货
                        // Made final so the dialog listener below can capture the id of the tapped
                        // order.
                        final String order_id = orderAllAdapter.getData().get(position).getId()+"";

                        dialog = new OrderReceivingDialog(getActivity(), new OrderReceivingDialog.IReceivingDialogEventListener() {
                            /**
                             * 自定义弹窗出发事件监听
                             *
                             * @param event
                             * @param confirm
                             */
                            @Override
                            public void customDialogEvent(String event, boolean confirm) {
                                // Only a confirm sends the receipt call. The event string is
                                // stored for the success screen opened by orderConfirmReceipt.
                                if (confirm) {
                                    orderPresenter.orderConfirmReceipt(order_id);
                                    orderSn = event;
                                }
                            }
                        },orderAllAdapter.getData().get(position).getOrder_sn(),orderAllAdapter.getData().get(position).getId()+"");
                        dialog.show();
                        break;
                    case R.id.text_apply_after_sales://申请售后
                        bundle = new Bundle();
                        bundle.putString("url", "http://www.store.example/APP-H5/tuikuan");
                        bundle.putString("name", "售后主页");
                        bundle.putString("htmlData", "");
                        IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
                        break;
                    case R.id.text_order_refunds_cancel://取消退款申请
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.style(R.style.Dialog);
                        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
                        builder.width(ViewGroup.LayoutParams.WRAP_CONTENT);
                        builder.cancel(true);
                        builder.cancelTouchout(true);
                        builder.gravity(Gravity.CENTER);
                        builder.view(R.layout.dialog_tip);
                        builder.setText(R.id.text_dialog_tip,"确认要为订单号【"+orderAllAdapter.getData().get(position).getOrder_sn() + "】取消退款申请吗？");
                        builder.setText(R.id.text_dialog_click,"确认");
                        CustomDialog tipDialog = builder.build();

                        // The confirm TextView in the tip layout gets its own listener. It sends
                        // the cancel-refund call and then closes the dialog, and the reply shows a
                        // toast and refreshes the list.
                        TextView textView = (TextView) builder.getView(R.id.text_dialog_click);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderPresenter.orderCancelRefund(orderAllAdapter.getData().get(position).getId()+"");
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.show();
                        break;
                    case R.id.text_immediately_evaluate://去评论
                        bundle = new Bundle();
                        // Joins the order's goods ids with commas and then drops the last comma.
                        // For example, ids 12 and 15 give "12,15".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean isSelect:orderAllAdapter.getData().get(position).getGoodslist()){
                            stringBuffer.append(isSelect.getGoods_id());
                            stringBuffer.append(",");
                        }
                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                        bundle.putString("goodsId",stringBuffer.toString());
                        bundle.putString("orderSn",orderAllAdapter.getData().get(position).getOrder_sn());
                        IntentUtil.startActivity(getActivity(),ImmediateEvaluationActivity.class,bundle);
                        break;
                    case R.id.text_apply_after_service://联系我们
                        IntentUtil.startActivity(getActivity(),CustomerServiceWebActivity.class);
                        break;
                    case R.id.text_delete_order://删除订单
                        CustomDialog.Builder builder1 = new CustomDialog.Builder(getActivity());
                        builder1.style(R.style.Dialog);
                        builder1.height(ViewGroup.LayoutParams.WRAP_CONTENT);
                        builder1.width(ViewGroup.LayoutParams.WRAP_CONTENT);
                        builder1.cancel(true);
                        builder1.cancelTouchout(true);
                        builder1.gravity(Gravity.CENTER);
                        builder1.view(R.layout.dialog_tip);
                        builder1.setText(R.id.text_dialog_tip,"确认要删除该订单吗？");
                        builder1.setText(R.id.text_dialog_click,"确认");
                        CustomDialog tipDialog1 = builder1.build();

                        TextView textView1 = (TextView) builder1.getView(R.id.text_dialog_click);
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records the order under its tapped position before the request,
                                // so deleteOrder can look it up by the position the reply returns.
                                deletingOrders.put(position, orderAllAdapter.getData().get(position));
                                orderPresenter.deleteOrder(orderAllAdapter.getData().get(position).getId()+"",position);
                                tipDialog1.dismiss();
                            }
                        });
                        tipDialog1.show();
                        break;
                    case R.id.tv_adapter_repurchase://重新购买
                        // Builds two comma lists in the same item order, ids and counts. For
                        // example, goods 12 ×2 and 15 ×1 give "12,15" and "2,1". An order with no
                        // goods sends nothing.
                        if (orderAllAdapter.getData().get(position).getGoodslist()!=null && orderAllAdapter.getData().get(position).getGoodslist().size()>0){
                            StringBuffer GoodIdBuffer = new StringBuffer();
                            StringBuffer NumBuffer = new StringBuffer();
                            for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean item:orderAllAdapter.getData().get(position).getGoodslist()){
                                GoodIdBuffer.append(item.getGoods_id());
                                GoodIdBuffer.append(",");
                                NumBuffer.append(item.getNum());
                                NumBuffer.append(",");
                            }
                            GoodIdBuffer.deleteCharAt(GoodIdBuffer.length()-1);
                            NumBuffer.deleteCharAt(NumBuffer.length()-1);

                            orderPresenter.addGoodsCarBatch(GoodIdBuffer.toString(),NumBuffer.toString());

                        }

                        break;
                }
            }
        });

        //item内部的控件的点击
        orderAllAdapter.setOrderAllListener(new OrderAllAdapter.OrderAllListener() {
            @Override
            public void onCommodityClick(View view, int parentPosition, int childPosition) {
                itemClick(parentPosition);
            }
        });

        //订单失效
        orderAllAdapter.setOrderCancelListener(new OrderObligationAdapter.OrderCancelListener() {
            @Override
            public void onOrderCancel(String orderId,int position) {
                orderPresenter.cancelOrder(orderId,"3",position);
            }
        });

        //分栏
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 12dp gap under each row except the one at the position equal to the data
                // size. That is the first row past the orders, such as the adapter's load-more
                // footer.
                if (parent.getChildAdapterPosition(view) != orderAllAdapter.getData().size()){
                    outRect.bottom = DisplayUtil.dip2px(getActivity(),12);
                }
            }
        });

    }

    /**
     * 根据订单状态跳转不同详情
     * @param position
     */
    private void itemClick(int position) {
        // States 1 to 3 each open their own detail screen. States 4 to 8 all open the
        // completed-details screen with orderState set to the state minus 3 (state 6 gives "3").
        // Any other state opens nothing.
        if (orderAllAdapter.getData().get(position).getState()==1){//待付款
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            IntentUtil.startActivity(getActivity(), OrderObligationDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==2){//待发货
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            IntentUtil.startActivity(getActivity(), OrderWaitShipmentsDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==3){//待收货
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            IntentUtil.startActivity(getActivity(), OrderWaitReceivingDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==4){
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            bundle.putString("orderState","1");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==5){
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            bundle.putString("orderState","2");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==6){
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            bundle.putString("orderState","3");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==7){
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            bundle.putString("orderState","4");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class,bundle);

        }else if (orderAllAdapter.getData().get(position).getState()==8){
            Bundle bundle = new Bundle();
            bundle.putString("id",orderAllAdapter.getData().get(position).getId()+"");
            bundle.putString("orderState","5");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class,bundle);
        }

    }

    /**
     * Receives every presenter reply. Each handler runs the base handler first and then updates
     * this fragment's list or opens the next screen.
     */
    OrderListener orderListener = new OrderListener(){

        @Override
        public void returnErrorResult(String message, int operation, int code) {
            super.returnErrorResult(message, operation, code);
            // Any error stops the pull and refresh indicators, even errors from calls that are not
            // list loads.
            recyclerView.setPullLoadMoreCompleted();
            // With no list request pending, the error came from another call, so page and the list
            // are left alone.
            if (!orderLoading) {
                return;
            }
            orderLoading = false;

            // Undoes the raise made for this request. When a page-1 refresh fails, page drops to
            // 0, the list is emptied and an error view with a retry tap is shown; the retry
            // refresh sets page back to 1.
            page--;
            orderAllAdapter.loadMoreFail();
            if (page<1){
                orderAllAdapter.setNewData(new ArrayList<MyOrderBean.DataBean.OrderlistBean>());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error,null,false);
                orderAllAdapter.setEmptyView(view);
                view.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
            // A refresh deferred during this request runs now, whether the request failed or
            // succeeded.
            runWaitingRefresh();
        }

        @Override
        public void myOrder(MyOrderBean data, int code) {
            super.myOrder(data, code);
            // The load is marked finished before the result is applied, so a refresh started from
            // within runs normally.
            orderLoading = false;
            recyclerView.setPullLoadMoreCompleted();

            if (code==200){
                // Page 1 replaces the list and page 2 or later appends to it. An empty later page
                // marks the end of loading so no more pages are asked for.
                if (page == 1) {
                    if (data.getData().getOrderlist().size() == 0) {//没有数据
                        orderAllAdapter.setNewData(new ArrayList<MyOrderBean.DataBean.OrderlistBean>());
                        orderAllAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        orderAllAdapter.setNewData(data.getData().getOrderlist());
                        orderAllAdapter.loadMoreComplete();
                    }
                } else {
                    if (data.getData().getOrderlist().size() == 0) {//没有数据
                        orderAllAdapter.loadMoreEnd();
                    } else {
                        orderAllAdapter.addData(data.getData().getOrderlist());
                        orderAllAdapter.loadMoreComplete();
                    }
                }
            }else {
                if (page==1){
                    orderAllAdapter.setNewData(new ArrayList<MyOrderBean.DataBean.OrderlistBean>());
                    orderAllAdapter.setEmptyView(R.layout.layout_empty_image);
                }else {
                    orderAllAdapter.loadMoreEnd();
                }
            }
            runWaitingRefresh();
        }

        @Override
        public void orderReason(OrderReasonBean data, int code) {
            super.orderReason(data, code);
            // Each successful reply replaces any reasons already loaded.
            if (code==200){
                reasonNameList.clear();
                reasonIdList.clear();
                for (OrderReasonBean.DataBean dataBean:data.getData()){
                    reasonNameList.add(dataBean.getName());
                    reasonIdList.add(dataBean.getId()+"");
                }
            }
        }

        @Override
        public void cancelOrder(CancelOrderBean data, int code) {
            super.cancelOrder(data, code);
            if (code==200){
                // After a cancel succeeds, the list reloads from page 1 and a "cancelOrder"
                // message is posted on RxBus for other subscribers.
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
                RxBus.getInstance().post(new RxBusMessageBean("cancelOrder"));
            }
        }

        @Override
        public void deleteOrder(DeleteOrderBean data, int code) {
            super.deleteOrder(data, code);
            if (code==200){
                // Looks up the order tapped at the returned position and removes that order
                // wherever it now sits.
                MyOrderBean.DataBean.OrderlistBean order = deletingOrders.get(data.getPosition());
                deletingOrders.remove(data.getPosition());
                // indexOf finds the recorded order by equals, so the right row is removed even if
                // rows have moved. If the order is no longer in the list, nothing is removed.
                int index = orderAllAdapter.getData().indexOf(order);
                if (index >= 0) {
                    orderAllAdapter.remove(index);
                    orderAllAdapter.notifyItemChanged(index);
                }
            }
        }

        @Override
        public void orderConfirmReceipt(OrderReceivingBean data, int code) {
            super.orderConfirmReceipt(data, code);
            if (code==200){
                // Closes the receiving dialog the user confirmed in. The success screen then gets
                // the stored order number and the reply's data as integral.
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("order_sn",orderSn);
                bundle.putString("integral",data.getData());
                IntentUtil.startActivity(getActivity(), OrderFinishActivity.class,bundle);
            }else {
                ToastUtils.show("收货失败,请稍后再试！");
            }
        }

        @Override
        public void orderCancelRefund(String message, int code) {
            super.orderCancelRefund(message, code);
            ToastUtils.show(message);

            if (code==200){
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
            }

        }

        @Override
        public void addGoodsCarBatch(String msg, int code) {
            super.addGoodsCarBatch(msg, code);
            if(code == 200){
                // After a repurchase, the confirm dialog posts "commodity" on RxBus and finishes
                // the host activity. A failure shows the server message instead.
                DialogHelper.getConfirmDialog(getActivity(), "该订单商品已为您重新加入购物车，点击确定跳转到购物车", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(new RxBusMessageBean("commodity"));
                        getActivity().finish();
                    }
                }).show();
            }else{
                ToastUtils.show(msg);
            }
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // The list reloads from page 1 on each start, for example when coming back from a detail
        // or payment screen.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    private CompositeDisposable compositeDisposable;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the bus subscription collected in compositeDisposable. The adapter's timers are
        // then stopped so they cannot call back into this fragment.
        RxBus.rxBusUnbund(compositeDisposable);
        if (orderAllAdapter!=null){
            orderAllAdapter.cancelAllTimers();
        }
    }

    /**
     * 初始化eventBus
     */
    private void initEventBus() {
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(RxBusMessageBean.class).subscribe(new Observer<RxBusMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to the composite here so onDestroy can dispose it.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RxBusMessageBean rxBusMessageBean) {
                // Only "cancelOrder" messages are acted on, and they reload the list. All other
                // messages are ignored.
                if (rxBusMessageBean.getMessage().equals("cancelOrder")) {//订单取消后刷新列表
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
     * Runs the refresh deferred by onRefresh and clears the flag first, so it runs only once. The
     * myOrder and error handlers call it after each list reply.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
