/*
 * Holds app-wide constants on top of Config: preference keys for push state, sign-in time, orders,
 * addresses and starting price, page addresses for sharing, sign-in and after-sale service,
 * Android permission arrays, request and result codes, picture and stock thresholds, and one
 * mutable shared coordinate array.
 */
package jalvaria.eb.com.config;

import android.Manifest;

import ui.zennoria.com.Config;

public class AppDataConfig extends Config {

    /**
     * Three labels indexed 0 to 2; an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] sexArray = {"保密", "男", "女"};

    public final static String PUSH_TOKEN = "push_token";
    public final static String PUSH_REG_STATE = "push_state";
    public final static String PUSH_MESSAGE_ID = "push_message_id";
    public final static String PUSH_MESSAGE_CUSTOMCONTENT = "push_message_customContent";
    //系统消息条数
    public final static String PUSH_SYSTEM_MESSAGE_NUM = "push_system_message_num";

    public static final String SERVICEIMNUMBER = "kefuchannelimid_988199";//客服帐号
    public static final String GET_SIGN_TIME = "get_sign_time";// 签到
    public static final String SHARE_URL = "http://www.shop.example/Index/";// 分享链接
    public static final String SHARE_RULE_URL = "http://shop.example/huodong/dist/#/other/share";//分享规则
    public static final String APP_SIGN_URL = "http://www.shop.example/APP-H5/qiandao/";// 签到
    public static final String APP_SALE_SERVICES_URL = "http://www.shop.example/APP-H5/tuikuan";// 售后服务
    public static final String CANCEL_ORDER = "cancelOrder";//取消订单
    public static final String ADDRESS_KRY = "address_key";

    public static final int SELECT_PIC_NUM_3 = 3;

    public static final int SELECT_PIC_NUM_4 = 4;

    /**
     * Not final and never set here, so it stays null until some caller assigns it, and every class
     * reading it sees the same array.
     */
    public static int[] carCoordinate;//加入购物车的坐标

    public static final int PERMISSION_CODE = 1001;//申请权限请求吗

    /**
     * Lower of the two stock thresholds, 20 against 40 for the medium level.
     */
    public static final int SHOP_CAR_STOCK_NUMBER_LOW = 20;//购物车库存少的提醒
    public static final int SHOP_CAR_STOCK_NUMBER_MED = 40;//购物车库存中等的提醒

    public static final String UM_EVENT_1 = "maicaibei_add_car"; //友盟事件统计

    /**
     * The two literals are joined at compile time into one address; the split only wraps the line.
     */
    public static final String MINE_BANNER_URL = "http://shop.example/huodong/dist/static/img/banner.d49a567" +
            ".png";

    public static final String MINE_SHARE_IMAGE_URL = "http://shop.example/huodong/dist/static/img/share_new" +
            ".d2e3969.png"; //从天天晒图-我来晒到我的页面分享图片

    /**
     * Passed as a whole to permission requests, so adding an entry here widens every request that
     * uses it.
     */
    public static final String[] PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};//写权限

    public static final String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};//位置权限


    public static final String STARTING_PRICE = "starting_price";//起送金额

    public static final int RESULT_HOME_CODE = 1009;////收货地址选择范围限制--搜索页跳转到首页

}
