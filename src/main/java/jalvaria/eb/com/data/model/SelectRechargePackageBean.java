/*
 * Lists recharge packages; each holds only an amount, kept as text.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The recharge packages the user can buy.
 */
public class SelectRechargePackageBean extends BaseBean {

    /**
     * Null until filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String money;

        public String getMoney() {
            return money;
        }
    }
}
