package com.zennoria.address.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the address list request: the user's receiving addresses.
 */
public class ReceivingAddressListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String tel;
        /**
         * Detailed address (house number) the user typed.
         */
        private String address;
        /**
         * 1 for the default address. The JSON key is "default", a Java keyword.
         */
        @SerializedName("default")
        private int defaultX;
        /**
         * Id and name of the pick-up point (village) the address belongs to; d_name is the place
         * picked on the map.
         */
        private int d_id;
        private String d_name;
        /**
         * The delivery village name the user typed.
         */
        private String village;
        /**
         * Both 0 for an address whose position is no longer valid.
         */
        private double lat;
        private double lng;
        /**
         * One entry each, the address's city and area.
         */
        private List<CityBean> city;
        private List<AreaBean> area;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public int getD_id() {
            return d_id;
        }

        public String getD_name() {
            return d_name;
        }

        public String getVillage() {
            return village;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public static class CityBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AreaBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
