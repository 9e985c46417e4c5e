/*
 * Holds a route plan's start point, end point and ordered via points. Getters return an empty
 * string or 0 while an end is unset. The via-point list is owned by this object; setters replace
 * its contents rather than the list itself.
 */
package com.up72.publicpile.route.component;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.up72.publicpile.model.MapAddressModel;
import com.up72.publicpile.route.model.SDKCollectWayPoiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePointDate implements Serializable{
	private MapAddressModel startPoint;
	private MapAddressModel endPoint;
	private List<MapAddressModel> midPoints;

	public RoutePointDate() {
		// The list is created once here and afterwards only cleared and refilled, so a reference
		// returned by getMidPoints sees later changes.
		midPoints = new ArrayList<MapAddressModel>();
	}

	public MapAddressModel getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(MapAddressModel startPoint) {
		this.startPoint = startPoint;
	}

	public void setEndPoint(MapAddressModel pointEnd) {
		this.endPoint = pointEnd;
	}

	public MapAddressModel getEndPoint() {
		return endPoint;
	}

	public String getStartAddress() {
		return startPoint == null ? "" : startPoint.getName();
	}

	public String getStartPostAddress() {
		return startPoint == null ? "" : startPoint.getPostAddress();
	}

	public double getStartLatitude() {
		// The 0 fallback means an unset start gives LatLng(0, 0) from getStartLatlng.
		return startPoint == null ? 0 : startPoint.getLatitude();
	}

	public double getStartLongitude() {
		return startPoint == null ? 0 : startPoint.getLongitude();
	}

	public String getEndAddress() {
		return endPoint == null ? "" : endPoint.getName();
	}

	public String getEndPostAddress() {
		return endPoint==null ? "":endPoint.getPostAddress();
	}


	public double getEndLatitude() {
		return endPoint == null ? 0 : endPoint.getLatitude();
	}

	public double getEndLongitude() {
		return endPoint == null ? 0 : endPoint.getLongitude();
	}

	public void setMidPoints(List<MapAddressModel> midPoint) {
		midPoints.clear();
		midPoints.addAll(midPoint);
	}

	public List<MapAddressModel> getMidPoints() {
		return midPoints;
	}


	public boolean isPlanAble() {
		// Planning needs both ends set; via points are optional.
		return startPoint != null && endPoint != null;
	}

	public void addMidPointsByCollectList(List<SDKCollectWayPoiModel> collectWapPoiLists) {
		midPoints.clear();
		for (SDKCollectWayPoiModel item : collectWapPoiLists) {
			midPoints.add(new MapAddressModel(item));
		}
	}

	/**
	 * The new end is the old start unless sedit is empty, and the new start is the old end unless
	 * eedit is empty, an empty side getting a blank MapAddressModel instead. E.g. sedit "A" with
	 * eedit "" gives end = old start and start = blank. Via points are reversed so they run the
	 * other way; 0 or 1 points need no change.
	 */
	public void reverse(String sedit, String eedit) {
		MapAddressModel tem = endPoint;
		endPoint = TextUtils.isEmpty(sedit) ? new MapAddressModel() : startPoint;
		startPoint = TextUtils.isEmpty(eedit) ? new MapAddressModel() : tem;

		if (midPoints.size() > 1) {
			Collections.reverse(midPoints);
		}
	}

	public LatLng getStartLatlng() {
		return new LatLng(getStartLatitude(), getStartLongitude());
	}

	public boolean compareMidPoints(List<MapAddressModel> mapAddressModels) {
		// The comparison is order-sensitive: the same points in a different order compare false.
		if (midPoints.size() != mapAddressModels.size()) return false;
		for (int i = 0; i < midPoints.size(); i++) {
			if (!midPoints.get(i).equals(mapAddressModels.get(i))) return false;
		}
		return true;
	}

	public boolean hasStartPoint() {
		return startPoint == null ? false : true;
	}

	public String getStartRealAddress() {
		return startPoint == null ? "" : startPoint.getAddress();
	}

	public String getRealEndAddress() {
		return endPoint == null ? "" : endPoint.getAddress();
	}
}
