// Stand-in for AMap's location SDK (com.amap.api.location, not served by any registry). There is no
// location device here: as a device does once it has a fix, each startLocation reports after the fix
// time (FIX_MILLIS on the main looper's clock), on the main thread, the position given by the system
// property "amap.location" as "lat,lng" (optionally ",address,district"), or, without that setting,
// a report with no fix (latitude and longitude 0 and an error code).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /**
     * The setting with the device position, e.g. "23.1291,113.2644,天河路 1 号,天河区".
     */
    public static final String LOCATION_PROPERTY = "amap.location";

    /**
     * How long the device takes to get a fix after startLocation.
     */
    public static final long FIX_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Posts one report to the listener after the fix time; stopLocation before it runs cancels it.
     */
    public void startLocation() {
        started = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                if (option.isOnceLocation()) {
                    started = false;
                }
                listener.onLocationChanged(readLocation());
            }
        }, FIX_MILLIS);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty(LOCATION_PROPERTY, "").trim();
        String[] parts = setting.isEmpty() ? new String[0] : setting.split(",");
        try {
            if (parts.length < 2) {
                throw new NumberFormatException("no position set");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
            if (parts.length > 2) {
                location.setAddress(parts[2].trim());
            }
            if (parts.length > 3) {
                location.setDistrict(parts[3].trim());
            }
        } catch (NumberFormatException e) {
            location.setLatitude(0);
            location.setLongitude(0);
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        return location;
    }
}
