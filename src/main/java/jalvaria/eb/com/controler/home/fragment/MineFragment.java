/*
 * Shows the user's profile page: avatar, name, masked phone, coupon and points counts, order-state
 * badges, a message badge and a membership card, plus rows that open order, wallet, settings, web
 * and share screens. Data arrives in two steps: onResume first paints from values cached in
 * PreferenceUtils, then asks PersonalPresenter for fresh user info. The reply, handled in
 * personalListener, writes the same preference keys back and repaints. A non-empty "token"
 * preference is the signed-in test used throughout, and the 40037 reply clears it. The presenter,
 * Tencent client and message badge created in initData are used by onResume, refresh and clicks,
 * so those paths expect initData to have run.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import ui.zennoria.com.base.fragment.BaseFragment;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.other.share.ShareEventActivity;
import jalvaria.eb.com.controler.personal.BalanceActivity;
import jalvaria.eb.com.controler.personal.CollectionActivity;
import jalvaria.eb.com.controler.personal.CouponActivity;
import jalvaria.eb.com.controler.personal.FeedbackActivity;
import jalvaria.eb.com.controler.personal.MessageListActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.controler.personal.PersonalDataActivity;
import jalvaria.eb.com.controler.personal.partner.MyEarningActivity;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.ShareAppBean;
import jalvaria.eb.com.data.model.UserInfoBean;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;
import jalvaria.eb.com.wxapi.WechatShareManager;

public class MineFragment extends BaseFragment {


    @Bind(R.id.image_avatar)
    CircleImageView imageAvatar;
    @Bind(R.id.text_username)
    TextView textUsername;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.ll_personal_data)
    LinearLayout llPersonalData;
    @Bind(R.id.text_coupon)
    TextView textCoupon;
    @Bind(R.id.text_integral)
    TextView textIntegral;
    @Bind(R.id.layout_all_order)
    LinearLayout layoutAllOrder;
    @Bind(R.id.text_send_num)
    TextView textSendNum;
    @Bind(R.id.layout_send)
    LinearLayout layoutSend;
    @Bind(R.id.text_payment_num)
    TextView textPaymentNum;
    @Bind(R.id.layout_payment)
    LinearLayout layoutPayment;
    @Bind(R.id.text_receiving_num)
    TextView textReceivingNum;
    @Bind(R.id.layout_receiving)
    LinearLayout layoutReceiving;
    @Bind(R.id.text_complete_num)
    TextView textCompleteNum;
    @Bind(R.id.layout_complete)
    LinearLayout layoutComplete;
    @Bind(R.id.layout_order)
    LinearLayout layoutOrder;
    @Bind(R.id.layout_collect)
    LinearLayout layoutCollect;
    @Bind(R.id.layout_setting)
    LinearLayout layoutSetting;
    @Bind(R.id.ll_balance)
    LinearLayout llBalance;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.ll_integral)
    LinearLayout llIntegral;
    @Bind(R.id.layout_share)
    LinearLayout layoutShare;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both dialogs are kept in fields because their own button listeners, created before build()
     * returns, must reach them later to dismiss them.
     */
    private CustomDialog shareDialog;
    private CustomDialog setPayPwdDialog;

    @Bind(R.id.image_payment)
    ImageView imagePayment;
    @Bind(R.id.image_send)
    ImageView imageSend;
    @Bind(R.id.image_receiving)
    ImageView imageReceiving;
    @Bind(R.id.iv_mine_update_hint)
    ImageView ivUpdate;//更新提示hint imageview
    //消息
    @Bind(R.id.iv_mine_message)
    ImageView ivMessage;//消息图标
    private Badge messageBadges;//消息角标
    @Bind(R.id.ll_mine_message)
    LinearLayout llMessage;//消息LinearLayout
    @Bind(R.id.ll_mine_profit)
    LinearLayout llProfit;//我的收益LinearLayout
    @Bind(R.id.ll_mine_feedback)
    LinearLayout llFeedback;//投诉LinearLayout
    @Bind(R.id.ll_mine_service)
    LinearLayout llService;//客服

    @Bind(R.id.tv_mine_card)
    TextView mTvCard;//会员卡
    @Bind(R.id.iv_mine_card)
    ImageView mIvCard;//会员卡图片

    @Bind(R.id.iv_mine_banner)
    ImageView mIvMineBanner;

    @Bind(R.id.layout_service)
    LinearLayout mLayoutService;

    /**
     * Set true only by a user-info reply with code 40037, and reset by any other reply. While it
     * is true, the personal-data and after-sales rows send the user to login even if a token is
     * present.
     */
    private boolean isTimeOut = false;
    private Tencent mTencent;


    private PersonalPresenter personalPresenter;


    /**
     * Sent to PersonalPresenter.shareApp and matched with equals in the shareApp callback, which
     * gets the type back. Changing a value here changes what both sides compare.
     */
    private String wechatFriend = "1";        //微信好友
    private String wechatFriendGroup = "2"; //微信朋友圈
    private String qqFriend = "3";            //qq好友
    private String qqZone = "4";            //qq空间

    /**
     * 更新显示badges
     */
    List<Badge> badges = new ArrayList<>();



    @Override
    protected int setLayoutId() {
        // Every id in the @Bind fields and the @OnClick list must exist in this layout, or binding
        // fails at that id.
        return R.layout.fragment_mine_re;
    }

    @Override
    protected void initData() {
        super.initData();
        // personalListener is a field initialiser, so it already exists when the presenter is
        // built here and gets every reply.
        personalPresenter = new PersonalPresenter(personalListener, getActivity());
        // Built from the application context and the configured QQ app id. Both shareToFriend and
        // shareToQzone go through this instance.
        mTencent = Tencent.createInstance(AppDataConfig.QQ_APP_ID,getActivity().getApplicationContext());
        // The message badge is anchored to the message row with a small negative offset and no
        // shadow. Whether it shows is decided later in onResume and the user-info reply.
        messageBadges = new QBadgeView(getActivity())
                .setGravityOffset(-2, -2, true)
                .bindTarget(llMessage)
                .setShowShadow(false);

        // The banner is loaded once here and again on each pull-to-refresh made with a token.
        Picasso.with(getActivity()).load("http://shop.example/huodong/dist/static/img/banner.d49a567.png").into(mIvMineBanner);

        mIvMineBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users who tap the banner go to login instead of the share event
                // screen.
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token",""))){
                    goLogin();
                }else {
                    IntentUtil.startActivity(getActivity(),ShareEventActivity.class);
                }
            }
        });
        initRefreshLayout();
    }

    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
            // Ends the pull-to-refresh spinner on any failed request so it does not stay spinning.
            refreshLayout.finishRefresh();
        }

        @Override
        public void getUserInfo(UserInfoBean userInfoBean, int code) {
            super.getUserInfo(userInfoBean, code);
            // Ends the refresh before the code is examined, so the spinner stops whichever branch
            // runs below.
            refreshLayout.finishRefresh(true);
            //200=成功，40037=登陆过期
            if (code == 200) {
                isTimeOut = false;
                setUserInfo(userInfoBean);
            } else if (code == 40037) {
                // Session expired: the header returns to the signed-out look, and the cached name,
                // phone and token are cleared. Every order badge and the message badge are hidden.
                // With the token gone, the later token checks in onResume and onViewClicked treat
                // the user as signed out.
                isTimeOut = true;
                textUsername.setText("尚未登录");
                textPhone.setText("");
                Picasso.with(getActivity()).load(R.mipmap.img_touxiang_default1).resize(200, 200).into(imageAvatar);
                textCoupon.setText("----");
                textIntegral.setText("----");
                PreferenceUtils.commit("nickname", "");
                PreferenceUtils.commit("phone", "");
                PreferenceUtils.commit("token", "");
                for (Badge badge : badges) {
                    badge.hide(true);
                }
                messageBadges.hide(true);
            } else {
                // Any other code shows the failure text and clears name and phone but keeps the
                // token, so the next onResume or refresh asks the server again.
                isTimeOut = false;
                textUsername.setText("获取失败");
                textPhone.setText("");
                Picasso.with(getActivity()).load(R.mipmap.img_touxiang_default1).resize(200, 200).into(imageAvatar);
                textCoupon.setText("----");
                textIntegral.setText("----");
                PreferenceUtils.commit("nickname", "");
                PreferenceUtils.commit("phone", "");
                for (Badge badge : badges) {
                    badge.hide(true);
                }
                messageBadges.hide(true);
            }


        }

        @Override
        public void shareApp(ShareAppBean shareAppBean, int code, String type) {
            super.shareApp(shareAppBean, code, type);
            // Only a 200 reply shares, and the echoed type picks the channel; a type matching none
            // of the four codes does nothing. Each share summary appends the cached phone
            // preference in full.
            if (code == 200) {
                if (type.equals(wechatFriend)) {
                    WechatShareManager wechatShareManager = WechatShareManager
                            .getInstance(getActivity());
                    // Both WeChat channels share the same page content. Only the last argument
                    // differs: 0 here and 1 in the moments branch.
                    wechatShareManager.shareByWebchat(wechatShareManager
                                    .getShareContentWebpag("鲜果铺",
                                            "我发现一个不错的APP,下载后免费注册,记得填写推荐人手机号码:" +
                                                    PreferenceUtils.getValue("phone", ""),
                                            "http://www.shop.example/Index/",
                                            R.mipmap.logo,
                                            null),
                            0);
                } else if (type.equals(wechatFriendGroup)) {
                    WechatShareManager wechatShareManager = WechatShareManager
                            .getInstance(getActivity());
                    wechatShareManager.shareByWebchat(wechatShareManager
                                    .getShareContentWebpag("鲜果铺",
                                            "我发现一个不错的APP,下载后免费注册,记得填写推荐人手机号码:" +
                                                    PreferenceUtils.getValue("phone", ""),
                                            "http://www.shop.example/Index/",
                                            R.mipmap.logo,
                                            null),
                            1);
                }else if (type.equals(qqFriend)){
                    shareToFriend("http://www.shop.example/Index/");
                }else if (type.equals(qqZone)){
                    shareToQzone("http://www.shop.example/Index/");
                }
            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The update hint shows only when the preference is exactly "1"; the default "0" or any
        // other value hides it.
        if (PreferenceUtils.getValue("isNeedUpdate", "0").equals("1")) {
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            // Paints from cached preferences first so the header is filled before the network
            // reply, which then overwrites it through setUserInfo(UserInfoBean).
            setUserInfo();
            personalPresenter.getUserInfo();
            // The unread count is stored as a string. "0" hides the badge; any other value is
            // parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException
            // here.
            final String num=PreferenceUtils.getValue("push_system_message_num","0");
            if (!num.equals("0")){
                messageBadges.hide(false);
                messageBadges.setBadgeNumber(Integer.valueOf(num));
            }else {
                messageBadges.hide(true);
            }
            mTvCard.setVisibility(View.VISIBLE);
            mIvCard.setVisibility(View.VISIBLE);
            mTvCard.setText(PreferenceUtils.getValue("mg_name",""));
            // mg_icon is stored by setUserInfo(UserInfoBean) with the API base already prepended,
            // so it loads as is.
            Picasso.with(getActivity()).load(PreferenceUtils.getValue("mg_icon", "...")).into(mIvCard);
        } else {
            // Signed out: only the name, coupon and points texts, the badges and the card views
            // are reset. The phone and avatar keep whatever they showed last.
            messageBadges.hide(true);
            textUsername.setText("尚未登录");
            textCoupon.setText("----");
            textIntegral.setText("----");
            for (Badge badge : badges) {
                badge.hide(true);
            }
            mIvCard.setVisibility(View.GONE);
            mTvCard.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints from cache only. It prefers thumb over avatars and leaves the current avatar image
     * in place if both are empty.
     */
    private void setUserInfo() {
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("thumb", ""))) {
            Picasso.with(getActivity()).load(PreferenceUtils.getValue("thumb", "")).resize(200, 200).into(imageAvatar);
        } else if (!TextUtils.isEmpty(PreferenceUtils.getValue("avatars", ""))) {
            Picasso.with(getActivity()).load(PreferenceUtils.getValue("avatars", "")).resize(200, 200).into(imageAvatar);
        }
        textUsername.setText(TextUtils.isEmpty(PreferenceUtils.getValue("nickname", "")) ? "请设置您的昵称" : PreferenceUtils.getValue("nickname", ""));
        // Masks the middle four of eleven digits. 13812345678 matches as 138, 1234 and 5678 and
        // becomes 138****5678. A phone with fewer than eleven digits has no match and shows
        // unchanged.
        textPhone.setText(PreferenceUtils.getValue("phone", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    /**
     * Stores the reply in preferences for other screens and for the cached repaint in onResume,
     * then paints header, counters, card and order badges straight from the reply.
     */
    private void setUserInfo(UserInfoBean userInfoBean) {
        UserInfoBean.DataBean dataBean = userInfoBean.getData();
        // The cached thumb carries BASE_HTTP_HEAD and is left empty when the server sends no thumb. The
        // check further down tests the raw value, while setUserInfo() without arguments reads only
        // this cached one.
        PreferenceUtils.commit("thumb", TextUtils.isEmpty(userInfoBean.getData().getThumb()) ? "" : BaseApi.BASE_HTTP_HEAD + userInfoBean.getData().getThumb());
        PreferenceUtils.commit("avatars", userInfoBean.getData().getAvatars());
        PreferenceUtils.commit("nickname", dataBean.getNickname());
        PreferenceUtils.commit("phone", dataBean.getPhone());
        PreferenceUtils.commit("sex", dataBean.getSex() + "");
        PreferenceUtils.commit("birthday", dataBean.getBirthday());
        PreferenceUtils.commit("balance", dataBean.getBalance());
        PreferenceUtils.commit("coupon", dataBean.getCoupon() + "");
        PreferenceUtils.commit("pay_password", dataBean.getPay_password());
        PreferenceUtils.commit("bank_no", dataBean.getBank_no());
        PreferenceUtils.commit("bank_name", dataBean.getBank_name());
        PreferenceUtils.commit("bank_open_name", dataBean.getBank_open_name());
        PreferenceUtils.commit("cancel_time", dataBean.getCancel_time());
        PreferenceUtils.commit("mg_id", dataBean.getMg_id()+"");
        PreferenceUtils.commit("mg_name",dataBean.getMg_name());
        PreferenceUtils.commit("mg_discount",dataBean.getMg_discount());
        // Saved with the base prefix so that onResume and the load below can use the value
        // directly.
        PreferenceUtils.commit("mg_icon", BaseApi.BASE_HTTP_HEAD + dataBean.getMg_icon());


        // Avatar choice follows the same order as the cached path: thumb with the base prefix
        // first, else avatars as given, else the current image stays.
        if (!TextUtils.isEmpty(userInfoBean.getData().getThumb())) {
            Picasso.with(getActivity()).load(BaseApi.BASE_HTTP_HEAD + dataBean.getThumb()).resize(200, 200).into(imageAvatar);
        } else if (!TextUtils.isEmpty(userInfoBean.getData().getAvatars())) {
            Picasso.with(getActivity()).load(userInfoBean.getData().getAvatars()).resize(200, 200).into(imageAvatar);
        }
        textUsername.setText(TextUtils.isEmpty(dataBean.getNickname()) ? "请设置您的昵称" : dataBean.getNickname());
        textPhone.setText(dataBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        textCoupon.setText(dataBean.getCoupon() + "");
        textIntegral.setText(dataBean.getIntegral() + "");

        // Reads the card name and icon back from the preferences just written, so the card shows
        // the same values a later onResume would.
        mTvCard.setText(PreferenceUtils.getValue("mg_name",""));
        Picasso.with(getActivity()).load(PreferenceUtils.getValue("mg_icon", "")).into(mIvCard);




        // The badges list is filled only once, in the order payment (order_b), send (order_c),
        // receiving (order_d) and after-sales (order_return_num). The else branch depends on that
        // order through get(0) to get(3). The first fill passes each count as it is; later replies
        // hide a badge whose count is 0 and set the number otherwise. The three order counts are
        // strings parsed with Integer.valueOf.
        if (badges.size() == 0) {
            badges.add(addBadgeAt(layoutPayment, Integer.valueOf(userInfoBean.getData().getOrder_b())));
            badges.add(addBadgeAt(layoutSend, Integer.valueOf(userInfoBean.getData().getOrder_c())));
            badges.add(addBadgeAt(layoutReceiving, Integer.valueOf(userInfoBean.getData().getOrder_d())));
            badges.add(addBadgeAt(mLayoutService, userInfoBean.getData().getOrder_return_num()));

        } else {
            if (Integer.valueOf(userInfoBean.getData().getOrder_b()) == 0) {
                badges.get(0).hide(true);
            } else {
                badges.get(0).setBadgeNumber(Integer.valueOf(userInfoBean.getData().getOrder_b()));
            }

            if (Integer.valueOf(userInfoBean.getData().getOrder_c()) == 0) {
                badges.get(1).hide(true);
            } else {
                badges.get(1).setBadgeNumber(Integer.valueOf(userInfoBean.getData().getOrder_c()));
            }

            if (Integer.valueOf(userInfoBean.getData().getOrder_d()) == 0) {
                badges.get(2).hide(true);
            } else {
                badges.get(2).setBadgeNumber(Integer.valueOf(userInfoBean.getData().getOrder_d()));
            }
            if (userInfoBean.getData().getOrder_return_num() == 0){
                badges.get(3).hide(true);
            }else{
                badges.get(3).setBadgeNumber(userInfoBean.getData().getOrder_return_num());
            }
        }

    }

    /**
     * 弹出设置支付密码dialog
     */
    private void initSetPayPwdDialog() {
        // Builds and shows a centred 250dp tip dialog. Its confirm text opens the security-check
        // route with modifyType "2" and then dismisses the dialog. The listener reads
        // setPayPwdDialog, which is assigned right after build and before any tap can reach it.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthdp(250)
                .cancel(true)
                .cancelTouchout(true)
                .gravity(Gravity.CENTER)
                .view(R.layout.dialog_tip)
                .setText(R.id.text_dialog_tip, "是否去设置支付密码")
                .addViewOnclick(R.id.text_dialog_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("modifyType", "2");
                        ARouter.getInstance().build("/setting/SettingSecurityCheckActivity").with(bundle).navigation();
                        setPayPwdDialog.dismiss();
                    }
                });
        setPayPwdDialog = builder.build();
        setPayPwdDialog.show();
    }


    /**
     * One handler for every listed row, told apart by view id. Most account rows check for a token
     * and fall back to goLogin. Settings, the order-state rows, about, sign-in, feedback, service
     * chat and messages open without that check.
     */
    @OnClick({R.id.layout_mine_address, R.id.ll_personal_data,
            R.id.layout_all_order, R.id.layout_payment, R.id.layout_send, R.id.layout_receiving,
            R.id.layout_complete, R.id.ll_balance, R.id.ll_coupon, R.id.ll_integral,
            R.id.layout_setting, R.id.ll_mine_about, R.id.layout_collect, R.id.layout_order,
            R.id.layout_share, R.id.ll_mine_message, R.id.ll_mine_feedback, R.id.ll_mine_service, R.id.ll_mine_profit,
            R.id.ll_mine_sign,R.id.layout_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_setting:
                //设置中心
                ARouter.getInstance().build("/setting/SettingActivity").navigation();
                break;
            case R.id.ll_personal_data:
                //个人资料
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))||isTimeOut) {
                    goLogin();
                } else {
                    IntentUtil.startActivity(getActivity(), PersonalDataActivity.class);
                }
                break;
            case R.id.ll_balance:
                //账户余额
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    IntentUtil.startActivity(getActivity(), BalanceActivity.class);
                }
                break;

            case R.id.ll_coupon:
                //优惠券
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    IntentUtil.startActivity(getActivity(), CouponActivity.class);
                }
                break;

            case R.id.layout_collect:
                //我的收藏
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    IntentUtil.startActivity(getActivity(), CollectionActivity.class);
                }
                break;
            case R.id.layout_order:
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    IntentUtil.startActivity(getActivity(), OrderActivity.class, bundle);
                }
                break;

            // The "index" extra for OrderActivity: 0 for all orders (also used by layout_order), 1
            // payment, 2 send, 3 receiving, 4 complete. The braces give each case its own bundle
            // variable; without them the repeated declaration in the one switch scope would not
            // compile.
            case R.id.layout_all_order://全部订单
            {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                IntentUtil.startActivity(getActivity(), OrderActivity.class, bundle);
            }
            break;
            case R.id.layout_payment://待付款
            {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                IntentUtil.startActivity(getActivity(), OrderActivity.class, bundle);
            }
            break;
            case R.id.layout_send://待配送
            {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                IntentUtil.startActivity(getActivity(), OrderActivity.class, bundle);
            }
            break;
            case R.id.layout_receiving://待收货
            {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                IntentUtil.startActivity(getActivity(), OrderActivity.class, bundle);
            }
            break;
            case R.id.layout_complete://已完成
            {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 4);
                IntentUtil.startActivity(getActivity(), OrderActivity.class, bundle);
            }
            break;
            case R.id.layout_share://分享
                // Sharing asks the presenter first; nothing is sent to WeChat or QQ until the
                // shareApp callback returns code 200.
                showShareDialog();
                break;
            case R.id.layout_mine_address://收货地址
                jumpToManageAddressActvity();
                break;

            case R.id.ll_mine_about://关于我们
            {
                // Web pages open in NewWebViewActivity with a url, a title and an empty htmlData
                // extra.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://shop.example/huodong/dist/#/other/about_me");
                bundle.putString("name", "关于鲜果铺");
                bundle.putString("htmlData", "");
                IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
            }
            break;
            case R.id.ll_mine_sign://签到有礼
            {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.shop.example/APP-H5/qiandao/");
                bundle.putString("name", "签到有礼");
                bundle.putString("htmlData", "");
                IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
            }
            break;
            case R.id.ll_mine_feedback://反馈
                IntentUtil.startActivity(getActivity(), FeedbackActivity.class);
                break;

            case R.id.ll_mine_service://在线客服
            {
                IntentUtil.startActivity(this.getActivity(), CustomerServiceWebActivity.class);
            }
            break;

            case R.id.ll_mine_message://消息列表
                IntentUtil.startActivity(getActivity(), MessageListActivity.class);
                break;

            case R.id.ll_mine_profit://我的收益
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    IntentUtil.startActivity(getActivity(), MyEarningActivity.class);
                }
                break;

            case R.id.layout_service://客户售后
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))||isTimeOut) {
                    goLogin();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://www.shop.example/APP-H5/tuikuan");
                    bundle.putString("name", "售后主页");
                    bundle.putString("htmlData", "");
                    IntentUtil.startActivity(getActivity(), NewWebViewActivity.class, bundle);
                }
                break;
            // Ids without a case of their own, such as ll_integral, end here and do nothing.
            default:
                break;
        }
    }

    @Deprecated
    private void showShareDialog() {
        shareDialog = new CustomDialog.Builder(getActivity())
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .view(R.layout.dialog_fragment_share)
                .gravity(Gravity.BOTTOM)
                .cancelTouchout(true)
                .cancel(true)
                .addViewOnclick(R.id.text_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_watch_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        personalPresenter.shareApp(wechatFriend);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_watch_friend_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        personalPresenter.shareApp(wechatFriendGroup);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_qq_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        personalPresenter.shareApp(qqFriend);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_qzone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        personalPresenter.shareApp(qqZone);
                        shareDialog.dismiss();
                    }
                })

                .build();
        shareDialog.show();
    }

    private void jumpToManageAddressActvity() {
        // Opens address management through the router with isConfirm false, after the usual token
        // check.
        if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            goLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isConfirm", false);
            ARouter.getInstance().build("/address/ManageAddressActivity").with(bundle).navigation();
        }
    }

    /**
     * Shares a link card to a QQ friend through the Tencent client with req_type 1. Only
     * completion and error show a toast; cancelling is silent.
     */
    public void shareToFriend(String url) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "鲜果铺");
        params.putString("summary", "我发现一个不错的APP,下载后免费注册,记得填写推荐人手机号码:" +
                PreferenceUtils.getValue("phone", ""));
        params.putString("targetUrl", url);
        params.putString("imageUrl", "http://www.shop.example/public/admin/img/share_logo.png");
        params.putString("appName", "鲜果铺");
        mTencent.shareToQQ(getActivity(), params, new IUiListener() {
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
     * Same content as shareToFriend, but the image is passed as a one-element string list under
     * imageUrl, which is the form this method hands to shareToQzone.
     */
    private void shareToQzone(String url) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "鲜果铺");
        params.putString("summary", "我发现一个不错的APP,下载后免费注册,记得填写推荐人手机号码:" +
                PreferenceUtils.getValue("phone", ""));
        params.putString("targetUrl", url);
        ArrayList<String> arrayNameList = new ArrayList<>();
        arrayNameList.add("http://www.shop.example/public/admin/img/share_logo.png");
        params.putStringArrayList("imageUrl", arrayNameList);
        params.putString("appName", "鲜果铺");

        mTencent.shareToQzone(getActivity(), params, new IUiListener() {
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches when the fragment becomes visible again with a token present. Unlike onResume,
        // it does not repaint from the cache first.
        if (!hidden && !TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            personalPresenter.getUserInfo();
        }
    }


    /**
     * Creates a badge on the given row with the count, a 21,2 offset and no shadow. setUserInfo
     * keeps the returned Badge in badges so later replies can update or hide it.
     */
    private Badge addBadgeAt(View view, int number) {
        return new QBadgeView(getActivity())
                .setBadgeNumber(number)
                .setGravityOffset(21, 2, true)
                .bindTarget(view)
                .setShowShadow(false);
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; loading more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With a token, the spinner is ended by personalListener, which calls
                // finishRefresh on both success and error. Without a token it is ended right here
                // after a login prompt.
                if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    personalPresenter.getUserInfo();
                    Picasso.with(getActivity()).load("http://shop.example/huodong/dist/static/img/banner.d49a567.png").into(mIvMineBanner);
                }else {
                    ToastUtils.show("亲,请登录才能刷新哦!");
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}
