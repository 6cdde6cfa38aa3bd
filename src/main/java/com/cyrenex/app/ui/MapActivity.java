/*
 * Shows a destination taken from the launching intent on an AMap 2D map and draws a driving route
 * to it from the device's current position. onCreate reads the target coordinates, styles the
 * location layer, drops a destination marker, registers this activity as the map's location source
 * and starts a location client. Each fix goes to the map's location layer, becomes the route's
 * start point and starts an asynchronous drive-route search. The result replaces the map contents
 * with a colored route overlay whose markers show the trip duration. The map view receives the
 * activity lifecycle calls, and onDestroy stops location updates before destroying the map.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.utils.DriveRouteColorfulOverLay;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.utils.ToastUtils;

import java.util.List;

public class MapActivity extends BaseActivity implements LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener, View.OnClickListener {
    /**
     * Intent extra keys for the destination; both values must be passed as decimal strings, not
     * doubles.
     */
    public static String LAT = "supplier_latitude";
    public static String LON = "supplier_longitude";
    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Set from each successful location fix and read by searchRouteResult.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private Intent intent;

    /**
     * Callback handed in by the map through activate; it is null before that and after deactivate,
     * and onLocationChanged drops fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private ProgressDialog progDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        /**
         * 在您真正接触有危险的权限时，记得要判断是否拥有这个权限。
         */
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .build()
                , new AcpListener() {
                    // The grant callback does nothing; the map and location setup below run right
                    // after the request is issued, without waiting for the answer.
                    @Override
                    public void onGranted() {


                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Denied permission names are only shown in a toast.
                        ToastUtils.showToast(permissions.toString() + "权限拒绝");
                    }
                });

        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        findViewById(R.id.img_back).setOnClickListener(this);
        intent = getIntent();
        // Both extras must be present and parse as doubles, else Double.parseDouble throws and
        // onCreate aborts; for example LAT "30.5" and LON "114.3" give the end point (30.5,
        // 114.3).
        mEndPoint = new LatLonPoint(Double.parseDouble(intent.getStringExtra(LAT)), Double.parseDouble(intent.getStringExtra(LON)));
        // aMap is always null on a fresh instance, so this block runs once per onCreate.
        if (aMap == null) {
            TLog.e("AmapErr", "getMap--");
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);

            aMap = mapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation));
            // A fully transparent stroke and fill hide the accuracy circle and leave only the
            // custom icon.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.setMyLocationStyle(myLocationStyle);

            // This marker is wiped by aMap.clear() once a route is drawn.
            aMap.addMarker((new MarkerOptions())
                    .position(new LatLng(mEndPoint.getLatitude(),
                            mEndPoint.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.position_map)));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            // Turning on the location layer with this activity as its source is what leads the map
            // to call activate and hand over mListener.
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
            try {
                // An exception from the location client setup is printed, and no fixes and no
                // route follow.
                initLoc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops and destroys the location client and nulls it.
        deactivate();
        // Runs after deactivate has detached mListener and released the client, so no further
        // fixes reach this map.
        mapView.onDestroy();

    }

    /**
     * 初始化定位
     */
    private void initLoc() throws Exception {
        // 初始化定位
        if (mlocationClient == null) {
            // The null check means at most one client runs at a time; deactivate nulls the field,
            // so a later call would build a new one.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位回调监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is in milliseconds: 600000 ms is 10 minutes between fixes, and each fix
            // starts a new route search.
            mLocationOption.setInterval(600000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
            // Dismissed by the next onLocationChanged call, whatever its outcome.
            loadingHud("正在定位");
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        TLog.e("AmapErr", "activate--");
        // Only stores the listener; the fixes come from the client started in initLoc, not from
        // this call.
        mListener = listener;

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        TLog.e("AmapErr", "deactivate--");
        // Cleared first so any fix still delivered afterwards is dropped by onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 定位成功后回调函数
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        TLog.e("AmapErr", "onLocationChanged--");
        hudDismiss();
        // A fix that arrives before activate or after deactivate only dismisses the overlay.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                mStartPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                // A new search runs on every successful fix, so the drawn route follows the latest
                // position.
                searchRouteResult();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                TLog.e("AmapErr", errText);
            }
        }
    }

    /**
     * Needs both mStartPoint and mEndPoint set; the result arrives later in onDriveRouteSearched
     * through the listener registered in onCreate.
     */
    public void searchRouteResult() {
        loadingHud("正在搜索");
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // 第一个参数表示路径规划的起点和终点，
        // 第二个参数表示驾车模式，
        // 第三个参数表示途经点，
        // 第四个参数表示避让区域，
        // 第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Only drive searches are started here, so the bus, ride and walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        hudDismiss();
        // Only code 1000 with a non-empty path list draws a route; every other outcome shows the
        // same failure message and leaves the earlier map contents.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // An empty path list leaves the map as it was and shows the failure message.
                if (result.getPaths().size() > 0) {
                    // Clears everything, including the destination marker from onCreate and any
                    // earlier route, before the new overlay is added.
                    aMap.clear();
                    this.mDriveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            aMap, drivePath,
                            new LatLng(mDriveRouteResult.getStartPos().getLatitude(),
                                    mDriveRouteResult.getStartPos().getLongitude()),
                            new LatLng(mDriveRouteResult.getTargetPos().getLatitude(),
                                    mDriveRouteResult.getTargetPos().getLongitude()),
                            null
                    );
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Zooms to fit the whole route, replacing the zoom level 15 set in onCreate.
                    drivingRouteOverlay.zoomToSpan();
                    if (drivingRouteOverlay.startMarker != null) {
                        // The path duration is cast to int before formatting, and both markers
                        // show the same value.
                        int dis = (int) drivePath.getDuration();
                        drivingRouteOverlay.startMarker.setTitle("起点：您的位置" + "\n时长：" + TimeUtils.getFriendlyTime(dis));
                    }
                    if (drivingRouteOverlay.endMarker != null) {
                        int dis = (int) drivePath.getDuration();
                        drivingRouteOverlay.endMarker.setTitle("终点：" + "\n时长：" + TimeUtils.getFriendlyTime(dis));
                    }
                } else {
                    showErrorMessage("规划路线失败");
                }
            } else {
                showErrorMessage("规划路线失败");
            }
        } else {
            showErrorMessage("规划路线失败");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * All setup happens in onCreate, so the base-class hooks are left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        }
    }
}
