package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the user's messages.
 */
public class MessageListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        /**
         * Seconds since the epoch, as text.
         */
        private String add_time;
        /**
         * Picture path relative to BASE_HTTP_HEAD; may be empty.
         */
        private String img_src;
        /**
         * Address the message opens; may be empty.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getImg_src() {
            return img_src;
        }

        public String getUrl() {
            return url;
        }
    }
}
