package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Banner of the share event page; the first entry is shown.
 */
public class AdBannerBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Picture path relative to BASE_IMG_HTTP_HEAD.
         */
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
