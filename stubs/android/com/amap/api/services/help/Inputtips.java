// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry). There is no
// AMap search service here: the tips answered, on the main thread with code 1000, are the places of
// the stand-in's data file (see StandInPlaces) whose name or address contains the typed keyword,
// only those of the query's city when the query is limited to it; for a blank keyword nothing is
// found.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(search(), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private List<Tip> search() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (keyword.isEmpty()) {
            return tips;
        }
        for (StandInPlaces.Place place : StandInPlaces.read()) {
            if (query.cityLimit && query.city != null && !query.city.isEmpty() && !query.city.equals(place.city)) {
                continue;
            }
            if (place.name.contains(keyword) || place.address.contains(keyword)) {
                tips.add(new Tip(place.name, place.address, place.district, place.point));
            }
        }
        return tips;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
