/*
 * Drives the shop home screen. Setup wires two product lists, then asks presenters for version
 * info, home content and user info, and for coupons after a first registration. Results arrive
 * through three listener objects. The home-data callback copies the response into the fragment's
 * lists, turning relative image paths into full URLs, and pushes them into the banner, four
 * category tiles and both adapters. Taps route to detail, search, category, web and login screens,
 * several of them gated on a non-empty "token" preference. A cart add stores the tapped image view
 * and URL in fields; the cart callback reads them to animate an image toward the cart position,
 * then posts an "addCar" bus message.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.setting.data.model.VersionBean;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.Config;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.DisplayUtil;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PicassoImageLoader;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.SearchActivity;
import jalvaria.eb.com.controler.home.adapter.DayGoodAdapter;
import jalvaria.eb.com.controler.home.adapter.KillGoodAdapter;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import jalvaria.eb.com.controler.other.version.VersionUpdateActivity;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.HomeDataBean;
import jalvaria.eb.com.data.model.override.ConfirmOrderOverrideBean;
import jalvaria.eb.com.data.source.remote.commodity.CommodityListener;
import jalvaria.eb.com.data.source.remote.commodity.CommodityPresenter;
import jalvaria.eb.com.data.source.remote.home.HomeListener;
import jalvaria.eb.com.data.source.remote.home.HomePresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;
import jalvaria.eb.com.widget.CouponListViewDialog;
import jalvaria.eb.com.widget.animation.AniManager;

public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.edit_search)
    EditText editSearch;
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
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;
    @Bind(R.id.recycle_view_bottom)
    RecyclerView recycleViewBottom;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.fab)
    CircleImageView fab;
    @Bind(R.id.ll_youji)
    LinearLayout llYouji;
    @Bind(R.id.ll_xx)
    LinearLayout llXx;
    @Bind(R.id.ll_lanren)
    LinearLayout llLanren;
    @Bind(R.id.ll_xinshang)
    LinearLayout llXinshang;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * The three banner lists are parallel: index i in each describes the same slide, and the
     * banner click handler depends on that.
     */
    private List<String> bannerImageList = new ArrayList<>();
    private List<String> bannerLinkList = new ArrayList<>();
    private List<String> bannerNameList = new ArrayList<>();
    /**
     * These lists are handed to the adapters at construction and later refilled in place by
     * transHomeData. The category list must hold at least four entries before setClassification or
     * a category tap runs, since both read indexes 0 to 3 directly.
     */
    private List<HomeDataBean.DataBean.ClassificationBean> classificationBeanList = new ArrayList<>();
    private List<HomeDataBean.DataBean.SpecialBean> specialBeanList = new ArrayList<>();
    private List<HomeDataBean.DataBean.BestSellingBean> bestSellingBeanList = new ArrayList<>();

    KillGoodAdapter killGoodAdapter;
    DayGoodAdapter dayGoodAdapter;

    private HomePresenter homePresenter;
    private CommodityPresenter commodityPresenter;
    private ShoppingCartPresenter shoppingCartPresenter;

    //购物车动画
    private AniManager mAniManager;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * recycler() builds the adapters before any home data can arrive, because setHomeData pushes
     * into them. The swipe listener set there calls homePresenter only on a later pull, so
     * creating the presenters afterwards is fine. The spinner turned on here is turned off by both
     * the data and error callbacks.
     */
    @Override
    protected void initData() {
        super.initData();
        recycler();
        mAniManager = new AniManager();
        swipe.setColorSchemeResources(R.color.color_fade, R.color.color);
        homePresenter = new HomePresenter(homeListener, getActivity());
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, getActivity());
        commodityPresenter = new CommodityPresenter(commodityListener, getActivity());
        commodityPresenter.getVersionInfo();
        swipe.setRefreshing(true);
        homePresenter.getHomeData();
        homePresenter.getUserInfo();
        // Coupons are requested only when the "first_reg" preference reads "1". A successful
        // coupon response writes "0" back, so later launches skip the request.
        if (PreferenceUtils.getValue("first_reg", "0").equals("1")) {
            homePresenter.getCouponList("1", "1");
        }
    }

    /**
     * Runs on each successful home response, including pull-to-refresh. Every list is cleared
     * before refilling, so a refresh replaces content instead of appending. The "kefu_tel"
     * preference is overwritten with the response's tel value each time.
     */
    private void transHomeData(HomeDataBean homeDataBean) {
        PreferenceUtils.commit("kefu_tel", homeDataBean.getData().getTel());

        bannerImageList.clear();
        bannerLinkList.clear();
        bannerNameList.clear();
        HomeDataBean.DataBean dataBean = homeDataBean.getData();
        for (HomeDataBean.DataBean.SlidesBean slidesBean : dataBean.getSlides()) {
            // Image paths get BASE_HTTP_HEAD prepended; for example, a pic of "a.png" becomes
            // BASE_HTTP_HEAD followed by "a.png". Category and product beans are changed in place,
            // so afterwards their logo or thumb holds the full URL.
            bannerImageList.add(BaseApi.BASE_HTTP_HEAD + slidesBean.getPic());
        }
        // A second pass over the same slides in the same order, so links and names line up index
        // for index with the image list.
        for (HomeDataBean.DataBean.SlidesBean slidesBean : dataBean.getSlides()) {
            bannerLinkList.add(slidesBean.getLinks());
            bannerNameList.add(slidesBean.getName());
        }
        classificationBeanList.clear();
        for (HomeDataBean.DataBean.ClassificationBean classificationBean : dataBean.getClassification()) {
            classificationBean.setLogo(BaseApi.BASE_HTTP_HEAD + classificationBean.getLogo());
            classificationBeanList.add(classificationBean);
        }
        specialBeanList.clear();
        for (HomeDataBean.DataBean.SpecialBean specialBean : dataBean.getSpecial()) {
            specialBean.setThumb(BaseApi.BASE_HTTP_HEAD + specialBean.getThumb());
            specialBeanList.add(specialBean);
        }
        bestSellingBeanList.clear();
        for (HomeDataBean.DataBean.BestSellingBean bestSellingBean : dataBean.getBest_selling()) {
            bestSellingBean.setThumb(BaseApi.BASE_HTTP_HEAD + bestSellingBean.getThumb());
            bestSellingBeanList.add(bestSellingBean);
        }
        setHomeData();
    }

    /**
     * setNewData gives each adapter the fragment's own list field, the same object it was built
     * with in recycler().
     */
    private void setHomeData() {
        setBannerData();
        setClassification();
        killGoodAdapter.setNewData(specialBeanList);
        dayGoodAdapter.setNewData(bestSellingBeanList);
    }

    /**
     * Fills the four fixed category slots from entries 0 to 3. With fewer than four entries, get
     * throws IndexOutOfBoundsException, and any extra entries are not shown. Picasso scales each
     * logo to 100 by 100 pixels.
     */
    private void setClassification() {
        Picasso.with(getActivity())
                .load(classificationBeanList.get(0).getLogo())
                .resize(100, 100)
                .into(imgSortOne);
        Picasso.with(getActivity())
                .load(classificationBeanList.get(1).getLogo())
                .resize(100, 100)
                .into(imgSortTwo);
        Picasso.with(getActivity())
                .load(classificationBeanList.get(2).getLogo())
                .resize(100, 100)
                .into(imgSortThree);
        Picasso.with(getActivity())
                .load(classificationBeanList.get(3).getLogo())
                .resize(100, 100)
                .into(imgSortForth);
        textSortOne.setText(classificationBeanList.get(0).getName());
        textSortTwo.setText(classificationBeanList.get(1).getName());
        textSortThree.setText(classificationBeanList.get(2).getName());
        textSortForth.setText(classificationBeanList.get(3).getName());


    }

    /**
     * Configures both lists, their tap handlers and the pull-to-refresh listener. It dereferences
     * the bound views, so it must run after binding.
     */
    private void recycler() {

        killGoodAdapter = new KillGoodAdapter(getActivity(), specialBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        // Horizontal spacing: the first item gets 12dp left and 6dp right, middle items 6dp on
        // each side, and the last 6dp left and 12dp right. With three items, every gap between
        // neighbours is 6+6 = 12dp, matching the 12dp outer margins. A single item is both first
        // and last; the first branch wins, giving 12dp left and 6dp right.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The last-item test compares against the layout manager's item count, so it
                // follows the adapter's current size after each setNewData.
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
                outRect.top = DisplayUtil.dip2px(getActivity(), 15);
                outRect.bottom = DisplayUtil.dip2px(getActivity(), 12);
            }
        });
        recycleView.setAdapter(killGoodAdapter);
        // Tapping a card body opens the detail screen without any login check, passing goods_id as
        // a string under "gid". position indexes the adapter's current data.
        killGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("gid", killGoodAdapter.getData().get(position).getGoods_id() + "");
                IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
            }
        });
        // Only the btn_pay child is handled. With an empty "token" preference it calls goLogin;
        // otherwise it opens the same detail screen as a card tap.
        killGoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_pay:
                        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                            goLogin();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("gid", killGoodAdapter.getData().get(position).getGoods_id() + "");
                            IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
                        }
                        break;
                }
            }
        });
        dayGoodAdapter = new DayGoodAdapter(getActivity(), bestSellingBeanList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewBottom.setLayoutManager(linearLayoutManager1);
        // Vertical spacing: 15dp above the first item, 39dp below the last, and 6+6 = 12dp between
        // neighbours, with 12dp on both sides.
        recycleViewBottom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(getActivity(), 15);
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 6);
                } else if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
                    outRect.top = DisplayUtil.dip2px(getActivity(), 6);
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 39);
                } else {
                    outRect.top = DisplayUtil.dip2px(getActivity(), 6);
                    outRect.bottom = DisplayUtil.dip2px(getActivity(), 6);
                }
                outRect.left = DisplayUtil.dip2px(getActivity(), 12);
                outRect.right = DisplayUtil.dip2px(getActivity(), 12);
            }
        });
        recycleViewBottom.setAdapter(dayGoodAdapter);
        // Unlike the upper list, a card tap here requires a non-empty "token"; without it, goLogin
        // runs instead of opening details.
        dayGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", dayGoodAdapter.getData().get(position).getGoods_id() + "");
                    IntentUtil.startActivity(getActivity(), CommodityDetailsActivity.class, bundle);
                }
            }
        });
        dayGoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Before the request, a cart add stores the tapped row's img_good view and
                    // thumbnail URL in fields, and the cart callback reads them to animate. A
                    // callback therefore uses whatever the most recent tap stored, even if the
                    // taps overlap.
                    case R.id.text_shop:
                        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                            goLogin();
                        } else {
                            BaseViewHolder holder = (BaseViewHolder) recycleViewBottom.findViewHolderForAdapterPosition(position);
                            buyView = holder.getView(R.id.img_good);
                            buyImgUrl = dayGoodAdapter.getData().get(position).getThumb();
                            shoppingCartPresenter.addShoppingCart(dayGoodAdapter.getData().get(position).getGoods_id() + "",
                                    "1");
                        }
                        break;
                }
            }
        });
        // Pull-to-refresh reloads only home data; version, user info and coupons are requested
        // once, in initData.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homePresenter.getHomeData();
            }
        });
    }

    CommodityListener commodityListener = new CommodityListener() {
        @Override
        public void returnErrorResult(String errorMessage, int errorMethod, int errorCode) {
            super.returnErrorResult(errorMessage, errorMethod, errorCode);
        }

        // On code 200, the first returned item becomes a single-entry order list for the
        // confirm-order screen, with its thumb prefixed by BASE_HTTP_HEAD. Code 40037 sends the
        // user to login. Other codes do nothing here.
        @Override
        public void getOrderGood(GetOrderGoodBean getOrderGoodBean, int dataCode) {
            super.getOrderGood(getOrderGoodBean, dataCode);
            if (dataCode == 200) {
                GetOrderGoodBean.DataBean dataBean = getOrderGoodBean.getData().get(0);
                Bundle bundle = new Bundle();
                bundle.putString("isShopCart", "");
                List<ConfirmOrderOverrideBean> beanList = new ArrayList<>();
                ConfirmOrderOverrideBean confirmOrderOverrideBean = new ConfirmOrderOverrideBean();

                confirmOrderOverrideBean.setGoodId(dataBean.getId() + "");
                confirmOrderOverrideBean.setGoodName(dataBean.getName());
                confirmOrderOverrideBean.setGoodDes(dataBean.getDescribe());
                confirmOrderOverrideBean.setGoodPrice(dataBean.getMoney());
                confirmOrderOverrideBean.setGoodNum(dataBean.getNum());
                confirmOrderOverrideBean.setGoodImg(BaseApi.BASE_HTTP_HEAD + dataBean.getThumb());
                confirmOrderOverrideBean.setGoodActivityed(dataBean.getActivityed());
                confirmOrderOverrideBean.setGoodStock(dataBean.getStock());
                confirmOrderOverrideBean.setGoodState(dataBean.getState());
                confirmOrderOverrideBean.setG_price(dataBean.getG_price());
                confirmOrderOverrideBean.setRs_num(dataBean.getRs_num());

                beanList.add(confirmOrderOverrideBean);
                bundle.putSerializable("beanList", (Serializable) beanList);
                IntentUtil.startActivity(getActivity(), ConfrimOrderActivity.class, bundle);
            }else if (dataCode==40037){
                goLogin();
            }
        }

        // An update is offered when the server's version id exceeds the integer in
        // Config.APP_VERSION. For example, id 13 against "12" stores isNeedUpdate "1" and opens
        // the update screen with name, URL, description and force flag, while id 12 stores "0".
        // Integer.valueOf throws NumberFormatException if APP_VERSION is not a plain integer. Null
        // data or a non-200 code leaves the preference untouched.
        @Override
        public void getVersionInfo(VersionBean versionBean, int dataCode) {
            super.getVersionInfo(versionBean, dataCode);
            if (dataCode == 200 && versionBean.getData() != null) {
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
    };
    /**
     * startAnim creates buyImg fresh on each call. buyImgUrl and buyView are set by the lower
     * list's cart tap and read when the cart request succeeds.
     */
    private ImageView buyImg;
    private String buyImgUrl;
    private View buyView;

    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {
        @Override
        public void returnErrorResult(String errorMessage, int errorMethod, int errorCode) {
            super.returnErrorResult(errorMessage, errorMethod, errorCode);
        }

        // Only a 200 response runs startAnim, which is what posts "addCar", so a failed add posts
        // nothing.
        @Override
        public void addShoppingCart(AddCarBean addCarBean, int dataCode) {
            super.addShoppingCart(addCarBean, dataCode);
            if (dataCode == 200) {
                startAnim(buyView);
            }
        }
    };
    /**
     * Both the data and error callbacks stop the refresh spinner, so it clears whether the request
     * succeeds or fails. A non-200 data response clears it without changing the content.
     */
    HomeListener homeListener = new HomeListener() {
        @Override
        public void returnErrorResult(String errorMessage, int errorMethod, int errorCode) {
            super.returnErrorResult(errorMessage, errorMethod, errorCode);
            swipe.setRefreshing(false);
        }

        @Override
        public void getHomeData(HomeDataBean homeDataBean, int dataCode) {
            super.getHomeData(homeDataBean, dataCode);
            swipe.setRefreshing(false);
            if (dataCode == 200) {
                transHomeData(homeDataBean);
            }
        }

        // first_reg is reset to "0" on any 200 response, even one with an empty coupon list. The
        // dialog appears only when there is at least one coupon.
        @Override
        public void getCouponList(CouponListBean couponListBean, int dataCode) {
            super.getCouponList(couponListBean, dataCode);
            if (dataCode == 200) {
                PreferenceUtils.commit("first_reg", "0");
                if (couponListBean.getData().size() > 0) {
                    new CouponListViewDialog(getActivity(), couponListBean.getData()).show();
                }
            }
        }
    };

    /**
     * Runs on every successful load: the image loader, images, 3000 ms delay and click listener
     * are reapplied before start(). The click handler reads the link and name lists at the clicked
     * slide's position, relying on them being parallel to the images.
     */
    private void setBannerData() {
        banner.setImageLoader(new PicassoImageLoader());
        banner.setImages(bannerImageList);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6 | 1);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", bannerLinkList.get(position).contains("http") ? bannerLinkList.get(position) : "https://" + bannerLinkList.get(position));
                bundle.putString("name", bannerNameList.get(position));
                IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
            }
        });
        banner.start();
    }


    /**
     * Both the annotation and the view binder route these six ids here. Each category row opens
     * the category list with the matching classification id under "position" and an empty
     * "isShopCart". Rows map to entries 0 to 3, so home data with at least four categories must
     * have loaded first.
     */
    @OnClick({R.id.edit_search, R.id.fab, R.id.ll_youji, R.id.ll_xx, R.id.ll_lanren, R.id.ll_xinshang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_search:
                IntentUtil.startActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.fab:
                IntentUtil.startActivity(getActivity(), CustomerServiceWebActivity.class);
                break;
            case R.id.ll_youji:

                Bundle bundle = new Bundle();
                bundle.putInt("position", classificationBeanList.get(0).getId());
                bundle.putString("isShopCart", "");
                IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle);
                break;
            case R.id.ll_xx:

                Bundle bundle1 = new Bundle();
                bundle1.putInt("position", classificationBeanList.get(1).getId());
                bundle1.putString("isShopCart", "");
                IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle1);
                break;
            case R.id.ll_lanren:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("position", classificationBeanList.get(2).getId());
                bundle2.putString("isShopCart", "");
                IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle2);
                break;
            case R.id.ll_xinshang:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("position", classificationBeanList.get(3).getId());
                bundle3.putString("isShopCart", "");
                IntentUtil.startActivity(getActivity(), GuangguangCommodityListActivity.class, bundle3);
                break;
        }
    }

    /**
     * The start point is the anchor's position in the window and the end point is
     * AppDataConfig.carCoordinate. If either end coordinate is 0, no animation runs and "addCar"
     * is posted at once; otherwise AniManager flies the image and posts "addCar" when the
     * animation ends. With no stored URL a gray placeholder is used. Otherwise Picasso loads the
     * thumbnail at 252 by 252 pixels asynchronously, so the flight may begin before the image
     * appears.
     */
    public void startAnim(View anchor) {
        int[] start_location = new int[2];
        anchor.getLocationInWindow(start_location);
        int[] end_location = AppDataConfig.carCoordinate;
        buyImg = new ImageView(getActivity());
        if (buyImgUrl == null) {
            buyImg.setImageResource(R.mipmap.main_icon_gray_unloaded_default);
        } else {
            Picasso.with(getActivity())
                    .load(buyImgUrl)
                    .resize(252, 252)
                    .into(buyImg);
        }
        if (end_location[0] != 0 && end_location[1] != 0) {
            if (buyImg == null) {
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            } else {
                mAniManager.setAnim(getActivity(), buyImg, start_location, end_location);
                mAniManager.setOnAnimListener(new AniManager.AnimListener() {

                    @Override
                    public void setAnimEnd(AniManager mAniManager) {
                        RxBus.getInstance().post(new RxBusMessageBean("addCar"));
                    }

                    @Override
                    public void setAnimBegin(AniManager mAniManager) {
                    }
                });
            }


        } else {
            RxBus.getInstance().post(new RxBusMessageBean("addCar"));
        }

    }

}
