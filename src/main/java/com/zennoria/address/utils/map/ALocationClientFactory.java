package com.zennoria.address.utils.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Makes AMap location clients. The caller starts the client and stops and destroys it when done.
 */
public class ALocationClientFactory {

    /**
     * A client with the given option that reports to the listener. It does not start locating
     * until startLocation is called.
     */
    public static AMapLocationClient createLocationClient(Context context, AMapLocationClientOption option, AMapLocationListener listener) {
        // The application context, so the client does not hold on to the activity.
        AMapLocationClient locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(listener);
        return locationClient;
    }

    /**
     * Locates once, as precisely as the device allows, with the address (POI and AOI names) of
     * the position.
     */
    public static AMapLocationClientOption createOnceOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        return option;
    }
}
