/*
 * Describes freight as a list of rules. Each rule covers an order-amount range and a weight range,
 * with a base freight and a per-step surcharge. All values are doubles, and nothing here picks a
 * rule or works out a cost; that is left to callers.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The freight rules: one entry per order amount range.
 */
public class OrderFreightBean extends BaseBean {

    /**
     * Null until filled; an empty list holds no rule at all.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Together with money_range_end, the ends of the order amounts this rule applies to.
         * Whether each end is included is not fixed here.
         */
        private double money_range_start;
        private double money_range_end;
        /**
         * Weights in kilograms.
         */
        private double weight_range_start;
        private double weight_range_end;
        /**
         * Freight up to weight_range_end.
         */
        private double freight_money;
        /**
         * Each further step of weight costs step_price more, up to max_weight.
         */
        private double step;
        private double step_price;
        private double max_weight;

        public double getMoney_range_start() {
            return money_range_start;
        }

        public double getMoney_range_end() {
            return money_range_end;
        }

        public double getWeight_range_start() {
            return weight_range_start;
        }

        public double getWeight_range_end() {
            return weight_range_end;
        }

        public double getFreight_money() {
            return freight_money;
        }

        public double getStep() {
            return step;
        }

        public double getStep_price() {
            return step_price;
        }

        public double getMax_weight() {
            return max_weight;
        }
    }
}
