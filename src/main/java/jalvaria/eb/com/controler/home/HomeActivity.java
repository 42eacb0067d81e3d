/*
 * Hosts four tab pages in a ViewPager kept in step with a bottom navigation bar, and starts the
 * work that goes with the main screen: push registration, a location request, a cart badge and
 * event bus subscriptions. initData has to build the fragment list before the adapter and the
 * badge before anything sets its number. A coupon push can arrive three ways: a notification click
 * seen in onResume, a saved click read from preferences in onResume, or a broadcast to
 * MsgReceiver. All three fill one shared PushCouponDialog and clear the saved message when its id
 * matches. onDestroy releases the bus subscriptions, the receiver and the location client that
 * initData set up.
 */
package jalvaria.eb.com.controler.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.zennoria.address.utils.map.ALocationClientFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

import ui.zennoria.com.App;
import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.activity.PermissionActivity;
import ui.zennoria.com.base.adapter.SimpleFragmentPageAdapter;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.home.fragment.GuangguangFragment;
import jalvaria.eb.com.controler.home.fragment.HomeFragment_RE;
import jalvaria.eb.com.controler.home.fragment.MineFragment;
import jalvaria.eb.com.controler.home.fragment.ShoppingCartFragment;
import jalvaria.eb.com.controler.personal.MessageListActivity;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.widget.PushCouponDialog;

/**
 * 主页面
 */
@Route(path = "/app/HomeActivity")
public class HomeActivity extends BaseActivity implements AMapLocationListener {
    private static final String TAG = "HomeActivity";
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.bnve)
    BottomNavigationViewEx bnve;
    /**
     * Badge drawn on the shopping cart tab (index 2); it is created in initQBadgeView and updated
     * from the "carNum" preference.
     */
    private QBadgeView qBadgeView;
    private ArrayList<Fragment> fragments;
    private CompositeDisposable compositeDisposable;
    private SimpleFragmentPageAdapter vpAdapter;
    //推送消息的接收器
    private MsgReceiver pushReceiver;
    //领取优惠券的选择对话框
    private PushCouponDialog couponListViewDialog;
    //定位客户端
    private AMapLocationClient locationClient;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        // A non-empty "token" preference counts as signed in, and only then is the stored user id
        // reported to the analytics profile.
        PreferenceUtils.commit("first","true");
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {//登录状态
            String userId = PreferenceUtils.getValue("user_id", "");
            if (!TextUtils.isEmpty(userId)) {
                MobclickAgent.onProfileSignIn(userId);
            }
        }
        initPush();

        initLocation();
        //关闭bnve的切换模式和动画
        bnve.enableItemShiftingMode(false);
        bnve.enableShiftingMode(false);
        bnve.enableAnimation(false);
        // The fragment list must exist before the adapter is built two lines below, and listener()
        // must run before bnve.setCurrentItem(0) so that the first selection also moves the pager.
        fragment();
        listener();
        initQBadgeView();
        vpAdapter = new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(vpAdapter);
        bnve.setCurrentItem(0);
        rxbus();

        //请求权限
        checkPermissions(AppDataConfig.PERMISSION, 1001, new PermissionActivity.PermissionsResultListener() {
            @Override
            public void onSuccessful(int[] grantResults) {
//请求成功
            }

            @Override
            public void onFailure() {
//请求失败
            }

            @Override
            public void onPassed() {
//已获取到权限
            }
        });
        // The badge starts from the saved cart count, read as text and parsed; with nothing saved,
        // the default "0" gives an empty badge count.
        qBadgeView.setBadgeNumber(Integer.valueOf(PreferenceUtils.getValue("carNum", "0")));
        //注册推送消息
        initReceiver();
    }

    //推送初始化
    private void initPush() {
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // On success the token object is saved as text together with a state flag of "1";
                // a failure only sets the flag to "0", so a token saved earlier is kept.
                Log.w("TPush", "+++ register push success. token:" + data + "flag" + flag);
                PreferenceUtils.commit("push_state", "1");
                PreferenceUtils.commit("push_token", data + "");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:"
                        + msg);
                PreferenceUtils.commit("push_state", "0");
            }
        });
    }

    /**
     * 加入购物车的消息
     */
    private void initQBadgeView() {
        // The offsets 20 and 2 are in dp because the last argument is true, and bindTarget fixes
        // the badge to the third bottom item, which is the cart tab.
        qBadgeView = (QBadgeView) new QBadgeView(this).setBadgeNumber(0).setGravityOffset(20, 2, true).bindTarget(bnve.getBottomNavigationItemView(2)).setShowShadow(false);

    }

    /**
     * 窗口获得焦点时记录购物车图标的坐标
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, so the saved cart position follows the current
        // layout.
        if (hasFocus) {
            getCarCoordinate();
        }
    }

    /**
     * 获取小车的坐标
     */
    private void getCarCoordinate() {
        int[] end_location = new int[2];//商品添加到购物车的坐标
        bnve.getBottomNavigationItemView(2).getLocationInWindow(end_location);//购物车图标在屏幕的坐标
        // Shifts x by 80 pixels and keeps y as it is, so an icon at (540, 1800) is stored as (620,
        // 1800) in the shared AppDataConfig.carCoordinate.
        end_location[0] = end_location[0] + 80;
        AppDataConfig.carCoordinate = end_location;
    }

    /**
     * 初始化推送消息
     */
    private void initReceiver() {
        pushReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jalvaria.eb.com.activity.UPDATE_LISTVIEW");
        // Registered here and unregistered in onDestroy, so MsgReceiver only gets broadcasts while
        // this activity exists.
        registerReceiver(pushReceiver, intentFilter);
    }

    /**
     * 接收跳转购物车和加入购物车的消息
     */
    private void rxbus() {
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(RxBusMessageBean.class)
                .subscribe(new Observer<RxBusMessageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is kept in the composite so onDestroy can dispose it
                        // through RxBus.rxBusUnbund.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RxBusMessageBean s) {
                        if (s.getMessage().equals("commodity")) {
                            //跳转购物车
                            if (bnve.getCurrentItem() != 2) {
                                bnve.setCurrentItem(2);
                            } else {
                                bnve.setCurrentItem(1);
                                bnve.setCurrentItem(2);
                            }
                        } else if (s.getMessage().equals("addCar")) {
                            // "addCar" only rereads the saved count; whoever posts it must have
                            // already written "carNum".
                            qBadgeView.setBadgeNumber(Integer.valueOf(PreferenceUtils.getValue("carNum", "0")));
                            MobclickAgent.onEvent(HomeActivity.this, "maicaibei_add_car", "add_car");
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

    private void listener() {
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            /**
             * 导航返回结果,点击之前的位置
             */
            private int previousPosition = -1;

            /**
             * bnve点击事件
             *
             * @param item 导航返回结果
             * @return
             */
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu ids map to pager indexes in the order fragment() adds pages (home 0, ramble
                // 1, cart 2, mine 3); an id not listed falls back to 0.
                int position = 0;
                switch (item.getItemId()) {
                    case R.id.i_home:
                        position = 0;
                        break;
                    case R.id.i_mine:
                        position = 3;
                        break;
                    case R.id.i_ramble:
                        position = 1;
                        break;
                    case R.id.i_shopping_cart:
                        position = 2;
                        break;
                }
                LogUtils.s(TAG, "-----bnve-------- previous item:" + bnve.getCurrentItem() + " current item:" + position + " ------------------");
                // previousPosition starts at -1, so the first selection always moves the pager.
                // Afterwards the pager only moves when the position really changes, which stops
                // this listener and onPageSelected from driving each other again for the same
                // page.
                if (previousPosition != position) {
                    // false switches pages without the scroll animation.
                    viewpager.setCurrentItem(position, false);
                    previousPosition = position;
                }
                return true;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * viewpager页面切换实现
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                LogUtils.s(TAG, "-----ViewPager-------- previous item:" + bnve.getCurrentItem() + " current item:" + position + " ------------------");
                // A swipe updates the bar here; the navigation listener then sees that the
                // position did not change and leaves the pager alone.
                bnve.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * fragment的初始化
     */
    private void fragment() {
        // The order of the add calls below sets each page's index, and that order has to match the
        // positions used in the navigation listener.
        fragments = new ArrayList<>(4);
        HomeFragment_RE homeFragment = new HomeFragment_RE();
        Bundle homeBundle = new Bundle();
        homeBundle.putString("title", getString(R.string.home));
        homeFragment.setArguments(homeBundle);

        GuangguangFragment guangguangFragment = new GuangguangFragment();
        Bundle guangguangBundle = new Bundle();
        guangguangBundle.putString("title", getString(R.string.ramble));
        guangguangFragment.setArguments(guangguangBundle);

        ShoppingCartFragment shopcarFragment = new ShoppingCartFragment();
        Bundle shopcarBundle = new Bundle();
        shopcarBundle.putString("title", getString(R.string.shopping_cart));
        shopcarFragment.setArguments(shopcarBundle);

        MineFragment mineFragment = new MineFragment();
        Bundle mineBundle = new Bundle();
        mineBundle.putString("title", getString(R.string.mine));
        mineFragment.setArguments(mineBundle);

        fragments.add(homeFragment);
        fragments.add(guangguangFragment);
        fragments.add(shopcarFragment);
        fragments.add(mineFragment);
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected boolean isDoubleClick() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initData set up: the bus subscriptions, the receiver from initReceiver and
        // the location client from initLocation.
        RxBus.rxBusUnbund(compositeDisposable);
        unregisterReceiver(pushReceiver);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 如果 Activity 已在栈顶，系统不会再创建一个新的 Activity 实例，而是把它的 onNewIntent() 方法，会调用这个方法，并把 Intent 参数传递过来。此 Activity 已在运行，不需要再次创建，onStart() 方法也不会被调用。
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest intent, not the
        // one that started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onActivityStoped in onPause; a non-null result holds the notification click
        // that brought the activity forward.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        Log.d(TAG, "onResumeXGPushClickedResult:" + click);
        if (click != null) {//app在运行中，有新消息来时的处理方法
            String resultData = click.getCustomContent();
            if (resultData != null) {
                JsonObject jsonObject = new JsonParser().parse(resultData).getAsJsonObject();
                String type = jsonObject.get("type").toString();
                // toString gives the field's JSON text, so this matches a numeric 201; the string
                // "201" would be rendered with quotes.
                if(jsonObject.get("type").toString().equals("201")){
                    Gson gs = new Gson();
                    CouponListBean couponListBean = gs.fromJson(jsonObject, CouponListBean.class);
                    if(couponListViewDialog == null){
                        couponListViewDialog = new PushCouponDialog(this,couponListBean.getData());
                    }else{
                        couponListViewDialog.setData(couponListBean.getData());
                    }
                    // The message id is a number and is turned into text, so it can be compared
                    // with the saved "push_message_id".
                    clearPushMessage(""+click.getMsgId());
                    couponListViewDialog.show();
                }else if(type.equals("202")){
                    //客户购物成功
                }else if(type.equals("203")){
                    //APP内消息
                    IntentUtil.startActivity(this, MessageListActivity.class);
                }
            }

        }else{//app在后台时，有消息过来，点击消息图标的处理方法
            // With no live click result, a click saved in preferences is handled instead, using
            // the same keys that clearPushMessage removes.
            String msgId = PreferenceUtils.getValue("push_message_id",null);
            if(msgId != null){//消息idmsgId不为null，说明是通知栏点击
                String pushData = PreferenceUtils.getValue("push_message_customContent",null);
                if(pushData != null){
                    JsonObject jsonObject = new JsonParser().parse(pushData).getAsJsonObject();
                    if(jsonObject.get("type").toString().equals("201")){
                        Gson gs = new Gson();
                        CouponListBean couponListBean = gs.fromJson(jsonObject, CouponListBean.class);
                        if(couponListViewDialog == null){
                            couponListViewDialog = new PushCouponDialog(this,couponListBean.getData());
                        }else{
                            couponListViewDialog.setData(couponListBean.getData());
                        }
                        // Clearing the saved message before show() means the next onResume will
                        // not show the same coupon again.
                        clearPushMessage(""+msgId);
                        couponListViewDialog.show();
                    }

                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 消息id与已保存的推送消息一致时，清除已保存的推送消息
     */
    private void clearPushMessage(String msgId){
        String pushMessageId = PreferenceUtils.getValue("push_message_id",null);
        // Clears only on an exact id match. For example, a saved "12" and a handled "12" remove
        // both keys, while a handled "13" leaves the saved message in place; null on either side
        // clears nothing.
        if(pushMessageId != null && msgId != null && msgId.equals(pushMessageId)){
            PreferenceUtils.commit("push_message_id",null);
            PreferenceUtils.commit("push_message_customContent",null);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationClient = ALocationClientFactory.createLocationClient(
                this,
                ALocationClientFactory.createOnceOption(),
                this
        );
        // The result is delivered to onLocationChanged, because this activity is passed as the
        // listener.
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        // A latitude and longitude of both zero is treated as a failed fix and reported on the bus
        // as "address_false", with nothing stored.
        if (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0) {
            RxBus.getInstance().post(new RxBusMessageBean("address_false"));
        } else {
            App.getInstance().setLat(aMapLocation.getLatitude());
            App.getInstance().setLng(aMapLocation.getLongitude());
            // The saved "address_key" takes the first non-empty value of the AOI name, then the
            // POI name, then the full address; the district is then posted on the bus as
            // "address".
            if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {//AOI名称
                PreferenceUtils.commit("address_key", aMapLocation.getAoiName());
            } else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {//POI名称
                PreferenceUtils.commit("address_key", aMapLocation.getPoiName());
            } else {//详细地址
                PreferenceUtils.commit("address_key", aMapLocation.getAddress());
            }
            RxBus.getInstance().post(new RxBusMessageBean("address", aMapLocation.getDistrict()));
        }
    }

    /**
     * push消息的接收器
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the coupon JSON and message id from the broadcast extras, using the same
            // action that initReceiver registered.
            if (intent == null) return;
            String resultData = intent.getStringExtra("CustomContent");
            String msgId = intent.getStringExtra("MessageId");//消息id
            LogUtils.s(TAG,"------->" + resultData);
            if (resultData != null) {
                // Content that is not a JSON object has no type, as in MessageReceiver.
                JsonElement element;
                try {
                    element = new JsonParser().parse(resultData);
                } catch (JsonParseException e) {
                    return;
                }
                // A valid JSON value that is not an object becomes an empty object, so get("type")
                // returns null and no dialog is shown.
                JsonObject jsonObject = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                if(jsonObject.get("type") != null && jsonObject.get("type").toString().equals("201")){
                    Gson gs = new Gson();
                    CouponListBean couponListBean = gs.fromJson(jsonObject, CouponListBean.class);
                    if(couponListViewDialog == null){
                        couponListViewDialog = new PushCouponDialog(HomeActivity.this,couponListBean.getData());
                    }else{
                        couponListViewDialog.setData(couponListBean.getData());
                    }
                    // A broadcast without a message id still shows the dialog but leaves any saved
                    // push message in place.
                    if(msgId != null){
                        clearPushMessage(msgId);
                    }
                    couponListViewDialog.show();
                }

            }
        }
    }


}
