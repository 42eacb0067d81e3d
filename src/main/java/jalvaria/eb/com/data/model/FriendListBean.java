package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the partner's friends, and their total count.
 */
public class FriendListBean extends BaseBean {

    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        private String nickname;
        /**
         * Seconds since the epoch, as text.
         */
        private String reg_time;
        /**
         * Path relative to BASE_HTTP_HEAD; may be empty.
         */
        private String avatars;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getAvatars() {
            return avatars;
        }
    }
}
