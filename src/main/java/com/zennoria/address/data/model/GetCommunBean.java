package com.zennoria.address.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the commun request: the pick-up points (villages) of one city and area.
 */
public class GetCommunBean extends BaseBean {

    /**
     * Empty when the area has no pick-up point.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String address;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }
    }
}
