package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The delivery times the user can pick from.
 */
public class ReceiptTimeBean extends BaseBean {

    private List<TimeData> data;

    public List<TimeData> getData() {
        return data;
    }

    public static class TimeData {

        private String date;
        /**
         * Groups the times of one day.
         */
        private int type;
        /**
         * One time of day.
         */
        private String opt_time;

        public String getDate() {
            return date;
        }

        public int getType() {
            return type;
        }

        public String getOpt_time() {
            return opt_time;
        }
    }
}
