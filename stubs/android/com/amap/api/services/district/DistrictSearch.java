// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry). There is no
// AMap district service here, so every search answers, on the main thread, that nothing was found
// (a result with no district list).
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(null, null));
                }
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
