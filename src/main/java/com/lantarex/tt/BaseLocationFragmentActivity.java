/*
 * Gets a one-shot location fix for a fragment activity. On creation it checks location permission
 * and asks for it when missing, sometimes after an explanatory dialog. Once access exists it calls
 * enableGPS, then getLocation, and schedules disableGPS 20 seconds later. enableGPS records which
 * providers are on and requests single updates. getLocation reads cached fixes in GPS, network,
 * then any-provider order. Both that read and the listener callbacks write through
 * updateWithNewLocation into the public mLatitude and mLongitude strings, and a permission grant
 * with request code 1 resumes the same path.
 */
package com.lantarex.tt;

import android.app.Service;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.Utils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BaseLocationFragmentActivity extends BaseFragmentActivity {

    /**
     * Set by enableGPS from isProviderEnabled; they stay false if that call throws or enableGPS
     * has not run yet, and getLocation then skips that provider.
     */
    protected boolean gps_enabled = false;
    protected boolean network_enabled = false;
    /**
     * Created lazily in enableGPS; getLocation dereferences it, so it relies on enableGPS having
     * run first, as afterLocationAccess ensures.
     */
    protected LocationManager mLocationManager = null;

    /**
     * Coordinates held as strings with six decimals in US locale; empty until a fix arrives, and
     * "0" if updateWithNewLocation receives null.
     */
    public String mLatitude = "";
    public String mLongitude = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkLocationAccess();
    }

    /**
     * Order matters: enableGPS creates mLocationManager and sets the provider flags that
     * getLocation reads. The Timer fires disableGPS after 20000 ms on the timer's own thread,
     * removing both listeners even if no single update arrived.
     */
    private void afterLocationAccess() {
        enableGPS();
        getLocation();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                disableGPS();
            }
        }, 20000);
    }

    private void checkLocationAccess() {
        // Below API 23 (M) permissions are granted at install time, so the code goes straight to
        // afterLocationAccess.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request path is taken only when fine and coarse are both denied; if either one
            // is granted, afterLocationAccess runs.
            if (ContextCompat.checkSelfPermission(BaseLocationFragmentActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED

                    && ActivityCompat.checkSelfPermission(BaseLocationFragmentActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // When no rationale is due, a dialog with app-name formatted strings comes first:
                // its positive button issues the request with code 1, which
                // onRequestPermissionsResult matches, and its negative button only cancels. When a
                // rationale is due, the request is made directly.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(BaseLocationFragmentActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    Utils.showAlertDialog(BaseLocationFragmentActivity.this, String.format(getString(R.string.location_permission_title), getString(R.string.app_name)),
                            String.format(getString(R.string.location_permission), getString(R.string.app_name)), new DialogInterface.OnClickListener() {
                        @Override public void onClick(final DialogInterface dialog, final int id) {
                            // We don't have permission so prompt the user
                            ActivityCompat.requestPermissions(BaseLocationFragmentActivity.this,
                                    new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION,
                                            android.Manifest.permission.ACCESS_COARSE_LOCATION },
                                    1);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
                } else {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(BaseLocationFragmentActivity.this,
                            new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION },
                            1);
                }
            } else {
                afterLocationAccess();
            }
        } else {
            afterLocationAccess();
        }
    }

    /**
     * Picks one cached fix: GPS if enabled and present, else network if enabled, else the first
     * provider in getAllProviders that has one. For example, with GPS enabled but no cached GPS
     * fix and network enabled with a fix, net_loc is used. If nothing is found the coordinate
     * fields keep their old values.
     */
    public void getLocation() {
        if (ContextCompat.checkSelfPermission(BaseLocationFragmentActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED

                && ActivityCompat.checkSelfPermission(BaseLocationFragmentActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ) {
            Location net_loc = null, gps_loc = null, finalLoc = null;

            if (gps_enabled)
                gps_loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Network is queried only when GPS produced nothing, so a GPS fix always wins even if
            // it is older.
            if (network_enabled && gps_loc == null)
                net_loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // The fallback scans every provider, enabled or not, and stops at the first non-null
            // fix in list order.
            if (gps_loc == null && net_loc == null) {
                List<String> providers = mLocationManager.getAllProviders();
                for (String provider : providers) {
                    final Location lastKnownLocation = mLocationManager.getLastKnownLocation(provider);
                    if (lastKnownLocation != null) {
                        finalLoc = lastKnownLocation;
                        break;
                    }
                }
            } else if (gps_loc != null){
                finalLoc = gps_loc;
            } else {
                finalLoc = net_loc;
            }

            if (finalLoc != null) {
                updateWithNewLocation(finalLoc);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission is missing on API 23+: the same dialog-or-direct request as in
            // checkLocationAccess, with code 1; below M nothing happens.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(BaseLocationFragmentActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION))
            {
                Utils.showAlertDialog(BaseLocationFragmentActivity.this, String.format(getString(R.string.location_permission_title), getString(R.string.app_name)),
                        String.format(getString(R.string.location_permission), getString(R.string.app_name)), new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int id) {
                        // We don't have permission so prompt the user
                        ActivityCompat.requestPermissions(BaseLocationFragmentActivity.this,
                                new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION,
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION },
                                1);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
            } else {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(BaseLocationFragmentActivity.this,
                        new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION },
                        1);
            }
        }
    }

    /**
     * Locale.US keeps the decimal separator a dot, e.g. 12.3456789 becomes "12.345679" after
     * rounding to six places.
     */
    private void updateWithNewLocation(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();

            mLatitude = String.format(Locale.US,"%.6f", lat);
            mLongitude = String.format(Locale.US,"%.6f", lng);
        } else {
            mLatitude = "0";
            mLongitude = "0";
        }
    }

    /**
     * Each listener receives the single update requested in enableGPS and overwrites the
     * coordinate fields; the provider callbacks do nothing.
     */
    private LocationListener mLocationGPSListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateWithNewLocation(location);
        }

        @Override public void onProviderDisabled(String provider) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    private LocationListener mLocationNetworkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateWithNewLocation(location);
        }

        @Override public void onProviderDisabled(String provider) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * Exceptions from isProviderEnabled are swallowed, leaving the previous flag value. The GPS
     * request also needs fine location, and the null Looper makes callbacks arrive on the calling
     * thread's looper.
     */
    public void enableGPS() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) this.getSystemService(Service.LOCATION_SERVICE);
        }

        try {
            gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        if (gps_enabled && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, mLocationGPSListener, null);
        }

        // Unlike the GPS request, this one depends only on the provider flag.
        if (network_enabled) {
            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocationNetworkListener, null);
        }
    }

    /**
     * Does nothing until enableGPS has created mLocationManager; otherwise it cancels any single
     * update still pending for either listener.
     */
    public void disableGPS() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationGPSListener);
            mLocationManager.removeUpdates(mLocationNetworkListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Listeners are removed here only when the activity is finishing, not on every pause; the
        // 20-second timer covers the other cases.
        if (isFinishing()) {
            disableGPS();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        // Code 1 is the one used by every permission request in this class; results for other
        // codes are ignored.
        if (requestCode != 1) {
            return;
        }

        // Refer to grantResults for permission result
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Only a fine location grant restarts the flow; a coarse-only grant does not.
            afterLocationAccess();
        }
    }
}
