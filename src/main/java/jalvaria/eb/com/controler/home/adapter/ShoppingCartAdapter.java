/*
 * Binds one shopping-cart coupon entry to a cart row each time BaseQuickAdapter calls convert for
 * a position. It switches between the normal quantity controls and a removed or sold-out overlay,
 * and picks which price to show and whether a purchase-limit note appears. It writes a stock
 * warning scaled by how much stock is left and loads the thumbnail. The checkbox, minus and plus
 * buttons and the check area are only registered as child-click targets, so quantity and selection
 * changes are handled by whoever listens on the adapter.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.ShoppingCartListBean;

 public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartListBean.DataBean.CouponBean, BaseViewHolder> {

    /**
     * Used only as the Picasso context when loading row images.
     */
    private Context context;

    public ShoppingCartAdapter(@Nullable List<ShoppingCartListBean.DataBean.CouponBean> data, Context context) {
        super(R.layout.adapter_shopcar_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListBean.DataBean.CouponBean item) {
         // 有库存且未下架时显示数量，否则显示已下架/已抢光遮罩
         if (item.getStock()!=0&&item.getState()!=2){
            helper.getView(R.id.iv_item_cover).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_sale_out).setVisibility(View.GONE);
            helper.getView(R.id.ll_item_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.VISIBLE);
        } else {
             helper.getView(R.id.iv_item_cover).setVisibility(View.VISIBLE);
             helper.getView(R.id.tv_item_sale_out).setVisibility(View.VISIBLE);
             helper.getView(R.id.ll_item_number).setVisibility(View.GONE);
             helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.GONE);
        }
        // An activityed value of 0 shows the tip text, and any other value hides it.
        if (item.getActivityed()==0){
            helper.getView(R.id.tv_item_tips).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_item_tips).setVisibility(View.GONE);
        }
         // With no purchase limit (rs_num null or "0") the regular money is shown and the hint
         // icon is set INVISIBLE, which keeps its layout space. With a limit, g_price is used when
         // set and nonzero, and the limit text and hint icon appear. Example: rs_num "3" and
         // g_price "9.90" show ￥9.90 with (限购3份).
         if (item.getRs_num()==null||item.getRs_num().equals("0")){
             String money ;
             if (item.getMoney() == null ){
                 money = "";
             }else {
                 money = item.getMoney();
             }
             helper.setText(R.id.tv_shop_car_rs_num,"" )
                     .setText(R.id.text_price,"￥"+money);
             helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
         }else {
             // g_price is parsed as a double, so "0.00" counts as zero and the row falls back to
             // money with no limit text.
             if (item.getG_price()==null||(Double.valueOf(item.getG_price()) == 0)){
                 String money ;
                 if (item.getMoney() == null ){
                     money = "";
                 }else {
                     money = item.getMoney();
                 }
                 helper.setText(R.id.tv_shop_car_rs_num,"" )
                         .setText(R.id.text_price,"￥"+money);
                 helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
             }else {
                 String money ;
                 if (item.getG_price() == null ){
                     money = "";
                 }else {
                     money = item.getG_price();
                 }
                 helper.setText(R.id.tv_shop_car_rs_num,"(限购"+item.getRs_num()+"份)" )
                         .setText(R.id.text_price,"￥"+money);
                 helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
             }
         }
        // Stock tiers: 1 to 20 shows a count, 21 to 40 shows a scarcity note, and anything else
        // (0, negative or above 40) hides the label. Example: stock 25 gives 余量紧张.
        if(item.getStock()>0 && item.getStock()<=20){
            if(item.getItemType()==1){
                // 普通商品 库存和份数对比
                if(item.getStock() <= Integer.valueOf(item.getRs_num())){
                    // For item type 1 the smaller of stock and the per-order limit decides.
                    // Example: stock 5 with rs_num "10" shows 仅剩5件.
                    helper.setText(R.id.tv_adapter_shop_car_stock,"仅剩"+item.getStock()+"件");
                }else{
                    // 商品不可拆分的情况下 也是显示仅剩几件
                    if(item.getIsSplit()==1){
                        // When stock exceeds the limit and isSplit is 1, the limit is shown
                        // instead. Example: stock 15 with rs_num "10" gives 限购10件. Any other
                        // isSplit still shows the stock.
                        helper.setText(R.id.tv_adapter_shop_car_stock,"限购"+item.getRs_num()+"件");
                    }else{
                        helper.setText(R.id.tv_adapter_shop_car_stock,"仅剩"+item.getStock()+"件");
                    }
                }
            }else if(item.getItemType()==2){
                // 精品商品
                if(item.getSplitNum()>0){
                    // Type 2 counts splitNum rather than stock, and shows 0 for any splitNum not
                    // above zero.
                    helper.setText(R.id.tv_adapter_shop_car_stock,"仅剩"+item.getSplitNum()+"件");
                }else{
                    helper.setText(R.id.tv_adapter_shop_car_stock,"仅剩"+0+"件");
                }
            }else{
                // 其他
                helper.setText(R.id.tv_adapter_shop_car_stock,"仅剩"+item.getStock()+"件");
            }
        }else if(item.getStock()>20 && item.getStock()<=40){
            helper.setText(R.id.tv_adapter_shop_car_stock,"余量紧张");
        }else{
            helper.getView(R.id.tv_adapter_shop_car_stock).setVisibility(View.GONE);
        }
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Selected is stored as an int, and any nonzero value checks the box.
        checkBox.setChecked( item.getSelected()!=0);
        // A null name or describe becomes an empty string. The sold-out label text is set for
        // every row but is visible only when the overlay branch above showed it: it reads 已下架 for
        // state 2 and 已抢光 otherwise.
        helper.setText(R.id.tv_content,item.getName()!=null?item.getName():"")
                .setText(R.id.tv_type,item.getDescribe() != null ?item.getDescribe():"")
                .setText(R.id.text_number,""+item.getNum())
        .setText(R.id.tv_item_sale_out,item.getState()==2?"已下架":"已抢光");
        // The image path is appended to BaseApi.BASE_HTTP_HEAD and scaled to 200x200. With a null
        // thumb no load is started for this row.
        if (item.getThumb()!=null){
            Picasso.with(context)
                    .load(BaseApi.BASE_HTTP_HEAD+item.getThumb())
                    .resize(200, 200)
                    .into((ImageView) helper.getView(R.id.image));
        }
        // Registering these ids routes their taps to the adapter's OnItemChildClickListener, where
        // the view id tells minus, plus and selection apart.
        helper.addOnClickListener(R.id.btn_cut)
                .addOnClickListener(R.id.btn_add)
                .addOnClickListener(R.id.ll_check);
    }
}
