package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of uploading an image; data is the stored image's path.
 */
public class ImageUploadBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
