/*
 * Holds the hot search words as title and keyword pairs. Each word has getters and setters, but
 * the list has only a getter, so nothing in this class fills data.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The hot search words.
 */
public class HotSearchBean extends BaseBean {

    /**
     * Null until something fills it, so check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Text shown for the word.
         */
        private String title;
        /**
         * Text searched for.
         */
        private String keyword;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
