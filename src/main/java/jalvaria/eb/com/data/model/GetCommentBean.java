/*
 * Holds one parsed page of comments on a goods. Each comment has the author's nickname and avatar,
 * a time, text, a star code and optional pictures. The getters return the parsed objects directly,
 * and fields missing from the reply stay null.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of a goods' comments.
 */
public class GetCommentBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String avatars;
        /**
         * Text here, unlike the long seconds of CommodityDetailsBean's comments, so parse it
         * before any date arithmetic.
         */
        private String time;
        private String content;
        /**
         * "1" bad, "3" middling, any other good.
         */
        private String star;
        /**
         * Null or empty when the comment has no pictures.
         */
        private List<PicturesBean> pictures;

        public String getNickname() {
            return nickname;
        }

        public String getAvatars() {
            return avatars;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getStar() {
            return star;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public static class PicturesBean {

            /**
             * Path relative to BASE_HTTP_HEAD.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
