package com.zennoria.address.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the regions request: the child regions (cities of a province, areas of a city) under
 * data.regionslist.
 */
public class GetRegionsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RegionslistBean> regionslist;

        public List<RegionslistBean> getRegionslist() {
            return regionslist;
        }

        /**
         * One region. A bean made with the default constructor is the blank placeholder the pickers
         * use, with id 0 and no name.
         */
        public static class RegionslistBean {

            private int id;
            private String name;
            /**
             * Boundary points of the area, used as the delivery polygon on the map. Null or empty
             * when the server has none.
             */
            private List<Location> coordinate;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<Location> getCoordinate() {
                return coordinate;
            }
        }
    }
}
