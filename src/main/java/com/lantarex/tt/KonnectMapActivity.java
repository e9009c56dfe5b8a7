/*
 * Shows one place from a list passed in the intent: its thumbnail, name, address and distance from
 * the current position, then a map with pins for the user, the chosen place in orange and every
 * other place. initOnUI runs twice. The first pass fills the text and requests the map; the
 * map-ready callback then calls it again to place pins and zoom onto the chosen place. The
 * directions button starts a navigation intent from the current coordinates to the chosen place.
 */
package com.lantarex.tt;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.SupportMapManager;

import java.util.ArrayList;

public class KonnectMapActivity extends BaseFragmentActivity
	implements View.OnClickListener{

    GoogleMap mMap;
    SupportMapManager mMapMng;

    /**
     * Position of the chosen place in mDataList; it defaults to 0 when the intent carries no
     * index.
     */
    int mTargetIndex;
    ArrayList<ItemLocaleze> mDataList = new ArrayList<ItemLocaleze>();

    public static final String EXT_DATA_ITEM_LIST = "KonnectMapActivity_ext_data_item";
    public static final String EXT_TARGER_INDEX   = "KonnectMapActivity_ext_target_index";

    boolean isUS = false;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.konnect_map);
        // US and CA country codes switch the distance display to miles; every other code shows
        // kilometres.
        if (Constant.countryCode.equalsIgnoreCase("US")||Constant.countryCode.equalsIgnoreCase("CA")){
            isUS = true;
        }else{
            isUS = false;
        }
        initOnBackground();
        initOnUI();
     }

///////////////////////////////////////////////////////////////////////////////////////
////                             Init on background
///////////////////////////////////////////////////////////////////////////////////////

    private void initOnBackground(){
        mTargetIndex = getIntent().getIntExtra(EXT_TARGER_INDEX, 0);
        // Replaces the empty default list with the list from the intent.
        mDataList    = (ArrayList<ItemLocaleze>)
                getIntent().getSerializableExtra(EXT_DATA_ITEM_LIST);
    }

///////////////////////////////////////////////////////////////////////////////////////
////                               Init on UI
///////////////////////////////////////////////////////////////////////////////////////

    private void initOnUI(){

        // An empty list closes the screen, since there is no place to show.
        if(mDataList.size() < 1){
            finish();
            return;
        }

        ItemLocaleze location = mDataList.get(mTargetIndex);

        ImageView img = (ImageView)findViewById(R.id.konnect_map_kard_thumb);

        String name = location.getBusinessName();
        // An empty business name falls back to the kard name.
        if(name.isEmpty()) name = location.getKardName();

        String imgUrl = location.getImage();
        GlideLoader.loadView(KonnectMapActivity.this
                ,imgUrl,img);

        ((TextView)findViewById(R.id.konnect_map_current_location)).setText(Constant.currentCity);
        ((TextView)findViewById(R.id.konnect_map_kard_name)).setText(name);
        ((TextView)findViewById(R.id.konnect_map_kard_address)).setText(location.getCityAddress());

        double dis = com.lantarex.utility.Utils.calcDistance(Constant.latitude
                , Constant.longitude, location.getLatitude(), location.getLongitude());
        // When calcDistance returns Double.MIN_VALUE, the distance stored on the item is used
        // instead.
        if(Double.MIN_VALUE == dis) dis = location.getDistanceUser();
        String unit;
        // The value is treated as metres. For example, 1609 m × 0.000621371 ≈ 1.0 and shows "1.0
        // mi", while 2500 m × 0.001 shows "2.5 km".
        if(isUS){
            //meter -> mile;
            dis *= 0.000621371;
            unit = "mi";
        } else{
            dis *= 0.001;
            unit = "km";
        }
        ((TextView)findViewById(R.id.konnect_map_kard_distance)).setText(
                String.format("%.1f %s", dis, unit));

        // The map comes asynchronously; once it is ready the screen is filled again with it.
        if(mMap == null){
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            // On this second pass the texts are set again and, with mMap now set,
                            // the pins are placed.
                            initOnUI();
                        }
                    });
            return;
        }
        if(mMap != null){
		    mMap.getUiSettings().setZoomControlsEnabled(false);
            // Built once from the map and its view, then reused by later passes.
            if(mMapMng == null) {
                View mapView = ((SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map)).getView();
                mMapMng = new SupportMapManager(mMap, mapView);
            }

            // Clearing first keeps repeated passes from stacking duplicate pins.
            mMapMng.clearAllPin();
            mMapMng.showMyPin(Constant.latitude, Constant.longitude);
            mMapMng.addPin(R.drawable.pin_orange, location.getLatitude(), location.getLongitude());
            for(int i =0 ; i < mDataList.size(); i++){
                ItemLocaleze loc = mDataList.get(i);
                // The chosen place already has the orange pin, so the plain pin is skipped for it.
                if( i == mTargetIndex) continue;
                mMapMng.addPin(R.drawable.pin, loc.getLatitude(), loc.getLongitude());
            }

            try {
                // Coordinates are strings; if they fail to parse, the exception is printed and the
                // camera stays where it was.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Double.parseDouble(location.getLatitude())
                                , Double.parseDouble(location.getLongitude())), 15f));
            } catch(Exception e){
                System.out.print(e.toString());
            }
        }
    }

    @Override public void onClick(View v){
        switch (v.getId()){
        case R.id.konnect_map_back:
           finish();
           break;

        case R.id.konnect_map_get_direction_cover:
            ItemLocaleze location = mDataList.get(mTargetIndex);
             // Uses the saddr/daddr maps URL with the current and target coordinates. setComponent
             // sends it to the Google Maps app rather than letting the system pick a handler.
             Intent navigation = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://maps.google.com/maps?saddr="
                            + Constant.latitude + "," + Constant.longitude
                            + "&daddr=" + location.getLatitude() + "," +  location.getLongitude()));
             navigation.setComponent(new ComponentName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity"));
             startActivity(navigation);
             break;

        default:
           break;
        }

    }

}
