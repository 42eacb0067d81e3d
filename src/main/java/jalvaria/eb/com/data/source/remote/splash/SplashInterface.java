package jalvaria.eb.com.data.source.remote.splash;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.AdBean;

/**
 * Callbacks for the splash screen's request.
 */
public interface SplashInterface extends BaseInterface {

    /**
     * The start-up ad: the parsed bean with its code 200, or null with the server's code.
     */
    void getAd(AdBean adBean, int errorCode);
}
