package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The gifts of the invite event, in the order of their thresholds.
 */
public class GiftListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Invited friends who ordered needed for the gift.
         */
        private int g_condition;
        private String g_name;

        public int getG_condition() {
            return g_condition;
        }

        public String getG_name() {
            return g_name;
        }
    }
}
