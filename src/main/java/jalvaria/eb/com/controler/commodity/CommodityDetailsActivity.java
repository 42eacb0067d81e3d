/*
 * Shows one product and lets the user favourite it, add it to the cart, buy it, or share it.
 * initData reads the product id, builds three presenters with listener objects, and starts
 * requests for details, the starting price and delivery regions; all results come back through
 * those listeners. The details callback fills the views and stores name, prices, stock and first
 * image in fields, and sets isNet, which gates the buy, cart and favourite taps. Buying runs
 * quantity dialog, starting-price check, getOrderGood, then confirm order. Sharing runs share
 * dialog, shareApp, then WeChat or QQ.
 */
package jalvaria.eb.com.controler.commodity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennoria.address.data.model.GetRegionsBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.DateUtils;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PicassoImageLoader;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;
import ui.zennoria.com.widget.DeleteTextView;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.commodity.AllEvaluateActivity;
import jalvaria.eb.com.controler.commodity.adapter.CommodityDetailsCommentAdapter;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.AddCollectionBean;
import jalvaria.eb.com.data.model.CommodityDetailsBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.ServiceBean;
import jalvaria.eb.com.data.model.ShareAppBean;
import jalvaria.eb.com.data.model.override.ConfirmOrderOverrideBean;
import jalvaria.eb.com.data.source.remote.commodity.CommodityListener;
import jalvaria.eb.com.data.source.remote.commodity.CommodityPresenter;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartListener;
import jalvaria.eb.com.data.source.remote.shoppingcart.ShoppingCartPresenter;
import jalvaria.eb.com.wxapi.WechatShareManager;

/**
 * 商品详情
 */

public class CommodityDetailsActivity extends BaseActivity {
    @Bind(R.id.image_return)
    ImageView imageReturn;
    @Bind(R.id.image_shopping_cart)
    ImageView imageShoppingCart;
    @Bind(R.id.image_more)
    ImageView imageMore;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_details)
    TextView textDetails;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.text_price)
    TextView textPrice;
    @Bind(R.id.text_old_price)
    DeleteTextView textOldPrice;
    @Bind(R.id.text_num)
    TextView textNum;
    @Bind(R.id.text_delivery_address)
    TextView textDeliveryAddress;
    @Bind(R.id.text_order_time)
    TextView textOrderTime;
    @Bind(R.id.text_arrive_time)
    TextView textArriveTime;
    @Bind(R.id.ll_delivery_address)
    LinearLayout llDeliveryAddress;
    @Bind(R.id.text_product_code)
    TextView textProductCode;
    @Bind(R.id.text_producer)
    TextView textProducer;
    @Bind(R.id.text_expiration_date)
    TextView textExpirationDate;
    @Bind(R.id.text_production_place)
    TextView textProductionPlace;
    @Bind(R.id.text_produced_date)
    TextView textProducedDate;
    @Bind(R.id.text_storage_mode)
    TextView textStorageMode;
    @Bind(R.id.recycle_comment)
    RecyclerView recycleComment;
    @Bind(R.id.text_all_comment)
    TextView textAllComment;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.text_service)
    TextView textService;
    @Bind(R.id.text_collection)
    TextView textCollection;
    @Bind(R.id.text_add)
    TextView textAdd;
    @Bind(R.id.text_buy)
    TextView textBuy;

    @Bind(R.id.text_specification)
    TextView textSpecification;
    /**
     * Created in recycler() with an empty list; the details callback later replaces its data with
     * at most two comments.
     */
    private CommodityDetailsCommentAdapter commodityDetailsCommentAdapter;
    /**
     * Filled in transCommodityData with full image URLs built from the base address plus each
     * picture path; its first entry also becomes imgPath.
     */
    private List<String> bannerImageList = new ArrayList<>();
    /**
     * Until the details callback sets this flag, taps on favourite, add-to-cart and buy return at
     * once. This keeps the dialogs from being built with null name and price fields.
     */
    private boolean isNet = false;//是否请求成功
    /**
     * Mirrors the server's favourite state: it is set from is_coll, then flipped only by a
     * successful add or delete reply. onViewClicked reads it to choose which request to send.
     */
    private boolean isCollection = false;
    private CommodityPresenter commodityPresenter;
    private ShoppingCartPresenter shoppingCartPresenter;
    private PersonalPresenter personalPresenter;
    /**
     * Product id from the launching bundle under the key "gid". It is sent with details,
     * favourite, cart and order requests, and passed to the review screen as "goodId".
     */
    private String gid;
    private PickerOptions pickerOptions;
    private OptionsPickerView pvOptions;
    private CompositeDisposable compositeDisposable;

    /**
     * Region lists come in pairs: a names list and a bean list that stay index-aligned. The
     * getRegions callback refills only the area pair, and fillArea adds one blank entry to both
     * lists of that pair.
     */
    private List<String> provinceBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> provinceBeanList = new ArrayList<>();
    private String provinceId = "0";
    private int provincePosition = 0;
    private List<String> cityBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> cityBeanList = new ArrayList<>();
    private String cityId = "0";
    private int cityPosition = 0;
    private List<String> areaBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> areaBeanList = new ArrayList<>();
    private String areaId = "0";
    private int areaPosition = 0;

    /**
     * The two quantity dialogs are built on first use and reused. Their name, price and image are
     * fixed when each one is first built. The share dialog is rebuilt on every open.
     */
    private CustomDialog specificationBuyDialog, specificationCarDialog;
    private CustomDialog shareDialog;
    /**
     * Starts as "0" so Double.valueOf in the share methods can parse it before details arrive. It
     * is then overwritten with the product's g_price.
     */
    private String g_price = "0";
    /**
     * A null or "0" value means the regular price (money) is shown and charged; any other value
     * switches displays and dialogs to g_price.
     */
    private String rs_num;
    private String marketMoney;
    private String salesVolume;
    private String money;
    /**
     * Stock count from the details; the plus buttons in both quantity dialogs will not go above
     * it.
     */
    private int mStock;
    private Tencent mTencent;
    /**
     * First banner URL, used as the dialog picture, the WeChat thumbnail source and the QQ image
     * URL.
     */
    private String imgPath;
    private String name;
    private String des;
    @Bind(R.id.tv_details_activity)
    TextView mTvActivity;

    //分享的类型
    private String wechatFriend = "1";
    /**
     * Share type codes are sent to personalPresenter.shareApp and come back as the callback's
     * type; equals comparisons against them pick WeChat friend, WeChat moments, QQ friend or QQ
     * zone.
     */
    private String wechatFriendGroup = "2";
    private String qqFriend = "3";
    private String qqZone = "4";
    /** Picasso holds a Target only weakly: this keeps the thumbnail load for the WeChat share alive. */
    private Target shareThumbnail;

    /**
     * Minimum order total. It stays 0 until getStPrice returns a non-empty value, and until then
     * any quantity passes the buy check.
     */
    private double stPrice = 0;

    /**
     * Layout inflated by BaseActivity for this screen; the bound ids above must exist in it or
     * binding fails.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected int setUi() {
        return 4;
    }

    /**
     * The order matters here. recycler() runs first so the comment adapter exists before the
     * details callback calls setNewData on it. The presenters are created before any request uses
     * them, and gid is read before it is sent.
     */
    @Override
    protected void initData() {
        recycler();
        gid = baseBundle.getString("gid");

        // The QQ SDK instance created here is used by shareToFriend and shareToQzone.
        mTencent = Tencent.createInstance(AppDataConfig.QQ_APP_ID, getApplicationContext());
        commodityPresenter = new CommodityPresenter(commodityListener, this);
        shoppingCartPresenter = new ShoppingCartPresenter(shoppingCartListener, this);
        personalPresenter = new PersonalPresenter(personalListener, this);
        // Details and starting price are requested independently, so either reply can come first.
        // stPrice is read only when the buy dialog is confirmed.
        commodityPresenter.getCommodityDetails(gid);
        commodityPresenter.getStPrice();
        initRegionsData();
    }


    /**
     * Handles replies from the personal presenter; only shareApp acts, and only on code 200.
     */
    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void shareApp(ShareAppBean shareAppBean, int code, String type) {
            super.shareApp(shareAppBean, code, type);
            if (code == 200) {
                // For WeChat the image must be a bitmap. The thumbnail is loaded first, and the
                // share happens only when the load succeeds. A failed load does nothing, so no
                // share is sent.
                if (type.equals(wechatFriend) || type.equals(wechatFriendGroup)) {
                    try {
                        // The image is resized to 96 by 96 before onBitmapLoaded hands it on. The
                        // type parameter is read inside the callback, and the Target is kept in
                        // shareThumbnail while the load is pending.
                        Picasso.with(CommodityDetailsActivity.this).
                                load(imgPath).
                                resize(96, 96).
                                into(shareThumbnail = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        shareWechat(bitmap, type);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals(qqFriend)) {
                    // Both QQ paths pass imgPath as a URL, so they need no bitmap; the page URL
                    // passed is the same fixed address used in the WeChat share.
                    shareToFriend("http://www.shop.example/Index/");
                } else if (type.equals(qqZone)) {
                    shareToQzone("http://www.shop.example/Index/");
                }
            }
        }
    };

    /**
     * Builds the WeChat web-page share. The title price is g_price when it parses above 0,
     * otherwise money. For example, g_price "0" and money "6.50" give a title starting with the
     * 6.50 price followed by the name. The last argument to shareByWebchat is 0 for the friend
     * type and 1 for the moments type.
     */
    private void shareWechat(Bitmap bitmap, String type) {
        String price;
        if (Double.valueOf(g_price) > 0) {
            price = g_price;
        } else {
            price = money;
        }
        if (type.equals(wechatFriend)) {
            WechatShareManager wechatShareManager = WechatShareManager.getInstance(this);
            wechatShareManager.shareByWebchat(wechatShareManager.getShareContentWebpag("仅售" + price + "元-" + name,
                    "我在买菜呗发现一个不错的商品,快来看看吧！", "http://www.shop.example/Index/", R.mipmap.logo, bitmap)
                    , 0);
        } else if (type.equals(wechatFriendGroup)) {
            WechatShareManager wechatShareManager = WechatShareManager.getInstance(this);
            wechatShareManager.shareByWebchat(wechatShareManager.getShareContentWebpag("仅售" + price + "元-" + name,
                    "我在买菜呗发现一个不错的商品,快来看看吧！", "http://www.shop.example/Index/", R.mipmap.logo, bitmap)
                    , 1);
        }
    }

    /**
     * On a successful add-to-cart reply, an "addCar" message is posted on RxBus for any
     * subscriber; this screen shows nothing itself.
     */
    ShoppingCartListener shoppingCartListener = new ShoppingCartListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void addShoppingCart(AddCarBean addCarBean, int code) {
            super.addShoppingCart(addCarBean, code);
            if (code == 200) {
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
            }
        }
    };

    private void initOption() {
    }

    /**
     * Region request with fixed arguments; its reply reaches getRegions with regionsType 2, the
     * only type that callback handles.
     */
    private void initRegionsData() {
        commodityPresenter.getRegions("326", 2, 2);
    }

    /**
     * Handles every commodity presenter reply. Results update views and the fields the dialogs and
     * share methods read.
     */
    CommodityListener commodityListener = new CommodityListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // The favourite button is disabled while its request runs; for method indices 2 and 3
            // an error turns it back on, so it does not stay locked.
            if (methodIndex == 2 || methodIndex == 3) {
                textCollection.setEnabled(true);
            }
        }

        @Override
        public void getCommodityDetails(CommodityDetailsBean commodityDetailsBean, int code) {
            super.getCommodityDetails(commodityDetailsBean, code);
            if (code == 200) {
                // With zero stock both purchase buttons are disabled, buy is greyed and add shows
                // a restocking label. The details are still displayed and isNet still becomes
                // true.
                if (commodityDetailsBean.getData().getStock() == 0) {
                    textBuy.setBackgroundColor(getResources().getColor(R.color.color_99));
                    textBuy.setClickable(false);
                    textBuy.setEnabled(false);
                    textAdd.setText("商品补货中");
                    textAdd.setEnabled(false);
                    textAdd.setClickable(false);
                }
                transCommodityData(commodityDetailsBean);
            } else {
                // On a non-200 reply both buttons are greyed and isNet stays false, so their taps
                // return early.
                textAdd.setBackgroundColor(getResources().getColor(R.color.color_99));
                textBuy.setBackgroundColor(getResources().getColor(R.color.color_99));
            }
        }

        @Override
        public void deleteCollection(DeleteCollectionBean deleteCollectionBean, int code) {
            super.deleteCollection(deleteCollectionBean, code);
            // Re-enabled before the code check so the button works again after both success and
            // failure replies; only success flips the flag and the icon.
            textCollection.setEnabled(true);
            if (code == 200) {
                isCollection = false;
                Drawable top = getResources().getDrawable(R.mipmap.tab_btn_shoucang_default);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                textCollection.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            }
        }

        @Override
        public void addCollection(AddCollectionBean addCollectionBean, int code) {
            super.addCollection(addCollectionBean, code);
            textCollection.setEnabled(true);
            if (code == 200) {
                isCollection = true;
                Drawable top = getResources().getDrawable(R.mipmap.tab_btn_shoucang_selected);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                textCollection.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            }
        }

        @Override
        public void getRegions(GetRegionsBean getRegionsBean, int code, int regionsType) {
            super.getRegions(getRegionsBean, code, regionsType);
            if (code == 200) {
                switch (regionsType) {
                    case 2:
                        // Both area lists are cleared before refilling, so a repeated reply
                        // replaces the entries instead of adding to them.
                        areaBeanList.clear();
                        areaBean.clear();
                        for (GetRegionsBean.DataBean.RegionslistBean regionslistBean : getRegionsBean.getData().getRegionslist()) {
                            areaBeanList.add(regionslistBean);
                            areaBean.add(regionslistBean.getName());
                        }
                        // An empty reply adds one blank placeholder so the lists are never empty;
                        // the joined text is then just the prefix.
                        if (areaBean.size() == 0) fillArea();
                        // Joins the area names with commas and no trailing comma. For example,
                        // names A, B and C become "A,B,C", which is appended to a fixed city
                        // prefix in the delivery-address text.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < areaBean.size(); i++) {
                            stringBuffer.append(areaBean.get(i));
                            if (i + 1 != areaBean.size()) stringBuffer.append(",");
                        }
                        textDeliveryAddress.setText("广州市" + stringBuffer.toString());

                        // The picker is only re-synced with the stored positions when it exists.
                        if (pvOptions != null) {
                            pvOptions.setSelectOptions(provincePosition, cityPosition, areaPosition);
                        }
                        break;
                }
            } else {
                // On failure the area lists hold just the blank placeholder and the
                // delivery-address text keeps its previous value.
                switch (regionsType) {
                    case 2:
                        areaBeanList.clear();
                        areaBean.clear();
                        fillArea();
                        if (pvOptions != null) {
                            pvOptions.setSelectOptions(provincePosition, cityPosition, areaPosition);
                        }
                        break;
                }
            }
        }

        @Override
        public void service(ServiceBean serviceBean, int code) {
            super.service(serviceBean, code);
            if (code == 200) {
                // Success shows the order cutoff time and the arrival description; any other code
                // shows an out-of-range message in the arrival text.
                textOrderTime.setText(serviceBean.getData().getTime() + "前下单");
                textArriveTime.setText(serviceBean.getData().getDesc());
            } else {
                textArriveTime.setText("不在配送范围");
            }
        }

        @Override
        public void getOrderGood(GetOrderGoodBean getOrderGoodBean, int code) {
            super.getOrderGood(getOrderGoodBean, code);
            if (code == 200) {
                // Only the first item of the reply is used, since this screen orders a single
                // product.
                GetOrderGoodBean.DataBean dataBean = getOrderGoodBean.getData().get(0);
                Bundle bundle = new Bundle();
                bundle.putString("isShopCart", "");//不是从购物车过来的
                List<ConfirmOrderOverrideBean> beanList = new ArrayList<>();
                ConfirmOrderOverrideBean confirmOrderOverrideBean = new ConfirmOrderOverrideBean();

                confirmOrderOverrideBean.setGoodId(dataBean.getId() + "");
                confirmOrderOverrideBean.setGoodName(dataBean.getName());
                confirmOrderOverrideBean.setGoodDes(dataBean.getDescribe());
                confirmOrderOverrideBean.setGoodPrice(dataBean.getMoney());
                confirmOrderOverrideBean.setGoodNum(dataBean.getNum());
                // The thumbnail path is made absolute with the base address, the same way
                // transCommodityData builds banner URLs.
                confirmOrderOverrideBean.setGoodImg(BaseApi.BASE_HTTP_HEAD + dataBean.getThumb());

                confirmOrderOverrideBean.setGoodActivityed(dataBean.getActivityed());
                confirmOrderOverrideBean.setGoodStock(dataBean.getStock());
                confirmOrderOverrideBean.setGoodState(dataBean.getState());
                confirmOrderOverrideBean.setG_price(dataBean.getG_price());
                confirmOrderOverrideBean.setRs_num(dataBean.getRs_num());
                confirmOrderOverrideBean.setGoodWeight(dataBean.getWeight());
                beanList.add(confirmOrderOverrideBean);
                // beanList is an ArrayList, so the cast to Serializable holds; the starting price
                // is passed too so the next screen can check it.
                bundle.putSerializable("beanList", (Serializable) beanList);
                bundle.putDouble("starting_price", stPrice);
                // Hands the one-item list to ConfrimOrderActivity through
                // IntentUtil.startActivityAfterFinish.
                IntentUtil.startActivityAfterFinish(CommodityDetailsActivity.this, ConfrimOrderActivity.class
                        , bundle);
            }

        }

        @Override
        public void getStPrice(String price) {
            super.getStPrice(price);
            // A null or empty price leaves stPrice at its current value, 0 unless an earlier reply
            // set it.
            if (!TextUtils.isEmpty(price))
                stPrice = Double.valueOf(price);
        }

    };

    /**
     * Turns the details reply into screen state. It sets isNet, builds the banner URLs and fills
     * the text views, and it stores the name, prices, stock and image that the dialogs and shares
     * read later. It also picks the comment preview, loads the HTML body, sets the favourite icon
     * and builds the arrival text.
     */
    private void transCommodityData(CommodityDetailsBean commodityDetailsBean) {
        isNet = true;
        CommodityDetailsBean.DataBean dataBean = commodityDetailsBean.getData();
        for (CommodityDetailsBean.DataBean.PicturesBean picturesBean : dataBean.getPictures()) {
            // Each picture bean's URL is rewritten in place to the absolute form before it is
            // added to the banner list.
            picturesBean.setUrl(BaseApi.BASE_HTTP_HEAD + picturesBean.getUrl());
            bannerImageList.add(picturesBean.getUrl());
        }
        imgPath = bannerImageList.get(0);
        setBannerData();

        name = dataBean.getName();
        textName.setText(dataBean.getName());
        des = dataBean.getDescribe();
        textDetails.setText(dataBean.getDescribe());
        textAddress.setText(dataBean.getPlace_origin());

        rs_num = dataBean.getRs_num();
        money = dataBean.getMoney();
        g_price = dataBean.getG_price();
        mStock = dataBean.getStock();
        // Price shown follows rs_num: null or "0" shows money, anything else shows g_price. For
        // example, rs_num "0" and money "5.00" display "￥5.00".
        if (dataBean.getRs_num() == null || dataBean.getRs_num().equals("0")) {
            textPrice.setText("￥" + dataBean.getMoney());
        } else {
            textPrice.setText("￥" + dataBean.getG_price());
        }

        marketMoney = dataBean.getMarket_money();
        textOldPrice.setText("￥" + dataBean.getMarket_money());
        salesVolume = dataBean.getSales_volume() + "";
        textNum.setText("月销" + dataBean.getSales_volume() + "笔");

        textProductCode.setText(dataBean.getId() + "");
        textSpecification.setText(dataBean.getWeight() + "g");
        textExpirationDate.setText(dataBean.getQg_period());
        textProductionPlace.setText(dataBean.getPlace_origin());
        textProducedDate.setText(dataBean.getManufacture_date());
        textStorageMode.setText(dataBean.getStorage_mode());
        // No comments disables the all-comments link and relabels it. One or two comments are
        // shown as they are. Three or more show only the first two; for example, five comments
        // show items 0 and 1.
        if (dataBean.getComment().size() == 0) {
            textAllComment.setBackgroundResource(R.drawable.text_radius20_99_stroke);
            textAllComment.setTextColor(getResources().getColor(R.color.color_99));
            textAllComment.setText("暂无评论");
            textAllComment.setEnabled(false);
        } else if (dataBean.getComment().size() <= 2) {
            commodityDetailsCommentAdapter.setNewData(dataBean.getComment());
        } else {
            ArrayList<CommodityDetailsBean.DataBean.CommentBean> commentBeans = new ArrayList<>();
            commentBeans.add(dataBean.getComment().get(0));
            commentBeans.add(dataBean.getComment().get(1));
            commodityDetailsCommentAdapter.setNewData(commentBeans);
        }


        String content = dataBean.getContent();
        // Each "<img" tag gets width 100% so content images fit the WebView width; for example,
        // "<img src=a>" becomes "<img width="100%"  src=a>".
        webview.loadDataWithBaseURL(null, content.replace("<img", "<img width=\"100%\" "), "text/html; charset=UTF-8", "UTF-8", null);
        // is_coll 0 means not favourited; any other value shows the selected icon and sets
        // isCollection true.
        if (dataBean.getIs_coll() == 0) {
            isCollection = false;
            Drawable top = getResources().getDrawable(R.mipmap.tab_btn_shoucang_default);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            textCollection.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        } else {
            isCollection = true;
            Drawable top = getResources().getDrawable(R.mipmap.tab_btn_shoucang_selected);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            textCollection.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
        // An empty end time shows "--" in place of the time.
        textOrderTime.setText((TextUtils.isEmpty(dataBean.getTime_end()) ? "--" : dataBean.getTime_end()) + "前下单");
        String arriveTimeStr;
        // fastest_type 0 shows today's date and 1 shows tomorrow's. Any other value is used as a
        // day offset for DateUtils.currentTimeAdd, and the resulting date is shown with its
        // weekday. For example, 3 shows the date three days ahead.
        if (dataBean.getFastest_type() == 0) {
            arriveTimeStr = "今天" + "(" + DateUtils.currentTimedd() + ")";
        } else if (dataBean.getFastest_type() == 1) {
            arriveTimeStr = "明天" + "(" + DateUtils.brightTimedd() + ")";
        } else {
            String week = DateUtils.getWeek(DateUtils.currentTimeAdd(DateUtils.currentTime(), dataBean.getFastest_type()));
            arriveTimeStr = week + "(" + DateUtils.currentTimeAdd(DateUtils.currentTime(), dataBean.getFastest_type()) + ")";
        }
        textArriveTime.setText("最快" + arriveTimeStr + (TextUtils.isEmpty(dataBean.getFastest()) ? "--" : dataBean.getFastest()) + "前后送达");
        // Activity flag 0 reveals the notice that the product is excluded from promotions; for
        // other values the view keeps its layout visibility.
        if (commodityDetailsBean.getData().getActivityed() == 0) {//不参与活动
            mTvActivity.setVisibility(View.VISIBLE);
            mTvActivity.setText("*此产品不参与优惠活动");

        }
    }

    /**
     * Configures the banner with the image list already filled by transCommodityData, so it must
     * run after that list is built.
     */
    private void setBannerData() {
        //设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        //设置图片集合
        banner.setImages(bannerImageList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Sets up the comment list with an empty adapter so later setNewData calls have a target.
     * Nested scrolling is off so the list moves with the page instead of scrolling on its own.
     */
    private void recycler() {
        commodityDetailsCommentAdapter = new CommodityDetailsCommentAdapter(this, new ArrayList<CommodityDetailsBean.DataBean.CommentBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleComment.setLayoutManager(linearLayoutManager);
        recycleComment.setAdapter(commodityDetailsCommentAdapter);
        recycleComment.setNestedScrollingEnabled(false);
        commodityDetailsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * One handler for every bound click, chosen by view id; new clickable ids need both an entry
     * here and a case in the switch.
     */
    @OnClick({R.id.image_return, R.id.image_shopping_cart, R.id.image_more, R.id.ll_delivery_address, R.id.text_all_comment, R.id.text_service, R.id.text_collection, R.id.text_add, R.id.text_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_return:
                activityFinish();
                break;
            case R.id.image_shopping_cart://点击购物车,跳转到购物车页面
                RxBus.getInstance().post(new RxBusMessageBean("commodity"));
                activityFinish();
                break;
            case R.id.image_more:
                showShareDialog();
                break;
            case R.id.text_all_comment://全部评论
                Bundle bundle = new Bundle();
                //传递gid过去
                bundle.putString("goodId", gid);
                IntentUtil.startActivity(this, AllEvaluateActivity.class, bundle);
                break;
            case R.id.text_service://客服
                IntentUtil.startActivity(CommodityDetailsActivity.this, CustomerServiceWebActivity.class);
                break;
            case R.id.text_collection:
                // Taps before details arrive are ignored. The button is disabled until a reply
                // re-enables it, so a second tap cannot send a duplicate add or delete.
                if (!isNet)
                    return;
                textCollection.setEnabled(false);
                if (isCollection) {
                    commodityPresenter.deleteCollection(gid);
                } else {
                    commodityPresenter.addCollection(gid);
                }
                break;
            case R.id.text_add:
                addCar();
                break;
            case R.id.text_buy:
                // Buying needs loaded details for name, price and image, so the tap is ignored
                // before isNet is set.
                if (!isNet)
                    return;
                if (specificationBuyDialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    final String price;
                    // The dialog price follows the same rs_num rule as the price label. It is
                    // captured once when the dialog is first built.
                    if (rs_num == null || rs_num.equals("0")) {
                        price = money;
                    } else {
                        price = g_price;
                    }
                    builder.style(R.style.Dialog)
                            .height(-2)
                            .width(-1)
                            .cancel(true)
                            .cancelTouchout(true)
                            .gravity(Gravity.BOTTOM)
                            .view(R.layout.dialog_select_specification)
                            .setText(R.id.text_commodity_name, name)
                            .setText(R.id.text_dialog_new_price, "￥" + price)
                            .setText(R.id.text_dialog_old_price, "￥" + marketMoney)
                            .setText(R.id.text_sales_volume, salesVolume)
                            .setText(R.id.text_num, "1");
                    Picasso.with(this).load(imgPath).resize(252, 252).into((ImageView) builder.getView(R.id.image_commodity));
                    // The quantity lives in the dialog's text view. The dialog is reused, so the
                    // last chosen quantity stays when it is opened again.
                    final TextView tvNum = (TextView) builder.getView(R.id.text_num);
                    builder.addViewOnclick(R.id.text_sub, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The minus button stops at 1, so the quantity never drops below one.
                            if (Integer.valueOf(tvNum.getText().toString()) > 1)
                                tvNum.setText((Integer.valueOf(tvNum.getText().toString()) - 1) + "");
                        }
                    });
                    builder.addViewOnclick(R.id.text_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The plus button stops at the stock count. For example, with stock 3
                            // the count goes 1, 2, 3, and the next tap shows a toast instead.
                            if (Integer.valueOf(tvNum.getText().toString()) >= mStock) {
                                ToastUtils.show("商品库存已不足,请不要再添加了哦!");
                            } else {
                                tvNum.setText((Integer.valueOf(tvNum.getText().toString()) + 1) + "");
                            }
                        }
                    });
                    builder.addViewOnclick(R.id.btn_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            specificationBuyDialog.dismiss();
                            // Order total is price times quantity, compared with the starting
                            // price. For example, price 4.5 and quantity 2 give 9.0: against a
                            // starting price of 10 this shows a toast, while quantity 3 gives 13.5
                            // and sends getOrderGood.
                            if (Double.valueOf(price) * Integer.valueOf(tvNum.getText().toString()) >= stPrice) {
                                commodityPresenter.getOrderGood(gid, tvNum.getText().toString());
                            } else {
                                ToastUtils.show("买菜呗起送价为" + stPrice + "元,该商品不满足起送价!");
                            }
                        }
                    });
                    specificationBuyDialog = builder.build();
                }
                specificationBuyDialog.show();
                break;
        }
    }

    /**
     * Add-to-cart uses the same quantity dialog as buying, with its own cached instance, and has
     * no starting-price check. Confirm sends gid and the chosen quantity to the cart presenter.
     */
    private void addCar() {
        if (!isNet)
            return;
        if (specificationCarDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);

            final String price;
            if (rs_num == null || rs_num.equals("0")) {
                price = money;
            } else {
                price = g_price;
            }
            builder.style(R.style.Dialog)
                    .height(-2)
                    .width(-1)
                    .cancel(true)
                    .cancelTouchout(true)
                    .gravity(Gravity.BOTTOM)
                    .view(R.layout.dialog_select_specification)
                    .setText(R.id.text_commodity_name, name)
                    .setText(R.id.text_dialog_new_price, "￥" + price)
                    .setText(R.id.text_dialog_old_price, "￥" + marketMoney)
                    .setText(R.id.text_sales_volume, salesVolume)
                    .setText(R.id.text_num, "1");
            Picasso.with(this).load(imgPath).resize(252, 252).into((ImageView) builder.getView(R.id.image_commodity));
            final TextView tvNum = (TextView) builder.getView(R.id.text_num);
            builder.addViewOnclick(R.id.text_sub, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.valueOf(tvNum.getText().toString()) > 1)
                        tvNum.setText((Integer.valueOf(tvNum.getText().toString()) - 1) + "");
                }
            });
            builder.addViewOnclick(R.id.text_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same stock ceiling as the buy dialog; mStock is read at tap time, so it
                    // reflects the latest details reply.
                    if (Integer.valueOf(tvNum.getText().toString()) >= mStock) {
                        ToastUtils.show("商品库存已不足,请不要再添加了哦!");
                    } else {
                        tvNum.setText((Integer.valueOf(tvNum.getText().toString()) + 1) + "");
                    }

                }
            });
            builder.addViewOnclick(R.id.btn_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specificationCarDialog.dismiss();
                    shoppingCartPresenter.addShoppingCart(gid, tvNum.getText().toString());
                }
            });
            specificationCarDialog = builder.build();
        }
        specificationCarDialog.show();
    }

    private void fillProvince() {
        provinceBean.add("");
        GetRegionsBean.DataBean.RegionslistBean regionslistBean = new GetRegionsBean.DataBean.RegionslistBean();
        provinceBeanList.add(regionslistBean);
    }

    private void fillCity() {
        cityBean.add("");
        GetRegionsBean.DataBean.RegionslistBean regionslistBean = new GetRegionsBean.DataBean.RegionslistBean();
        cityBeanList.add(regionslistBean);
    }

    /**
     * Adds a blank name and an empty bean together so the two area lists keep the same length.
     */
    private void fillArea() {
        areaBean.add("");
        GetRegionsBean.DataBean.RegionslistBean regionslistBean = new GetRegionsBean.DataBean.RegionslistBean();
        areaBeanList.add(regionslistBean);
    }

    /**
     * Builds a fresh share dialog on each open. Each option sends its type code to shareApp and
     * closes the dialog; the actual share starts in personalListener.shareApp once the reply
     * arrives.
     */
    private void showShareDialog() {
        shareDialog = new CustomDialog.Builder(this).style(R.style.Dialog)
                .height(-2)
                .width(-1)
                .view(R.layout.dialog_fragment_share)
                .gravity(Gravity.BOTTOM)
                .cancelTouchout(true)
                .cancel(true)
                .addViewOnclick(R.id.text_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_watch_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personalPresenter.shareApp(wechatFriend);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_watch_friend_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personalPresenter.shareApp(wechatFriendGroup);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_qq_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personalPresenter.shareApp(qqFriend);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_qzone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personalPresenter.shareApp(qqZone);
                        shareDialog.dismiss();
                    }
                }).build();
        shareDialog.show();
    }

    /**
     * Shares to a QQ friend with a title built from the same g_price-over-0 rule as WeChat.
     * imgPath is passed as a single image URL string.
     */
    public void shareToFriend(String url) {
        String price;
        if (Double.valueOf(g_price) > 0) {
            price = g_price;
        } else {
            price = money;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "仅售" + price + "元-" + name);
        params.putString("summary", "我在买菜呗发现一个不错的商品,快来看看吧！");
        params.putString("targetUrl", url);
        params.putString("imageUrl", imgPath);
        params.putString("appName", "买菜呗");
        // Success and error each show a toast; cancelling shows nothing.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("分享失败");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shares to QQ zone with the same title and summary as the friend share. Here the image is
     * passed as a string list holding only imgPath.
     */
    private void shareToQzone(String url) {
        String price;
        if (Double.valueOf(g_price) > 0) {
            price = g_price;
        } else {
            price = money;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "仅售" + price + "元-" + name);
        params.putString("summary", "我在买菜呗发现一个不错的商品,快来看看吧！");
        params.putString("targetUrl", url);
        List<String> arrayNameList = new ArrayList<>();
        arrayNameList.add(imgPath);
        // arrayNameList is created as an ArrayList, so the cast required by putStringArrayList
        // holds.
        params.putStringArrayList("imageUrl", (ArrayList<String>) arrayNameList);
        params.putString("appName", "买菜呗");
        mTencent.shareToQzone(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("分享失败");
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
