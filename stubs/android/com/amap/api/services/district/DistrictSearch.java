// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry). There is no
// AMap district service here: a search answers, on the main thread, from the districts of the
// stand-in's data file (see StandInPlaces): the district named by the query's keywords, with its
// boundary ring when the query asks for it, and code 1000; a name the file does not hold answers a
// result with no district list.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;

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
                    listener.onDistrictSearched(search());
                }
            }
        });
    }

    private DistrictResult search() {
        AMapException success = new AMapException("success", AMapException.CODE_AMAP_SUCCESS);
        StandInPlaces.District found = query == null ? null : StandInPlaces.district(query.keywords);
        if (found == null) {
            return new DistrictResult(null, success);
        }
        ArrayList<DistrictItem> list = new ArrayList<>();
        list.add(new DistrictItem(query.showBoundary ? new String[]{found.boundary} : new String[0]));
        return new DistrictResult(list, success);
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
