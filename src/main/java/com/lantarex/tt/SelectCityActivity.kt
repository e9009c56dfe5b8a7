/*
 * Lets the user pick a location. It shows a Google map with the chosen place and nearby market
 * markers, suggests places as the user types, and returns the picked place and a radius to the
 * caller. Network work runs off the UI thread, on a small ThreadPoolExecutor for searches and on
 * TaskExecuter for place details and nearby markets. Results come back through runOnUiThread or as
 * message codes posted to mHandler, whose handleMessage redraws the map, the search field and the
 * progress dialog. currentItemCity is the shared state: setUpMap seeds it, detail lookups or the
 * my-location button replace it, the handlers draw it and the done button returns it.
 */
package com.lantarex.tt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lantarex.background.TaskExecuter
import com.lantarex.globals.Constant
import com.lantarex.item.APIResultObject
import com.lantarex.item.ItemCity
import com.lantarex.item.ItemMarketDetail
import com.lantarex.requestutils.GeoCodeRequestUtils
import com.lantarex.requestutils.KonnectRequestUtils
import com.lantarex.requestutils.MarketRequestUtils
import com.lantarex.utility.Utils

import java.io.Serializable
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

class SelectCityActivity : MainToolbarActivity(),
    View.OnClickListener, TextWatcher, OnMapReadyCallback {

    /**
     * Message codes for mHandler. MSG_SHOW_PROGRESS is 0, so sendEmptyMessage(MSG_SHOW_PROGRESS)
     * posts a message whose what is 0.
     */
    val MSG_DISMISS_PROGRESS = 1
    var MSG_SHOW_PROGRESS = 0
        private set
    val SEARCH_FROM_GEONAME = 1
    private val MSG_GOT_LOCATION = 5
    private val MSG_SEARCH_DONE = 6
    private val MSG_ERROR = 7
    private val MSG_SET_CURRENT_LOCATION = 8
    private val MSG_SET_CURRENT_LOCATION_Title = 9
    private val MSG_SET_NEARBY_LOCATION = 11
    /**
     * Maps two-letter country codes to the address-component level names that count as the city
     * level for that country.
     */
    private val googleCityLevels = object : HashMap<String, String>() {
        init {
            put("VN", "administrative_area_level_1")
            put("US", "administrative_area_level_2")
            put("CA", "administrative_area_level_2")
        }
    }
    /**
     * The queue is unbounded, so ThreadPoolExecutor never grows past its single core thread.
     * Searches therefore run one at a time, and pending ones wait here, where
     * cancelAndStartNewSearch can drain them.
     */
    private var mTaskQueue: BlockingQueue<Runnable>? = null
    private var mThreadPool: ThreadPoolExecutor? = null
    private var btnSearcgCancel: ImageView? = null
    private var edtSearch: AutoCompleteTextView? = null
    /**
     * Set just before the my-location button writes the address into edtSearch, so that one
     * setText skips the search in onTextChanged. afterTextChanged then clears it again.
     */
    private var isCurrentLocation = false
    var adapter: ArrayAdapter<GeoSearchItem>? = null
    var mMapFragment: SupportMapFragment? = null
    private var mMap: GoogleMap? = null
    /**
     * Every marker this class adds is tracked here so removeAllMarkets can remove them and empty
     * the list.
     */
    private val allMarkers = ArrayList<Marker>()
    var state = SearchState.Filterable
    /**
     * Maximum number of nearby markets requested from the server.
     */
    private val SIZE_MARKET = 10
    var currentItemCity: ItemCity? = null
    var zoomlevel = 12f
    var circleRadiusInMeter = 16093.4f// ~= 10miles in meters
    var marketLocationList = ArrayList<ItemMarketDetail>()

    /**
     * listCity backs the dropdown adapter built in MSG_SEARCH_DONE, so item-click positions index
     * into it. cachedList keeps every suggestion received this session, deduplicated by place_id.
     */
    var listCity: ArrayList<GeoSearchItem> = ArrayList()
    var cachedList: ArrayList<GeoSearchItem> = ArrayList()
    /**
     * True from the moment a SearchLocationTask is constructed until its results reach
     * MSG_SEARCH_DONE or it fails. While it is true, typing only filters cachedList and starts no
     * new request.
     */
    var searching = false

    /**
     * Adds the blue my-location marker and tracks it in allMarkers. The camera then jumps to the
     * point at zoomlevel 12 whether or not the map exists yet, because moveCamera is a safe call
     * on mMap.
     */
    private fun markCurrentLocation(itemLtLn: LatLng) {
        if (mMap != null) {
            val marketDetail = mMap!!.addMarker(
                MarkerOptions()
                    .position(itemLtLn)
                    .title(mContext.resources.getString(R.string.title_marker_my_location))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_blue))
            )
            if (marketDetail != null) {
                allMarkers.add(marketDetail)
            }
        }
        Log.d(
            TAG,
            "Marker Added: lat = " + itemLtLn.latitude + ", lng = " + itemLtLn.longitude + ", title = " + "MyLocation"
        )
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(itemLtLn, zoomlevel))
    }

    /**
     * Draws one marker per market in marketLocationList, titled with its kardName. Entries with an
     * empty latitude or longitude are skipped.
     */
    private fun updateMarketMarkerList() {
        for (i in marketLocationList.indices) {
            val detail = marketLocationList[i]
            if (!TextUtils.isEmpty(detail.latitude) && !TextUtils.isEmpty(detail.longitude)) {
                addMapMarker(
                    LatLng(
                        detail.latitude.toDouble(),
                        detail.longitude.toDouble()
                    ), detail.kardName
                )
            }
        }
    }

    /**
     * Any exception while building or adding the marker is logged and swallowed, so one bad entry
     * does not stop the loop in updateMarketMarkerList.
     */
    private fun addMapMarker(itemLtLn: LatLng, title: String) {
        try {
            val options = MarkerOptions()
                .position(itemLtLn)
                .title(title)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.icon_konnect_marker
                    )
                )
            if (mMap != null) {
                val marker = mMap!!.addMarker(options)
                if (marker != null) {
                    allMarkers.add(marker)
                }
            }
            Log.d(
                TAG,
                "Marker Added: lat = " + itemLtLn.latitude + ", lng = " + itemLtLn.longitude + ", title = " + title
            )
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Each remove is wrapped separately so one failure cannot stop the rest, and the list is
     * always emptied afterwards.
     */
    private fun removeAllMarkets() {
        for (i in allMarkers.indices) {
            try {
                val m = allMarkers[i]
                m.remove()
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }
        allMarkers.clear()
    }

    /**
     * Runs on the UI thread and dispatches on msg.what. Codes not matched here, including
     * MSG_HANDLE_EXCEPTION sent by the background tasks, go to the superclass.
     */
    override fun handleMessage(msg: Message) {
        val what = msg.what
        if (what == MSG_DISMISS_PROGRESS) {
            commonDismissProgressDialog()
            return
        }
        if (what == MSG_SHOW_PROGRESS) {
            commonShowProgressDialog()
            return
        }
        //process user current location
        if (what == MSG_SET_CURRENT_LOCATION) {
            // Drops any further queued copies of this code so the same update is not applied
            // twice.
            mHandler.removeMessages(MSG_SET_CURRENT_LOCATION)
            commonDismissProgressDialog()
            // The address is cut to 20 characters plus an ellipsis. A 25-character address becomes
            // its first 20 characters followed by "...", 23 characters in all.
            var caption: String? = currentItemCity!!.formattedAddress
            if (currentItemCity!!.formattedAddress.length > 20) {
                caption = currentItemCity!!.formattedAddress.substring(0, 20) + "..."
            }
            // The activity's own watcher is detached while the text is set in code, so
            // onTextChanged does not start a search for the address. The cancel-button watcher
            // from handleEvent stays attached.
            edtSearch!!.removeTextChangedListener(this@SelectCityActivity)
            edtSearch!!.setText(caption)
            markCurrentLocation(
                LatLng(
                    currentItemCity!!.latitude.toDouble(),
                    currentItemCity!!.longitude.toDouble()
                )
            )
            edtSearch!!.addTextChangedListener(this@SelectCityActivity)
            return
        }
        // Posted by GetDetailLocationTask once currentItemCity and marketLocationList are
        // refreshed. The map is wiped, then the place marker and market markers are redrawn and
        // the selected-location label updated.
        if (what == MSG_GOT_LOCATION) {
            mHandler.removeMessages(MSG_GOT_LOCATION)
            commonDismissProgressDialog()
            val item: ItemCity? = currentItemCity
            if (item != null) {
                clearMap()
                markCurrentLocation(
                    LatLng(
                        item.latitude.toDouble(),
                        item.longitude.toDouble()
                    )
                )
                updateMarketMarkerList()
                updateCurrentLocationView(item.formattedAddress ?: "")
            }
            return
        }
        // Posted by searchNearbyMyLocation. It does the same redraw as MSG_GOT_LOCATION, but sets
        // the label before the markers.
        if (what == MSG_SET_NEARBY_LOCATION) {
            mHandler.removeMessages(MSG_SET_NEARBY_LOCATION)
            commonDismissProgressDialog()
            val item: ItemCity? = currentItemCity
            if (item != null) {
                clearMap()
                updateCurrentLocationView(item.formattedAddress)
                markCurrentLocation(
                    LatLng(
                        item.latitude.toDouble(),
                        item.longitude.toDouble()
                    )
                )
                updateMarketMarkerList()
            }
            return
        }
        if (what == MSG_SET_CURRENT_LOCATION_Title) {
            commonDismissProgressDialog()
            edtSearch!!.removeTextChangedListener(this@SelectCityActivity)
            currentItemCity!!.formattedAddress
            if (currentItemCity!!.formattedAddress.length > 20) {
                currentItemCity!!.formattedAddress.substring(0, 20) + "..."
            }
            edtSearch!!.addTextChangedListener(this@SelectCityActivity)
            return
        }
        // A new adapter is built over listCity, so dropdown positions match the list that the
        // item-click handler reads. Clearing searching here lets the next keystroke start a new
        // request.
        if (what == MSG_SEARCH_DONE) {
            try {
                commonDismissProgressDialog()
                mHandler.removeMessages(MSG_SEARCH_DONE)
                adapter = ArrayAdapter(
                    this,
                    R.layout.multiline_autocomplete_textview, R.id.tv_multiline, listCity
                )
                adapter!!.setNotifyOnChange(true)
                edtSearch!!.setAdapter(adapter)
                edtSearch!!.showDropDown()
                searching = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (what == MSG_ERROR) {
            commonDismissProgressDialog()
            return
        }
        super.handleMessage(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.set_location)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.label_update_your_location))
        init()
    }

    private fun init() {
        mTaskQueue = LinkedBlockingQueue()
        // Core of 1 and maximum of 5 threads, with a 1-second keep-alive.
        mThreadPool = ThreadPoolExecutor(1, 5, 1, TimeUnit.SECONDS, mTaskQueue)
        // Lets the single worker exit after 1 second idle, so no thread lingers between searches.
        mThreadPool!!.allowCoreThreadTimeOut(true)
        edtSearch = findViewById<View>(R.id.add_location_search) as AutoCompleteTextView
        edtSearch!!.addTextChangedListener(this)
        edtSearch!!.visibility = View.VISIBLE
        btnSearcgCancel = findViewById<View>(R.id.set_location_cancel) as ImageView
        btnSearcgCancel!!.setOnClickListener(this)
        // Starts with an empty adapter. Real suggestions replace it in MSG_SEARCH_DONE.
        adapter = ArrayAdapter(this, R.layout.multiline_autocomplete_textview)
        adapter!!.setNotifyOnChange(true)
        edtSearch!!.setAdapter(adapter)
        handleEvent()
        setUpMap()
        initView()
    }


    private fun handleEvent() {
        if (edtSearch != null) {
            edtSearch!!.onItemClickListener =
                AdapterView.OnItemClickListener { arg0, arg1, pos, id ->
                    if (pos >= 0 && pos < listCity.size) {
                        val moreInfo = listCity[pos]
                        TaskExecuter.getInstance(this@SelectCityActivity)
                            .execute(GetDetailLocationTask(moreInfo.ref))
                        updateState(SearchState.Filterable)
                    }
                }
        }
        if (edtSearch != null) {
            edtSearch!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Pressing search on the keyboard forces a request even while another is in
                    // flight, with spaces encoded as %20 ("New York" becomes "New%20York") and
                    // with the progress dialog shown.
                    cancelAndStartNewSearch(
                        edtSearch!!.text.toString().replace(" ", "%20"), true
                    )
                }
                false
            })
        }
        if (edtSearch != null) {
            // Shows the cancel icon only when the field holds non-blank text. Text made only of
            // spaces or control characters hides it.
            edtSearch!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val inputStr = s.toString()
                    btnSearcgCancel!!.visibility =
                        if (inputStr.trim { it <= ' ' }.isEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }


    /**
     * Only when the activity is really finishing does it interrupt the running search and drop
     * queued ones. A plain pause keeps the pool alive.
     */
    override fun onPause() {
        if (isFinishing) {
            mThreadPool!!.shutdownNow()
        }
        super.onPause()
    }

    /**
     * Each task still waiting in the queue is marked cancelled and removed, so only the new search
     * will run after the current one.
     */
    fun cancelAndStartNewSearch(searchString: String?, isShowProgress: Boolean) {
        while (!mTaskQueue!!.isEmpty()) {
            (mTaskQueue!!.poll() as SearchLocationTask?)?.cancelSearching()
        }
        if (mThreadPool != null) {
            mThreadPool!!.execute(SearchLocationTask(searchString, isShowProgress))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * The activity's own search watcher.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val str: String = s.toString()
        // Text replaced by picking a dropdown item is not searched again.
        if (edtSearch!!.isPerformingCompletion) {
            return
        }
        if (str.trim { it <= ' ' }.length == 0) {
            return
        }
        // Suggestions are first filtered locally from cachedList by case-insensitive prefix.
        // Typing "san" keeps a cached "San Jose". This gives instant results before the remote
        // search returns.
        if (!isCurrentLocation) {
            updateState(SearchState.Cancelable)
            listCity.clear()
            for (o in cachedList) {
                if (o.des!!.lowercase(Locale.getDefault())
                        .startsWith(str.lowercase(Locale.getDefault()))
                ) {
                    listCity.add(o)
                }
            }
            // At most one remote search is in flight. Keystrokes made while searching is true only
            // refilter the cache.
            if (!searching) cancelAndStartNewSearch(
                str.replace(
                    " ",
                    "%20"
                ), false
            )
        }
    }

    private fun updateState(st: SearchState) {
        if (state == st) {
            return
        }
        state = st
    }

    /**
     * Runs after onTextChanged for every edit, so isCurrentLocation only suppresses the search for
     * the single setText that preceded it.
     */
    override fun afterTextChanged(s: Editable?) {
        isCurrentLocation = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.set_location_cancel -> {
                edtSearch!!.setText("")
                updateState(SearchState.Filterable)
            }
            // Returns the current place and the search radius to the caller and closes the screen.
            R.id.set_location_btn_done -> {
                val intent = Intent()
                intent.putExtra(EXT_LOCATION_ITEM, currentItemCity as Serializable)
                intent.putExtra(EXT_RADIUS, circleRadiusInMeter)
                setResult(RESULT_OK, intent)
                finish()
            }
            else -> {}
        }
    }

    enum class SearchState {
        Filterable, Cancelable
    }

    /**
     * The GoogleMap is stored only on the first callback. Drawing needs currentItemCity, which
     * setUpMap fills before requesting the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            if (mMap == null) {
                mMap = googleMap
                mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                mMap!!.setOnMapClickListener {
                }
            }
            if (currentItemCity == null) {
                return
            }
            val mUiSettings = mMap?.uiSettings
            mUiSettings?.isMyLocationButtonEnabled = true
            // Enabling the my-location layer throws SecurityException without location permission.
            // It is caught here, so the markers after this line are still drawn.
            try {
                mMap?.isMyLocationEnabled = true
            } catch (e: SecurityException) {
                Log.e(TAG, e.message, e)
            }
            val itemLtLn = LatLng(currentItemCity!!.latitude.toDouble(), currentItemCity!!.longitude.toDouble())
            markCurrentLocation(itemLtLn)
            updateMarketMarkerList()
            initPositionLocationButton()
            // The button reverse-geocodes the position held in Constant, not the map's own fix. A
            // result with coordinates becomes currentItemCity, and nearby markets are then fetched
            // for it.
            mMap?.setOnMyLocationButtonClickListener {
                val addresses =
                    GeoCodeRequestUtils.getLocationInfoFromLatLon(Constant.latitude, Constant.longitude)
                if (addresses != null) {
                    val _item = ItemCity(addresses)
                    if (_item.latitude != null && _item.longitude != null) {
                        currentItemCity = _item
                        isCurrentLocation = true
                        edtSearch?.setText(_item.formattedAddress)
                        searchNearbyMyLocation(_item.latitude, _item.longitude)
                    }
                }
                // Returning false keeps the map's default behaviour of moving the camera to the
                // user's location.
                return@setOnMyLocationButtonClickListener false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mMap.clear removes every marker from the map. removeAllMarkets is still needed so that
     * allMarkers is emptied too.
     */
    private fun clearMap() {
        try {
            mMap?.clear()
            removeAllMarkets()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Finds the map's location button inside the fragment's view by numeric ids and moves it to
     * the bottom edge, with 30-pixel right and bottom margins.
     */
    private fun initPositionLocationButton() {
        var locationButton: View? = null
        if (mMapFragment != null && mMapFragment!!.view != null) {
            val viewMapFrag = mMapFragment!!.view!!.findViewById<View?>("1".toInt())
            if (viewMapFrag != null) locationButton = viewMapFrag.parent as View
        }
        val rlp = locationButton!!.findViewById<View>("2".toInt()).layoutParams as RelativeLayout.LayoutParams
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rlp.setMargins(0, 0, 30, 30)
    }

    /**
     * currentItemCity comes from the intent extra if present, and otherwise from the current city
     * and coordinates held in Constant. marketLocationList is also taken from the intent when
     * supplied.
     */
    private fun setUpMap() {
        //get local data from intent
        val itentCity = intent.getSerializableExtra(EXT_LOCATION_ITEM)
        if (itentCity != null) {
            currentItemCity = itentCity as ItemCity
        }
        val b = intent.extras
        if (b != null) {
            val serializable = b.getSerializable(EXT_LOCATION_LIST)
            if (serializable != null) {
                marketLocationList = serializable as ArrayList<ItemMarketDetail>
            }
        }
        if (currentItemCity == null) {
            currentItemCity = ItemCity(Constant.currentCity, Constant.latitude, Constant.longitude)
            currentItemCity?.formattedAddress = Constant.currentCity
        }
        // Constant.mCurrentAddress is shown only when neither fine nor coarse location permission
        // is granted and that address is non-empty. In every other case the label shows
        // currentItemCity's address.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(Constant.mCurrentAddress)
        ) {
            updateCurrentLocationView(Constant.mCurrentAddress)
        } else {
            updateCurrentLocationView(currentItemCity?.formattedAddress!!)
        }

        // Get a handle to the Map Fragment
        if (mMap == null) {
            // The map loads asynchronously. Markers are drawn in onMapReady once it is available.
            mMapFragment =
                supportFragmentManager.findFragmentById(R.id.frament_map) as SupportMapFragment
            mMapFragment!!.getMapAsync(this)
        }
    }

    private fun initView(){
        val tv_current_location = findViewById<TextView>(R.id.tv_current_location)
        Utils.overrideFont(tv_current_location, "fonts/gilroy_bold.ttf")

        val tv_selected_location = findViewById<TextView>(R.id.tv_selected_location)
        Utils.overrideFont(tv_selected_location, "fonts/gilroy_medium.ttf")

        val set_location_btn_done = findViewById<Button>(R.id.set_location_btn_done)
        Utils.overrideFont(set_location_btn_done, "fonts/gilroy_medium.ttf")
    }

    //update current location view
    private fun updateCurrentLocationView(address: String) {
        val viewCurrentLocation = findViewById<TextView>(R.id.tv_selected_location)
        if (viewCurrentLocation != null) {
            viewCurrentLocation.text = address
        }
    }

    /**
     * Blocking network call, so it runs only on background threads. The list is cleared only after
     * the request returns. If the request throws, the old markets stay; if the result is empty,
     * the list ends up empty.
     */
    private fun fetchMarketNearbyLocation(lat: String?, lng: String?) {
        try {
            val resultGooalePlace = MarketRequestUtils
                .getMarketNearbyLocation(lat, lng, SIZE_MARKET)
            marketLocationList.clear()
            if (!TextUtils.isEmpty(resultGooalePlace)) {
                val joResultGooalePlace = JSONArray(APIResultObject(resultGooalePlace).result)
                if (joResultGooalePlace.length() > 0) {
                    for (i in 0 until joResultGooalePlace.length()) {
                        val jo = joResultGooalePlace.getJSONObject(i)
                        val detail = ItemMarketDetail(jo)
                        marketLocationList.add(detail)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows progress, fetches markets off the UI thread, then posts MSG_SET_NEARBY_LOCATION so the
     * handler redraws. Failures are posted as MSG_HANDLE_EXCEPTION.
     */
    private fun searchNearbyMyLocation(lat: String, lng: String) {
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS)
        TaskExecuter.getInstance(this).execute(object : Runnable {
            override fun run() {
                try {
                    fetchMarketNearbyLocation(lat, lng)
                    mHandler.sendEmptyMessage(MSG_SET_NEARBY_LOCATION)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val msg = Message()
                    msg.what = MSG_HANDLE_EXCEPTION
                    msg.obj = e
                    mHandler.sendMessage(msg)
                }
            }
        })
    }


    fun back(v: View?) {
        finish()
    }


    /**
     * Resolves a suggestion's reference into full place details, then into currentItemCity and its
     * nearby markets.
     */
    inner class GetDetailLocationTask(private val referrence: String?) : Runnable {
        /**
         * Runs on the thread that constructs the task (the item-click handler on the UI thread),
         * so progress shows before the task is queued.
         */
        init {
            mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS)
        }

        override fun run() {
            try {
                val detailAddr = KonnectRequestUtils.getDetailAddress(referrence)
                val result = JSONObject(detailAddr)
                    .getJSONObject("result")
                // The parsed place becomes the shared current location, and its address is also
                // saved in Constant.mCurrentAddress for later screens.
                currentItemCity = GeoCodeRequestUtils.parseGooglePlaceAPI(result)
                Constant.mCurrentAddress = currentItemCity?.formattedAddress
                val addresses = GeoCodeRequestUtils.getLocationInfoFromLatLon(
                    currentItemCity?.latitude, currentItemCity?.longitude
                )
                if (addresses != null) {
                    // Reverse geocoding fills in the postal code and, when the name is empty, a
                    // name from the address.
                    currentItemCity?.zipCode = addresses.postalCode
                    if (currentItemCity?.name == "") {
                        // use the first line of the address as the name
                        currentItemCity?.name = addresses.getAddressLine(0)
                    }
                }
                // Markets are fetched before MSG_GOT_LOCATION is posted, so the handler finds the
                // new list ready to draw.
                fetchMarketNearbyLocation(currentItemCity?.latitude, currentItemCity?.longitude)
                //notify complete
                mHandler.sendEmptyMessage(MSG_GOT_LOCATION)
            } catch (e: Exception) {
                e.printStackTrace()
                //notify error
                val msg = Message()
                msg.what = MSG_HANDLE_EXCEPTION
                msg.obj = e
                mHandler.sendMessage(msg)
            }
        }
    }


    /**
     * One remote autocomplete request. Its results are merged into listCity and cachedList on the
     * UI thread.
     */
    inner class SearchLocationTask(kw: String?, isShowProgress: Boolean) : Runnable {
        var keyWord: String? = ""
        var isCancel = false
        fun cancelSearching() {
            isCancel = true
        }

        /**
         * Runs on the UI thread that constructs the task. It marks a search in flight before the
         * task is queued, which blocks further keystroke-triggered searches.
         */
        init {
            keyWord = kw
            searching = true
            if (isShowProgress) mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS)
        }

        /**
         * The HTTP call and JSON parsing happen on the pool thread. Any failure clears searching
         * on the UI thread and posts MSG_HANDLE_EXCEPTION.
         */
        override fun run() {
            try {
                Log.d(TAG, "SearchLocationTask()")
                val json = KonnectRequestUtils.searchAddress(keyWord)
                val jo = JSONObject(json)
                val ja = jo.getJSONArray("predictions")
                // The list updates run on the UI thread, so listCity and cachedList are only
                // changed there.
                runOnUiThread {
                    try {
                        val list = ArrayList<GeoSearchItem>()
                        for (i in 0..ja.length() - 1) {
                            val item = ja.getJSONObject(i)
                            val inArray = isInList(cachedList, item)
                            list.add(inArray)
                        }
                        listCity.clear()
                        listCity.addAll(list)
                        //notify complete
                        mHandler.sendEmptyMessage(MSG_SEARCH_DONE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        searching = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread { searching = false }
                //notify error
                val msg = Message()
                msg.what = MSG_HANDLE_EXCEPTION
                msg.obj = e
                mHandler.sendMessage(msg)
            }
        }


        /**
         * Returns the cached item with the same place_id, if there is one. Otherwise it creates
         * one from the JSON and appends it to lst. Repeated searches therefore reuse the same
         * objects, and cachedList grows with each new place.
         */
        fun isInList(lst: ArrayList<GeoSearchItem>, o: JSONObject): GeoSearchItem {
            for (item in lst) {
                if (item.id == o.optString("place_id")) {
                    return item
                }
            }
            val newItem = GeoSearchItem(o)
            lst.add(newItem)
            return newItem
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request code 1122 are only logged and are not passed to the superclass. All
        // other codes are passed on.
        if (requestCode == 1122) {
            Log.e("resultCode>>", "" + resultCode)
            if (resultCode == RESULT_CANCELED) {
                Log.e("qwe", "asdad")
            } else if (resultCode == RESULT_CANCELED) {
                Log.e("11111111", "111111")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Intent extra keys. The caller supplies the location and market list, and the result carries
     * the location and the radius.
     */
    companion object{
        const val EXT_LOCATION_ITEM = "SelectLocationActivityLoc"
        const val EXT_LOCATION_LIST = "SelectLocationActivityLocList"
        const val EXT_RADIUS = "SelectLocationActivity_Radius"
        const val EXT_IS_USE_LOCALESE = "SelectLocationActivity_ext_is_localese"
    }
}
