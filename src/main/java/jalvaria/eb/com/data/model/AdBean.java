package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The start-up ad; the first entry is shown.
 */
public class AdBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Picture path relative to BASE_IMG_HTTP_HEAD.
         */
        private String pic;
        private String name;
        /**
         * A web address (containing "http") or else empty, then link_id is a goods id.
         */
        private String android_links;
        private String link_id;
        /**
         * Seconds to show the ad; 0 means the default.
         */
        private int show_time;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getAndroid_links() {
            return android_links;
        }

        public String getLink_id() {
            return link_id;
        }

        public int getShow_time() {
            return show_time;
        }
    }
}
