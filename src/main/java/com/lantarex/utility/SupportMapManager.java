/*
 * Wraps a GoogleMap and its host view to place markers, switch the my-location layer on or off,
 * and frame the camera on two points. Each added marker also has its coordinates appended to two
 * parallel lists, which clearAllPin empties along with the map. The String overloads parse their
 * arguments and delegate to the double versions, printing and swallowing parse errors. Camera
 * fitting waits for the host view's next layout pass.
 */
package com.lantarex.utility;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lantarex.system.Device;
import com.lantarex.tt.MyApplication;

import java.util.ArrayList;

/**
 * 
 * a help class to show GoogleMapPin
 *
 */
public class SupportMapManager {
	private GoogleMap mMap;
	final View mMapView;
	/**
	 * Parallel to mLonList: index i of each holds one marker's latitude and longitude, so both are
	 * added to and cleared together.
	 */
	ArrayList<Double> mLatList = new ArrayList<>();
	ArrayList<Double> mLonList = new ArrayList<>();
	/**
	 * Padding in pixels around fitted bounds, computed once when the class loads; a device width
	 * of 1080 gives 180.
	 */
	public static final int MAP_PADDING = Device.getDeviceWidth() / 6;

	public SupportMapManager(GoogleMap mapview, View mapView) {
		mMap = mapview;
		mMapView = mapView;
	}

	public void addMarker(double lat, double lon) {
		try {
			mLatList.add(lat);
			mLonList.add(lon);
			mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addPin(int pinDrawable, String lat, String lon) {
		try {
			addPin(pinDrawable, Double.parseDouble(lat), Double.parseDouble(lon));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike addMarker, this overload lets exceptions from adding the marker reach the caller.
	 */
	public void addPin(int pinDrawable, double lat, double lon) {
		mLatList.add(lat);
		mLonList.add(lon);
		mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
				.icon(BitmapDescriptorFactory.fromResource(pinDrawable)));
	}

	public void showMyPin(String lat, String lon) {
		try {
			showMyPin(Double.parseDouble(lat), Double.parseDouble(lon));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMyPin(double lat, double lon) {
		// Turns on the my-location layer only when fine or coarse location permission is granted,
		// since setMyLocationEnabled requires one of them; otherwise it returns silently.
		if (ActivityCompat.checkSelfPermission(MyApplication.getInstance().getContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(MyApplication.getInstance().getContext(),
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		mMap.setMyLocationEnabled(true);
	}

	public void turnOffMyPin() {
		if (ActivityCompat.checkSelfPermission(MyApplication.getInstance().getContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(MyApplication.getInstance().getContext(),
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		mMap.setMyLocationEnabled(false);
	}


	public void fitZoomZone( double lat1, double lon1, double lat2, double lon2) {
		final LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(lat1, lon1))
				.include(new LatLng(lat2, lon2)).build();

		// The camera move waits for a global layout because bounds with padding need the map view
		// to have a size. If the observer is no longer alive, nothing is scheduled.
		if (mMapView.getViewTreeObserver().isAlive()) {
			mMapView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							// The listener removes itself first so the camera moves only once;
							// before Jelly Bean the older method name is used.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
								mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							} else {
								mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}
							try {
								mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_PADDING));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	public void clearAllPin() {
		mLatList.clear();
		mLonList.clear();
		mMap.clear();
	}
}
