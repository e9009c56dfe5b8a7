/*
 * Shows the store that the hosting detail activity holds as a marker on a map, zoomed in to level
 * 16. The coordinates arrive as text. If the host is another activity, or either coordinate is
 * missing or not a number, the method returns early and the map has no marker.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.lantarex.tt.StoreConnectZoneDetailActivity

/**
 * The map on a store's page, with a marker where the store is.
 */
class MapViewFragment : SupportMapFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val store = (activity as? StoreConnectZoneDetailActivity)?.mItemMarketDetail ?: return
        // For example, "10.77" parses to 10.77, while "abc" parses to null and ends the method.
        val latitude = store.latitude?.toDoubleOrNull() ?: return
        val longitude = store.longitude?.toDoubleOrNull() ?: return
        // The map is set up only once it is ready, using values that were read beforehand.
        getMapAsync { map ->
            val position = LatLng(latitude, longitude)
            map.uiSettings.isZoomControlsEnabled = false
            map.addMarker(MarkerOptions().position(position).title(store.kardName))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
        }
    }
}
