/*
 * Shows a topic page: a banner image and a paged list of recommended goods for the "id" extra,
 * with pull-to-refresh, load-more, item details and add to cart. initData reads the extras,
 * creates both presenters and asks for the first page, then sets up the banner, list and refresh
 * layout that homeListener's answers drive. pageIndex names the next page to request; it is raised
 * only on a 200 answer and reset to 1 by refresh. specialBeanList is handed to TopicAdapter once
 * and then changed in place, each change followed by notifyDataSetChanged.
 */
package jalvaria.eb.com.controler.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.adapter.TopicAdapter;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.RecommendGoodListBean;
import jalvaria.eb.com.data.source.remote.home.HomeListener;
import jalvaria.eb.com.data.source.remote.home.HomePresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;

/**
 * 专题
 */
public class TopicActivity extends BaseActivity {
    @Bind(R.id.iv_topic_banner)
    ImageView mIvBanner;
    @Bind(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;

    private HomePresenter homePresenter;
    private ShoppingCartPresenter shoppingCartPresenter;
    private TopicAdapter topicAdapter;
    private List<RecommendGoodListBean.DataBean> specialBeanList = new ArrayList<>();
    /**
     * Next page to request. After a first 200 answer it is 2, so load-more asks for page 2; an
     * error leaves it alone, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Items per request. An answer shorter than this, say 12 of 20, is taken as the last page.
     */
    private int pageSize = 20;
    /**
     * Topic id from the extras, 0 when absent; every getRecommendGoods call sends it.
     */
    private int id;
    private String bannerImg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initData() {
        id = baseBundle.getInt("id", 0);
        bannerImg = baseBundle.getString("bannerImg");
        textTitle.setText(baseBundle.getString("name"));
        homePresenter = new HomePresenter(homeListener, this);
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, this);
        // Sent before initRecycleView and initRefreshLayout, whose adapter and layout the answer
        // handler uses.
        homePresenter.getRecommendGoods(id, pageIndex, pageSize, 0);
        initBanner();
        initRecycleView();
        initRefreshLayout();
    }

    @Override
    protected int setUi() {
        return 2;
    }

    private void initBanner() {
        // The banner URL is BaseApi.BASE_IMG_HTTP_HEAD followed by the bannerImg extra.
        Picasso.with(this)
                .load(BaseApi.BASE_IMG_HTTP_HEAD+bannerImg)
                .into(mIvBanner);
    }

    private void initRecycleView() {
        // The adapter is built on specialBeanList, which refresh clears and each answer extends in
        // place.
        topicAdapter = new TopicAdapter(specialBeanList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("gid", topicAdapter.getData().get(position).getId() + "");
                IntentUtil.startActivity(TopicActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_adapter_add_car:
                        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                            goLogin();
                            return;
                        }
                        // Checked after login: an item with stock 0 shows a sold-out toast and
                        // sends no cart request.
                        if (topicAdapter.getData().get(position).getStock() == 0) {
                            ToastUtils.show("抱歉客官,该商品今日已经卖完了");
                            return;
                        }
                        shoppingCartPresenter.addShoppingCart(topicAdapter.getData().get(position).getId() + "", "1");
                        break;
                }
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from page 1 with an empty list, and setNoMoreData(false) turns
                // load-more back on after an earlier last page.
                pageIndex = 1;
                specialBeanList.clear();
                topicAdapter.notifyDataSetChanged();
                mRefreshLayout.setNoMoreData(false);
                homePresenter.getRecommendGoods(id, pageIndex, pageSize, 0);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No increment here: pageIndex already names the next page, raised by the last 200
                // answer.
                homePresenter.getRecommendGoods(id, pageIndex, pageSize, 0);
            }
        });
    }

    HomeListener homeListener = new HomeListener() {
        @Override
        public void returnErrorResult(String errorMsg, int code, int state) {
            super.returnErrorResult(errorMsg, code, state);
            // Both are ended as failed, whichever one was running, and pageIndex is kept.
            mRefreshLayout.finishLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        }

        @Override
        public void getRecommendGoods(RecommendGoodListBean recommendGoodListBean, int state, int typeId) {
            super.getRecommendGoods(recommendGoodListBean, state, typeId);
            // Checked before the increment below, so pageIndex 1 marks the first-page answer and
            // ends the refresh; any other value ends the load-more.
            if (pageIndex == 1)
                mRefreshLayout.finishRefresh();
            else
                mRefreshLayout.finishLoadMore();
            // Only a 200 answer moves pageIndex. An empty page, or one shorter than pageSize,
            // marks no more data; a full page of 20 just appends and leaves load-more open. Other
            // states change nothing but the spinners.
            if (state == 200) {
                pageIndex++;
                if (recommendGoodListBean.getData().size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else if (recommendGoodListBean.getData().size() < pageSize) {
                    mRefreshLayout.setNoMoreData(true);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    specialBeanList.addAll(recommendGoodListBean.getData());
                    topicAdapter.notifyDataSetChanged();
                } else {
                    specialBeanList.addAll(recommendGoodListBean.getData());
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * A 200 cart reply shows a success toast and posts "addCar" on RxBus, so the cart tab's badge
     * follows, as it does for the other lists.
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
                ToastUtils.show("加入购物车成功");
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            }
        }
    };

    /**
     * Return simply finishes the activity.
     */
    @OnClick(R.id.text_return)
    public void viewClied(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                finish();
                break;
        }
    }
}
