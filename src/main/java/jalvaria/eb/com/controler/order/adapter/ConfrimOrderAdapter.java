/*
 * Renders each confirm-order line: availability overlays, the price to charge, a stock label, and
 * the product text and image. convert sets visibility in several passes that overwrite one
 * another, so later steps win. Availability comes first, then price, then the stock tiers, and
 * finally the sale-out text, which replaces any text set earlier in the stock branch.
 */
package jalvaria.eb.com.controler.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.override.ConfirmOrderOverrideBean;

/**
 * 确认订单  adapter
 */

public class ConfrimOrderAdapter extends BaseQuickAdapter<ConfirmOrderOverrideBean, BaseViewHolder> {

    private Context context;

    public ConfrimOrderAdapter(@Nullable List<ConfirmOrderOverrideBean> data, Context context) {
        super(R.layout.adapter_confrim_order_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderOverrideBean item) {
        // Status 0 or 2, or a requested quantity above stock, shows the cover and the sale-out
        // label and hides the stock label. The next check shows the stock label again whenever
        // quantity exceeds stock.
        if (item.getGoodState() == 0 || item.getGoodState() == 2 || item.getGoodNum() > item.getGoodStock()) {
            helper.getView(R.id.iv_item_cover).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_sale_out).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_item_cover).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_sale_out).setVisibility(View.GONE);
            helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.VISIBLE);
        }
        if (item.getGoodNum() > item.getGoodStock()) {
            helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.VISIBLE);
        }
        if (item.getGoodActivityed() == 0) {
            helper.getView(R.id.tv_item_tips).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_item_tips).setVisibility(View.GONE);
        }

        //判断是否是手抢
        if (item.getRs_num() != null && !item.getRs_num().equals("0")) {
            if (item.getG_price() != null &&
                    Double.valueOf(item.getG_price()) != 0) {
                helper.setText(R.id.tv_money, item.getG_price());
                helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.tv_money, item.getGoodPrice());
                helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.setText(R.id.tv_money, item.getGoodPrice());
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
        }
        //库存
        if (item.getGoodStock() > 0 && item.getGoodStock() <= 20) {
            if (item.getRs_num() != null) {
                if (item.getRs_num().equals("0")) {
                }
            }
            if (item.getItemType() == 1) {
                // Needs rs_num to hold an integer string. Example: stock 15 with rs_num "10" and
                // isSplit 1 gives 15 > 10, so the label shows a limit of 10 pieces. With isSplit
                // 0, it shows 15 left.
                if (item.getGoodStock() <= Integer.valueOf(item.getRs_num())) {
                    helper.setText(R.id.tv_adapter_shop_car_stock, "仅剩" + item.getGoodStock() + "件");
                } else {
                    if (item.getIsSplit() == 1) {
                        helper.setText(R.id.tv_adapter_shop_car_stock, "限购" + item.getRs_num() + "件");
                    } else {
                        helper.setText(R.id.tv_adapter_shop_car_stock, "仅剩" + item.getGoodStock() + "件");
                    }
                }
            } else if (item.getItemType() == 2) {
                // For item type 2, the split count is shown instead of the stock. A split count
                // that is zero, or below the requested quantity, also raises the cover and the
                // sale-out label.
                if (item.getSplitNum() > 0) {
                    helper.setText(R.id.tv_adapter_shop_car_stock, "仅剩" + item.getSplitNum() + "件");
                    if (item.getSplitNum() < item.getGoodNum()) {
                        helper.getView(R.id.tv_item_sale_out).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_sale_out, "库存不足");
                        helper.getView(R.id.iv_item_cover).setVisibility(View.VISIBLE);
                    }
                } else {//抢光了 都是一样的
                    helper.setText(R.id.tv_adapter_shop_car_stock, "仅剩0件");
                    helper.getView(R.id.tv_item_sale_out).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_item_sale_out, "库存不足");
                    helper.getView(R.id.iv_item_cover).setVisibility(View.VISIBLE);
                }
            } else {
                helper.setText(R.id.tv_adapter_shop_car_stock, "仅剩" + item.getGoodStock() + "件");
            }
        } else if (item.getGoodStock() > 20 && item.getGoodStock() <= 40) {
            helper.setText(R.id.tv_adapter_shop_car_stock, "余量紧张");
        } else {
            helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.GONE);
        }

        helper.setText(R.id.text_name, item.getGoodName())
                .setText(R.id.tv_des, item.getGoodDes())
                .setText(R.id.tv_amount, "×" + item.getGoodNum())
                .setText(R.id.tv_item_sale_out, item.getGoodState() == 2 ? "已下架" : item.getGoodStock() == 0 ? "已抢光" : "库存不足");

        // Unlike the other adapters here, the image URL is used as given, with no base address
        // prefixed; it is resized to 252 by 252 pixels.
        Picasso.with(context).load(item.getGoodImg()).resize(252, 252)
                .into((ImageView) helper.getView(R.id.img_picture));

    }
}
