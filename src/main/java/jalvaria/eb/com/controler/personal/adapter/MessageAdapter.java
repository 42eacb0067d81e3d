/*
 * Binds each message to a row showing its title, content, a formatted add time and an optional
 * picture loaded from the server.
 */
package jalvaria.eb.com.controler.personal.adapter;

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
import jalvaria.eb.com.data.model.MessageListBean;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {
    private Context context;

    public MessageAdapter(Context context, @Nullable List<MessageListBean.DataBean> data) {
        super(R.layout.adapter_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean item) {
        helper.setText(R.id.tv_adapter_message_title, item.getTitle())
                .setText(R.id.tv_adapter_message_content, item.getContent())
                .setText(R.id.tv_adapter_message_date, item.getAdd_time() == null ? "未知时间" : DateUtils.timeS(item.getAdd_time()));
        // A null or empty image path hides the picture. Otherwise the picture is made visible
        // again, because recycled rows may have been hidden, and is loaded from
        // BaseApi.BASE_HTTP_HEAD plus the path.
        if (item.getImg_src() == null || item.getImg_src().length() == 0) {
            helper.getView(R.id.iv_adapter_message_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_adapter_message_content).setVisibility(View.VISIBLE);
            Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getImg_src()).into((ImageView) helper.getView(R.id.iv_adapter_message_content));
        }
    }
}
