/*
 * Lets the user pick a delivery address by panning a map. Each time the camera stops, a POI search
 * around the map centre fills the list, and each result is flagged by whether it lies inside the
 * service area. The area is drawn from the bundle's boundary point list as one polygon or, when
 * that list is empty, from a district boundary search on areaStr, with every ring kept in
 * areaPolygons. Tapping an in-area result returns its title, content and coordinates with result
 * code 1002 and closes the screen. Tapping an out-of-area result only shows a toast.
 */
package com.zennoria.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennoria.address.adapter.ChooseAddressAdapter;
import com.zennoria.address.bean.LocationBean;
import com.zennoria.address.data.model.Location;
import com.zennoria.address.fragment.FragmentSearch;
import com.zennoria.address.utils.ThreadUtil;
import com.zennoria.address.utils.map.ALocationClientFactory;
import com.zennoria.address.utils.map.PoiSearchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.zennoria.com.App;
import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.ToastUtils;

public class ChooseAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMapLocationListener, DistrictSearch.OnDistrictSearchListener {
    private MapView mapView;
    private AMap aMap;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter. setAdapterDatas refills it in place instead of
     * replacing it.
     */
    private ArrayList<LocationBean> locationBeanArrayList = new ArrayList<>();
    private PoiSearchTask poiSearchTask;
    private ChooseAddressAdapter addressAdapter;
    private TextView mAutoTvSearch, mTvCancel, mTvBack;
    private FragmentSearch fragmentSearch;
    private String areaName;
    private AMapLocationClient locationClient;
    /**
     * Boundary points from the start bundle. A non-empty list makes initDistrictSearch draw them
     * directly; an empty list starts the district search instead.
     */
    private ArrayList<Location> locations = new ArrayList<>();
    private static final int RESULT_CODE = 1002;//回调值

    /**
     * Returns the polygon added last. With several district rings this is only the final ring,
     * which is why containment checks go through areaPolygons instead.
     */
    public Polygon getPolygon() {
        return polygon;
    }

    private Polygon polygon;
    /**
     * Rings are added from the ThreadUtil runnable, while isInArea can iterate this list from the
     * POI callback. A copy-on-write list lets iteration run on a snapshot without a
     * ConcurrentModificationException.
     */
    private final List<Polygon> areaPolygons = new CopyOnWriteArrayList<>();
    /**
     * Starts as the bundle's position and is replaced by each successful location fix. It is
     * passed to the search fragment every time the fragment is shown.
     */
    private LatLng latLng;
    /**
     * True means the bundle's latLng can be used: the camera starts there and no location fix is
     * requested.
     */
    private boolean isValid;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initData, so initData must already have run by this point.
        // init then needs the map from this MapView.
        mapView.onCreate(savedInstanceState);
        init();
        // The client is created here, but only onDistrictSearched starts it. So when the bundle
        // supplies boundary points, no fix is ever requested.
        locationClient = ALocationClientFactory.createLocationClient(this, ALocationClientFactory.createOnceOption(), this);
    }

    @Override
    protected void initData() {
        // Defaults are an empty area name and isValid false. latLng is null when the bundle does
        // not contain it.
        areaName = baseBundle.getString("areaStr", "");
        isValid = baseBundle.getBoolean("isValid", false);
        latLng = baseBundle.getParcelable("latLng");
        try {
            // A cast failure is only logged and leaves the initial empty list. A null result is
            // replaced just below. Either way the district search path is chosen.
            locations = (ArrayList<Location>) baseBundle.getSerializable("list");
        } catch (Exception e) {
            Log.e("xxx", "定位数组类型转换异常");
        }
        if (locations == null) {
            locations = new ArrayList<>();
        }
        mapView = (MapView) findViewById(R.id.mapView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        addressAdapter = new ChooseAddressAdapter(this, locationBeanArrayList);
        mAutoTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvBack = (TextView) findViewById(R.id.text_return);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the 0 or 1 flag set in the POI callback below.
                if (addressAdapter.getData().get(position).getIsContains() == 0) {
                    ToastUtils.show("该地址不在配送范围内");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("AddressTitle", addressAdapter.getData().get(position).getTitle());
                    intent.putExtra("AddressContent", addressAdapter.getData().get(position).getContent());
                    intent.putExtra("AddressLat", addressAdapter.getData().get(position).getLat());
                    intent.putExtra("AddressLon", addressAdapter.getData().get(position).getLon());
                    // Returns result code 1002 with the chosen item's title, content, lat and lon
                    // extras under these keys.
                    setResult(RESULT_CODE, intent);
                    ChooseAddressActivity.this.activityFinish();
                }
            }
        });
        // Every result is tested against the drawn area rings; before any is drawn, all are flagged 0.
        // Items are kept either way, only flagged 1 or 0.
        poiSearchTask = new PoiSearchTask(this, new PoiSearchTask.IPoiSearchTaskLister() {
            @Override
            public void poiSearchTaskEvent(ArrayList<LocationBean> list) {
                ArrayList<LocationBean> datas = new ArrayList<LocationBean>();
                for (LocationBean item : list) {
                    LatLng latLng = new LatLng(item.getLat(), item.getLon());
                    if (isInArea(latLng)) {
                        item.setIsContains(1);
                    } else {
                        item.setIsContains(0);
                    }
                    datas.add(item);
                }
                setAdapterDatas(datas);
            }
        });
        mAutoTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The fragment is created once and reused. Later taps only update the latLng in
                // its existing argument bundle, so it receives the latest position.
                if (fragmentSearch == null) {
                    fragmentSearch = new FragmentSearch();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    fragmentSearch.setArguments(bundle);
                    fragmentSearch.show(ft, "df");
                } else {
                    Bundle bundle = fragmentSearch.getArguments();
                    bundle.putParcelable("latLng", latLng);
                    fragmentSearch.show(ft, "df");
                }
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAddressActivity.this.activityFinish();
            }
        });
    }

    private void init() {
        // The map, its zoom limits and its starting camera are set up only once, when aMap is
        // still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnCameraChangeListener(this);
        initDistrictSearch();
    }

    private void initDistrictSearch() {
        // Bundle points become a single polygon, added on this thread. Unlike the district path,
        // the first point is not repeated at the end.
        if (locations.size() == 0) {
            DistrictSearch search = new DistrictSearch(getApplicationContext());
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(areaName);
            query.setShowBoundary(true);
            search.setQuery(query);
            search.setOnDistrictSearchListener(this);
            // Runs asynchronously; the result arrives in onDistrictSearched.
            search.searchDistrictAsyn();
        } else {
            ArrayList<LatLng> latLngs = new ArrayList<>();
            for (Location location : locations) {
                LatLng latLng = new LatLng(location.getGc_lat(), location.getGc_lng());
                latLngs.add(latLng);
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(latLngs);
            polygonOptions.strokeWidth(5).strokeColor(Color.argb(100, 0, 255, 127))
                    .fillColor(Color.argb(80, 0, 255, 127));
            polygon = aMap.addPolygon(polygonOptions);
            areaPolygons.add(polygon);
        }
    }

    private void setUpMap() {
        //关闭当前位置按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //设置是否显示地图上的缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Zoom is limited to the range 9 to 19. The starting camera uses zoom 16 in both cases.
        aMap.setMinZoomLevel(9);
        aMap.setMaxZoomLevel(19);
        if (isValid) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } else {
            // Without a usable bundle position, falls back to the coordinates held by the App
            // instance.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(App.getInstance().getLat(), App.getInstance().getLng()), 16));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client, then empties the adapter's data. The adapter is
        // set to null only when it held items.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        if (addressAdapter.getData().size() > 0) {
            addressAdapter.getData().clear();
            addressAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null or failed fix is ignored and the camera stays where it is.
        if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        Log.e("amap", "onMyLocationChange 定位成功， lat: " + aMapLocation.getLatitude() + " lon: " + aMapLocation.getLongitude());
        latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // latLng is updated before the camera moves, so the search fragment gets this fix the next
        // time it opens. The camera recentres at zoom 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("amap", "移动地图事件成功， lat: " + cameraPosition.target.latitude + " lon: " + cameraPosition.target.longitude);
        LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Searches a fixed category and city around the camera target. Results come back through
        // the callback registered in initData.
        poiSearchTask.onSearch("商务住宅", "广州市", cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    /**
     * Refills the shared list in place. If onDestroy has set the adapter to null, a new adapter is
     * created and attached to the list view.
     */
    private void setAdapterDatas(ArrayList<LocationBean> datas) {
        locationBeanArrayList.clear();
        locationBeanArrayList.addAll(datas);
        if (addressAdapter == null) {
            mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
            addressAdapter = new ChooseAddressAdapter(this, locationBeanArrayList);
            mRecyclerView.setAdapter(addressAdapter);
        } else {
            addressAdapter.setNewData(locationBeanArrayList);
        }
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        Log.e("amap", "onDistrictSearched");
        if (districtResult == null || districtResult.getDistrict() == null) {
            return;
        }
        // Only error code 1000 counts as success. Any other code is shown as a toast, and a result
        // with no exception does nothing.
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
            final DistrictItem item = districtResult.getDistrict().isEmpty() ? null : districtResult.getDistrict().get(0);
            if (item != null) {
                // A location fix is requested only when the bundle gave no usable position.
                if (!isValid) {
                    locationClient.startLocation();
                }
                // Boundary parsing and polygon creation run off the main thread through
                // ThreadUtil.
                ThreadUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String[] polyStr = item.districtBoundary();
                        if (polyStr == null || polyStr.length == 0) {
                            return;
                        }
                        for (String s : polyStr) {
                            // Each boundary string is one ring of "lng,lat" pairs separated by
                            // ';'. For example, "113.2,23.1;113.3,23.2" gives the points (23.1,
                            // 113.2) and (23.2, 113.3), since index 1 is read as latitude.
                            String[] lat = s.split(";");
                            PolygonOptions polygonOptions = new PolygonOptions();
                            boolean isFirst = true;
                            LatLng firstLatLng = null;
                            for (String latstr : lat) {
                                String[] lats = latstr.split(",");
                                if (isFirst) {
                                    isFirst = false;
                                    firstLatLng = new LatLng(Double.parseDouble(lats[1]),
                                            Double.parseDouble(lats[0]));
                                }
                                polygonOptions.add(new LatLng(Double.parseDouble(lats[1]),
                                        Double.parseDouble(lats[0])));
                            }
                            // Repeats the first point so the ring ends where it began. The example
                            // ring then has three points.
                            if (firstLatLng != null) {
                                polygonOptions.add(firstLatLng);
                            }
                            polygonOptions.strokeWidth(5).strokeColor(Color.argb(100, 0, 255, 127))
                                    .fillColor(Color.argb(80, 0, 255, 127));
                            // Each ring is kept, so containment checks cover every ring drawn.
                            polygon = aMap.addPolygon(polygonOptions);
                            areaPolygons.add(polygon);
                        }
                    }
                });
            }
        } else if (districtResult.getAMapException() != null) {
            ToastUtils.showShort(getApplicationContext(), districtResult.getAMapException().getErrorCode());
        }
    }

    /**
     * Returns true at the first ring that contains the point. With an empty list the loop never
     * runs, so the result is false.
     */
    public boolean isInArea(LatLng latLng) {
        for (Polygon p : areaPolygons) {
            if (p.contains(latLng)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a hidden polygon on the given map from the points and tests the point against it.
     * Each call adds another polygon to that map.
     */
    public static boolean polygonCon(AMap aMap, List<LatLng> latLngList, LatLng latLng) {
        PolygonOptions options = new PolygonOptions();
        for (LatLng i : latLngList) {
            options.add(i);
        }
        options.visible(false);
        Polygon polygon = aMap.addPolygon(options);
        boolean contains = polygon.contains(latLng);
        return contains;
    }
}
