/*
 * Holds the server endpoint addresses the app calls, each formed by appending a path to the
 * BASE_HTTP_HEAD prefix inherited from BaseApi. The fields are public static final strings, so
 * callers read them without an instance and cannot reassign them. Entries ending in "?" are ready
 * to have a query string appended directly. Entries without it would need the caller to add "?"
 * before any parameters.
 */
package jalvaria.eb.com.data.config;

import ui.zennoria.com.network.data.config.BaseApi;

/**
 * Extending BaseApi is what lets BASE_HTTP_HEAD be used unqualified here. Each value is fixed
 * once, so it holds the prefix as it stood when these fields were set. Paths vary in letter case
 * for the same segment, for example api/Order/getPayType next to api/order/getStPrice, and
 * api/UserOrder next to api/userOrder, so a new entry should copy the exact path the server
 * expects. Names keep their own spellings, such as the SEVER_ and SERVER_ prefixes and the
 * trailing underscore on SEVER_CONFIRM_RECEIPT_API_, and must be referenced exactly as written.
 */
public class AppApi extends BaseApi {

	// ---------------------------------服务器接口-----------------------------
    /*首页*/
	public static final String SEVER_HOME_API                   = BASE_HTTP_HEAD + "api/Index/index";
	/*商品详情*/
	public static final String SEVER_COMMODITY_DETAILS_API      = BASE_HTTP_HEAD + "api/Goods/get_goods_details?";
	/*热门搜索*/
	public static final String SEVER_HOTSEARCH_API              = BASE_HTTP_HEAD + "api/Index/HotSearch";
	/*搜索商品*/
	public static final String SEVER_SEARCH_API                 = BASE_HTTP_HEAD + "api/Index/Search";
	/*购物车列表*/
	public static final String SEVER_SHOPPING_CART_LIST_API     = BASE_HTTP_HEAD + "api/ShopCars/get_goods_car";
	/*删除购物车商品*/
	public static final String SEVER_DELETE_SHOPPING_CART_COMMODITY_API = BASE_HTTP_HEAD + "api/ShopCars/del_goods_car?";
	/*选择充值套餐*/
	public static final String SEVER_SELECT_RECHARGE_PACKAGE_API = BASE_HTTP_HEAD + "api/Recharge/RechargeType";
	/*获取优惠券列表类*/
	public static final String SEVER_GET_COUPON_LIST_API        = BASE_HTTP_HEAD + "api/Coupon/get_user_couponList?";
	/*删除优惠券*/
	public static final String SEVER_DELETE_COUPON_API          = BASE_HTTP_HEAD + "api/Coupon/del_user_couponlist?";
	/*获取余额信息*/
	public static final String SEVER_BALANCE_INFO_API           = BASE_HTTP_HEAD + "api/User/BalanceInfo?";
	/*获取用户信息*/
	public static final String SEVER_GET_USER_INFO_API          = BASE_HTTP_HEAD + "api/User/UserInfo?";
	/*修改用户信息*/
	public static final String SEVER_MODIFY_USER_INFO_API       = BASE_HTTP_HEAD + "api/User/EditUser?";
	/*获取收藏列表*/
	public static final String SEVER_GET_COLLECTION_LIST_API    = BASE_HTTP_HEAD + "api/Goods/goodsCollectList?";
	/*删除收藏项*/
	public static final String SEVER_DELETE_COLLECTION_API      = BASE_HTTP_HEAD + "api/Goods/delgoodsCollect?";
	/*获取商品评价*/
	public static final String SEVER_GET_COMMENT_API            = BASE_HTTP_HEAD + "api/Goods/get_comment?";
	/*添加收藏*/
	public static final String SEVER_ADD_COLLECTION_API         = BASE_HTTP_HEAD + "api/Goods/goodsCollect?";
	/*获取用户的区域列表*/
	public static final String SEVER_GET_REGIONS_API            = BASE_HTTP_HEAD + "api/User/getregions?";
	/*获取客服电话*/
	public static final String SEVER_SERVICE_API                = BASE_HTTP_HEAD + "api/Goods/service?";
	/*提交购物车商品生成订单*/
	public static final String SEVER_CARTER_ORDER_API           = BASE_HTTP_HEAD + "api/order/carter_order?";
	/*获取支付方式*/
	public static final String SEVER_GET_PAY_TYPE_API           = BASE_HTTP_HEAD + "api/Order/getPayType";
	/*支付*/
	public static final String SEVER_PAY_API                    = BASE_HTTP_HEAD + "api/Order/pay_order";
	/*获取我的订单列表*/
	public static final String SEVER_MY_ORDER_API               = BASE_HTTP_HEAD + "api/UserOrder/index?";
	/*获取订单详情*/
	public static final String SEVER_ORDER_DETAILS_API          = BASE_HTTP_HEAD + "api/UserOrder/orderInfor?";
	/*取消订单*/
	public static final String SEVER_CANCEL_ORDER_API           = BASE_HTTP_HEAD + "api/UserOrder/orderBack?";
	/*获取退货原因列表*/
	public static final String SEVER_REASON_API                 = BASE_HTTP_HEAD + "api/UserOrder/getReason?";
	/*删除订单*/
	public static final String SEVER_DELETE_ORDER_API           = BASE_HTTP_HEAD + "api/userOrder/orderDelete?";
	/*退货*/
	public static final String SEVER_RETREAT_API                = BASE_HTTP_HEAD + "api/UserOrder/Retreat?";
	/*订单评价*/
	public static final String SEVER_ORDER_COMMENT_API          = BASE_HTTP_HEAD + "api/Goods/addComment?";
	/*图片上传*/
	public static final String SEVER_IMAGE_UPLOAD_API           = BASE_HTTP_HEAD + "api/Index/imgUp?";
	/*获取浏览记录*/
	public static final String SEVER_SHOW_TRACKS_API            = BASE_HTTP_HEAD + "api/Goods/ShowTracks?";
	/*获取商品分类*/
	public static final String SEVER_GOODS_SORT_API             = BASE_HTTP_HEAD + "api/GoodsType/get_goods_type?";
	/*获取商品列表*/
	public static final String SEVER_GOODS_LIST_API             = BASE_HTTP_HEAD + "api/Goods/GoodsInfo?";
	/*加入购物车*/
	public static final String SEVER_ADD_CAR_API                = BASE_HTTP_HEAD + "api/ShopCars/add_goods_car?";
	/*获取时间段*/
	public static final String SEVER_RECEIPT_TIME_API           = BASE_HTTP_HEAD + "api/Order/ReceiptTime";
	/*充值接口*/
	public static final String SEVER_RECHARGE_API               = BASE_HTTP_HEAD + "api/Recharge/insert_recharge?";
	/*获取收货地址列表*/
	public static final String SEVER_RECEIVING_ADDRESS_LIST_API = BASE_HTTP_HEAD + "api/User/AddressList?";
	/*获取快递费*/
	public static final String SEVER_ORDER_FREIGHT_API          = BASE_HTTP_HEAD + "api/Order/Freight?";
	/*获取用户优惠券*/
	public static final String SEVER_GET_COUPON_API             = BASE_HTTP_HEAD + "api/User/coupon?";
	/*确定下单界面商品详情*/
	public static final String SEVER_CONFIRM_ORDER_GOODS_DETAILS_API = BASE_HTTP_HEAD + "api/Goods/GoodsDetails?";
	/*操作购物车选中状态*/
	public static final String SEVER_WRITE_SELECT_STATUE_API    = BASE_HTTP_HEAD + "api/ShopCars/selected?";
	/*操作购物车数量*/
	public static final String SEVER_UPDATE_CARNUM_API          = BASE_HTTP_HEAD + "api/ShopCars/CarNum?";
	/*获取app分享信息*/
	public static final String SEVER_SHARE_APP_API              = BASE_HTTP_HEAD + "api/index/share";
	/*分享物流信息*/
	public static final String SEVER_SHARE_LOGISTICS_API        = BASE_HTTP_HEAD + "api/Logistics/trackList/order?";
	/*获取是否开启顺丰快递*/
	public static final String SEVER_LOGISTICS_API              = BASE_HTTP_HEAD + "api/Order/getSfStatus";
	/*确认收货*/
	public static final String SEVER_CONFIRM_RECEIPT_API_       = BASE_HTTP_HEAD + "api/UserOrder/confirmReceipt?";
	/*取消退货*/
	public static final String SEVER_CANCEL_RETREAT_API         = BASE_HTTP_HEAD + "api/UserOrder/cancelRetreat?";
	/*消息列表*/
	public static final String SEVER_MESSAGE_LIST_API           = BASE_HTTP_HEAD + "api/Message/lists?";
	/*获取好友列表*/
	public static final String SEVER_FRIENDS_LIST_API           = BASE_HTTP_HEAD + "api/Income/friendList?";
	/*绑定银行卡*/
	public static final String SEVER_BANGDING_CAR_API           = BASE_HTTP_HEAD + "api/Income/updateBark?";
	/*返回提现额,是否有银行卡*/
	public static final String SEVER_WITHWARD_PRICE_API         = BASE_HTTP_HEAD + "api/Income/getPutForwardPrice?";
	/*获得收益列表*/
	public static final String SEVER_PROFIT_LIST_API            = BASE_HTTP_HEAD + "api/Income/getProfitList?";
	/*申请提现*/
	public static final String SEVER_PUT_FORWARD_API            = BASE_HTTP_HEAD + "api/Income/putForward?";
	/*提现列表*/
	public static final String SEVER_PUTFORWARD_LIST            = BASE_HTTP_HEAD + "api/Income/getPutForwardList?";
	/*意见反馈*/
	public static final String SEVER_FEEDBACK_API               = BASE_HTTP_HEAD + "api/Message/setAppFeedback?";
	/*获取推荐商品分类*/
	public static final String SEVER_GETECOMMENDEDASSIFICATION_API               = BASE_HTTP_HEAD + "api/index/getRecommendedClassification";
	/*获得推荐商品*/
	public static final String SERVER_GETECOMMENDOODS_API               = BASE_HTTP_HEAD + "api/index/getRecommendGoods?";
	/*添加商品信息到购物车*/
	public static final String SERVER_BATCH_ADD_GOODS_CAR_API               = BASE_HTTP_HEAD + "api/ShopCars/batch_add_goods_car?";
	/*首页轮播图*/
	public static final String SERVER_AD_API               = BASE_HTTP_HEAD + "api/index/index_slides?";
	/*获得活动信息*/
	public static final String SERVER_GET_ACTIVITY_API               = BASE_HTTP_HEAD + "api/Order/getActivity?";
	/*获得起送价*/
	public static final String SERVER_ST_PRICE_APT               = BASE_HTTP_HEAD + "api/order/getStPrice";
	/*获得礼物列表*/
	public static final String SERVER_GET_GIFT_LIST_API          = BASE_HTTP_HEAD + "api/Gift/getGiftList?";
	/*获取分享码&&分享文字*/
	public static final String SERVER_GET_RECOMMENDED_NUMBER_API = BASE_HTTP_HEAD + "api/Recommended/index?";
	/*获取推荐列表*/
	public static final String SERVER_GET_RECOMMENDED_FRIENDS_API= BASE_HTTP_HEAD + "api/Recommended/recommendedList?";
	/*领取礼品*/
	public static final String SERVER_RECEIVE_GIFT_API           = BASE_HTTP_HEAD + "api/Gift/receive?";
	/*获取广告*/
	public static final String SERVER_GET_ADVERTISEMENT_API      = BASE_HTTP_HEAD + "api/Recommended/getAdvertisement";
	/*获得单个推荐*/
	public static final String SERVER_GET_SINGLE_RECOMMENDATIOM  = BASE_HTTP_HEAD + "api/index/singleRecommendation";

}
