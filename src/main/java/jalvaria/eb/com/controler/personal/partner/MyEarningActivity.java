/*
 * Shows the user's promotion earnings and offers withdrawal and sharing. On start it fills the
 * title bar and phone line, then asks PromotePresenter for the withdrawable amount, which comes
 * back through promoteListener and is both displayed and kept in mForwardPriceStr. Clicks on the
 * bound views go through onViewClicked, which opens the withdrawal, agreement, friends or details
 * screen, or the share dialog. The dialog's buttons call shareApp with a type code. That builds a
 * share link carrying the stored phone number and sends it to WeChat once a thumbnail loads, or
 * straight to the Tencent instance created in initData for QQ friends or Qzone.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.PutForwardPriceBean;
import jalvaria.eb.com.data.source.remote.promote.PromoteListener;
import jalvaria.eb.com.data.source.remote.promote.PromotePresenter;
import jalvaria.eb.com.wxapi.WechatShareManager;

public class MyEarningActivity extends BaseActivity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.tv_earning_price)
    TextView mTvProfit;
    @Bind(R.id.tv_earning_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_earning_agreement)
    TextView mTvAgreement;
    @Bind(R.id.btn_earning_share)
    Button mBtnShare;
    @Bind(R.id.ll_earning_friends)
    LinearLayout mLlFriends;
    @Bind(R.id.ll_earning_details)
    LinearLayout mLlDetails;

    /**
     * shareDialog is replaced on every share click, and the button handlers dismiss whichever
     * dialog the field holds when they run.
     */
    private CustomDialog setPayPwdDialog,shareDialog;
    private PromotePresenter mPromotePresenter;
    private Tencent mTencent ;
    /**
     * Stays null until the presenter reports code 200. While it is null, the withdraw action only
     * shows an error toast, so the withdrawal screen is never opened without an amount.
     */
    private String mForwardPriceStr;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_earning;
    }

    @Override
    protected void initData() {
        mTencent = Tencent.createInstance(AppDataConfig.QQ_APP_ID, getApplicationContext());

        textTitle.setText("我的推广收益");
        textRight.setText("提现");
        textRight.setTextSize(16);
        // 设置手机号
        mTvPhone.setText("您的手机号是: "+PreferenceUtils.getValue("phone",""));

        // The amount is delivered through promoteListener rather than returned. The amount text
        // and mForwardPriceStr change only when that callback reports code 200.
        mPromotePresenter = new PromotePresenter(promoteListener,this);
        mPromotePresenter.getPutForwardPrice(0);
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @OnClick({R.id.text_return, R.id.text_right,R.id.tv_earning_agreement, R.id.btn_earning_share, R.id.ll_earning_details, R.id.ll_earning_friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.text_right:
                // For example, if the earnings request came back with any code other than 200,
                // this branch shows the toast and returns before a Bundle is built.
                if(mForwardPriceStr==null){
                    ToastUtils.show("系统异常,请稍后再试!");
                    return;
                }
                // Passes the amount, exactly as the server sent it, under the key forwardPrice for
                // the withdrawal screen.
                Bundle bundle = new Bundle();
                bundle.putString("forwardPrice",mForwardPriceStr);
                IntentUtil.startActivity(this, ApplyWithdrawActivity.class,bundle);
                break;
            case R.id.tv_earning_agreement:
                Bundle bundle0 = new Bundle();
                // The web screen receives both the page address and its title, under the url and
                // name keys.
                bundle0.putString("url","http://www.app.example/Index/agreement.html");
                bundle0.putString("name","推广合伙人协议");
                IntentUtil.startActivity(this, NewWebViewActivity.class,bundle0);
                break;
            case R.id.btn_earning_share:
                showShareDialog();
                break;
            case R.id.ll_earning_friends:
                IntentUtil.startActivity(this, MyFriendsActivity.class);
                break;
            case R.id.ll_earning_details:
                IntentUtil.startActivity(this, MyEarningDetailsActivity.class);
                break;
        }
    }

    private void showShareDialog() {
        // A new dialog is built on each call, anchored to the bottom at full width. It closes on
        // an outside touch or on back. Each share button starts its share before dismissing the
        // dialog.
        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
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
                        shareApp(wechatFriend);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_watch_friend_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareApp(wechatFriendGroup);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_qq_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareApp(qqFriend);
                        shareDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_qzone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareApp(qqZone);
                        shareDialog.dismiss();
                    }
                })
                .build();
        shareDialog.show();
    }
    /**
     * Type codes passed from the dialog to shareApp and compared there with equals. They match the
     * values listed in shareApp's javadoc.
     */
    private String wechatFriend = "1";
    private String wechatFriendGroup = "2";
    private String qqFriend = "3";
    private String qqZone = "4";
    /** Picasso holds a Target only weakly: this keeps the thumbnail load for the WeChat share alive. */
    private Target shareThumbnail;

    /**
     *   分享
     * @param type      1：微信      2：朋友圈      3：QQ好友      4：QQ空间
     */
    public void shareApp(final String type){
        String shareURL = "http://www.app.example/Index/index.html" +"?tel="+ PreferenceUtils.getValue("phone","");
        // A code outside these four matches no branch, so nothing is shared. Both WeChat types
        // need a bitmap, so their share runs inside the Picasso callback after the 96x96 thumbnail
        // loads, not in this method.
        if(type.equals(wechatFriend) || type.equals(wechatFriendGroup)){
            try {
                final String finalShareURL = shareURL;
                Picasso.with(this).load("http://app.example/huodong/dist/static/img/share_new.d2e3969.png").resize(96,96).into(shareThumbnail = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // type and the URL were captured as finals so that, when the bitmap
                        // arrives, the callback can still choose between friend and moments. The
                        // callback may run after shareApp has returned.
                        shareWechat(bitmap,type, finalShareURL);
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
        }else if(type.equals(qqFriend)){
            // The QQ paths send the image by web address, so they start at once without waiting
            // for any download in the app.
            shareToFriend(shareURL);
        }else if(type.equals(qqZone)){
            shareToQzone(shareURL);
        }
    }

    // 微信分享
    private void shareWechat(Bitmap bitmap, String type, String shareURL) {
        // 分享到微信朋友
        if(type.equals(wechatFriend)){
            // The two branches differ only in the final argument to shareByWebchat: 0 for type "1"
            // and 1 for type "2". Title, summary, link, logo and thumbnail are the same in both.
            WechatShareManager shareManager = WechatShareManager.getInstance(this);
            shareManager.shareByWebchat(shareManager.getShareContentWebpag("买菜呗",
                    getString(R.string.share_copywriting_1), shareURL, R.mipmap.logo,bitmap),0);
        }
        // 分享到微信朋友圈
        else if(type.equals(wechatFriendGroup)){
            WechatShareManager shareManager = WechatShareManager.getInstance(this);
            shareManager.shareByWebchat(shareManager.getShareContentWebpag("买菜呗",
                    getString(R.string.share_copywriting_1), shareURL, R.mipmap.logo,bitmap),1);
        }
    }

    /**
     * QQ分享好友
     */
    public void shareToFriend(String shareURL) {
        Bundle bundle = new Bundle();
        // The default type sends a card with title, summary, target link and image address.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, "买菜呗");
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY,getString(R.string.share_copywriting_1));
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareURL);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,"http://app.example/huodong/dist/static/img/share_new.d2e3969.png");
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME,"买菜呗");
        // Success and error each show a toast, while a cancel does nothing visible.
        mTencent.shareToQQ(this,bundle,new IUiListener(){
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
     * QQ空间分享
     */
    private void shareToQzone(String shareURL) {
        Bundle params = new Bundle();
        // 类型   默认图文
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "买菜呗"); // 标题
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getString(R.string.share_copywriting_1));//摘要
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,shareURL); // 内容地址
        // Here the image address goes in as a list rather than a single string. The cast to
        // ArrayList needed by putStringArrayList holds because the list was created as an
        // ArrayList.
        List<String> arrayNameList = new ArrayList<>();
        arrayNameList.add("http://app.example/huodong/dist/static/img/share_new.d2e3969.png"); // 图片网络地址
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, (ArrayList<String>) arrayNameList);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,"买菜呗");//应用名称
        // Uses the same toast handling as shareToFriend: toasts on success and error, nothing on
        // cancel.
        mTencent.shareToQzone(this,params,new IUiListener(){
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
     * Only two codes have an effect. 200 shows the amount and stores it for withdrawal, and 40037
     * calls goLogin. Any other code leaves both the screen and mForwardPriceStr unchanged. The
     * super call runs before either branch.
     */
    PromoteListener promoteListener = new PromoteListener(){
        @Override
        public void getPutForwardPrice(PutForwardPriceBean dataBean, int code) {
            super.getPutForwardPrice(dataBean, code);
            if(code== 200){
                // The displayed text and the stored field get the same string, so the withdrawal
                // screen receives exactly the amount the user sees.
                mTvProfit.setText(dataBean.getPutForwardPrice());
                mForwardPriceStr = dataBean.getPutForwardPrice();
            }else if(code==40037){
                goLogin();
            }
        }
    };


}
