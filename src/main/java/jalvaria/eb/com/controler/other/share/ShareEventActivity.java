/*
 * Runs the invite-friends reward screen: a banner, three reward tiers shown on four chained
 * progress bars, a paged list of invited friends, and a bottom sheet that shares a link through
 * WeChat or QQ. Results reach the screen through shareListener in a fixed chain: initData asks for
 * the banner and the first friends page, a successful banner reply asks for the gift tiers, and
 * the tier reply asks for the invite count, which fills the texts and animates the bars.
 * giftListBeanArray and recordList carry tier and claim state between those callbacks and the
 * claim handler. thisPage is shared by the load-more listener, the friends callback and the error
 * callback.
 */
package jalvaria.eb.com.controler.other.share;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.AdBannerBean;
import jalvaria.eb.com.data.model.GiftListBean;
import jalvaria.eb.com.data.model.RecommendBean;
import jalvaria.eb.com.data.model.RecommendedFriends;
import jalvaria.eb.com.data.source.remote.share.ShareListener;
import jalvaria.eb.com.data.source.remote.share.SharePresenter;
import jalvaria.eb.com.utils.DialogHelper;
import jalvaria.eb.com.widget.CustomHorizontalProgresNoNum;
import jalvaria.eb.com.wxapi.WechatShareManager;

public class ShareEventActivity extends BaseActivity {
    @Bind(R.id.iv_share_banner)
    ImageView mIvBanner;
    @Bind(R.id.text_title)
    TextView mTvTitle;
    @Bind(R.id.ll_share_banner)
    LinearLayout mLlShareBanner;
    @Bind(R.id.tv_share_activity_1)
    TextView mTvActivity1;
    @Bind(R.id.tv_share_activity_2)
    TextView mTvActivity2;
    @Bind(R.id.recycle_view_1)
    RecyclerView recyclerView;
    /**
     * Built once in initRecyclerView; every friends-page reply and the page-load error path go
     * through it, so it must exist before the first reply arrives.
     */
    private ShareEventAdapter adapter;
    /**
     * 1-based page of the invited-friends list last requested. onLoadMoreRequested raises it
     * before asking, the method-10 error path lowers it again so a retry asks for the same page,
     * and the friends callback compares it with 1 to tell a fresh list from an appended page.
     */
    private int thisPage = 1;
    @Bind(R.id.iv_adapter_invitation)
    TextView mTvInvitationNumber;
    @Bind(R.id.tv_share_step_1)
    TextView mTvShareStep1;
    @Bind(R.id.tv_share_step_2)
    TextView mTvShareStep2;
    @Bind(R.id.tv_share_step_3)
    TextView mTvShareStep3;
    @Bind(R.id.progress_share_step_1)
    CustomHorizontalProgresNoNum mProgressStep1;
    @Bind(R.id.progress_share_step_2)
    CustomHorizontalProgresNoNum mProgressStep2;
    @Bind(R.id.progress_share_step_3)
    CustomHorizontalProgresNoNum mProgressStep3;
    @Bind(R.id.progress_share_step_4)
    CustomHorizontalProgresNoNum mProgressStep4;
    @Bind(R.id.tv_share_gift_1)
    TextView mTvGift1;
    @Bind(R.id.tv_share_gift_2)
    TextView mTvGift2;
    @Bind(R.id.tv_share_gift_3)
    TextView mTvGift3;
    @Bind(R.id.tv_share_gift_hint_1)
    TextView mTvGiftHint1;
    @Bind(R.id.tv_share_gift_hint_2)
    TextView mTvGiftHint2;
    @Bind(R.id.tv_share_gift_hint_3)
    TextView mTvGiftHint3;
    /**
     * One timer per progress bar. Each runs a task every 40 ms that adds one unit per tick; when a
     * bar is full the task cancels its own timer and, if invites remain, starts the next timer, so
     * bar n+1 only moves after bar n is full. onDestroy cancels whichever of these exist.
     */
    private Timer timer;
    private Timer timer2;
    private Timer timer3;
    private Timer timer4;

    /**
     * Built with shareListener, so every reply to the requests below comes back through that
     * listener.
     */
    private SharePresenter sharePresenter;
    private Tencent mTencent;
    /**
     * Reassigned on every share tap; the sheet's click handlers dismiss whatever instance the
     * field holds when they run.
     */
    private CustomDialog shareDialog;
    //分享微信好友
    private String wechatFriend = "1";
    //分享微信朋友圈
    private String wechatFriendGroup = "2";
    //分享QQ好友
    private String qqFriend = "3";
    //分享QQ空间
    private String qqZone = "4";
    /** Picasso holds a Target only weakly: this keeps the thumbnail load for the WeChat share alive. */
    private Target shareThumbnail;
    /**
     * Claim flags per tier in tier order, 1 for claimed and 0 otherwise; receiveGift overwrites
     * one slot and checkIsAllReceive scans the whole list.
     */
    private List<Integer> recordList = new ArrayList<>();
    /**
     * Tiers from the last successful gift-list reply, in reply order. The bar maxima are
     * differences of consecutive g_condition values, so entries 0 to 2 are read as rising
     * thresholds.
     */
    private List<GiftListBean.DataBean> giftListBeanArray = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_event;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("分享有礼");
        mTencent = Tencent.createInstance(AppDataConfig.QQ_APP_ID, getApplicationContext());
        // The adapter has to exist before the presenter's replies arrive, since the friends
        // callback and the error path both call it.
        initRecyclerView();
        sharePresenter = new SharePresenter(shareListener, this);
        // Starts the banner, gift list and invite count chain; the friends page request is
        // independent of that chain.
        sharePresenter.getAdvertisement();
        sharePresenter.getRecommendedFriends(thisPage);
    }

    /**
     * Receives every presenter result. Each override calls super first and then acts mainly on
     * code 200.
     */
    ShareListener shareListener = new ShareListener() {
        @Override
        public void returnErrorResult(String errorMsg, int method, int Code) {
            super.returnErrorResult(errorMsg, method, Code);
            // 10: loading the recommended friends page failed
            if (method == 10) {
                // Undoes the increment made in onLoadMoreRequested so the next load-more asks for
                // the failed page again; loadMoreFail puts the adapter's footer into its failed
                // state.
                thisPage--;
                adapter.loadMoreFail();
            }
        }

        @Override
        public void getAdvertisement(AdBannerBean banner, int code) {
            super.getAdvertisement(banner, code);
            // The gift list is only requested after a successful banner reply, so a failed banner
            // reply also leaves the tiers, bars and invite texts unset.
            if (code == 200) {
                sharePresenter.getGiftList(1,3);
                if (banner.getData().size() > 0) {
                    // Only the first banner entry is shown; its pic path is appended to
                    // BaseApi.BASE_IMG_HTTP_HEAD to form the address Picasso loads.
                    Picasso.with(ShareEventActivity.this).load(BaseApi.BASE_IMG_HTTP_HEAD + banner.getData().get(0).getPic()).into(mIvBanner);
                }
            }
        }

        // Requested only from the gift-list handler, so it reads tier thresholds from
        // giftListBeanArray and the bar maxima set there. From the texts it builds, rr_now_total
        // is the count for the current round and rr_total the running total.
        @Override
        public void getRecommendedNumber(RecommendBean recommendBean, int code) {
            super.getRecommendedNumber(recommendBean, code);
            if (code == 200) {
                mLlShareBanner.setVisibility(View.VISIBLE);
                if (giftListBeanArray.size() > 0) {
                    // Finds the first tier whose threshold is still above the count and states how
                    // many more invites it needs. With thresholds 3, 8, 15 and a count of 5, 3 > 5
                    // fails and 8 > 5 holds, so the text says 8 - 5 = 3 more invites unlock the
                    // second gift; a count of 15 or more gives the round-complete text.
                    if (giftListBeanArray.get(0).getG_condition() > recommendBean.getData().getRr_now_total()) {
                        mTvActivity1.setText("活动一：本次你邀请" + recommendBean.getData().getRr_now_total() + "人成功下单,还差" + (giftListBeanArray.get(0).getG_condition() - recommendBean.getData().getRr_now_total()) + "人即可解锁" + giftListBeanArray.get(0).getG_name());
                    } else if (giftListBeanArray.get(1).getG_condition() > recommendBean.getData().getRr_now_total()) {
                        mTvActivity1.setText("活动一：本次你邀请" + recommendBean.getData().getRr_now_total() + "人成功下单,还差" + (giftListBeanArray.get(1).getG_condition() - recommendBean.getData().getRr_now_total()) + "人即可解锁" + giftListBeanArray.get(1).getG_name());
                    } else if (giftListBeanArray.get(2).getG_condition() > recommendBean.getData().getRr_now_total()) {
                        mTvActivity1.setText("活动一：本次你邀请" + recommendBean.getData().getRr_now_total() + "人成功下单,还差" + (giftListBeanArray.get(2).getG_condition() - recommendBean.getData().getRr_now_total()) + "人即可解锁" + giftListBeanArray.get(2).getG_name());
                    }else {
                        mTvActivity1.setText("活动一：本轮次已全部完成,请领取奖励");
                    }
                }
                // Activity two uses rr_total, the running total, not the per-round count used
                // above.
                mTvActivity2.setText("活动二:你已累计成功邀请" + recommendBean.getData().getRr_total() + "人,你可以获得此" + recommendBean.getData().getRr_total() + "个好友的下单抽成，具体参见推广收益");
                // The three tier labels are refreshed only when rr_record has at least three
                // flags; recordList is cleared and rebuilt in the same order, 0 for a flag of 0
                // and 1 for any other value.
                if (recommendBean.getData().getRr_record().size() >= 3) {
                    recordList.clear();
                    // An unclaimed tier gets the keep-inviting label while the count is below its
                    // threshold and the claim-now label once the threshold is reached; a claimed
                    // tier gets the claimed label in text_red on the light yellow background.
                    if (recommendBean.getData().getRr_record().get(0) == 0) {
                        if (recommendBean.getData().getRr_now_total() < giftListBeanArray.get(0).getG_condition()) {
                            mTvGiftHint1.setText("速速邀请");
                        } else {
                            mTvGiftHint1.setText("立即领取");
                            mTvGiftHint1.setTextColor(getResources().getColor(R.color.text_red));
                            mTvGiftHint1.setBackgroundResource(R.drawable.corner_text_view_yellow_light);
                        }
                        mTvGiftHint1.setTextColor(getResources().getColor(R.color.white));
                        mTvGiftHint1.setBackgroundResource(R.drawable.corner_text_view_red_deep);
                        recordList.add(0);
                    } else {
                        mTvGiftHint1.setText("成功领取");
                        mTvGiftHint1.setTextColor(getResources().getColor(R.color.text_red));
                        mTvGiftHint1.setBackgroundResource(R.drawable.corner_text_view_yellow_light);
                        recordList.add(1);
                    }
                    // Same rule for the second tier, using its own threshold and rr_record flag.
                    if (recommendBean.getData().getRr_record().get(1) == 0) {
                        if (recommendBean.getData().getRr_now_total() < giftListBeanArray.get(1).getG_condition()) {
                            mTvGiftHint2.setText("速速邀请");
                        } else {
                            mTvGiftHint2.setText("立即领取");
                            mTvGiftHint2.setTextColor(getResources().getColor(R.color.text_red));
                            mTvGiftHint2.setBackgroundResource(R.drawable.corner_text_view_yellow_light);
                        }
                        mTvGiftHint2.setTextColor(getResources().getColor(R.color.white));
                        mTvGiftHint2.setBackgroundResource(R.drawable.corner_text_view_red_deep);
                        recordList.add(0);
                    } else {
                        mTvGiftHint2.setText("成功领取");
                        mTvGiftHint2.setTextColor(getResources().getColor(R.color.text_red));
                        mTvGiftHint2.setBackgroundResource(R.drawable.corner_text_view_yellow_light);
                        recordList.add(1);
                    }
                    // Same rule for the third tier.
                    if (recommendBean.getData().getRr_record().get(2) == 0) {
                        if (recommendBean.getData().getRr_now_total() < giftListBeanArray.get(2).getG_condition()) {
                            mTvGiftHint3.setText("速速邀请");
                        } else {
                            mTvGiftHint3.setText("立即领取");
                            mTvGiftHint3.setTextColor(getResources().getColor(R.color.text_red));
                            mTvGiftHint3.setBackgroundResource(R.drawable.corner_text_view_yellow_light);
                        }
                        mTvGiftHint3.setTextColor(getResources().getColor(R.color.white));
                        mTvGiftHint3.setBackgroundResource(R.drawable.corner_text_view_red_deep);
                        recordList.add(0);
                    } else {
                        mTvGiftHint3.setText("成功领取");
                        mTvGiftHint3.setTextColor(getResources().getColor(R.color.text_red));
                        mTvGiftHint3.setBackgroundResource(R.drawable.corner_text_view_yellow_light);
                        recordList.add(1);
                    }
                }
                // recordPostion ends as the last index whose threshold the count has reached, or
                // -1 if none. With thresholds 3, 8, 15, a count of 2 gives -1, 5 gives 0, 10 gives
                // 1 and 18 gives 2. An index of 3 or more matches no branch below, so no bar
                // animates.
                final int recordCurrentPostion;
                int recordPostion = -1;
                for (int i = 0; i < giftListBeanArray.size(); i++) {
                    if (recommendBean.getData().getRr_now_total() >= giftListBeanArray.get(i).getG_condition()) {
                        recordPostion = i;
                    }
                }
                recordCurrentPostion = recordPostion;
                // No tier reached: only bar one moves, one unit per tick, until it equals the
                // count; a count of 2 stops it after two ticks.
                if (recordCurrentPostion < 0) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mProgressStep1.getProgress() >= recommendBean.getData().getRr_now_total()) {
                                this.cancel();
                            } else {
                                mProgressStep1.setProgress(mProgressStep1.getProgress() + 1);
                            }

                        }
                    }, 40, 40);
                } else if (recordCurrentPostion == 0) {
                    // First tier reached: bar one fills to its max, then, if the count exceeds
                    // that max, bar two rises to the surplus. With thresholds 3, 8, 15 and a count
                    // of 5, bar one reaches 3 and bar two stops at 5 - 3 = 2 of its max 5.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mProgressStep1.setProgress(mProgressStep1.getProgress() + 1);
                            if (mProgressStep1.getProgress() >= mProgressStep1.getMax()) {
                                // Cancelling the timer from inside its own task stops further
                                // ticks; timer2 is created only at this point, so bar two starts
                                // once bar one is full.
                                timer.cancel();
                                if (recommendBean.getData().getRr_now_total() > mProgressStep1.getMax()) {
                                    timer2 = new Timer();
                                    timer2.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (mProgressStep2.getProgress() >= recommendBean.getData().getRr_now_total() - mProgressStep1.getMax()) {
                                                timer2.cancel();
                                            } else {
                                                mProgressStep2.setProgress(mProgressStep2.getProgress() + 1);
                                            }
                                        }
                                    }, 40, 40);
                                }
                            }
                        }
                    }, 40, 40);
                } else if (recordCurrentPostion == 1) {
                    // Second tier reached: bars one and two fill completely in turn, then bar
                    // three rises to the count minus both maxima. With thresholds 3, 8, 15 and a
                    // count of 10, bar one shows 3, bar two 5, and bar three stops at 10 - 3 - 5 =
                    // 2 of its max 7.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mProgressStep1.setProgress(mProgressStep1.getProgress() + 1);
                            if (mProgressStep1.getProgress() >= mProgressStep1.getMax()) {
                                timer.cancel();
                                timer2 = new Timer();
                                timer2.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mProgressStep2.setProgress(mProgressStep2.getProgress() + 1);
                                        if (mProgressStep2.getProgress() >= mProgressStep2.getMax()) {
                                            timer2.cancel();
                                            if (recommendBean.getData().getRr_now_total() > mProgressStep2.getMax()) {
                                                timer3 = new Timer();
                                                timer3.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        if (mProgressStep3.getProgress() >= recommendBean.getData().getRr_now_total() - mProgressStep1.getMax() - mProgressStep2.getMax()) {
                                                            timer3.cancel();
                                                        } else {
                                                            mProgressStep3.setProgress(mProgressStep3.getProgress() + 1);
                                                        }
                                                    }
                                                }, 40, 40);
                                            }
                                        }
                                    }
                                }, 40, 40);
                            }
                        }
                    }, 40, 40);
                } else if (recordCurrentPostion == 2) {
                    // Third tier reached: bars one to three fill completely, then bar four counts
                    // the invites beyond the last threshold, because the three maxima add up to
                    // it. With thresholds 3, 8, 15 and a count of 18, bar four stops at 18 - 3 - 5
                    // - 7 = 3 of its max 15 + 5 = 20.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mProgressStep1.setProgress(mProgressStep1.getProgress() + 1);
                            if (mProgressStep1.getProgress() >= mProgressStep1.getMax()) {
                                timer.cancel();
                                timer2 = new Timer();
                                timer2.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mProgressStep2.setProgress(mProgressStep2.getProgress() + 1);
                                        if (mProgressStep2.getProgress() >= mProgressStep2.getMax()) {
                                            timer2.cancel();
                                            timer3 = new Timer();
                                            timer3.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    mProgressStep3.setProgress(mProgressStep3.getProgress() + 1);
                                                    if (mProgressStep3.getProgress() >= mProgressStep3.getMax()) {
                                                        timer3.cancel();
                                                        if (recommendBean.getData().getRr_now_total() >= mProgressStep3.getMax()) {
                                                            timer4 = new Timer();
                                                            timer4.schedule(new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    if (mProgressStep4.getProgress() >= recommendBean.getData().getRr_now_total() - mProgressStep1.getMax() - mProgressStep2.getMax() - mProgressStep3.getMax()) {
                                                                        timer4.cancel();
                                                                    } else {
                                                                        mProgressStep4.setProgress(mProgressStep4.getProgress() + 1);
                                                                    }
                                                                }
                                                            }, 40, 40);
                                                        }
                                                    }
                                                }
                                            }, 40, 40);
                                        }
                                    }
                                }, 40, 40);
                            }
                        }
                    }, 40, 40);
                }
            }
        }

        @Override
        public void getGiftList(GiftListBean giftList,int code) {
            super.getGiftList(giftList, code);
            if (code == 200) {
                // The invite-count request is sent before the tiers are stored; its handler reads
                // giftListBeanArray and the bar maxima set below.
                sharePresenter.getRecommendedNumber();
                // Replaced, not appended, so a reload after every gift is claimed works from the
                // new tiers only.
                giftListBeanArray.clear();
                giftListBeanArray.addAll(giftList.getData());
                // With fewer than three tiers the labels and bars keep their earlier values,
                // although giftListBeanArray has already been replaced.
                if (giftList.getData().size() >= 3) {
                    mTvShareStep1.setText(giftList.getData().get(0).getG_condition() + "位");
                    // Each progress value is reset to 0 so a reload starts the animation from
                    // empty instead of from the previous round.
                    mProgressStep1.setProgress(0);
                    mProgressStep1.setMax(giftList.getData().get(0).getG_condition());
                    mTvShareStep2.setText(giftList.getData().get(1).getG_condition() + "位");
                    mProgressStep2.setProgress(0);
                    // Bars two and three cover only the span between consecutive thresholds, so
                    // bars one to three laid end to end reach the third threshold: thresholds 3,
                    // 8, 15 give maxima 3, 5 and 7.
                    mProgressStep2.setMax(giftList.getData().get(1).getG_condition() - giftList.getData().get(0).getG_condition());
                    mTvShareStep3.setText(giftList.getData().get(2).getG_condition() + "位");
                    mProgressStep3.setProgress(0);
                    mProgressStep3.setMax(giftList.getData().get(2).getG_condition() - giftList.getData().get(1).getG_condition());
                    mProgressStep4.setProgress(0);
                    // Bar four has no tier of its own; its max is the third threshold plus 5, e.g.
                    // 20 for a last threshold of 15.
                    mProgressStep4.setMax(giftList.getData().get(2).getG_condition() + 5);
                    mTvGift1.setText(giftList.getData().get(0).getG_name());
                    mTvGift2.setText(giftList.getData().get(1).getG_name());
                    mTvGift3.setText(giftList.getData().get(2).getG_name());
                }

            }
        }

        @Override
        public void getRecommendedFriends(RecommendedFriends recommendedFriendsList, int code) {
            super.getRecommendedFriends(recommendedFriendsList, code);
            if (code == 200) {
                // Clears the adapter's loading state before the page is examined; the branches
                // below may then end paging.
                adapter.loadMoreComplete();
                if (recommendedFriendsList.getData().size() > 0) {
                    // The count shown is this reply's page size, and an empty page leaves the
                    // previous text in place.
                    mTvInvitationNumber.setText("已邀请好友" + recommendedFriendsList.getData().size() + "人");
                }
                // Page 1 replaces the list and later pages are appended. A page with fewer than
                // 100 entries is taken as the last one (loadMoreEnd); 100 or more leaves load-more
                // on, so scrolling to the end raises thisPage and asks again. Example: 100 entries
                // on page 1 and 30 on page 2 give 130 rows and no further request.
                if (thisPage == 1) {
                    if (recommendedFriendsList.getData().size() == 0) {
                        adapter.setNewData(new RecommendedFriends().getData());
                        // An empty first page swaps in an empty data set and shows
                        // layout_empty_share instead of rows.
                        adapter.setEmptyView(R.layout.layout_empty_share);
                    } else if (recommendedFriendsList.getData().size() < 100) {
                        adapter.setNewData(recommendedFriendsList.getData());
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setNewData(recommendedFriendsList.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (recommendedFriendsList.getData().size() == 0) {
                        adapter.loadMoreEnd();
                    } else if (recommendedFriendsList.getData().size() < 100) {
                        adapter.addData(recommendedFriendsList.getData());
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(recommendedFriendsList.getData());
                        adapter.loadMoreComplete();
                    }
                }
            } else {
                // A failed reply on page 1 shows the empty layout; on later pages paging just
                // stops.
                if (thisPage == 1) {
                    adapter.setNewData(new RecommendedFriends().getData());
                    adapter.setEmptyView(R.layout.layout_empty_share);
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }

        // On success the claim dialog opens, slot id - 1 of recordList is set to 1, and
        // checkIsAllReceive decides whether to reload. id is 1-based, so id 3 updates the third
        // slot; an id larger than recordList's size, as when rr_record had fewer than three flags,
        // skips the update. A failure shows the server message as a toast.
        @Override
        public void receiveGift(String message, int result,int id) {
            super.receiveGift(message, result,id);
            if (result == 200) {
                showDialog();
                if (id<=recordList.size()) {
                    // id - 1 is an int, so remove takes an index, not a value; removing and then
                    // adding at the same index replaces that flag and leaves the other slots where
                    // they were.
                    recordList.remove(id-1);
                    recordList.add(id - 1, 1);
                    checkIsAllReceive();
                }
            } else {
                ToastUtils.show(message);
            }
        }
    };
    /**
     * All claimed means recordList holds no 0; an empty list also counts as all claimed. Only then
     * is the screen reloaded, as the comment below describes.
     */
    private void checkIsAllReceive(){
        boolean isFlag = true;
        for (int i : recordList
                ) {
            if (i == 0) {
                isFlag = false;
                break;
            }
        }
        if(isFlag){
            Log.e("xxxxxxxx","已经全部领取");
        }else{
            Log.e("xxxxxxxx","没有全部领取");
        }
        if (isFlag) {
            // The banner success handler requests the gift list, which in turn requests the
            // invite count.
            sharePresenter.getAdvertisement();
            sharePresenter.getRecommendedFriends(thisPage);
        }
    }
    /**
     * Handles the six views wired in the binder, told apart by id. Each claim area passes its tier
     * number, 1 to 3, as both arguments of receiveGift; the receiveGift callback treats its id as
     * a 1-based slot in recordList.
     */
    @OnClick({R.id.btn_share, R.id.text_return, R.id.iv_share_rule_hint, R.id.rl_share_1, R.id.rl_share_2, R.id.rl_share_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                //分享
                showShareDialog();
                break;
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.iv_share_rule_hint:
                // Opens the rules page in NewWebViewActivity, passing its address and title under
                // the url and name bundle keys.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://market.example/huodong/dist/#/other/share");
                bundle.putString("name", "分享有礼活动规则");
                IntentUtil.startActivity(this, NewWebViewActivity.class, bundle);
                break;
            case R.id.rl_share_1:
                sharePresenter.receiveGift(1,1);
                break;
            case R.id.rl_share_2:
                sharePresenter.receiveGift(2,2);
                break;
            case R.id.rl_share_3:
                sharePresenter.receiveGift(3,3);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation after a successful claim; its single button only closes it.
     */
    private void showDialog() {
        DialogHelper.getMessageDialog(this, "礼品领取成功提示", "尊敬的客户你好!奖励已领取成功，优惠券稍后会自动发放到您的账户中，若是实物礼品,届时客服会与你联系寄送,感谢你的支持!", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        }).show();
    }

    /**
     * Starts the adapter with the data of a new RecommendedFriends and ties load-more to
     * recyclerView; each load-more raises thisPage before requesting, and the method-10 error path
     * undoes that.
     */
    private void initRecyclerView() {
        adapter = new ShareEventAdapter(new RecommendedFriends().getData());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                thisPage++;
                sharePresenter.getRecommendedFriends(thisPage);
            }
        }, recyclerView);
    }

    /**
     * Bottom sheet built from dialog_fragment_share that closes on an outside touch, the back key
     * or the cancel text. Each of the four share options passes its type code to shareApp and
     * dismisses the sheet at once; the share goes on without it.
     */
    private void showShareDialog() {
        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .width(WindowManager.LayoutParams.MATCH_PARENT)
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
     * 分享app
     *
     * @param type 分享类型
     */
    public void shareApp(final String type) {
        // The shared link carries the phone value stored in preferences as its tel query
        // parameter.
        final String shareURL = "http://www.market.example/Index/index.html?tel=" + PreferenceUtils.getValue("phone", "");
        // WeChat needs a thumbnail bitmap, so the image is first downloaded and resized to 96 by
        // 96 and the share happens in onBitmapLoaded; the QQ paths pass the image by address and
        // go straight to the SDK.
        if (type.equals(wechatFriend) || type.equals(wechatFriendGroup)) {
            //设置自己的分享信息

            try {
                Picasso.with(this).load("http://market.example/huodong/dist/static/img/share_new.d2e3969.png").resize(96, 96).into(shareThumbnail = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        shareWechat(bitmap, type, shareURL);
                    }

                    // If the thumbnail cannot be loaded, no share is sent and no message is shown.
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
            shareToFriend(shareURL);
        } else if (type.equals(qqZone)) {
            shareToQzone(shareURL);
        }
    }

    //分享到微信
    private void shareWechat(final Bitmap bitmap, final String type, final String shareURL) {

        // Both branches build the same web-page message and differ only in the final argument: 0
        // for the friend type, 1 for the group type. Any other type does nothing.
        if (type.equals(wechatFriend)) {
            WechatShareManager mWechatShareManager = WechatShareManager.getInstance(ShareEventActivity.this);
            mWechatShareManager.shareByWebchat(mWechatShareManager.getShareContentWebpag("示例商城", getString(R.string.share_copywriting_1), shareURL, R.mipmap.logo, bitmap), 0);
        } else if (type.equals(wechatFriendGroup)) {
            WechatShareManager mWechatShareManager = WechatShareManager.getInstance(ShareEventActivity.this);
            mWechatShareManager.shareByWebchat(mWechatShareManager.getShareContentWebpag("示例商城", getString(R.string.share_copywriting_1), shareURL, R.mipmap.logo, bitmap), 1);
        }
    }

    //到QQ好友
    public void shareToFriend(String url) {
        Log.e("uuuuuuuurl",url);
        Bundle params = new Bundle();
        // The keys are those the Tencent SDK reads from the share bundle; here imageUrl is one
        // string, while shareToQzone below passes it as a string list.
        params.putInt("req_type", 1);
        params.putString("title", "示例商城");
        params.putString("summary", getString(R.string.share_copywriting_1));
        params.putString("targetUrl", url);
        params.putString("imageUrl", "http://market.example/huodong/dist/static/img/share_new.d2e3969.png");
        params.putString("appName", "示例商城");
        // Completion and errors are reported as toasts; a cancel is silent.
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

    //分享到QQ空间
    private void shareToQzone(String url) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例商城");
        params.putString("summary", getString(R.string.share_copywriting_1));
        params.putString("targetUrl", url);
        List<String> arrayNameList = new ArrayList<>();
        arrayNameList.add("http://market.example/huodong/dist/static/img/share_new.d2e3969.png");
        // putStringArrayList needs an ArrayList, so the List is cast back to the ArrayList it was
        // created as.
        params.putStringArrayList("imageUrl", (ArrayList<String>) arrayNameList);
        params.putString("appName", "示例商城");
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

    /**
     * Cancels the bar timers so their tasks stop touching the views once the activity is gone; a
     * java.util.Timer thread otherwise keeps running. Each timer is null if its stage was never
     * reached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        if (timer3 != null) {
            timer3.cancel();
        }
        if (timer4 != null) {
            timer4.cancel();
        }
    }

    @Override
    protected int setUi() {
        return 4;
    }

}
