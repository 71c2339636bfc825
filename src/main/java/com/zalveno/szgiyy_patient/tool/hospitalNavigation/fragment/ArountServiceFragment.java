/*
 * Shows a map around a fixed hospital point. When one of four category buttons is tapped, it runs
 * an asynchronous nearby search for that category and draws the results as numbered markers.
 * onCreateView wires the buttons and calls initMap, which sets up the map listeners and the
 * hospital marker once and centers the camera; onResume repeats the centering. Each search
 * replaces poiQuery, and onPoiSearched accepts only the reply for the current query, clears the
 * map, builds a new PoiMarkerOverlay and redraws the hospital point. Tapping a result marker
 * highlights it and fills the detail panel; tapping elsewhere hides the panel and gives the marker
 * back its numbered icon through the overlay's index lookup.
 */
package com.zalveno.szgiyy_patient.tool.hospitalNavigation.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边服务
 */
public class ArountServiceFragment extends Fragment implements View.OnClickListener,AMap.InfoWindowAdapter,AMap.OnMapClickListener,AMap.OnMarkerClickListener ,PoiSearch.OnPoiSearchListener {

    /**
     * Map controller, taken from the child SupportMapFragment on the first initMap call and kept
     * afterwards, so listeners and the hospital marker are added only once.
     */
    private AMap map;
    private Marker hospitalMarker;//医院marker
    private Marker tappedMarker;
    /**
     * The highlighted result marker, or null when none is highlighted; resetSelectedMarker must
     * run before it is replaced so the earlier marker gets its normal icon back.
     */
    private Marker selectedMarker;
    /**
     * Overlay for the latest search results; null until the first successful search and replaced
     * on each new one.
     */
    private PoiMarkerOverlay markerOverlay;
    private PoiSearch poiSearch;

    private RelativeLayout detailLayout;
    private TextView nameView;
    private TextView addressView;
    /**
     * Query of the most recent search; each reply is compared with it so that a reply to an older
     * tap is ignored.
     */
    private PoiSearch.Query poiQuery;
    private List<PoiItem> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 before every search, so only the first page is requested.
     */
    private int pageIndex = 0;

    /**
     * Search keywords, indexed 0 to 3 by the four buttons in onClick.
     */
    private String[] categoryNames = new String[]{"停车场","药店","银行","加油站"};

    /**
     * Center of the radius search and position of the hospital marker; the same point is used for
     * the camera in initMap.
     */
    private LatLonPoint centerPoint = new LatLonPoint(31.32426774, 120.60580194);//搜索中心点
    /**
     * Region passed as the third Query argument; the SearchBound radius still limits the results
     * to the area around centerPoint.
     */
    private String city = "江苏省";//搜索的范围

    /**
     * 生成marker的图片
     */
    private int[] markerIcons = new int[]{
            R.drawable.poi_marker_1,
            R.drawable.poi_marker_2,
            R.drawable.poi_marker_3,
            R.drawable.poi_marker_4,
            R.drawable.poi_marker_5,
            R.drawable.poi_marker_6,
            R.drawable.poi_marker_7,
            R.drawable.poi_marker_8,
            R.drawable.poi_marker_9,
            R.drawable.poi_marker_10
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_around_service, container, false);

        detailLayout = (RelativeLayout) view.findViewById(R.id.poi_detail);
        nameView = (TextView) view.findViewById(R.id.poi_name);
        addressView = (TextView) view.findViewById(R.id.poi_address);
        // All four buttons share this fragment as their listener; onClick maps each button id to a
        // category index.
        Button btMap1 = (Button) view.findViewById(R.id.bt_map_1);
        btMap1.setOnClickListener(this);
        Button btMap2 = (Button) view.findViewById(R.id.bt_map_2);
        btMap2.setOnClickListener(this);
        Button btMap3 = (Button) view.findViewById(R.id.bt_map_3);
        btMap3.setOnClickListener(this);
        Button btMap4 = (Button) view.findViewById(R.id.bt_map_4);
        btMap4.setOnClickListener(this);
        // initMap looks up the fm_map child fragment from this layout, so it has to run after the
        // inflation.
        initMap();
        return view;
    }

    /**
     * 初始化地图控制器对象
     */
    private void initMap() {
        // This guard makes listener setup and the hospital marker a one-time step; later calls,
        // such as from onResume, only move the camera.
        if (map == null) {
            map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fm_map)).getMap();
            map.setOnMapClickListener(this);
            map.setOnMarkerClickListener(this);
            map.setInfoWindowAdapter(this);

            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setScaleControlsEnabled(true);
            map.getUiSettings().setCompassEnabled(true);

            // Anchor 0.5, 0.5 centers the icon image on the hospital coordinate.
            hospitalMarker = map.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.map_point4)))
                    .position(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())));
        }
        //设置地图中心点和缩放
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 14));
    }

    /**
     * 显示poi信息
     */
    private void showPoiDetail(PoiItem item) {
        // Title and snippet come from the PoiItem that addMarkers stored on the marker.
        nameView.setText(item.getTitle());
        addressView.setText(item.getSnippet());
    }

    private void showCities(List<SuggestionCity> list){
        String str = "推荐城市\n";
        // Each suggested city adds one line with its name, city code and ad code, and all of them
        // appear in a single toast.
        for (int i = 0; i < list.size(); i ++ ) {
            str += "城市名称:" + list.get(i).getCityName() + "城市区号:" + list.get(i).getCityCode()
                    + "城市编码:" + list.get(i).getAdCode() +"\n";
        }
        ToastUtils.show(getActivity(),str);
    }

    /**
     * 设置是否显示详情
     */
    private void setDetailVisible(boolean visible) {
        if (visible) {
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
            detailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods supplies no custom view; onMarkerClick also
        // returns true for every marker click, so the map's default handling of a tap is skipped.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map hides the detail panel and restores any highlighted marker.
        setDetailVisible(false);
        if (selectedMarker != null) {
            resetSelectedMarker();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only result markers carry a PoiItem object; the hospital marker has none, so tapping it
        // acts like tapping the map.
        if (marker.getObject() != null) {
            setDetailVisible(true);
            try {
                PoiItem poi = (PoiItem) marker.getObject();
                if (selectedMarker == null) {
                    selectedMarker = marker;
                } else {
                    // 将之前被点击的marker置为原来的状态
                    resetSelectedMarker();
                    selectedMarker = marker;
                }
                // The new marker switches to the pressed icon after the old one is restored, so at
                // most one marker is highlighted.
                tappedMarker = marker;
                tappedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.map_poi_marker_pressed)));
                showPoiDetail(poi);
            } catch (Exception e) {
            }
        } else {
            setDetailVisible(false);
            if (selectedMarker != null) {
                resetSelectedMarker();
            }
        }
        // Returning true marks every marker click as handled.
        return true;
    }

    private void resetSelectedMarker() {
        // The marker's position in the overlay list decides its restored icon, matching
        // getMarkerIcon: index 3 gets poi_marker_4, and index 12 gets map_marker_other_highlight.
        int index = markerOverlay.indexOfMarker(selectedMarker);
        if(index < 10) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), markerIcons[index])));
        }
        else {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.map_marker_other_highlight)));
        }
        // Clearing the field lets callers test for a highlight with a null check.
        selectedMarker = null;
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchCategory(int clickCategory) {
        pageIndex = 0;
        poiQuery = new PoiSearch.Query(categoryNames[clickCategory], "", city);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        poiQuery.setPageSize(20);//设置每页最多返回多少条poi item
        poiQuery.setPageNum(pageIndex);//设置查第一页

        if (centerPoint != null) {
            poiSearch = new PoiSearch(getActivity(), poiQuery);
            poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));//设置周边搜索的中心点以及半径
            // Results arrive later in onPoiSearched; nothing is drawn here.
            poiSearch.searchPOIAsyn();//开始搜索
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any rCode other than 1000 gives the user no feedback. A reply reaching a fragment that
        // has left its activity is dropped.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && isAdded()) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Each tap replaces poiQuery, so a reply to an earlier tap fails this test and is
                // dropped without any message.
                if (poiResult.getQuery().equals(poiQuery)) {//如果搜索到poi
                    this.poiResult = poiResult;
                    poiItems = this.poiResult.getPois();// 取得第一页的poiItems数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = this.poiResult.getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {//如果能搜索到poi
                        setDetailVisible(false);
                        // The highlight is reset before the overlay is swapped, because
                        // resetSelectedMarker looks the marker up in the old overlay.
                        if (selectedMarker != null) {
                            resetSelectedMarker();
                        }
                        if (markerOverlay != null) markerOverlay.removeMarkers();
                        // map.clear also removes the hospital marker added in initMap, which is
                        // why the center point is added again below.
                        map.clear();
                        markerOverlay = new PoiMarkerOverlay(map, poiItems);
                        markerOverlay.addMarkers();
                        // Fits the camera to the results with 100 pixels of padding; the hospital
                        // point is not part of these bounds.
                        markerOverlay.zoomToFit();
                        //显示地图中心点
                        map.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_point4)))
                                .position(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())));
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {//如果不能搜索到poi，但能搜索到推荐的城市
                        showCities(suggestionCities);
                    } else {//什么都不能搜索到
                        ToastUtils.show(getActivity(), R.string.no_result);
                    }
                }
            } else {
                ToastUtils.show(getActivity(), R.string.no_result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Button ids map to categoryNames indexes 0 to 3 in order, so bt_map_2 searches the second
        // keyword.
        switch (v.getId()) {
            case R.id.bt_map_1:
                searchCategory(0);
                break;
            case R.id.bt_map_2:
                searchCategory(1);
                break;
            case R.id.bt_map_3:
                searchCategory(2);
                break;
            case R.id.bt_map_4:
                searchCategory(3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map already exists at this point, so initMap only re-centers it at zoom 14;
        // returning to the fragment moves the camera back to the hospital and hides the panel.
        initMap();
        setDetailVisible(false);
    }

    // 自定义PoiOverlay
    private class PoiMarkerOverlay {
        private ArrayList<Marker> markers = new ArrayList<>();//Marker的列表
        private List<PoiItem> poiItems;
        private AMap map;

        public PoiMarkerOverlay(AMap map, List<PoiItem> poiItems) {
            this.map = map;
            this.poiItems = poiItems;
        }

        /**
         * 添加Marker到地图中。
         */
        public void addMarkers() {
            for (int i = 0; i < poiItems.size(); i++) {
                Marker marker = map.addMarker(buildMarkerOptions(i));
                // The PoiItem stored on the marker is what onMarkerClick reads back, both to tell
                // result markers apart and to fill the panel.
                marker.setObject(poiItems.get(i));
                markers.add(marker);
            }
        }

        private MarkerOptions buildMarkerOptions(int index) {
            return new MarkerOptions()
                    .position(
                            new LatLng(poiItems.get(index).getLatLonPoint()
                                    .getLatitude(), poiItems.get(index).getLatLonPoint()
                                    .getLongitude()))
                    .title(getTitle(index))
                    .snippet(getSnippet(index))
                    .icon(getMarkerIcon(index));

        }

        protected String getTitle(int index) {
            return poiItems.get(index).getTitle();
        }

        protected BitmapDescriptor getMarkerIcon(int index) {
            // Index 0 gets poi_marker_1, up to index 9 with poi_marker_10; with pages of 20,
            // results 10 to 19 share one generic icon.
            if(index < 10){
                return BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), markerIcons[index]));
            }
            else{
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.map_marker_other_highlight));
            }
        }

        /**
         *  获取该marker的索引值
         */
        public int indexOfMarker(Marker marker) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).equals(marker)) {
                    return i;
                }
            }
            // -1 means the marker is not in this overlay.
            return -1;
        }

        protected String getSnippet(int index) {
            return poiItems.get(index).getSnippet();
        }

        /**
         * 把markers从地图上移除
         */
        public void removeMarkers() {
            for (Marker marker : markers) {
                // Removes the markers from the map but leaves the list as it is; the overlay is
                // replaced right after this call.
                marker.remove();
            }
        }

        /**
         * 配置该marker的中心点和范围
         */
        public void zoomToFit() {
            // With no results the camera does not move, since the bounds would contain no points.
            if (poiItems != null && poiItems.size() > 0 && map != null) {
                LatLngBounds bounds = buildBounds();
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }

        private LatLngBounds buildBounds() {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for(int i = 0; i < poiItems.size(); i ++){
                // Every result point is included, so the bounds reach the outermost results.
                b.include(new LatLng( poiItems.get(i).getLatLonPoint()
                        .getLatitude(), poiItems.get(i).getLatLonPoint()
                        .getLongitude()));
            }
            return b.build();
        }
    }


}
