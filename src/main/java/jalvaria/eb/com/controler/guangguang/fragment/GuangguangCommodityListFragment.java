/*
 * Shows a paged, sortable list of goods for one parent category passed in as the "pid" argument,
 * with a sub-category strip and picker, add-to-cart buttons and a cart badge. initData builds the
 * list, asks GuangPresenter for the sub-categories and starts the first refresh. Each refresh or
 * load-more builds a goodsList request from index, sortArray and cid, and the answer comes back
 * through guangListener, which replaces or extends the adapter data. requestPending and
 * refreshWaiting keep at most one goodsList request in flight, so page always matches the request
 * being answered. Cart additions go through ShoppingCartPresenter, whose listener bumps the badge
 * count that is also read from preferences.
 */
package jalvaria.eb.com.controler.guangguang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.adapter.FiltrateAdapter;
import jalvaria.eb.com.controler.guangguang.adapter.GuangguangAdapter;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.FiltrateBean;
import jalvaria.eb.com.data.model.GoodsListBean;
import jalvaria.eb.com.data.model.GuangSortBean;
import jalvaria.eb.com.data.source.remote.guangguang.GuangListener;
import jalvaria.eb.com.data.source.remote.guangguang.GuangPresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;

public class GuangguangCommodityListFragment extends BaseFragment {


    private GuangPresenter guangPresenter;
    @Bind(R.id.image_sales_volume)
    ImageView imageSalesVolume;
    @Bind(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @Bind(R.id.image_popularity)
    ImageView imagePopularity;
    @Bind(R.id.ll_popularity)
    LinearLayout llPopularity;
    @Bind(R.id.image_price)
    ImageView imagePrice;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.ll_filtrate)
    LinearLayout llFiltrate;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.text_sales_volume)
    TextView textSalesVolume;
    @Bind(R.id.text_popularity)
    TextView textPopularity;
    @Bind(R.id.text_price)
    TextView textPrice;
    @Bind(R.id.text_cid)
    TextView textCid;
    private GuangguangAdapter guangguangAdapter;

    @Bind(R.id.iv_car)
    ImageView mIvCar;
    @Bind(R.id.rl_car)
    RelativeLayout mRlCar;

    /**
     * Selected ordering mode: -1 before any header is tapped, 0 to 2 for the sales, popularity and
     * price headers and 3 for a sub-category; every request builder branches on it, and any other
     * value sends no sort code and no sub-category.
     */
    private int index = -1;
    /**
     * Per-header sort direction for indices 0 to 2, flipped by currentIndex before each refresh;
     * true sends the higher code of the header's pair (2, 4 or 6), false the lower, so starting at
     * true means the first tap on a header sends the lower code.
     */
    private boolean[] sortArray = new boolean[]{true, true, true};
    /**
     * Built once, on the first filter-header tap, over cIdNameList; getGuangSort refills that list
     * in place rather than replacing the object.
     */
    private OptionsPickerView cIdTypeOptions;
    /**
     * cIdNameList, cIdIdList and cIdNameListBean are parallel: position i in each describes the
     * same sub-category, with position 0 the all entry mapped to pid, so a picker index or strip
     * position indexes the id list directly.
     */
    private List<String> cIdNameList = new ArrayList<>();
    private List<String> cIdIdList = new ArrayList<>();

    private String cid;//二级分类id

    /**
     * 1-based page number of the latest goodsList request; refresh resets it to 1, load-more
     * raises it before sending and a methodType 2 failure steps it back.
     */
    private int page = 1;
    /**
     * True while a goodsList request is in flight. A refresh asked for meanwhile waits until it
     * answers (see refreshWaiting), and a load-more asked for meanwhile is refused.
     */
    private boolean requestPending;
    /** A refresh asked for while a request was pending, run once that request answers. */
    private boolean refreshWaiting;
    private String pid;//父类id
    private ShoppingCartPresenter shoppingCartPresenter;
    private QBadgeView qBadgeView;
    /**
     * Count shown on the badge, reloaded from the carNum preference whenever the fragment becomes
     * visible and raised by one on each successful add.
     */
    private int carNum;


    /**
     * Backing list for the horizontal strip with a selected flag per entry; FiltrateAdapter is
     * given this same list object, so in-place changes show after notifyDataSetChanged.
     */
    private List<FiltrateBean> cIdNameListBean = new ArrayList<>();
    private FiltrateAdapter filtrateAdapter;
    @Bind(R.id.recycle_view)
    RecyclerView recycleView1;


    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {
        @Override
        public void returnErrorResult(String msg, int methodType, int code) {
            super.returnErrorResult(msg, methodType, code);
        }

        @Override
        public void addShoppingCart(AddCarBean addCarBean, int code) {
            super.addShoppingCart(addCarBean, code);
            // On code 200 other screens learn of the add through the addCar bus event, and the
            // badge counts up locally instead of rereading preferences, e.g. 3 becomes 4 after one
            // add.
            if (code == 200) {
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
                carNum = carNum + 1;
                qBadgeView.setBadgeNumber(carNum);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_guang_guang_commodity_list;
    }

    @Override
    protected void initData() {

        super.initData();
        recycler();
        // getArguments must carry "pid": it is the parent id for the sort request, the all entry
        // and every goodsList call made without a sub-category.
        pid = getArguments().getString("pid");

        guangPresenter = new GuangPresenter(guangListener, getActivity());
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, getActivity());
        guangPresenter.getGuangSort(pid);

        // index is still -1 here, so the first page is requested with no sort code.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);


        // The badge must exist before a count is set; the stored count is a string parsed with "0"
        // as the default when nothing is saved.
        initQBadgeView();
        //获取购车里的总数
        carNum = Integer.valueOf(PreferenceUtils.getValue("carNum", "0"));
        qBadgeView.setBadgeNumber(carNum);
    }

    /**
     * Attaches the badge to the cart container rl_car rather than to the icon, offset 6 dp
     * horizontally and without shadow, showing 0 until initData reads the stored count.
     */
    private void initQBadgeView() {
        qBadgeView = (QBadgeView) new QBadgeView(getActivity())
                .setBadgeNumber(0)
                .setGravityOffset(6, 0, true)
                .bindTarget(mRlCar)
                .setShowShadow(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && qBadgeView != null) {
            carNum = Integer.valueOf(PreferenceUtils.getValue("carNum", "0"));
            qBadgeView.setBadgeNumber(carNum);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && qBadgeView != null) {
            carNum = Integer.valueOf(PreferenceUtils.getValue("carNum", "0"));
            qBadgeView.setBadgeNumber(carNum);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(pid, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(pid, "onDestroy");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(pid, "onDestroy");
    }

    private void recycler() {
        guangguangAdapter = new GuangguangAdapter(getActivity(), new ArrayList<GoodsListBean.DataBean>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(guangguangAdapter);
        // Pull-up loading of the PullLoadMoreRecyclerView is switched off, which leaves its
        // onLoadMore empty; paging comes from the adapter's load-more listener, and pull-down
        // refresh restarts at page 1.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request is deferred, not dropped: runWaitingRefresh
                // restarts it once the answer arrives, so a changed sort or cid still gets a
                // matching list.
                if (requestPending) {
                    refreshWaiting = true;
                    return;
                }
                requestPending = true;
                page = 1;
                // Each header maps to a pair of sort codes chosen by its direction, e.g. price
                // (index 2) with sortArray[2] false sends "5"; the sub-category case sends cid,
                // falling back to pid when none is chosen, with no sort code.
                if (index == 0) {
                    guangPresenter.goodsList(pid, "", page + "", sortArray[index] ? "2" : "1", "");

                } else if (index == 1) {
                    guangPresenter.goodsList(pid, "", page + "", sortArray[index] ? "4" : "3", "");
                } else if (index == 2) {
                    guangPresenter.goodsList(pid, "", page + "", sortArray[index] ? "6" : "5", "");
                } else if (index == 3) {
                    guangPresenter.goodsList(TextUtils.isEmpty(cid) ? pid : cid, "", page + "", "", "");
                } else {
                    guangPresenter.goodsList(pid, "", page + "", "", "");
                }
            }

            @Override
            public void onLoadMore() {

            }
        });


        guangguangAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more asked for during a pending request is refused through loadMoreFail,
                // leaving page unchanged so the adapter can retry later.
                if (requestPending) {
                    guangguangAdapter.loadMoreFail();
                    return;
                }
                requestPending = true;
                // page rises before sending so that the answer handler sees the same number as the
                // request; a methodType 2 failure undoes it.
                page++;

                if (index == 0) {
                    guangPresenter.goodsList(pid, "", page + "", sortArray[index] ? "2" : "1", "");

                } else if (index == 1) {
                    guangPresenter.goodsList(pid, "", page + "", sortArray[index] ? "4" : "3", "");
                } else if (index == 2) {
                    guangPresenter.goodsList(pid, "", page + "", sortArray[index] ? "6" : "5", "");
                } else if (index == 3) {
                    guangPresenter.goodsList(TextUtils.isEmpty(cid) ? pid : cid, "", page + "", "", "");
                } else {
                    guangPresenter.goodsList(pid, "", page + "", "", "");

                }
            }
        }, recyclerView.getRecyclerView());


        guangguangAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item's id is passed as a string under "gid" to the detail screen.
                bundle.putString("gid", guangguangAdapter.getData().get(position).getId() + "");
                IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
            }
        });
        guangguangAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_shop:
                        // An empty token means no login, so the tap opens login instead of adding;
                        // otherwise one unit of the tapped goods is added.
                        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                            goLogin();
                        } else {
                            shoppingCartPresenter.addShoppingCart(guangguangAdapter.getData().get(position).getId() + "", "1");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Runs on every successful getGuangSort answer, each time creating a new FiltrateAdapter and
     * layout manager over the same cIdNameListBean list.
     */
    private void initRecyleView() {
        filtrateAdapter = new FiltrateAdapter(getActivity(), cIdNameListBean);
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置平滑滚动
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        //设置自动测量内容
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView1.setLayoutManager(linearLayoutManager);
        recycleView1.setAdapter(filtrateAdapter);
        filtrateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A strip tap switches to sub-category mode directly, without the picker; cid
                // comes from the parallel id list, so position 0 selects pid and lists the whole
                // parent category.
                index = 3;
                cid = cIdIdList.get(position);
                recyclerView.refresh();
                recyclerView.setRefreshing(true);

                // Exactly the tapped entry ends up selected, and because the loop edits the list
                // the adapter shows, notifyDataSetChanged repaints the highlight.
                if (cIdNameListBean.size() > 0) {
                    for (int i = 0; i < cIdNameListBean.size(); i++) {
                        if (position == i) {
                            cIdNameListBean.get(i).setSelected(true);
                        } else {
                            cIdNameListBean.get(i).setSelected(false);

                        }
                    }
                }
                filtrateAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Answers to GuangPresenter calls arrive here; both goodsList and the methodType 2 error clear
     * requestPending and then call runWaitingRefresh.
     */
    GuangListener guangListener = new GuangListener() {
        @Override
        public void returnErrorResult(String msg, int methodType, int code) {
            super.returnErrorResult(msg, methodType, code);
            // Only methodType 2 resets the paging state; other failures leave requestPending and
            // page as they are.
            if (methodType == 2) {
                requestPending = false;
                recyclerView.setPullLoadMoreCompleted();
                // Undoes the load-more increment, e.g. a failed page 3 leaves page at 2, so the
                // next load-more asks for 3 again.
                page--;
                guangguangAdapter.loadMoreFail();
                runWaitingRefresh();
            }
        }

        @Override
        public void goodsList(GoodsListBean goodsListBean, int code) {
            super.goodsList(goodsListBean, code);
            // Cleared before any branch, so a non-200 answer also frees the slot for the next
            // request.
            requestPending = false;
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200) {
                // page still names this answer's request, because no other goodsList can start
                // while one is pending.
                if (page == 1) {
                    // An empty first page clears the list and shows the empty layout; a non-empty
                    // one replaces the data and ends the load-more spinner.
                    if (goodsListBean.getData().size() == 0) {
                        guangguangAdapter.setNewData(new ArrayList<GoodsListBean.DataBean>());
                        guangguangAdapter.setEmptyView(R.layout.layout_empty_image_eb);
                    } else {

                        guangguangAdapter.setNewData(goodsListBean.getData());
                        guangguangAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty later page means no more data, so loadMoreEnd stops further
                    // load-more requests; otherwise the rows are appended.
                    if (goodsListBean.getData().size() == 0) {
                        guangguangAdapter.loadMoreEnd();
                    } else {
                        guangguangAdapter.addData(goodsListBean.getData());
                        guangguangAdapter.loadMoreComplete();
                    }
                }

            } else {
                // A non-200 answer on page 1 clears the list and shows another empty layout
                // inflated here; on a later page it ends paging and keeps the rows already shown.
                if (page == 1) {
                    guangguangAdapter.setNewData(new ArrayList<GoodsListBean.DataBean>());

                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_image, null, false);
                    guangguangAdapter.setEmptyView(view);

                } else {
                    guangguangAdapter.loadMoreEnd();
                }
            }
            // Runs last, after the adapter reflects this answer, so a deferred refresh replaces
            // these rows rather than being overwritten by them.
            runWaitingRefresh();
        }

        @Override
        public void getGuangSort(GuangSortBean guangSortBean, int code) {
            super.getGuangSort(guangSortBean, code);

            if (code == 200) {
                // The three lists are cleared only when they already hold entries and are then
                // rebuilt in place, keeping their positions parallel.
                if (cIdIdList.size() > 0 && cIdNameList.size() > 0) {
                    cIdNameList.clear();
                    cIdIdList.clear();
                    cIdNameListBean.clear();
                }

                // The first entry of each list is the all choice, selected by default in the strip
                // and mapped to pid.
                cIdNameList.add("全部");
                cIdNameListBean.add(new FiltrateBean("全部", true));
                cIdIdList.add(pid);

                for (GuangSortBean.DataBean dataBean : guangSortBean.getData()) {
                    cIdNameList.add(dataBean.getName());
                    cIdIdList.add(dataBean.getId() + "");

                    cIdNameListBean.add(new FiltrateBean(dataBean.getName(), false));
                }
                // The strip gets an adapter only after a 200 answer; if the sort request fails it
                // stays without one.
                initRecyleView();
            }

        }
    };

    @OnClick({R.id.iv_car, R.id.ll_sales_volume, R.id.ll_popularity, R.id.ll_price, R.id.ll_filtrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_car:
                RxBus.getInstance().post(new RxBusMessageBean("commodity"));
                getActivity().finish();
                break;

            case R.id.ll_sales_volume:
                currentIndex(0);
                break;
            case R.id.ll_popularity:
                currentIndex(1);
                break;
            case R.id.ll_price:
                currentIndex(2);
                break;
            case R.id.ll_filtrate:
                currentIndex(3);
                break;
        }
    }

    /**
     * Sets the mode, resets every header to the default colour and down icon, then highlights the
     * chosen one; for 0 to 2 it flips that header's direction and refreshes, for 3 it opens the
     * picker and the list refreshes only after a choice.
     */
    private void currentIndex(int index) {
        this.index = index;
        textSalesVolume.setTextColor(getResources().getColor(R.color.color_66));
        textPopularity.setTextColor(getResources().getColor(R.color.color_66));
        textPrice.setTextColor(getResources().getColor(R.color.color_66));
        textCid.setTextColor(getResources().getColor(R.color.color_66));
        // Other headers keep their stored direction even though their icon resets, so returning to
        // a header flips from where it was left.
        imageSalesVolume.setBackgroundResource(R.mipmap.btn_down_default);
        imagePopularity.setBackgroundResource(R.mipmap.btn_down_default);
        imagePrice.setBackgroundResource(R.mipmap.btn_down_default);
        switch (index) {
            case 0:
                textSalesVolume.setTextColor(getResources().getColor(R.color.color));
                // Example: sortArray[0] starts true, so the first sales tap sets it false, shows
                // the down icon and the refresh sends "1"; a second tap sets it true, shows the up
                // icon and sends "2".
                if (sortArray[index]) {
                    sortArray[index] = false;
                    imageSalesVolume.setBackgroundResource(R.mipmap.btn_down_scelet);
                } else {
                    sortArray[index] = true;
                    imageSalesVolume.setBackgroundResource(R.mipmap.btn_up_scelet);
                }

                recyclerView.refresh();
                recyclerView.setRefreshing(true);
                break;
            case 1:
                textPopularity.setTextColor(getResources().getColor(R.color.color));
                if (sortArray[index]) {
                    sortArray[index] = false;
                    imagePopularity.setBackgroundResource(R.mipmap.btn_down_scelet);
                } else {
                    sortArray[index] = true;
                    imagePopularity.setBackgroundResource(R.mipmap.btn_up_scelet);
                }

                recyclerView.refresh();
                recyclerView.setRefreshing(true);
                break;
            case 2:
                textPrice.setTextColor(getResources().getColor(R.color.color));
                if (sortArray[index]) {
                    sortArray[index] = false;
                    imagePrice.setBackgroundResource(R.mipmap.btn_down_scelet);
                } else {
                    sortArray[index] = true;
                    imagePrice.setBackgroundResource(R.mipmap.btn_up_scelet);
                }

                recyclerView.refresh();
                recyclerView.setRefreshing(true);
                break;
            case 3:
                textCid.setTextColor(getResources().getColor(R.color.color));
                if (cIdTypeOptions == null) {
                    cIdTypeOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 indexes the parallel lists, so choosing position 0 sets cid
                            // to pid and lists the whole parent category.
                            String tx = cIdNameList.get(options1);
                            cid = cIdIdList.get(options1);
                            textCid.setText(tx);
                            recyclerView.refresh();
                            recyclerView.setRefreshing(true);
                        }
                    }).build();
                    cIdTypeOptions.setPicker(cIdNameList, null, null);
                }
                cIdTypeOptions.show();
                break;
        }
    }

    /**
     * Called after each goodsList answer and methodType 2 failure; requestPending is already
     * false, so the onRefresh that refresh leads to sends a new request instead of deferring
     * again.
     */
    private void runWaitingRefresh() {
        if (refreshWaiting) {
            refreshWaiting = false;
            recyclerView.setRefreshing(true);
            recyclerView.refresh();
        }
    }
}
