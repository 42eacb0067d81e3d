package jalvaria.eb.com.data.source.remote.splash;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.AdBean;

/**
 * Empty implementation, so the splash overrides only the callbacks it uses.
 */
public class SplashListener extends BaseListener implements SplashInterface {
    @Override
    public void getAd(AdBean adBean, int errorCode) {

    }
}
