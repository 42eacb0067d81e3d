/*
 * Runs the app's home screen: a banner, four category tiles, a horizontal row for the first
 * recommended classification with icons for the next three, and a vertical goods list that pages
 * through the remaining classifications. initData wires the widgets and presenters and fires the
 * first requests. Every answer comes back through homeListener, commodityListener or
 * shoppingCartListener, which update the lists and views and often fire the next request.
 * pageIndex is a 1-based pointer into classificationBeanDateList and is bumped once per accepted
 * page reply. Delivery hints follow a chain from an RxBus "address" message through a region
 * lookup, the user's address list and a receipt time, with isHasAddress and isLogisticsRange
 * carried between the steps.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.setting.data.model.VersionBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import ui.zennoria.com.Config;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.DateUtils;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.SearchActivity;
import jalvaria.eb.com.controler.home.TopicActivity;
import jalvaria.eb.com.controler.home.adapter.RecommendAdapter;
import jalvaria.eb.com.controler.home.adapter.SaleKickedAdapter;
import jalvaria.eb.com.controler.home.adapter.WebBannerAdapter;
import jalvaria.eb.com.controler.other.version.VersionUpdateActivity;
import jalvaria.eb.com.controler.personal.MessageListActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.ClassificationBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.HomeDataBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.RecommendGoodListBean;
import jalvaria.eb.com.data.model.SingleRecommendationBean;
import jalvaria.eb.com.data.source.remote.commodity.CommodityListener;
import jalvaria.eb.com.data.source.remote.commodity.CommodityPresenter;
import jalvaria.eb.com.data.source.remote.home.HomeListener;
import jalvaria.eb.com.data.source.remote.home.HomePresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;
import jalvaria.eb.com.utils.TimeTools;
import jalvaria.eb.com.widget.CouponListViewDialog;
import jalvaria.eb.com.widget.RecommendDialog;
import jalvaria.eb.com.widget.animation.AniManager;
import jalvaria.eb.com.widget.banner.BannerLayout;

/**
 * 主页
 */

public class HomeFragment_RE extends BaseFragment {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新控件
    @Bind(R.id.smartRefreshLayout_footer)
    ClassicsFooter classicsFooter;//刷新控件底部
    @Bind(R.id.home_banner)
    BannerLayout mBanner;//Banner
    private WebBannerAdapter webBannerAdapter;//Banner适配器
    @Bind(R.id.img_sort_one)
    ImageView imgSortOne;
    @Bind(R.id.text_sort_one)
    TextView textSortOne;
    @Bind(R.id.img_sort_two)
    ImageView imgSortTwo;
    @Bind(R.id.text_sort_two)
    TextView textSortTwo;
    @Bind(R.id.img_sort_three)
    ImageView imgSortThree;
    @Bind(R.id.text_sort_three)
    TextView textSortThree;
    @Bind(R.id.img_sort_forth)
    ImageView imgSortForth;
    @Bind(R.id.text_sort_forth)
    TextView textSortForth;
    @Bind(R.id.recycle_view_spec)
    RecyclerView mRecyclerView;//选品Recyclerview
    @Bind(R.id.recycle_view_rec)
    RecyclerView mRecyclerView_rec;//热卖Recyclerview
    private View buyView;//购买View，以便开启动画
    private String buyImgUrl;//需要购买的图片
    /**
     * Image created anew by each startAnim call and handed to AniManager as the flying copy of the
     * product; only the latest one is kept here.
     */
    private ImageView buyImg;
    @Bind(R.id.iv_home_coupon)
    ImageView mIvCoupon;//新用户活动
    @Bind(R.id.tv_home_spec_title)
    TextView mTvSpecTitle;//选品标题
    @Bind(R.id.tv_home_address)
    TextView mTvAddress;//当前地址
    @Bind(R.id.ll_home_message)
    LinearLayout mLlHomeMessage;//消息
    @Bind(R.id.tv_home_receipt_hint)
    TextView mTvReceiptHint;//送达提示
    @Bind(R.id.tv_home_address_hint)
    TextView mTvAddressHint;//范围提示
    private AniManager mAniManager;//购买动画
    private ShoppingCartPresenter shoppingCartPresenter;//加入购物车相关处理
    private CommodityPresenter commodityPresenter;  //商品的逻辑处理类
    //选品数据
    private List<RecommendGoodListBean.DataBean> specialBeanList = new ArrayList<>();
    /**
     * Adapter for the horizontal row. It shows the goods of classificationBeanDateList index 0,
     * and each index-0 reply replaces its data rather than appending to it.
     */
    private SaleKickedAdapter saleKickedAdapter;
    //热卖数据
    private List<RecommendGoodListBean.DataBean> bestSellingBeanList = new ArrayList<>();
    /**
     * Adapter for the vertical list, built over bestSellingBeanList. It mixes goods rows (layout
     * type 0) with section header rows (layout type 1) that getRecommendGoods inserts.
     */
    private RecommendAdapter recommendAdapter;
    //上拉加载更多
    private int pageIndex = 5;//页码
    @Bind(R.id.ll_home_special)
    LinearLayout mLlSpecial;//选品
    @Bind(R.id.iv_home_spec_2)
    ImageView mIvSpec2;
    @Bind(R.id.iv_home_spec_3)
    ImageView mIvSpec3;
    @Bind(R.id.iv_home_spec_4)
    ImageView mIvSpec4;
    /**
     * Badge drawn over mLlHomeMessage; onResume either shows the stored push count on it or hides
     * it.
     */
    private Badge messageBadges;//消息
    @Bind(R.id.home_scroll_view)
    NestedScrollView mScrollView;//主滚动界面
    @Bind(R.id.iv_home_sign)
    ImageView mIvHomeSign;//签到广告
    /**
     * Set by getReceivingAddressList. While it is true, the rxbus handler ignores location
     * messages, and receiptTime may show a delivery day.
     */
    private boolean isHasAddress = false;//是否有默认地址
    /**
     * Only ever set to true, in getRegions, when a region name matches localDistrictStr. Nothing
     * resets it, so one match lasts for the fragment's lifetime.
     */
    private boolean isLogisticsRange = false;//是否在配送区域
    /**
     * District name from the last RxBus "address" message, or "" when that message had no
     * attachment; getRegions compares region names against it.
     */
    private String localDistrictStr;
    /**
     * Holds the RxBus subscription made in rxbus so onDestroy can release it; it stays null until
     * initData calls rxbus.
     */
    private CompositeDisposable compositeDisposable;

    private HomePresenter homePresenter;
    /**
     * True from onAnimationStart to onAnimationEnd of a translateShow animation. The scroll and
     * visibility handlers start no new slide while it is set.
     */
    private boolean isSignAnimationTranslation = false;//签到是否在显隐动画中
    private boolean isTouch = false;//相关触摸事件
    private boolean isScrollComplete = true;//控件是否滑动完成
    private boolean isVisibleToUser;
    private boolean isFirstTouch = true;
    /**
     * Whether the sign image sits in its shown position. Callers clear it when they start a hide,
     * and only the end of a show animation sets it back to true.
     */
    private boolean isSignImgShow = true;//签到是否是显示
    /**
     * Scroll offset recorded in setUserVisibleHint when the fragment becomes hidden.
     */
    private int mScrollY = 0;//保存上次scrollY

    /**
     * Layout whose IDs the ViewBinder looks up; every bound view must exist in it.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_re;
    }

    /**
     * The adapters and refresh listeners are set up before any request can answer, and the three
     * presenters are created before the first call. The refresh listeners use homePresenter even
     * though it is assigned only afterwards; this works because they run only on a user gesture.
     * The version reply then asks for the single recommendation, the home data reply fills the
     * banner and tiles, and the classification reply starts both goods lists.
     */
    @Override
    protected void initData() {
        super.initData();
        mAniManager = new AniManager();
        initRecycleView();
        initRefreshLayout();
        homePresenter = new HomePresenter(homeListener, getActivity());
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, getActivity());
        commodityPresenter = new CommodityPresenter(commodityListener, getActivity());
        commodityPresenter.getVersionInfo();
        // User info is fetched only when a login token is stored; an empty token means signed out
        // throughout this class.
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            homePresenter.getUserInfo();
        }
        homePresenter.getHomeData();
        homePresenter.getRecommendedClassification();
        rxbus();
        // A stored first_reg of "1" asks for the coupon list. getCouponList resets it to "0" on
        // any 200 reply, so the coupon request repeats only until one succeeds.
        if (PreferenceUtils.getValue("first_reg", "0").equals("1")) {
            homePresenter.getCouponList("1", "1");
        }
        //消息角标
        messageBadges = new QBadgeView(getActivity()).setGravityOffset(0, 2, true).bindTarget(mLlHomeMessage).setShowShadow(false);
        //滑动时隐藏签到图标，回到顶部或到底时再显示
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Any movement up or down while the image is shown and idle starts a hide and marks it
            // hidden at once, so later scroll events in the same gesture do nothing. The image
            // slides back when the view reaches the top, or the bottom once paging is over.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY && isSignImgShow && !isSignAnimationTranslation) {
                    translateShow(mIvHomeSign, false);
                    isSignImgShow = false;
                }
                if (scrollY < oldScrollY && isSignImgShow && !isSignAnimationTranslation) {
                    translateShow(mIvHomeSign, false);
                    isSignImgShow = false;
                }
                if (scrollY == 0) {
                    isScrollComplete = true;
                    if (!isSignAnimationTranslation && !isSignImgShow) {
                        translateShow(mIvHomeSign, true);
                    }
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; for example, 3000 px of content in an 1800 px view ends at 1200.
                // pageIndex above the list size means load-more has nothing left, so the image
                // returns only at the real end.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && pageIndex > classificationBeanDateList.size()) {
                    isScrollComplete = true;
                    if (!isSignAnimationTranslation) {
                        translateShow(mIvHomeSign, true);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the banner and tile lists from a successful home reply, after storing the service
     * phone number in preferences. The lists are cleared first so a pull-to-refresh replaces their
     * contents rather than appending to them. Each classification's logo is rewritten in place to
     * a full URL before the classification is kept.
     */
    private void transHomeData(HomeDataBean homeDataBean) {
        PreferenceUtils.commit("kefu_tel", homeDataBean.getData().getTel());
        bannerImageList.clear();
        bannerLinkList.clear();
        bannerNameList.clear();
        HomeDataBean.DataBean bean = homeDataBean.getData();
        for (HomeDataBean.DataBean.SlidesBean slidesBean : bean.getSlides()) {
            bannerImageList.add(BaseApi.BASE_HTTP_HEAD + slidesBean.getPic());
        }
        //获取链接地址和名称列表
        for (HomeDataBean.DataBean.SlidesBean slidesBean : bean.getSlides()) {
            bannerLinkList.add(slidesBean.getLinks());
            bannerNameList.add(slidesBean.getName());
        }
        classificationBeanList.clear();
        for (HomeDataBean.DataBean.ClassificationBean classificationBean : bean.getClassification()) {
            classificationBean.setLogo(BaseApi.BASE_HTTP_HEAD + classificationBean.getLogo());
            classificationBeanList.add(classificationBean);
        }
        setHomeData();

    }

    /**
     * Three seconds after each resume, a fresh Handler calls the banner's awakenRecyleView. The
     * rest refreshes the message badge and the delivery hint. Signed-in users see the stored push
     * count and signed-out users get no badge. Outside the delivery area, the receipt hint shows
     * the non-delivery text.
     */
    @Override
    public void onResume() {
        super.onResume();
        //延迟唤醒banner
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBanner.awakenRecyleView();
            }
        }, 3000);
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            if (!isHasAddress) {
                if (isLogisticsRange) {
                    mTvAddressHint.setVisibility(View.GONE);
                } else {
                    mTvReceiptHint.setText("非配送区域");
                }
            }
            String messageNum = PreferenceUtils.getValue("push_system_message_num", "0");
            // The count is stored as a string. Anything other than "0" is parsed with
            // Integer.valueOf and shown, so the stored value must be a valid int.
            if (!messageNum.equals("0")) {
                messageBadges.hide(false);
                messageBadges.setBadgeNumber(Integer.valueOf(messageNum));
            } else {
                messageBadges.hide(true);
            }

        } else {
            messageBadges.hide(true);
            if (!isLogisticsRange) {
                mTvReceiptHint.setText("非配送区域");
            }
        }

    }

    /**
     * When the fragment is hidden, it records the scroll offset; the mScrollView check is there
     * because this can be called before the views are bound. When the fragment becomes visible
     * again and the sign image is hidden and idle, the image slides back in.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (mScrollView != null) {
                mScrollY = mScrollView.getScrollY();
            }
        } else if (!isSignAnimationTranslation && !isSignImgShow) {
            translateShow(mIvHomeSign, true);
        }
    }

    /**
     * Home data is applied in two steps, banner then tiles, and both read the lists that
     * transHomeData has just filled.
     */
    private void setHomeData() {
        setBannerDate();
        setClassification();
    }


    private List<String> bannerImageList = new ArrayList<>();//网络图片加载地址
    private List<String> bannerLinkList = new ArrayList<>();//网络图片点击链接地址
    private List<String> bannerNameList = new ArrayList<>();//网络图片点击链接名称

    /**
     * 首页广告banner 初始设置
     */
    private void setBannerDate() {
        // The first call creates the adapter over bannerImageList together with its click handler.
        // Later calls reuse the adapter, hand it the list again and set it on the banner again.
        // Clicks read bannerLinkList and bannerNameList at the clicked position, so those lists
        // must match bannerImageList index for index.
        mBanner.setAutoPlayDuration(3000);//设置轮播的时间间隔
        if (webBannerAdapter == null) {
            webBannerAdapter = new WebBannerAdapter(getActivity(), bannerImageList);
            webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bannerLinkList.get(position).contains("http") ? bannerLinkList.get(position) : "https://" + bannerLinkList.get(position));
                    bundle.putString("name", bannerNameList.get(position));
                    IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
                }
            });
            mBanner.setAdapter(webBannerAdapter);
        } else {
            webBannerAdapter.setUrlList(bannerImageList);
            webBannerAdapter.notifyDataSetChanged();
            mBanner.setAdapter(webBannerAdapter);
        }
    }

    private List<HomeDataBean.DataBean.ClassificationBean> classificationBeanList = new ArrayList<>();//分类数据
    /**
     * Unlike classificationBeanList, which comes from the home data and feeds the four tiles, this
     * list comes from the recommended classification reply. It drives the horizontal row, the
     * three icons, topic jumps and vertical paging.
     */
    private List<ClassificationBean.DataBean> classificationBeanDateList = new ArrayList<>();//分类数据

    /**
     * 设置分类数据
     */
    private void setClassification() {
        // Fills the four tiles from the first four classifications, each index with its own fixed
        // image and text view. Entries beyond the fourth are ignored, and with fewer than four the
        // remaining tiles keep whatever they showed before. Picasso loads the logos resized to 100
        // by 100 pixels.
        if (classificationBeanList.size() > 0) {
            for (int i = 0; i < classificationBeanList.size(); i++) {
                if (i == 0) {
                    Picasso.with(getActivity()).load(classificationBeanList.get(0).getLogo()).resize(100, 100).into(imgSortOne);
                    textSortOne.setText(classificationBeanList.get(0).getName());
                } else if (i == 1) {
                    Picasso.with(getActivity()).load(classificationBeanList.get(1).getLogo()).resize(100, 100).into(imgSortTwo);
                    textSortTwo.setText(classificationBeanList.get(1).getName());
                } else if (i == 2) {
                    Picasso.with(getActivity()).load(classificationBeanList.get(2).getLogo()).resize(100, 100).into(imgSortThree);
                    textSortThree.setText(classificationBeanList.get(2).getName());
                } else if (i == 3) {
                    Picasso.with(getActivity()).load(classificationBeanList.get(3).getLogo()).resize(100, 100).into(imgSortForth);
                    textSortForth.setText(classificationBeanList.get(3).getName());
                }
            }
        }


    }

    /**
     * 设置RecycleView的数据
     */
    private void initRecycleView() {
        //        翻页车的适配器
        saleKickedAdapter = new SaleKickedAdapter(specialBeanList, getActivity());
        // The horizontal list gets 12 dp of outer margin at its two ends and 6 dp on each side
        // between items, so neighbours sit 12 dp apart, plus 10 dp above and 12 dp below every
        // item. Tapping an item opens its detail page with the id passed as a string under gid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);//设置平滑滑动
        linearLayoutManager.setAutoMeasureEnabled(true);//是否自适应
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A single-item list matches position 0 first, so its only item gets 12 dp on the
                // left and 6 dp on the right.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = DisplayUtil.dip2px(getActivity(), 12);
                    outRect.right = DisplayUtil.dip2px(getActivity(), 6);
                } else if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
                    outRect.left = DisplayUtil.dip2px(getActivity(), 6);
                    outRect.right = DisplayUtil.dip2px(getActivity(), 12);
                } else {
                    outRect.left = DisplayUtil.dip2px(getActivity(), 6);
                    outRect.right = DisplayUtil.dip2px(getActivity(), 6);
                }
                outRect.top = DisplayUtil.dip2px(getActivity(), 10);
                outRect.bottom = DisplayUtil.dip2px(getActivity(), 12);

            }
        });
        mRecyclerView.setAdapter(saleKickedAdapter);
        saleKickedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("gid", "" + saleKickedAdapter.getData().get(position).getId());
                IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
            }
        });

//        热卖的适配器
        recommendAdapter = new RecommendAdapter(bestSellingBeanList, getActivity());
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getActivity());
        recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView_rec.setLayoutManager(recommendLayoutManager);
        mRecyclerView_rec.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only goods rows (layout type 0) open the detail page. A tap on a header row
                // (type 1) does nothing here; its title is handled as a child click below.
                if (recommendAdapter.getData().get(position).getLayoutType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", "" + recommendAdapter.getData().get(position).getId());
                    IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
                } else if (recommendAdapter.getData().get(position).getLayoutType() == 1) {
                }
            }
        });
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adding to cart needs a login token and stock above zero. The tapped row's image
                // view and thumbnail URL are saved in buyView and buyImgUrl before the request,
                // because the fly-to-cart animation starts only when addShoppingCart reports
                // success and reads them then.
                switch (view.getId()) {
                    case R.id.iv_adapter_add_car:
                        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {   //判断是否登录
                            goLogin();
                        } else {
                            if (recommendAdapter.getData().get(position).getStock() == 0) {
                                ToastUtils.show("抱歉客官,该商品今日已经卖完了");
                                return;
                            }
                            BaseViewHolder holder = (BaseViewHolder) mRecyclerView_rec.findViewHolderForAdapterPosition(position);
                            buyView = holder.getView(R.id.iv_adapter_content);
                            buyImgUrl = BaseApi.BASE_IMG_HTTP_HEAD + recommendAdapter.getData().get(position).getThumb();
                            shoppingCartPresenter.addShoppingCart("" + recommendAdapter.getData().get(position).getId(), "1");
                        }
                        break;
                    case R.id.iv_adapter_rec_title:
                        // A header's title opens the topic for the classification index stored on
                        // that header as pageIndex.
                        jumpToTopicActivity(recommendAdapter.getData().get(position).getPageIndex());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化刷新控件方法
     */
    private void initRefreshLayout() {
        // Pull-to-refresh reloads the home data, the classification list and the region check; the
        // classification reply in turn resets the vertical list through initSpecialModel.
        // Load-more treats pageIndex as a 1-based position in classificationBeanDateList. With
        // seven classifications and pageIndex 5, it requests index 4, page 1 of 20. Once pageIndex
        // passes the list size, it reports that nothing is left.
        mRefreshLayout.setEnableOverScrollBounce(false);//关闭仿iOS越界回弹功能
        //刷新监听方法
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                homePresenter.getHomeData();
                homePresenter.getRecommendedClassification();
                commodityPresenter.getRegions("326", 2, 2);
            }
        });

        //上拉加载监听方法
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageIndex <= classificationBeanDateList.size()) {
                    homePresenter.getRecommendGoods(classificationBeanDateList.get(pageIndex - 1).getId(), 1, 20, pageIndex - 1);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Receives every HomePresenter reply. An error ends both the refresh and the load-more
     * indicator as failed, so neither spinner is left running.
     */
    HomeListener homeListener = new HomeListener() {
        @Override
        public void returnErrorResult(String error, int requestCode, int netCode) {
            super.returnErrorResult(error, requestCode, netCode);
            mRefreshLayout.finishLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        }

        @Override
        public void getHomeData(HomeDataBean homeDataBean, int netCode) {
            super.getHomeData(homeDataBean, netCode);
            // The refresh indicator is closed, with a 100 ms delay, before the status is checked,
            // so a non-200 reply also stops it.
            mRefreshLayout.finishRefresh(100);
            if (netCode == 200) {
                transHomeData(homeDataBean);
            }
        }

        @Override
        public void getCouponList(CouponListBean couponListBean, int netCode) {
            super.getCouponList(couponListBean, netCode);
            if (netCode == 200) {
                PreferenceUtils.commit("first_reg", "0");
                if (couponListBean.getData().size() > 0) {
                    new CouponListViewDialog(getActivity(), couponListBean.getData()).show();
                }
            }
        }

        // Only a 200 reply with a non-empty list replaces classificationBeanDateList. It then asks
        // for index 0's goods, which fill the horizontal row. initSpecialModel sets the icons and,
        // with five or more entries, restarts the vertical list at index 4.
        @Override
        public void getRecommendedClassification(ClassificationBean classificationBean, int netCode) {
            super.getRecommendedClassification(classificationBean, netCode);
            if (netCode == 200) {
                if (classificationBean != null) {
                    if (classificationBean.getData().size() > 0) {
                        classificationBeanDateList.clear();
                        classificationBeanDateList.addAll(classificationBean.getData());
                        homePresenter.getRecommendGoods(classificationBean.getData().get(0).getId(), 1, 20, 0);
                        initSpecialModel();
                    }
                }
            }
        }

        // position is the classification index the request was made for. Index 0 replaces the
        // horizontal row's data and sets its title; any other index is a vertical-list page.
        @Override
        public void getRecommendGoods(RecommendGoodListBean recommendGoodListBean, int netCode, int position) {
            super.getRecommendGoods(recommendGoodListBean, netCode, position);
            if (netCode == 200) {
                if (position == 0) {
                    mTvSpecTitle.setText(classificationBeanDateList.get(0).getName());
                    saleKickedAdapter.getData().clear();
                    saleKickedAdapter.setNewData(recommendGoodListBean.getData());
                    saleKickedAdapter.notifyDataSetChanged();
                } else {
                    // A reply for any index other than the one pageIndex points at is a repeat or
                    // belongs to a list that has since been rebuilt, so it is dropped.
                    if (position != pageIndex - 1) {
                        return;
                    }
                    // Once a reply is accepted, pageIndex moves to the next classification before
                    // anything else, so the follow-up requests below and the final no-more check
                    // all use the new value.
                    pageIndex++;
                    mRefreshLayout.finishLoadMore();
                    // An empty section adds nothing and goes straight on to the next
                    // classification, or ends paging. With several empty sections in a row, this
                    // chain keeps requesting until it finds goods or runs out. Follow-ups made
                    // here ask for pageSize items rather than the 20 used by load-more.
                    if (recommendGoodListBean.getData().size() == 0) {
                        if (pageIndex <= classificationBeanDateList.size()) {
                            homePresenter.getRecommendGoods(classificationBeanDateList.get(pageIndex - 1).getId(), 1, pageSize, pageIndex - 1);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A section of five or fewer goods also requests the next classification
                        // at once, without waiting for the user to pull up; the current section is
                        // still added below.
                        if (recommendGoodListBean.getData().size() <= 5) {
                            if (pageIndex <= classificationBeanDateList.size()) {
                                homePresenter.getRecommendGoods(classificationBeanDateList.get(pageIndex - 1).getId(), 1, pageSize, pageIndex - 1);
                            }
                        }
                        // pageIndex was already incremented, so pageIndex - 2 is the index that
                        // was just requested. For example, index 4 is requested with pageIndex 5,
                        // the reply sees pageIndex 6, and pi = 4. This equals position, since
                        // replies for other indexes are dropped above.
                        int pi = pageIndex - 2;
                        // A header item of layout type 1, carrying the classification's name, id,
                        // icon and image, goes in front of the section's goods, so each section in
                        // the vertical list starts with its own title row.
                        RecommendGoodListBean.DataBean head = new RecommendGoodListBean.DataBean();
                        head.setLayoutType(1);
                        head.setPageIndex(pi);
                        head.setName(classificationBeanDateList.get(position).getName());
                        head.setId(classificationBeanDateList.get(position).getId());
                        head.setLayoutIcon(classificationBeanDateList.get(position).getIcon());
                        head.setLayoutImg(classificationBeanDateList.get(position).getImg());
                        recommendGoodListBean.getData().add(0, head);


                        // The section, header first, is appended to bestSellingBeanList, the list
                        // the adapter was built with.
                        bestSellingBeanList.addAll(recommendGoodListBean.getData());
                        recommendAdapter.notifyDataSetChanged();
                    }
                    // After the last classification has been used, load-more is switched off;
                    // initRecommendModel turns it back on.
                    if (pageIndex > classificationBeanDateList.size()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }
            }
        }
    };

    /**
     * Only a successful add-to-cart starts the animation, from the row image saved in buyView.
     */
    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {
        @Override
        public void returnErrorResult(String error, int requestCode, int netCode) {
            super.returnErrorResult(error, requestCode, netCode);
        }

        @Override
        public void addShoppingCart(AddCarBean addCarBean, int netCode) {
            super.addShoppingCart(addCarBean, netCode);
            if (netCode == 200) {
                startAnim(buyView);
            }
        }
    };

    CommodityListener commodityListener = new CommodityListener() {
        @Override
        public void returnErrorResult(String error, int requestCode, int netCode) {
            super.returnErrorResult(error, requestCode, netCode);
        }

        // A server version id above Config.APP_VERSION, read as an int, records that an update is
        // needed and opens the update screen with the version's name, download URL, description
        // and force flag; otherwise the flag is cleared. Whatever the status code, it then decides
        // whether to ask for the single recommendation. With no stored sign time, or one from an
        // earlier day, it asks. With one from today, it asks only when
        // DateUtils.getDistanceTimeForSign returns true.
        @Override
        public void getVersionInfo(VersionBean versionBean, int netCode) {
            super.getVersionInfo(versionBean, netCode);
            if (netCode == 200) {
                if (versionBean.getData() != null) {
                    if (versionBean.getData().getId() > Integer.valueOf(Config.APP_VERSION)) {
                        PreferenceUtils.commit("isNeedUpdate", "1");
                        Bundle bundle = new Bundle();
                        bundle.putString("version_name", versionBean.getData().getVersion_number());
                        bundle.putString("version_url", versionBean.getData().getApk_url());
                        bundle.putString("version_describe", versionBean.getData().getDescribe());
                        bundle.putString("version_force", versionBean.getData().getForce());
                        IntentUtil.startActivity(getActivity(), VersionUpdateActivity.class, bundle);
                    } else {
                        PreferenceUtils.commit("isNeedUpdate", "0");
                    }
                }
            }
            //获得签到时间戳
            String signTime = PreferenceUtils.getValue("get_sign_time", null);
            if (signTime == null) {
                commodityPresenter.getSingleRecommendation();
            } else {
                if (DateUtils.isToday(signTime)) {
                    if (DateUtils.getDistanceTimeForSign(signTime)) {
                        commodityPresenter.getSingleRecommendation();
                    }
                } else {
                    commodityPresenter.getSingleRecommendation();
                }
            }
        }

        // Only the date of the first entry is used. The hint is set only when the user has an
        // address or the located district is served. A date that TimeTools.IsToday accepts as
        // today gives the same-day text, and any other date gives the next-day text. A date it
        // cannot parse leaves the hint unchanged.
        @Override
        public void receiptTime(ReceiptTimeBean receiptTimeBean, int netCode) {
            super.receiptTime(receiptTimeBean, netCode);
            if (netCode == 200) {
                if (receiptTimeBean.getData() != null && receiptTimeBean.getData().size() > 0) {
                    String receiptTime = receiptTimeBean.getData().get(0).getDate();
                    if (!TextUtils.isEmpty(receiptTime)) {
                        if (isHasAddress || isLogisticsRange) {
                            try {
                                if (TimeTools.IsToday(receiptTime)) {
                                    mTvReceiptHint.setText("当日送达");
                                } else {
                                    mTvReceiptHint.setText("次日送达");
                                }
                            } catch (ParseException e) {
                            }
                        }

                    }
                }
            }
        }

        // The first address in the list is the one shown, with its village preferred over d_name
        // when the village is not empty. Having an address hides the range hint and asks for the
        // receipt time. An empty list clears isHasAddress, and a non-200 reply leaves it as it
        // was.
        @Override
        public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int netCode) {
            super.getReceivingAddressList(receivingAddressListBean, netCode);
            if (netCode == 200) {
                if (receivingAddressListBean.getData() != null && receivingAddressListBean.getData().size() > 0) {
                    mTvAddressHint.setVisibility(View.GONE);
                    String villageStr = receivingAddressListBean.getData().get(0).getVillage();
                    String d_name = receivingAddressListBean.getData().get(0).getD_name();
                    mTvAddress.setText(!TextUtils.isEmpty(villageStr) ? villageStr : d_name);
                    isHasAddress = true;
                    commodityPresenter.receiptTime();
                } else {
                    isHasAddress = false;
                }
            }
        }

        @Override
        public void getRegions(GetRegionsBean getRegionsBean, int netCode, int level) {
            super.getRegions(getRegionsBean, netCode, level);
            // Only level-2 replies are handled, which is the level every getRegions call in this
            // class asks for.
            if (level == 2) {
                // Any region whose name equals localDistrictStr marks the area as served, and the
                // loop does not stop at the first match.
                for (GetRegionsBean.DataBean.RegionslistBean regionslistBean : getRegionsBean.getData().getRegionslist()) {
                    if (regionslistBean.getName().equals(localDistrictStr)) {
                        isLogisticsRange = true;
                    }
                }
                if (isLogisticsRange) {
                    mTvAddressHint.setVisibility(View.GONE);
                    commodityPresenter.receiptTime();
                } else {
                    mTvReceiptHint.setText("非配送区域");
                }
                // Signed-in users then load their address list, and that reply can replace the
                // located address text with their saved address.
                if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    commodityPresenter.getReceivingAddressList();
                }
            }
        }

        @Override
        public void getSingleRecommendation(SingleRecommendationBean singleRecommendationBean, int netCode) {
            // The current time is stored as the sign time before the dialog is shown, and
            // getVersionInfo checks that stored time on the next start.
            super.getSingleRecommendation(singleRecommendationBean, netCode);
            if (netCode == 200) {
                if (singleRecommendationBean != null) {
                    PreferenceUtils.commit("get_sign_time", DateUtils.currentTime());
                    new RecommendDialog(getActivity(), singleRecommendationBean).show();
                }
            }
        }
    };
    /**
     * Page size for the follow-up requests chained from getRecommendGoods; load-more and
     * initRecommendModel request 20 instead.
     */
    private int pageSize = 30;//每页数量


    /**
     * 初始化选品菜单栏
     */
    private void initSpecialModel() {
        // How much of the special row shows depends on the number of classifications. One or none
        // hides the row, two loads icon 2, three loads icons 2 and 3, and four or more load all
        // three icons from indexes 1 to 3. The vertical list starts only with more than four,
        // because its first section is index 4.
        if (classificationBeanDateList.size() <= 1) {
            mLlSpecial.setVisibility(View.GONE);
        } else {
            if (classificationBeanDateList.size() >= 4) {
                Picasso.with(getActivity()).load(BaseApi.BASE_IMG_HTTP_HEAD + classificationBeanDateList.get(1).getIcon()).into(mIvSpec2);
                Picasso.with(getActivity()).load(BaseApi.BASE_IMG_HTTP_HEAD + classificationBeanDateList.get(2).getIcon()).into(mIvSpec3);
                Picasso.with(getActivity()).load(BaseApi.BASE_IMG_HTTP_HEAD + classificationBeanDateList.get(3).getIcon()).into(mIvSpec4);
                if (classificationBeanDateList.size() > 4) {
                    initRecommendModel();
                }
            } else if (classificationBeanDateList.size() == 2) {
                Picasso.with(getActivity()).load(BaseApi.BASE_IMG_HTTP_HEAD + classificationBeanDateList.get(1).getIcon()).into(mIvSpec2);
            } else {
                Picasso.with(getActivity()).load(BaseApi.BASE_IMG_HTTP_HEAD + classificationBeanDateList.get(1).getIcon()).into(mIvSpec2);
                Picasso.with(getActivity()).load(BaseApi.BASE_IMG_HTTP_HEAD + classificationBeanDateList.get(2).getIcon()).into(mIvSpec3);
            }
        }
    }

    /**
     * 初始化热卖
     */
    private void initRecommendModel() {
        // Restarts the vertical list. pageIndex goes back to 5 so the first request is for index
        // 4, both the backing list and the adapter's data are cleared, and load-more is re-enabled
        // after any earlier no-more-data state.
        pageIndex = 5;
        bestSellingBeanList.clear();
        recommendAdapter.getData().clear();
        recommendAdapter.notifyDataSetChanged();
        mRefreshLayout.setNoMoreData(false);
        homePresenter.getRecommendGoods(classificationBeanDateList.get(pageIndex - 1).getId(), 1, 20, pageIndex - 1);
    }


    /**
     * Single click handler for all fourteen IDs the binder wires. The four tile buttons open the
     * goods list for the home-data classification at index 0 to 3, and do nothing until that many
     * classifications have arrived. The three icons and the more link open topics for
     * classificationBeanDateList indexes 1 to 3 and 0.
     */
    @OnClick({R.id.ll_youji, R.id.ll_xx, R.id.ll_lanren, R.id.ll_xinshang, R.id.tv_home_spec_more, R.id.ll_home_search, R.id.iv_home_coupon
            , R.id.tv_home_address, R.id.iv_home_message, R.id.ll_home_message, R.id.iv_home_spec_2, R.id.iv_home_spec_3, R.id.iv_home_spec_4, R.id.iv_home_sign})
    public void onViewClied(View view) {
        switch (view.getId()) {
            case R.id.tv_home_spec_more:
                jumpToTopicActivity(0);
                break;
            case R.id.ll_home_search:
                IntentUtil.startActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.ll_youji:
                if (classificationBeanList.size() == 0) {
                } else {
                    Bundle youjiBundle = new Bundle();
                    youjiBundle.putInt("position", classificationBeanList.get(0).getId());
                    youjiBundle.putString("isShopCart", "");
                    IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, youjiBundle);
                }
                break;
            case R.id.ll_xx:
                if (classificationBeanList.size() >= 2) {
                    Bundle xxBundle = new Bundle();
                    xxBundle.putInt("position", classificationBeanList.get(1).getId());
                    xxBundle.putString("isShopCart", "");
                    IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, xxBundle);
                }
                break;
            case R.id.ll_lanren:
                if (classificationBeanList.size() >= 3) {
                    Bundle lanrenBundle = new Bundle();
                    lanrenBundle.putInt("position", classificationBeanList.get(2).getId());
                    lanrenBundle.putString("isShopCart", "");
                    IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, lanrenBundle);
                }
                break;
            case R.id.ll_xinshang:
                if (classificationBeanList.size() >= 4) {
                    Bundle xinshangBundle = new Bundle();
                    xinshangBundle.putInt("position", classificationBeanList.get(3).getId());
                    xinshangBundle.putString("isShopCart", "");
                    IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, xinshangBundle);
                }
                break;
            case R.id.iv_home_spec_2:
                jumpToTopicActivity(1);
                break;
            case R.id.iv_home_spec_3:
                jumpToTopicActivity(2);
                break;
            case R.id.iv_home_spec_4:
                jumpToTopicActivity(3);
                break;
            case R.id.tv_home_address://跳转地址管理
                jumpToManageAddressActivity();
                break;
            case R.id.iv_home_coupon:
                Bundle couponBundle = new Bundle();
                couponBundle.putString("url", "http://app.example/huodong/dist/#/activity/main");
                couponBundle.putString("name", "新用户活动");
                IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, couponBundle);
                break;
            case R.id.iv_home_message://消息
                IntentUtil.startActivity(getActivity(), MessageListActivity.class);
                break;
            case R.id.ll_home_message://消息
                IntentUtil.startActivity(getActivity(), MessageListActivity.class);
                break;
            case R.id.iv_home_sign://签到
                Bundle signBundle = new Bundle();
                signBundle.putString("url", "http://www.app.example/APP-H5/qiandao/");
                signBundle.putString("name", "签到有礼");
                IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, signBundle);
                break;
            default:
                break;
        }
    }

    /**
     * The pageIndex parameter is a 0-based index into classificationBeanDateList and hides the
     * 1-based field of the same name. The check size - 1 >= pageIndex means the index exists: with
     * three entries, indexes 0 to 2 open a topic and 3 is ignored.
     */
    private void jumpToTopicActivity(int pageIndex) {
        if (classificationBeanDateList.size() - 1 >= pageIndex) {
            Bundle topicBundle = new Bundle();
            topicBundle.putInt("id", classificationBeanDateList.get(pageIndex).getId());
            topicBundle.putString("name", classificationBeanDateList.get(pageIndex).getName());
            topicBundle.putString("bannerImg", classificationBeanDateList.get(pageIndex).getImg());
            IntentUtil.startActivity(getActivity(), TopicActivity.class, topicBundle);
        }
    }

    /**
     * Builds a fresh image of the product, loaded by Picasso at 252 by 252 when buyImgUrl is set
     * or a default image otherwise. It flies that image from v's window position to the cart
     * coordinates in AppDataConfig.carCoordinate. When either cart coordinate is 0, the animation
     * is skipped and "addCar" is posted at once; otherwise "addCar" is posted from the animation's
     * end callback.
     */
    public void startAnim(View v) {
        int[] start_location = new int[2];
        v.getLocationInWindow(start_location);
        int[] end_location = AppDataConfig.carCoordinate;
        buyImg = new ImageView(getActivity());
        if (buyImgUrl == null) {
            buyImg.setImageResource(R.mipmap.main_icon_gray_unloaded_default);
        } else {
            Picasso.with(getActivity()).load(buyImgUrl).resize(252, 252).into(buyImg);
        }
        if (end_location[0] == 0 || end_location[1] == 0) {
            RxBus.getInstance().post(new RxBusMessageBean("addCar"));
        } else {
            if (buyImg == null) {
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
                return;
            }
            mAniManager.setAnim(getActivity(), buyImg, start_location, end_location);
            mAniManager.setOnAnimListener(new AniManager.AnimListener() {
                @Override
                public void setAnimBegin(AniManager aniManager) {

                }

                @Override
                public void setAnimEnd(AniManager aniManager) {
                    RxBus.getInstance().post(new RxBusMessageBean("addCar"));

                }
            });
        }
    }

    private void rxbus() {
        //实例化CompositeDisposable
        compositeDisposable = new CompositeDisposable();
        // Subscribes this fragment to every RxBusMessageBean, and the Disposable goes into
        // compositeDisposable for onDestroy. Messages are ignored once the user has a saved
        // address. An "address" message hides the range hint, shows the address stored under
        // address_key, keeps the attached district in localDistrictStr and starts the region
        // check. An "address_false" message only shows the stored address or a failure text.
        RxBus.getInstance()
                .toObservable(RxBusMessageBean.class)
                .subscribe(new Observer<RxBusMessageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RxBusMessageBean rxBusMessageBean) {
                        if (!isHasAddress) {
                            if (rxBusMessageBean.getMessage().equals("address")) {
                                mTvAddressHint.setVisibility(View.GONE);
                                mTvAddress.setText(PreferenceUtils.getValue("address_key", "正在定位中..."));
                                localDistrictStr = rxBusMessageBean.getAttach() == null ? "" : rxBusMessageBean.getAttach();
                                commodityPresenter.getRegions("326", 2, 2);
                            } else if (rxBusMessageBean.getMessage().equals("address_false")) {
                                mTvAddress.setText(PreferenceUtils.getValue("address_key", "定位失败了"));
                            }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription so messages stop reaching this fragment's views after it
        // is destroyed.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    /**
     * 跳转管理收货地址
     */
    private void jumpToManageAddressActivity() {
        // Managing addresses needs a login; with one, the screen is opened through ARouter with
        // isConfirm set to false.
        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            goLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isConfirm", false);
            ARouter.getInstance().build("/address/ManageAddressActivity").with(bundle).navigation();
        }

    }

    /**
     * Slides v horizontally by its own width, with no vertical movement. A show runs from one
     * width to the right back to its place in 500 ms, and a hide runs the other way in 300 ms.
     * fillAfter keeps a hidden view out of its place after the animation ends.
     */
    public void translateShow(View v, boolean isShow) {
        float fromXValue = isShow ? 1f : 0f;
        float toXValue = isShow ? 0f : 1f;
        float px = 0f;
        TranslateAnimation translateAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF,
                toXValue, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, px);

        if (isShow) {
            translateAni.setDuration(500);
        } else {
            translateAni.setDuration(300);
        }
        translateAni.setRepeatCount(0);
        translateAni.setRepeatMode(Animation.RESTART);
        translateAni.setFillAfter(true);
        v.startAnimation(translateAni);
        // The listener is attached after startAnimation, but the animation begins on a later
        // frame, so onAnimationStart still sets isSignAnimationTranslation. Only a finished show
        // sets isSignImgShow; hides are recorded by the caller.
        translateAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isSignAnimationTranslation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isSignAnimationTranslation = false;
                if (isShow) {
                    isSignImgShow = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
