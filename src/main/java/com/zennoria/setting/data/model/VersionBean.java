package com.zennoria.setting.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the version check. data is null when the server has no version on record. Field names
 * stay the snake_case keys of the JSON, which Gson fills by name.
 */
public class VersionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The version's number as an integer, compared with Config.APP_VERSION; a greater id means
         * an update is due.
         */
        private int id;
        private String version_number;
        private String apk_url;
        private String describe;
        /**
         * Whether the update is forced, passed on as the text the server sends.
         */
        private String force;

        public int getId() {
            return id;
        }

        public String getVersion_number() {
            return version_number;
        }

        public String getApk_url() {
            return apk_url;
        }

        public String getDescribe() {
            return describe;
        }

        public String getForce() {
            return force;
        }
    }
}
