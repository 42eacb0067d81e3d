/*
 * Holds two amounts kept as strings, alongside what BaseBean holds; the setters store the text as
 * given, so no number parsing or validation happens here.
 */
package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 提现模块接口实体类
 */
public class PutForwardPriceBean extends BaseBean {

    private String putForwardPrice;
    private String onTheWayPrice;

    public String getPutForwardPrice() {
        return putForwardPrice;
    }

    public void setPutForwardPrice(String putForwardPrice) {
        this.putForwardPrice = putForwardPrice;
    }

    public String getOnTheWayPrice() {
        return onTheWayPrice;
    }

    public void setOnTheWayPrice(String onTheWayPrice) {
        this.onTheWayPrice = onTheWayPrice;
    }

}
