package ui.zennoria.com;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The application. It keeps itself as a static instance so that the utilities (toasts,
 * preferences) can reach an application context, sets up the router, and holds the last
 * location the app has fixed (0, 0 until one is known).
 */
public class App extends Application {

    private static App instance;

    /**
     * Latitude and longitude of the last location fix; both stay 0 while none is known.
     */
    private double lat;
    private double lng;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
