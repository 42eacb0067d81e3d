/*
 * Shows a paged list of orders fetched through OrderPresenter, with pull-to-refresh, load-more
 * paging and actions on each order: opening details, the after-sales web page, evaluation,
 * deletion and re-adding goods to the cart. Requests go out through orderPresenter and replies
 * come back to orderListener, which updates the adapter. The fields page, orderLoading and
 * refreshWaiting are shared between the refresh and load-more triggers and the reply handlers, so
 * each reply is matched to the page it was asked for. onStart reloads the list from the first
 * page.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.ImmediateEvaluationActivity;
import jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity;
import jalvaria.eb.com.controler.personal.adapter.OrderCompletedAdapter;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.DeleteOrderBean;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;
import jalvaria.eb.com.utils.DialogHelper;

/**
 * 功能描述:已完成
 */
public class OrderCompletedFragment extends BaseFragment {

    /**
     * Assigned by OrderCompletedFragment$$ViewBinder.bind and set to null by its unbind.
     */
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    private OrderCompletedAdapter orderCompletedAdapter;
    /**
     * Number of the most recently requested page, starting at 1. Load-more raises it, refresh
     * resets it, and a failed order request lowers it again.
     */
    private int page = 1;
    /**
     * True from sending a myOrder request until its success or error reply is handled. The error
     * handler uses it to tell order-list failures from other failures.
     */
    private boolean orderLoading;
    /** A refresh asked for while a later page was loading, run once that page's reply is in. */
    private boolean refreshWaiting;
    /**
     * Passed as the first argument of each myOrder call in this fragment.
     */
    private static final String TAG = "4";

    private OrderPresenter orderPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView();
        // The listeners set up above only read orderPresenter when they fire. orderListener is a
        // field initializer, so it already exists here.
        orderPresenter = new OrderPresenter(orderListener, getActivity());
    }

    //初始化 RecyclerView
    private void recyclerView() {
        orderCompletedAdapter = new OrderCompletedAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(orderCompletedAdapter);
        // The widget's own pull-up loading is off, and further pages come from the adapter's
        // load-more listener below, so onLoadMore stays empty.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // If page were reset to 1 while page 3 was still loading, the page-3 reply would
                // look like page 1 in myOrder and replace the whole list. The refresh is therefore
                // parked in refreshWaiting and run after that reply. A refresh during a page-1
                // load simply asks again.
                if (orderLoading && page > 1) {
                    refreshWaiting = true;
                    return;
                }
                page = 1;
                orderLoading = true;
                orderPresenter.myOrder(TAG, page + "");
            }

            @Override
            public void onLoadMore() {

            }
        });
        //加载更多监听
        orderCompletedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so the reply handler knows which page
                // the reply is for; the error handler steps it back.
                page++;
                orderLoading = true;
                orderPresenter.myOrder(TAG, page + "");
            }
        }, recyclerView.getRecyclerView());

        //条目监听
        orderCompletedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        orderCompletedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //点击商品跳转到详情
        orderCompletedAdapter.setOrderCompletedListener(new OrderCompletedAdapter.OrderCompletedListener() {
            @Override
            public void onCommodityClick(View view, int parentPosition, int childPosition) {
                itemClick(parentPosition);
            }
        });

        //条目内子布局监听
        orderCompletedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_apply_after_sales:

                        //申请售后 h5
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://www.shop.example/APP-H5/tuikuan");
                        bundle.putString("name", "售后主页");
                        bundle.putString("htmlData", "");
                        IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);

                        break;
                    case R.id.text_immediately_evaluate: //立即评价
                        Bundle commodityBundle = new Bundle();
                        StringBuffer stringBuffer = new StringBuffer();
                        //拼接该订单的商品 id
                        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean itemChild : orderCompletedAdapter.getData().get(position).getGoodslist()) {
                            stringBuffer.append(itemChild.getGoods_id());
                            stringBuffer.append(",");
                        }
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        commodityBundle.putString("goodsId", stringBuffer.toString());
                        commodityBundle.putString("orderSn", orderCompletedAdapter.getData().get(position).getOrder_sn());
                        IntentUtil.startActivity(getActivity(), ImmediateEvaluationActivity.class, commodityBundle);
                        break;
                    case R.id.text_delete_order:
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.style(R.style.Dialog);
                        builder.height(WindowManager.LayoutParams.WRAP_CONTENT);
                        builder.width(WindowManager.LayoutParams.WRAP_CONTENT);//设置大小
                        builder.cancel(true);
                        builder.cancelTouchout(true);
                        builder.gravity(Gravity.CENTER);//居中
                        builder.view(R.layout.dialog_tip);
                        builder.setText(R.id.text_dialog_tip, "确认要删除该订单吗？");
                        builder.setText(R.id.text_dialog_click, "确认");
                        // The confirm button is wired after build so its click can dismiss this
                        // same dialog instance.
                        final CustomDialog tipDialog = builder.build();
                        TextView textView = (TextView) builder.getView(R.id.text_dialog_click);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sends the order id and its list position. On success, the
                                // deleteOrder callback reloads the whole list rather than removing
                                // the row locally.
                                orderPresenter.deleteOrder(orderCompletedAdapter.getData().get(position).getId() + "", position);
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.show();
                        break;
                    case R.id.tv_adapter_repurchase: //再次购买
                        /*判断没有商品时禁止点击*/
                        if (orderCompletedAdapter.getData().get(position).getGoodslist() != null &&
                                orderCompletedAdapter.getData().get(position).getGoodslist().size() > 0) {
                            StringBuffer GoodIdBuffer = new StringBuffer();
                            StringBuffer NumBuffer = new StringBuffer();
                            // Builds two parallel comma lists in the same order, so the nth id
                            // matches the nth count. For example, goods 7 ×2 and 9 ×1 give ids
                            // "7,9" and counts "2,1".
                            for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean item : orderCompletedAdapter.getData().get(position).getGoodslist()) {
                                GoodIdBuffer.append(item.getGoods_id());
                                GoodIdBuffer.append(",");
                                NumBuffer.append(item.getNum());
                                NumBuffer.append(",");
                            }
                            //去除末尾逗号
                            GoodIdBuffer.deleteCharAt(GoodIdBuffer.length() - 1);
                            NumBuffer.deleteCharAt(NumBuffer.length() - 1);
                            orderPresenter.addGoodsCarBatch(GoodIdBuffer.toString(), NumBuffer.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //重写item 布局属性
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every view whose adapter position differs from the order count gets a 12 dp
                // bottom gap. With 5 orders, positions 0 to 4 get it, while a view at position 5,
                // one past the last order, gets none.
                if (parent.getChildAdapterPosition(view) != orderCompletedAdapter.getData().size()) {
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 12);
                }
            }
        });
    }

    /**
     * Receives each presenter reply. It is created as a field initializer so it exists before
     * initData hands it to OrderPresenter.
     */
    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // Stops the refresh and load-more indicators for any failed request, before the check
            // below.
            recyclerView.setPullLoadMoreCompleted();
            // With no order-list request outstanding, the failure concerns some other call, so
            // paging is left untouched.
            if (!orderLoading) {
                return;
            }
            orderLoading = false;
            /*请求失败时 如果是第一页展示重试*/
            page--;
            orderCompletedAdapter.loadMoreFail();
            // Page 0 means the first page failed, so the list is cleared and an error view is
            // shown. Tapping that view refreshes, which sets page back to 1.
            if (page < 1) {
                orderCompletedAdapter.setNewData(new ArrayList<>());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error, null, false);
                orderCompletedAdapter.setEmptyView(view);
                view.findViewById(R.id.text_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerView.setRefreshing(true);
                        recyclerView.refresh();
                    }
                });
            }
            // A refresh parked while this request was running starts only now.
            runWaitingRefresh();
        }

        @Override
        public void myOrder(MyOrderBean myOrderBean, int code) {
            super.myOrder(myOrderBean, code);
            // Cleared first so that a refresh parked in refreshWaiting can run at the end.
            orderLoading = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {
                // page still names the page this reply belongs to, because a refresh is held off
                // while a later page loads.
                if (page == 1) {
                    // An empty first page swaps in the empty view; a non-empty one replaces all
                    // rows.
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderCompletedAdapter.setNewData(new ArrayList<>());
                        orderCompletedAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {
                        orderCompletedAdapter.setNewData(myOrderBean.getData().getOrderlist());
                        orderCompletedAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty later page means there are no more pages, so load-more stops;
                    // otherwise the rows are appended.
                    if (myOrderBean.getData().getOrderlist().size() == 0) {
                        orderCompletedAdapter.loadMoreEnd();
                    } else {
                        orderCompletedAdapter.addData(myOrderBean.getData().getOrderlist());
                        orderCompletedAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A non-200 reply does not step page back. On page 1 it shows a different empty
                // layout; on a later page it ends load-more.
                if (page == 1) {
                    orderCompletedAdapter.setNewData(new ArrayList<>());
                    orderCompletedAdapter.setEmptyView(R.layout.layout_empty_image);
                } else {
                    orderCompletedAdapter.loadMoreEnd();
                }
            }
            runWaitingRefresh();
        }

        @Override
        public void deleteOrder(DeleteOrderBean deleteOrderBean, int code) {
            super.deleteOrder(deleteOrderBean, code);
            if (code == 200) {
                // A successful delete reloads from page 1, so the removed order drops out of the
                // list.
                recyclerView.refresh();
                recyclerView.setRefreshing(true);
            }
        }

        @Override
        public void addGoodsCarBatch(String msg, int code) {
            super.addGoodsCarBatch(msg, code);
            if (code == 200) {
                DialogHelper.getConfirmDialog(getActivity(), "该订单商品已为您重新加入购物车，点击确定跳转到购物车", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, a "commodity" message goes out on RxBus, then the host
                        // activity closes.
                        RxBus.getInstance().post(new RxBusMessageBean("commodity"));
                        getActivity().finish();
                    }
                }).show();
            } else {
                ToastUtils.show(msg);
            }
        }
    };

    //条目点击事件
    private void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderCompletedAdapter.getData().get(position).getId() + "");
        // State 4 opens the details with orderState "1"; any other state opens them with "2".
        if (orderCompletedAdapter.getData().get(position).getState() == 4) { //已完成

            bundle.putString("orderState", "1");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class, bundle);
        } else { //已取消

            bundle.putString("orderState", "2");
            IntentUtil.startActivity(getActivity(), OrderCompletedDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list reloads from the first page on each start, including on return from the
        // details, evaluation or web screens.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);
    }

    /**
     * Runs a refresh parked by onRefresh once the pending page reply, success or error, has been
     * handled. The flag is cleared first so the refresh runs only once.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
