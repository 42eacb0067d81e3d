package com.zennoria.address.utils.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zennoria.address.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up AMap's input tips for what the user has typed and hands the tips that have a position
 * to the listener as LocationBeans.
 */
public class InputTipTask implements Inputtips.InputtipsListener {

    private Context context;
    private IInputTipTasListener inputTipTasListener;

    public InputTipTask(Context context, IInputTipTasListener inputTipTasListener) {
        this.context = context;
        this.inputTipTasListener = inputTipTasListener;
    }

    /**
     * Asynchronous, limited to the city. The listener gets nothing when the lookup fails.
     */
    public void searchTips(String keyWord, String city) {
        InputtipsQuery query = new InputtipsQuery(keyWord, city);
        query.setCityLimit(true);
        Inputtips inputtips = new Inputtips(context, query);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 is AMap's success code.
        if (rCode != 1000 || tipList == null) {
            return;
        }
        ArrayList<LocationBean> list = new ArrayList<>();
        for (Tip tip : tipList) {
            // A tip without a point is a bare keyword or a bus line, which cannot be delivered to.
            LatLonPoint point = tip.getPoint();
            if (point == null) {
                continue;
            }
            list.add(new LocationBean(point.getLongitude(), point.getLatitude(), tip.getName(), tip.getAddress(), tip.getDistrict()));
        }
        if (inputTipTasListener != null) {
            inputTipTasListener.inputTipTaskEvent(list);
        }
    }

    public interface IInputTipTasListener {
        void inputTipTaskEvent(ArrayList<LocationBean> locationBeanArrayList);
    }
}
