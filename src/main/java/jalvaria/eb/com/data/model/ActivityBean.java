/*
 * Models a server response whose payload is a nested DataBean of three strings. The outer class
 * adds only that data field to whatever BaseBean already holds.
 */
package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

public class ActivityBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names keep the server's underscore spelling, so renaming one would stop a name-based
     * JSON mapper from filling it.
     */
    public static class DataBean {

        private String a_prize_id;
        private String a_name;
        private String g_name;

        public String getA_name() {
            return a_name;
        }

        public void setA_name(String a_name) {
            this.a_name = a_name;
        }

        public String getA_prize_id() {
            return a_prize_id;
        }

        public void setA_prize_id(String a_prize_id) {
            this.a_prize_id = a_prize_id;
        }

        public String getG_name() {
            return g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }
    }
}
