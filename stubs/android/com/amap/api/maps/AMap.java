// Stand-in for AMap's map SDK (com.amap.api.maps, not served by any registry). There is no map
// renderer here: the map keeps its camera, and a camera move reports itself to the
// camera listener (posted on the main thread, as a rendered map reports after drawing).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

public final class AMap {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private float minZoomLevel = 3;
    private float maxZoomLevel = 20;
    private OnCameraChangeListener onCameraChangeListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomLevel(float zoomLevel) {
        this.minZoomLevel = zoomLevel;
    }

    public void setMaxZoomLevel(float zoomLevel) {
        this.maxZoomLevel = zoomLevel;
    }

    /**
     * Moves the camera (zoom kept within the min/max levels) and then tells the camera listener
     * set at that time: onCameraChange, then onCameraChangeFinish.
     */
    public void moveCamera(CameraUpdate update) {
        float zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, update.position.zoom));
        final CameraPosition position = new CameraPosition(update.position.target, zoom);
        cameraPosition = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = onCameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    /**
     * Adds the polygon to the map and returns it.
     */
    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
