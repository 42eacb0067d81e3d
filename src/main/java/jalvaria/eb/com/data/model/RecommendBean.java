/*
 * Models a response whose DataBean payload holds two int totals and a list of Integer records,
 * with fields named in the JSON key spelling.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

public class RecommendBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Ints default to 0 when never set, so an absent total cannot be told apart from a real
         * zero.
         */
        private int rr_total;
        private int rr_now_total;
        /**
         * Null, not an empty list, until set; getRr_record returns the stored list itself, so
         * callers share it.
         */
        private List<Integer> rr_record;

        public int getRr_total() {
            return rr_total;
        }

        public void setRr_total(int rr_total) {
            this.rr_total = rr_total;
        }

        public int getRr_now_total() {
            return rr_now_total;
        }

        public void setRr_now_total(int rr_now_total) {
            this.rr_now_total = rr_now_total;
        }

        public List<Integer> getRr_record() {
            return rr_record;
        }

        public void setRr_record(List<Integer> rr_record) {
            this.rr_record = rr_record;
        }
    }
}
