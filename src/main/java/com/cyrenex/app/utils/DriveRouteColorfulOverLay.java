/*
 * Draws one driving route on an AMap as a polyline plus start, end and through-point markers. The
 * polyline runs through the start point, every step's points and the end point. addToMap creates
 * the map objects and keeps references to them, and removeFromMap removes them through those
 * references. zoomToSpan fits the camera to the point list that addToMap built, and does nothing
 * before addToMap has run.
 */
package com.cyrenex.app.utils;

import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点标记和沿途各段折线，可整体移除并缩放到整条路线。
 */
public class DriveRouteColorfulOverLay {

    private AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    /**
     * May be null, which means no through-point markers.
     */
    private List<LatLonPoint> throughPointList;
    public Marker startMarker;
    public Marker endMarker;
    /**
     * addToMap appends to this list each time it runs, and only removeFromMap empties it.
     */
    private List<Marker> throughMarkers = new ArrayList<>();
    private Polyline mPolyline;
    /**
     * Rebuilt by addToMap and read by zoomToSpan; it stays filled after removeFromMap.
     */
    private List<LatLng> mLatLngs = new ArrayList<>();

    public DriveRouteColorfulOverLay(AMap amap, DrivePath path, LatLng start, LatLng end, List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPointList = throughPointList;
    }

    /**
     * 起点、途经点、沿途各段和终点依次加到地图上
     */
    public void addToMap() {
        // Cleared first so the line and the camera span cover only this route. startMarker,
        // endMarker and mPolyline keep only the latest objects, so call removeFromMap before
        // adding again.
        mLatLngs.clear();
        mLatLngs.add(startPoint);
        if (drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                // Steps without a polyline are skipped; with no steps the line runs straight from
                // start to end.
                if (step.getPolyline() == null) continue;
                for (LatLonPoint point : step.getPolyline()) {
                    mLatLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }
        }
        mLatLngs.add(endPoint);
        // The line follows the step points; through points only get markers.
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mLatLngs).width(12).color(Color.parseColor("#1FA463")));
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                throughMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude())).title("途经点")));
            }
        }
    }

    public void removeFromMap() {
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        for (Marker marker : throughMarkers) {
            marker.remove();
        }
        throughMarkers.clear();
        // After removal the overlay can be added again with addToMap.
        if (mPolyline != null) mPolyline.remove();
    }

    /**
     * 移动镜头使整条路线可见
     */
    public void zoomToSpan() {
        // Empty before addToMap; returning early avoids building bounds from no points.
        if (mLatLngs.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : mLatLngs) {
            builder.include(latLng);
        }
        // 50 is the padding in pixels kept between the route and the map edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
