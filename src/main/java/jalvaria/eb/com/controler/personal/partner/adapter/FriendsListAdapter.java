/*
 * Binds each friend record to one row of the adapter_friends layout, showing a display name, the
 * username, the registration time and an avatar. A username of exactly 11 characters is masked
 * before it is shown. The nickname is preferred as the display name, and when it is missing the
 * masked username with a prefix is used instead.
 */
package jalvaria.eb.com.controler.personal.partner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.login.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.FriendListBean;

public class FriendsListAdapter extends BaseQuickAdapter<FriendListBean.DataBean, BaseViewHolder> {
    private Context context;

    public FriendsListAdapter(Context context, @Nullable List<FriendListBean.DataBean> data) {
        super(R.layout.adapter_friends, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.DataBean item) {
        // The username is read without a null check, so every item must carry one or length()
        // throws.
        String userName = item.getUsername();
        // Only an 11-character name is masked. For example "13812345678" keeps substring(0,3) =
        // "138" and substring(7) = "5678", giving "138****5678". Any other length is shown
        // unchanged.
        if(userName.length() == 11){
            // mask the middle four digits of the phone number
            userName = userName.substring(0, 3) + "****" + userName.substring(7);
        }
        // Both a null nickname and an empty one fall back to the prefixed, masked username.
        if(item.getNickname() != null && !item.getNickname().equals("")){
            helper.setText(R.id.tv_adapter_nick, item.getNickname());
        }else {
            helper.setText(R.id.tv_adapter_nick, "用户" + userName);
        }
        helper.setText(R.id.tv_adapter_phone, userName)
                .setText(R.id.tv_adapter_date, item.getReg_time() == null ? "未知时间" :  DateUtils.timeS(item.getReg_time()));

        // The avatar path is relative to BaseApi.BASE_HTTP_HEAD. A null or empty path shows the
        // default avatar.
        if(item.getAvatars() != null && item.getAvatars().length() != 0){
            helper.getView(R.id.iv_adapter_avatar).setVisibility(View.VISIBLE);
            Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD+item.getAvatars()).into((ImageView) helper.getView(R.id.iv_adapter_avatar));
        }else{
            ImageView avatar = helper.getView(R.id.iv_adapter_avatar);
            // Stops any Picasso load still pending on this reused view, so it cannot overwrite the
            // default avatar set on the next line.
            Picasso.with(context).cancelRequest(avatar);
            avatar.setImageResource(R.mipmap.img_touxiang_default1);
            avatar.setVisibility(View.VISIBLE);
        }
    }
}
