/*
 * Shows a set of kards (people rows and place rows) in a gallery and a list view that both read
 * one backing list, mDataKards, filled from intent extras, from one of three kard-list requests,
 * or from a keyword search that merges a people search with a place search. Each onResume runs
 * mLoadFreshDataTask on the executor; its onPostExecute replaces mDataKards, queues place ids
 * through LOAD_FACTUAL_IMAGE for a background image loop, and calls bindData, which shows the rows
 * and reselects the remembered kard. Reaching the end of either view raises pageIndex and starts
 * one of three loaders, which post their page as MSG_LOAD_MORE_DONE so the rows are appended on
 * the main thread. isLoadingMore, isNoLoadMore and isNoLoadMorePeople decide whether another page
 * may be asked for. A broadcast receiver copies trade state into matching rows, and the bottom
 * bar's buttons open detail, share, message or contact screens for the kard selected in the
 * gallery.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.AbstractGalleryAdapter;
import com.lantarex.adapter.KollectionGalleryAdapter;
import com.lantarex.adapter.KonnectGalleryAdapter;
import com.lantarex.adapter.KonnectPeopleListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.chat.ChatUtils;
import com.lantarex.customcontrol.BusinessKardGalleryItem;
import com.lantarex.database.CacheDatabase;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.ItemListener;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemHomeInterests;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.BusinessParser;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.BackkardRequestUtils;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.KonnectInstagramFsqRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.system.Device;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKArrayList;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passing this to the people list adapter as its ItemListener routes that adapter's trade clicks
 * to onItemClicked.
 */
public class KonnectSearchAllKard extends KonnectBaseActivity implements ItemListener
{
    /**
     * Read in onCreate only when EXT_TYPE_LIST_KARD is present; it then becomes mFkKardFriend,
     * with -1 when absent, and is the kard whose audience or mutual kards are requested.
     */
    public static final String EXT_FKKARD_FRIEND = "Backkard_ext_FKkard_Friend";
    /**
     * Its value is stored in mTypeKard and is compared with the LIST_KARD_* constants to choose
     * which request the fresh load and loadMoreKard send.
     */
    public static final String EXT_TYPE_LIST_KARD = "Backkard_ext_list_type_kard";
    /**
     * Carries a serialized category whose group id is sent with every group-list request.
     */
    public static final String EXT_KONNECT_CATEGORY_ITEM = "ext_konnect_category_item";
    /**
     * Stored in mListType; TYPE_SINGLE_KARD_VIEW switches to a kollection gallery adapter, hides
     * the add button and makes doSearch filter locally instead of calling the server.
     */
    public static final String EXT_TYPE = "NewKollection_ext_list_type";

    /**
     * Values that mTypeKard may take; the loaders treat any mTypeKard above 0 as kard-list mode
     * and 0 as search or intent-list mode.
     */
    static final public  int LIST_KARD_AUDIENCE      = 205;
    static final public  int LIST_KARD_MUTUAL_FRIEND = 206;
    static final public  int LIST_KARD_KONNECT_GROUP = 209;
    static final public  int TYPE_PEOPLE             = 0;
    static final public  int TYPE_SINGLE_KARD_VIEW   = 3;
    /**
     * Handler message IDs; they must differ from 5, 6, 11 and 17 also handled.
     */
    private static final int MSG_LOAD_MORE_DONE       = 207;
    /**
     * The message object is a list of kards; the handler queues the place ids it holds and starts
     * the image loop.
     */
    private static final int LOAD_FACTUAL_IMAGE        = 208;
    /**
     * The message object is one ItemLocaleze whose image has just been set by the image loop.
     */
    private static final int REFRESH_LISTVIEW          = 204;

    /**
     * Built in initOnUI as a kollection or Konnect gallery adapter depending on mListType; it is
     * given mDataKards, so changes to that list appear after notifyDataSetChanged.
     */
    private AbstractGalleryAdapter mGalleryAdapter;

    /**
     * Created once and kept across initOnUI calls; it is given the same mDataKards list as the
     * gallery adapter.
     */
    private KonnectPeopleListAdapter mListViewAdapter;

    int    mListType       = TYPE_PEOPLE;
    /**
     * Text id used by selectKard when mSelectedIdKard is not above 0: it is matched against a
     * place row's item id, or against the fk kard id written as text for other rows; an empty
     * string selects the first row.
     */
    String mSelectedItemId = "";
    /**
     * Fk kard id of the kard to reselect; selectKard tries it first whenever it is above 0.
     */
    long   mSelectedIdKard = -1;

    /**
     * Set by clicks and the bottom-bar actions; gotoBackkard, the share request and
     * GET_INFO_BUSINESS_DONE read it.
     */
    VSKard mSelectedKard;

    /**
     * Built on first use by showDialogProgress and reused afterwards.
     */
    Dialog mProgress;

    /**
     * Created and registered once in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * The handler is created while the activity is constructed on the main thread, so it uses the
     * main looper and every case below runs on the UI thread; background loaders and the image
     * loop hand their results to it.
     */
    private Handler           mHandler = new Handler( new Handler.Callback()
    {
        @Override
        public boolean handleMessage( Message msg )
        {
            switch ( msg.what )
            {
                case MSG_SHARE_KARD_SUCCESS:
                    showMessage( KonnectSearchAllKard.this, getString( R.string.share_kard_success ) );
                    // Dropping queued copies of the same code keeps a burst of share results from
                    // showing the toast more than once.
                    mHandler.removeMessages( MSG_SHARE_KARD_SUCCESS );
                    break;

                case MSG_SHARE_KARD_FAILED:
                    showMessage( KonnectSearchAllKard.this, getString( R.string.share_kard_failed ) );
                    mHandler.removeMessages( MSG_SHARE_KARD_FAILED );
                    break;

                // The loaders pass their page in msg.obj; it is added to mDataKards here, on the
                // main thread, and both adapters are told about the change.
                case MSG_LOAD_MORE_DONE:
                    // doSearchKard sends this code with no object after it has already replaced
                    // the data, so in that case the handler only clears isLoadingMore and
                    // refreshes both adapters.
                    if ( msg.obj != null )
                    {
                        mDataKards.addAll( (ArrayList<VSKard>) msg.obj );
                    }
                    // The flag is cleared here, after the rows are appended, so the end-of-list
                    // listeners cannot ask for the next page until this page is in.
                    isLoadingMore = false;
                    mGalleryAdapter.notifyDataSetChanged();
                    mListViewAdapter.notifyDataSetChanged();
                    break;

                case REFRESH_LISTVIEW:
                    // A null object is ignored, as refreshImageListGalaryView reads the place's
                    // factual id.
                    if ( msg.obj != null )
                    {
                        ItemLocaleze locale = (ItemLocaleze) msg.obj;
                        refreshImageListGalaryView( locale );
                    }
                    break;

                case LOAD_FACTUAL_IMAGE:
                    // add factualID into list load image later
                    ArrayList<VSKard> list = (ArrayList<VSKard>) msg.obj;
                    // Only ItemLocaleze rows with a non-empty factual id are queued; other rows in
                    // the same list are skipped.
                    for ( int i = 0; i < list.size(); i++ )
                    {
                        if ( list.get( i ) instanceof ItemLocaleze )
                        {
                            ItemLocaleze item = (ItemLocaleze) list.get( i );
                            if ( item.getFactualID() != null && !item.getFactualID().equals( "" ) )
                            {
                                // The queue is locked on itself because the image loop reads and
                                // removes from it on a background thread; it is not de-duplicated,
                                // and each copy of an id is taken off by one remove in the loop.
                                synchronized ( currentDownloadingFactual )
                                {
                                    currentDownloadingFactual.add( item.getFactualID() );
                                }
                            }
                        }
                    }
                    // trigger download image factual
                    downloadFactualImages();

                    break;

                case MSG_RESULT_FILTER:
                    // An arg1 of 0 calls setResultSearch with true, as bindData does for an empty
                    // list; any other value passes false.
                    if ( msg.arg1 == 0 )
                    {
                        KonnectSearchAllKard.this.setResultSearch( true, resultMessage );
                    }
                    else
                    {
                        KonnectSearchAllKard.this.setResultSearch( false, resultMessage );
                    }
                    break;
                case GET_INFO_BUSINESS_DONE:
                    // The progress dialog must have been shown before this message arrives, as
                    // dismissDialogProgress does not create one.
                    dismissDialogProgress();
                    Utils.goToStoreConnectDetail(mContext, mSelectedKard);
                    break;
                default:
                    break;
            }
            // Returning true stops the message here, so codes with no case end at default and are
            // not passed on to Handler.handleMessage.
            return true;
        }
    } );
    /**
     * Created with a count of 1 by doSearchKard and the fresh load; the people search counts it
     * down before the place search starts on the same thread, so the later await does not block;
     * loadMoreSearch reuses the latch made by the last full search.
     */
    CountDownLatch    countDownLatch;
    /**
     * True from the moment a page is asked for until MSG_LOAD_MORE_DONE is handled; both
     * end-of-list listeners check it first.
     */
    boolean           isLoadingMore;
    /**
     * True while an image loop is running; downloadFactualImages checks it to start at most one
     * loop at a time.
     */
    boolean isDownloadingFactual;
    /**
     * Set when a kard-list page or a place page comes back shorter than pageSize; after that only
     * the people search may still load more.
     */
    boolean           isNoLoadMore;
    /**
     * Queue of place ids still waiting for an image; the handler adds to it, the image loop
     * removes from it, and both lock on the list itself.
     */
    ArrayList<String> currentDownloadingFactual = new ArrayList<String>();
    /**
     * The running image loop, if any; a new search and onDestroy cancel it.
     */
    AsyncTask<Void, Void, Void> getImageFactual;
    /**
     * Result text passed to setResultSearch; onCreate loads it from resources.
     */
    String               resultMessage     = "";
    /**
     * Default used when no category extra is given, so group requests have an object to read the
     * group id from.
     */
    ItemKonnectCategory  mItemKonnectCat   = new ItemKonnectCategory();


    /**
     * 0 unless EXT_TYPE_LIST_KARD is present.
     */
    int  mTypeKard       = 0;
    long mFkKardFriend   = 0;
    /**
     * Kard lists start at 1 and send pageIndex as is; the search path starts at 0, sends pageIndex
     * + 1 as the people page and pageIndex * pageSize as the place offset. With pageSize 20, the
     * first load-more raises pageIndex to 1, so people page 2 and place offset 20 are requested.
     */
    int  pageIndex       = 1;
    /**
     * The fresh load's search path sets it to 20, and it stays 20 for the later search and
     * load-more requests.
     */
    int  pageSize        = 50;

    @SuppressWarnings ( "unchecked" )
    private VKArrayList<VSKard> mDataKards = new VKArrayList<VSKard>();


    /**
     * Replaced by the result of each people search; loadMorePeople and loadMoreSearch post a copy,
     * and the full searches merge it into their result.
     */
    private VKArrayList<VSKard> mPeopleSearchs      = new VKArrayList<VSKard>();
    /**
     * Set when a people page comes back shorter than pageSize; it stops loadMorePeople and the
     * people half of loadMoreSearch.
     */
    boolean                     isNoLoadMorePeople;
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // Registers for Otto events so responseChannelSid receives ChannelSidEvent posts;
        // onDestroy unregisters.
        super.onCreate( savedInstanceState );
        EventBus.getInstance().register( this );
        // The guard keeps a second receiver from being created and registered if onCreate runs
        // again on the same instance.
        if ( mReceiver == null )
        {
            mReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive( Context context, Intent intent )
                {
                    VSKard updatedkard;
                    try
                    {
                        // A missing or unreadable extra ends the update without touching the list.
                        updatedkard = (VSKard) intent.getParcelableExtra( "kard" );
                    }
                    catch ( Exception e )
                    {
                        return;
                    }

                    if ( mDataKards == null || updatedkard == null )
                    {
                        return;
                    }

                    // Only the first matching row is updated; every branch that updates a row
                    // breaks out of the loop.
                    for ( int i = 0; i < mDataKards.size(); i++ )
                    {
                        VSKard itemKard = mDataKards.get( i );
                        // Place rows are matched as places, and any other pairing falls through to
                        // equalsIdWith.
                        if ( updatedkard instanceof ItemLocaleze && itemKard instanceof ItemLocaleze )
                        {
                            ItemLocaleze updatedLocal = (ItemLocaleze) updatedkard;
                            ItemLocaleze currentLocal = (ItemLocaleze) itemKard;
                            // A merchant update is matched by fk kard id only, and only when the
                            // current row has a fk kard id other than -1; if the ids differ the
                            // row is skipped without trying the item id.
                            if ( updatedLocal.isMerchant() && itemKard.getFkKard() != -1 )
                            {
                                if ( currentLocal.getFkKard() == updatedLocal.getFkKard() )
                                {
                                    currentLocal.setIsTraded( updatedLocal.getIsTraded() );
                                    currentLocal.setApproved( updatedLocal.getApproved() );
                                    currentLocal.setIsMute( updatedLocal.getIsMute() );
                                    currentLocal.setIdKonnects( updatedLocal.getIdKonnects() );
                                    currentLocal.setStarRank( updatedLocal.getStarRank() );
                                    currentLocal.setCountRating( updatedLocal.getCountRating() );
                                    // The merchant's fk kard id is stored as text so selectKard
                                    // can find it again after bindData.
                                    mSelectedItemId = "" + currentLocal.getFkKard();

                                    break;
                                }
                            }
                            else if ( currentLocal.getItemId().equals( updatedLocal.getItemId() ) )
                            {
                                currentLocal.setIsTraded( updatedLocal.getIsTraded() );
                                currentLocal.setApproved( updatedLocal.getApproved() );
                                currentLocal.setIsMute( updatedLocal.getIsMute() );
                                currentLocal.setIdKonnects( updatedLocal.getIdKonnects() );
                                currentLocal.setFkKard( updatedLocal.getFkKard() );
                                currentLocal.setStarRank( updatedLocal.getStarRank() );
                                currentLocal.setCountRating( updatedLocal.getCountRating() );

                                // The id is the fk kard id when above 0 and otherwise the item id,
                                // the same rule selectKard uses to match place rows.
                                mSelectedItemId = currentLocal.getFkKard() > 0 ? "" + currentLocal.getFkKard() :
                                        currentLocal.getItemId();
                                break;
                            }
                        }
                        else if ( itemKard.equalsIdWith( updatedkard ) )
                        {
                            // Non-place rows copy their new state through updateAfterStateChanged;
                            // the fk kard id becomes the selection key and the text key is cleared
                            // so selectKard searches by id.
                            itemKard.updateAfterStateChanged( updatedkard );
                            mSelectedIdKard = itemKard.getFkKard();
                            mSelectedItemId = "";
                            break;
                        }
                    }
                    //update db
                    if ( isSearchResult )
                    {
                        // In search mode the whole list is written to the cache on a new thread;
                        // the JSON array is built in the task's constructor, so on this thread.
                        new Thread( new UpdateCacheTaskRunnable( "SEARCH_KONNECT_SAVE_KEY" ) ).start();
                    }
                    // Redraws the gallery with the updated rows and reselects the kard remembered
                    // above.
                    bindData();
                }
            };
            IntentFilter filter = new IntentFilter( "lantarex.intent.filter" );
            // Only broadcasts with this action reach the receiver; onDestroy unregisters it.
            registerReceiver( mReceiver, filter );
        }

        if ( getIntent().hasExtra( "KonnectKard_ext_item_id" ) )
        {
            try
            {
                mSelectedIdKard = getIntent().getLongExtra( "KonnectKard_ext_item_id", 0 );
            }
            catch ( NumberFormatException e )
            {
                mSelectedItemId = "" + getIntent().getLongExtra( "KonnectKard_ext_item_id", 0 );
            }
        }

        if ( getIntent().hasExtra( EXT_TYPE_LIST_KARD ) )
        {
            // 0 is kept as mTypeKard when the extra holds no int.
            mTypeKard = getIntent().getIntExtra( EXT_TYPE_LIST_KARD, 0 );
            mFkKardFriend = getIntent().getLongExtra( EXT_FKKARD_FRIEND, -1 );
        }
        if ( getIntent().hasExtra( EXT_KONNECT_CATEGORY_ITEM ) )
        {
            mItemKonnectCat = (ItemKonnectCategory) getIntent().getSerializableExtra( EXT_KONNECT_CATEGORY_ITEM );
        }

        // Loaded before initOnUI and onResume, which pass it to setResultSearch.
        resultMessage = getResources().getString( R.string.konnect_category_result );
        // Defaults to 0, which is TYPE_PEOPLE.
        mListType = getIntent().getIntExtra( EXT_TYPE, 0 );

        // Must run after mListType is read, as the adapter type and title depend on it.
        initOnUI();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the double-tap guard that the button handlers set before opening another screen,
        // so the buttons work again on return.
        isButtonClicked = false;
        setResultSearch( false, resultMessage );
        // The list is reloaded on every resume, and its onPostExecute replaces mDataKards
        // entirely.
        showProgressDialog();
        TaskExecuter.getInstance( this ).execute( mLoadFreshDataTask );
    }

    @Override
    protected void onPause()
    {
        if ( mLoadFreshDataTask != null )
        {
            // Asks the executor to cancel the fresh load that onResume started.
            mTaskExcuter.cancel( mLoadFreshDataTask );
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getInstance().unregister( this );
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver( mReceiver );
        if ( getImageFactual != null )
        {
            // cancel(true) interrupts the loop's thread, and the loop also stops at its next
            // isCancelled check.
            getImageFactual.cancel( true );
        }
        super.onDestroy();
    }

    @Override
    protected void reDrawAdapter( int screenWidth )
    {
        // The new width is handed to the gallery adapter through setScreenHeight before the rows
        // are redrawn.
        mGalleryAdapter.setScreenHeight( screenWidth );
        mGalleryAdapter.notifyDataSetChanged();
    }

    protected void initOnUI()
    {
        // The single-kard view hides the add button and starts with an empty title; onKardSelected
        // sets the title from the selected kard.
        if ( mListType == TYPE_SINGLE_KARD_VIEW )
        {
            hideAddBtn();
            setTitle( "" );
        }
        if ( mListType == TYPE_SINGLE_KARD_VIEW )
        {
            mGalleryAdapter = new KollectionGalleryAdapter( this, mDataKards, (LayoutInflater) getSystemService(
                    Activity.LAYOUT_INFLATER_SERVICE ), mParentHeight, mHandler );
        }
        else
        {
            mGalleryAdapter = new KonnectGalleryAdapter( this, mDataKards, isUS, (LayoutInflater) getSystemService(
                    Activity.LAYOUT_INFLATER_SERVICE ), mParentHeight, mHandler );
        }

        // The list adapter is reused if it already exists, and only its listener and list view
        // binding are set again.
        if ( mListViewAdapter == null )
        {
            mListViewAdapter =
                    new KonnectPeopleListAdapter( this, mHandler, mDataKards, isUS,
                            (LayoutInflater) getSystemService( Activity.LAYOUT_INFLATER_SERVICE ) );
        }
        mListViewAdapter.setOnItemTradeClickListener( this );
        mListView.setAdapter( mListViewAdapter );

        mGalleryView.setAdapter( mGalleryAdapter );
        mGalleryView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                hideKeyBoard();
                // Taps during a swipe are ignored so that a swipe does not also open a kard.
                if ( !mSwipeContentHolder.isSwiping() )
                {
                    // When the share panel is open, a tap only closes it.
                    if ( mShareCover.getVisibility() == View.VISIBLE )
                    {
                        hideShareOption();
                    }
                    else
                    {
                        // Maps the position back into mDataKards; with 10 kards, a position of 23
                        // gives 3.
                        int _pos = position % mDataKards.size();
                        mSelectedKard = mGalleryAdapter.getItem( _pos );
                        gotoBackkard( _pos, false );
                    }
                }
            }
        } );

        mGalleryView.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {
                hideKeyBoard();
                // Reads the gallery's selected item rather than the position to fill the title and
                // bottom bar.
                onKardSelected( (VSKard) mGalleryView.getSelectedItem() );

                if ( mBottomCover.getVisibility() != View.VISIBLE )
                {
                    mBottomCover.setVisibility( View.VISIBLE );
                }
                // Paging starts only when the last gallery item is selected and no page is in
                // flight. While places and kard lists still have pages, search mode loads people
                // and places together and kard-list mode loads the next kard page; once
                // isNoLoadMore is set, search mode loads people only.
                if ( position == mGalleryView.getCount() - 1 && !isLoadingMore )
                {
                    if ( !isNoLoadMore )
                    {
                        if ( isSearchResult )
                        {
                            // pageIndex is raised before the loader runs, and the loader reads the
                            // new value.
                            pageIndex += 1;
                            isLoadingMore = true;
                            loadMoreSearch();
                        }
                        else
                        {
                            if ( mTypeKard > 0 )
                            {
                                pageIndex += 1;
                                isLoadingMore = true;
                                loadMoreKard();
                            }
                        }
                    }
                    else
                    {
                        if ( isSearchResult && !isNoLoadMorePeople )
                        {
                            pageIndex += 1;
                            isLoadingMore = true;
                            loadMorePeople();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {
                // The bottom bar is hidden while nothing is selected and shown again by the next
                // selection.
                mBottomCover.setVisibility( View.INVISIBLE );
            }
        } );

        mListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                hideKeyBoard();
                // The clicked kard is remembered in every mode, but the detail screen opens only
                // when curMode is 1.
                mSelectedKard = mListViewAdapter.getItem( position );
                if ( curMode == 1 )
                {
                    gotoBackkard( position, false );
                }
            }
        } );

        mListView.setOnScrollListener( new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged( AbsListView view, int scrollState )
            {
                hideKeyBoard();
            }

            @Override
            public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
            {
                // Fires once the last row is on screen: with 40 rows above, 10 visible and 50 in
                // all, 40 + 10 reaches 50. The same page rules as the gallery's selection listener
                // follow.
                if ( totalItemCount > 0 && ( firstVisibleItem + visibleItemCount ) >= totalItemCount &&
                        !isLoadingMore )
                {
                    {
                        if ( !isNoLoadMore )
                        {
                            if ( isSearchResult )
                            {
                                pageIndex += 1;
                                isLoadingMore = true;
                                loadMoreSearch();
                            }
                            else
                            {
                                if ( mTypeKard > 0 )
                                {
                                    pageIndex += 1;
                                    isLoadingMore = true;
                                    loadMoreKard();
                                }
                            }
                        }
                        else
                        {
                            if ( isSearchResult && !isNoLoadMorePeople )
                            {
                                pageIndex += 1;
                                isLoadingMore = true;
                                loadMorePeople();
                            }
                        }
                    }
                }
            }
        } );

        // Clicks on the view-kard button reach onClick, which opens the selected kard's detail.
        rel_view_kard.setOnClickListener( this );
    }

    private void loadMoreKard()
    {
        // pageIndex has already been raised by the caller, so this task asks for the next page.
        TaskExecuter.getInstance( this ).execute( new Runnable()
        {

            @Override
            public void run()
            {
                ArrayList<VSKard> result = new ArrayList<>();
                try
                {
                    if ( mTypeKard == LIST_KARD_AUDIENCE )
                    {
                        // Audience kards are parsed with parseFullLantarex; the two other list
                        // kinds use parseAllKardList.
                        result =
                                PeopleParseUtils.parseFullLantarex( MyKardRequestUtils.getBackkardAudience(
                                        mFkKardFriend, "",
                                        pageIndex, pageSize ) );
                    }
                    else if ( mTypeKard == LIST_KARD_MUTUAL_FRIEND )
                    {
                        // Mutual kards are requested around the location stored in Constant, not
                        // the search location.
                        result =
                                PeopleParseUtils.parseAllKardList( MyKardRequestUtils.getMutualKards( mFkKardFriend,
                                        Constant.latitude, Constant.longitude, pageIndex, pageSize ) );
                    }
                    else if ( mTypeKard == LIST_KARD_KONNECT_GROUP )
                    {
                        // Group kards are filtered by the last search keyword and searched around
                        // the search location.
                        result =
                                PeopleParseUtils.parseAllKardList( KonnectRequestUtils.getListKardForGroup( Constant.uid,
                                        Constant.idKard,
                                        mPreviousSearchString,
                                        mItemKonnectCat.getGroupID(), mSearchLat, mSearchLongitude, pageIndex,
                                        pageSize ) );
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                    // On a failure the exception is posted for display and result keeps its last
                    // value, an empty list unless a request succeeded.
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage( msg );
                }

                // Only the three list kinds post a page; any other mTypeKard posts nothing.
                if ( mTypeKard == LIST_KARD_AUDIENCE || mTypeKard == LIST_KARD_MUTUAL_FRIEND || mTypeKard ==
                        LIST_KARD_KONNECT_GROUP )
                {
                    // A short page marks the list as finished: with pageSize 50, a page of 12
                    // stops further requests.
                    if ( result.size() < pageSize )
                    {
                        isNoLoadMore = true;
                    }
                    // The page is appended to mDataKards by the handler on the main thread, not
                    // here.
                    mHandler.sendMessage( mHandler.obtainMessage( MSG_LOAD_MORE_DONE, result ) );
                }
            }
        } );
    }

    private void loadMorePeople()
    {
        ( new Thread( new Runnable()
        {

            @Override
            public void run()
            {
                // The old list is cleared and then the field is replaced by the new page.
                mPeopleSearchs.clear();
                mPeopleSearchs =
                        doSearchPeople( Constant.uid, mPreviousSearchString, mSearchLat, mSearchLongitude,
                                (int) radiusInMiles + 1, pageIndex + 1, pageSize );

                if ( mPeopleSearchs.size() < pageSize )
                {
                    isNoLoadMorePeople = true;
                }

                // Posting a copy keeps a later replacement of mPeopleSearchs from changing the
                // rows the handler appends.
                mHandler.sendMessage( mHandler.obtainMessage( MSG_LOAD_MORE_DONE,
                        new ArrayList<VSKard>( mPeopleSearchs ) ) );
            }
        } ) ).start();
    }

    private void loadMoreSearch()
    {
        TaskExecuter.getInstance( this ).execute( new Runnable()
        {

            @Override
            public void run()
            {
                // peopleSearch
                if ( !isNoLoadMorePeople )
                {
                    mPeopleSearchs.clear();
                    mPeopleSearchs =
                            doSearchPeople( Constant.uid, mPreviousSearchString, mSearchLat, mSearchLongitude,
                                    (int) radiusInMiles + 1, pageIndex + 1, pageSize );

                    if ( mPeopleSearchs.size() < pageSize )
                    {
                        isNoLoadMorePeople = true;
                    }
                    // Counts down the latch made by the last full search; a latch already at zero
                    // stays at zero.
                    countDownLatch.countDown();
                }
                // searchFactual
                ArrayList<ItemLocaleze> finalresultFactual = new ArrayList<ItemLocaleze>();
                String resultJSon = null;
                try
                {
                    // The place search is asked for pageSize rows from offset pageIndex *
                    // pageSize.
                    resultJSon =
                            KonnectInstagramFsqRequestUtils.getCategorySearchFactualFSQ( mPreviousSearchString,
                                    mSearchLat,
                                    mSearchLongitude, pageIndex * pageSize, pageSize );
                }
                catch ( VKNetworkException e )
                {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage( msg );
                }
                if ( resultJSon != null )
                {
                    // Only a response whose status is "ok" is parsed: its "response" field is
                    // itself JSON text holding a "data" field, and that text goes to the place
                    // parser. Any parse error leaves the list empty.
                    if ( KonnectInstagramFsqRequestUtils.isValidJsonObject( resultJSon ) )
                    {
                        try
                        {
                            JSONObject jResponseObj = new JSONObject( resultJSon );
                            String status = jResponseObj.getString( "status" );
                            if ( status.equals( "ok" ) )
                            {
                                String jResponse = jResponseObj.getString( "response" );
                                JSONObject jResponseData = new JSONObject( jResponse );
                                String dataResult = jResponseData.getString( "data" );
                                finalresultFactual = BusinessParser.parserGeoFoursquare( dataResult, true );
                            }
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                }
                try
                {
                    // Fills in the trade status of the new places before they are shown.
                    BusinessParser.updateTradeStatusList( finalresultFactual, mSearchLat, mSearchLongitude );
                }
                catch ( VKNetworkException e )
                {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage( msg );
                }

                // A short place page sets isNoLoadMore, after which load-more asks for people
                // only.
                if ( finalresultFactual.size() < pageSize )
                {
                    isNoLoadMore = true;
                }
                try
                {
                    countDownLatch.await();
                }
                catch ( InterruptedException e )
                {
                    e.printStackTrace();
                }
                // update the result
                final ArrayList<VSKard> page = new ArrayList<VSKard>( mPeopleSearchs );
                page.addAll( finalresultFactual );
                // MSG_LOAD_MORE_DONE adds the new rows, on the main thread, to the list the
                // adapters already hold. It is sent first, so the page is in before its images
                // are looked up.
                mHandler.sendMessage( mHandler.obtainMessage( MSG_LOAD_MORE_DONE, page ) );
                // Places are queued for images only when this page has any.
                if ( finalresultFactual.size() > 0 )
                {
                    Message msgFactual =
                            mHandler.obtainMessage( LOAD_FACTUAL_IMAGE );
                    msgFactual.obj = finalresultFactual;
                    mHandler.sendMessage( msgFactual );
                }
            }
        } );
    }

    private void bindData()
    {
        // setData gets the same list the adapter already holds, then the gallery is redrawn and
        // selectKard restores the selection.
        if ( mDataKards != null && !mDataKards.isEmpty() )
        {
            setResultSearch( false, resultMessage );
            mBottomCover.setVisibility( View.VISIBLE );
            mGalleryView.setVisibility( View.VISIBLE );
            mGalleryAdapter.setData( mDataKards );
            mGalleryAdapter.notifyDataSetChanged();
            selectKard();
        }
        else
        {
            // An empty or null list hides the gallery and bottom bar and shows the result message.
            mBottomCover.setVisibility( View.INVISIBLE );
            mGalleryView.setVisibility( View.INVISIBLE );
            setResultSearch( true, resultMessage );
        }
    }

    // when factual image is downloaded completely , refresh it
    public void refreshImageListGalaryView( ItemLocaleze itemLocal )
    {
        // Only rows on screen are redrawn; rows off screen get the new image the next time their
        // view is built from mDataKards.
        int firstPos = mListView.getFirstVisiblePosition();
        int lastPos = mListView.getLastVisiblePosition();
        int currentPosItem = -1;
        // Finds the first place row with the same factual id; -1 remains if none does, which no
        // visible range includes.
        for ( int i = 0; i < mDataKards.size(); i++ )
        {
            if ( mDataKards.get( i ) instanceof ItemLocaleze )
            {
                ItemLocaleze item = (ItemLocaleze) mDataKards.get( i );
                if ( itemLocal.getFactualID().equals( item.getFactualID() ) )
                {
                    currentPosItem = i;
                    break;
                }
            }
        }
        if ( currentPosItem >= firstPos && currentPosItem <= lastPos )
        {
            // The child index is relative to the first visible row. If the first visible row is 12
            // and the item is at 15, the view is child 3. The gallery below uses its own first
            // visible position.
            ViewGroup viewInList = (ViewGroup) mListView.getChildAt( currentPosItem - firstPos );
            if ( viewInList != null )
            {
                // The list row's thumbnail view is looked up by id; a row built from another
                // layout returns null and is left unchanged.
                ImageView imageListview = (ImageView) viewInList.findViewById( R.id.image_kard );
                if ( imageListview != null )
                {
                    // set image for each item in listview
                    UILImageUtils.loadImage( imageListview, itemLocal.getImage(), 1, 0, 0, 3, 0, 0,
                            R.drawable.hinh_d );
                }
            }

        }
        // set image for each item in gallery view
        int firstGalleryPos = mGalleryView.getFirstVisiblePosition();
        if ( currentPosItem >= firstGalleryPos && currentPosItem <= mGalleryView.getLastVisiblePosition() )
        {
            ViewGroup viewInGallery = (ViewGroup) mGalleryView.getChildAt( currentPosItem - firstGalleryPos );
            if ( viewInGallery != null )
            {
                BusinessKardGalleryItem img =
                        (BusinessKardGalleryItem) viewInGallery.findViewById( R.id.konnect_biz_item_grid_thumb_nail );
                if ( img != null )
                {
                    // Redraws the whole gallery cell from the updated place, with the icon sized
                    // to one seventh of the device width.
                    img.setKardInformation( itemLocal.getImage(), itemLocal.getAnyAvailableName(),
                                            itemLocal.getAddress(), itemLocal.getDistanceUnit(), itemLocal
                                                    .getCategoryName(),
                                            itemLocal.getStarRank(), null, itemLocal.getIconUrl(),
                                            Device.getDeviceWidth() / 7 );
                }
            }

        }

    }

    private void onKardSelected( VSKard selected )
    {
        // A null selection leaves the title and bottom bar unchanged.
        if ( selected != null )
        {
            if ( mListType == TYPE_SINGLE_KARD_VIEW )
            {
                setTitle( selected.getKardName() );
            }
            // mNearLocationHtml is the start of every title set below.
            String text = mNearLocationHtml;
            // show mutual first
            if ( selected.getNumberMutual() > 0 )
            {
                setTitle(
                        Html.fromHtml( text + " <b style=\"font-size:14px\">&#149</b> " + selected.getNumberMutual() + " " +
                                ( selected.getNumberMutual() == 1 ? getString( R.string.text_common_trade ) :
                                        getString( R.string.text_common_trades ) ) ) );
            }
            else
            {
                setTitle( Html.fromHtml( text ) );
            }
            // end mutual
            mBottomCover.removeAllViews();
            rel_trade.setVisibility( View.VISIBLE );
            // check business
            if ( selected.getFkKardType() == 9 && selected instanceof ItemLocaleze )
            {
                textKonnectInfo.setVisibility( View.GONE );
                textKonnectAdressCity.setVisibility( View.GONE );
                textKonnectLastUpdate.setVisibility( View.GONE );
                // The first value is overwritten by the online check just below.
                String out = getResources().getString( R.string.Konnect_isonline );
                ItemLocaleze business = (ItemLocaleze) selected;
                if ( business.getIsOnline() == 1 )
                {
                    out = getResources().getString( R.string.Konnect_isonline );
                }
                else
                {
                    out = getResources().getString( R.string.Konnect_isoffline );
                }
                // A traded place shows view, message and share; an untraded one shows trade,
                // message and share, with the trade control unchecked and enabled.
                if ( selected.getIsTraded() > 0 )
                {
                    mBottomCover.addView( rel_view_kard );
                    mBottomCover.addView( rel_message );
                    mBottomCover.addView( rel_share_kard );
                    // show contact
                    rel_message.getChildAt( 2 ).setVisibility( View.VISIBLE );

                    // end contact
                    textIsKonnect
                            .setText( out + " " + getResources().getString( R.string.kollection_dot_separate ) + " "
                                              + getResources()
                                                      .getString( R.string.Konnect_istraded ) );

                }
                else
                {
                    mBottomCover.addView( rel_trade );
                    mBottomCover.addView( rel_message );
                    mBottomCover.addView( rel_share_kard );
                    // show contact
                    rel_message.getChildAt( 2 ).setVisibility( View.VISIBLE );

                    // end contact
                    rel_icon_status_trade.setChecked( false );
                    rel_text_status_trade.setText( R.string.trade );
                    rel_trade.setEnabled( true );

                    textIsKonnect.setText( out + " " + getResources().getString( R.string.kollection_dot_separate ) +
                                                   " " + getResources()
                            .getString( R.string.Konnect_swipe_up_to_trade ) );

                }
                // show location on Konnect header
                if ( business.isMerchant() )
                {
                    textKonnectBusinessAdressCity.setText( "" );
                }
                else
                {
                    String city = "";
                    if ( !business.getCityName().trim().equals( "" ) )
                    {
                        city = "<b>" + business.getCityName().trim() + "</b>";
                    }
                    if ( !city.equals( "" ) )
                    {
                        textKonnectBusinessAdressCity.setText( Html
                                .fromHtml( "<font color='#ff000000'>" + city + "</font>" ) );
                    }
                    else
                    {
                        textKonnectBusinessAdressCity.setText( "" );
                    }
                }
                // end show location on Konnect header
            }
            else
            {
                // Person layout: the person detail lines are shown and the place city line is
                // hidden.
                textKonnectInfo.setVisibility( View.VISIBLE );
                textKonnectAdressCity.setVisibility( View.VISIBLE );
                textKonnectLastUpdate.setVisibility( View.VISIBLE );
                textKonnectBusinessAdressCity.setVisibility( View.GONE );
                // Online state is read only from ItemFullProperKard; other kards show the offline
                // text.
                String out = getResources().getString( R.string.Konnect_isoffline );

                if ( selected instanceof ItemFullProperKard )
                {
                    int online = ( (ItemFullProperKard) selected ).getIsOnline();
                    if ( online == 1 )
                    {
                        out = getResources().getString( R.string.Konnect_isonline );
                    }
                    else
                    {
                        out = getResources().getString( R.string.Konnect_isoffline );
                    }
                }
                // Traded and approved shows view, message and share; traded but not approved shows
                // the trade control checked, disabled and labelled pending; untraded shows it
                // unchecked and enabled.
                if ( selected.getIsTraded() > 0 )
                {
                    if ( selected.getApproved() > 0 )
                    {
                        mBottomCover.addView( rel_view_kard );
                        mBottomCover.addView( rel_message );
                        mBottomCover.addView( rel_share_kard );

                        // show contact
                        rel_message.getChildAt( 2 ).setVisibility( View.VISIBLE );

                        // end contact
                        textIsKonnect.setText( out + " " + getResources().getString( R.string.kollection_dot_separate ) +
                                                       " " + getResources()
                                       .getString( R.string.Konnect_istraded ) );
                    }
                    else
                    {
                        mBottomCover.addView( rel_trade );
                        mBottomCover.addView( rel_message );
                        mBottomCover.addView( rel_share_kard );
                        // show contact
                        rel_trade.getChildAt( 2 ).setVisibility( View.VISIBLE );

                        // end contact
                        rel_icon_status_trade.setChecked( true );
                        rel_text_status_trade.setText( R.string.trade_pending );
                        rel_trade.setEnabled( false );
                        textIsKonnect
                                .setText( out + " " + getResources().getString( R.string.kollection_dot_separate ) +
                                                  " " + getResources()
                                                 .getString( R.string.Konnect_ispending ) );
                    }
                }
                else
                {
                    mBottomCover.addView( rel_trade );
                    mBottomCover.addView( rel_message );
                    mBottomCover.addView( rel_share_kard );

                    // show contact
                    rel_trade.getChildAt( 2 ).setVisibility( View.VISIBLE );

                    // end contact
                    rel_icon_status_trade.setChecked( false );
                    rel_text_status_trade.setText( R.string.trade );
                    rel_trade.setEnabled( true );

                    textIsKonnect.setText( out + " " + getResources().getString( R.string.kollection_dot_separate ) +
                                                   " " + getResources()
                            .getString( R.string.Konnect_swipe_up_to_trade ) );
                }
                String strResult = "";
                // Position and company are joined with a comma only when both are non-blank:
                // "Chef" and "Cafe" give "Chef, Cafe", and a blank position gives just "Cafe".
                if ( selected.getPosition().trim().length() > 0 && selected.getCompany().trim().length() > 0 )
                {
                    strResult = selected.getPosition().toString().trim() + ", " + selected.getCompany();
                }
                else
                {
                    strResult = selected.getPosition().toString().trim() + selected.getCompany().toString().trim();
                }

                String city = "<b>" + selected.getCityName() + "</b>";
                textKonnectInfo.setText( Html.fromHtml( "<font color='#888888'>"
                                                                + strResult + "</font>" ) );
                textKonnectAdressCity.setText( Html.fromHtml( "<font color='#ff000000'>"
                                                                      + city + "</font>" ) );
                // update last time user
                String str =
                        Utils.getLocalTimeByTimeZone( selected.getTimeServer(), selected.getLastUpdate() );

                if ( str != null && !str.isEmpty() )
                {
                    textKonnectLastUpdate.setText( getString( R.string.txt_last_update ) + " " + str );
                }
            }
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Cancelled results are ignored for both request codes.
        if ( resultCode == Activity.RESULT_OK )
        {
            switch ( requestCode )
            {
                case REQUEST_CODE_SELECT_KARDS_TO_SHARE:
                    // get data list kard choice
                    ArrayList<VSKard> listKardShare =
                            data.getParcelableArrayListExtra( "extraresultkardchoice" );
                    // An empty or missing selection sends nothing.
                    if ( listKardShare != null && !listKardShare.isEmpty() )
                    {
                        StringBuilder idKardBuilder = new StringBuilder();
                        StringBuilder idUserBuilder = new StringBuilder();
                        int count = 0;

                        for ( VSKard item : listKardShare )
                        {
                            // Ids are joined with ';' and no trailing separator: kards 11 and 12
                            // owned by users 7 and 8 give "11;12" and "7;8".
                            if ( count == listKardShare.size() - 1 )
                            {
                                idKardBuilder.append( item.getFkKard() );
                                idUserBuilder.append( item.getFkUser() );
                            }
                            else
                            {
                                idKardBuilder.append( item.getFkKard() ).append( ';' );
                                idUserBuilder.append( item.getFkUser() ).append( ';' );
                            }
                            count++;
                        }
                        showMessage( this, getString( R.string.share_kard_starting ) );
                        // Request to
                        // server
                        mTaskExcuter.execute( new ShareKardRunnable( mSelectedKard, idKardBuilder
                                .toString(),
                                                                     idUserBuilder.toString() ) );
                    }
                    break;
                case REQUEST_CODE_ADD_KARD_TO_TAG:
                    ArrayList<VSKard> result = data
                            .getParcelableArrayListExtra( "List_adding_result" );
                    // The added kards are appended to mDataKards and handed to the gallery adapter
                    // again.
                    mDataKards.addAll( result );
                    mGalleryAdapter.setData( mDataKards );
                    RequestUtils.setReloadFlag( 7 );
                    break;
                default:
                    break;
            }
        }
    }

    protected void gotoBackkard( int position, boolean islist )
    {

        // The selection key is the fk kard id when above 0; otherwise the kard is cast to
        // ItemLocaleze for its item id.
        mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() :
                ( (ItemLocaleze) mSelectedKard ).getItemId();

        // Kard types 9 and 3, and any approved kard, open a detail screen; every other kard calls
        // swipeUp instead.
        if ( mSelectedKard.getFkKardType() == 9 ||
                mSelectedKard.getFkKardType() == 3 ||
                mSelectedKard.getApproved() > 0 )
        {
            mSelectedIdKard = mSelectedKard.getFkKard();
            showDialogProgress();
            if ( mSelectedKard instanceof ItemLocaleze )
            {
                // A null or empty coordinate on either axis sets both coordinates to empty strings
                // before the store detail opens.
                if ( mSelectedKard.getLatitude() == null || mSelectedKard.getLatitude().length() <= 0 ||
                        mSelectedKard.getLongitude() == null || mSelectedKard.getLongitude().length() <= 0 )
                {
                    mSelectedKard.setLatitude( "" );
                    mSelectedKard.setLongitude( "" );
                }
                Utils.goToStoreConnectDetail( mContext, mSelectedKard );
            }
            else if ( mSelectedKard.getIsTraded() <= 0 || mSelectedKard.getApproved() <= 0 )
            {
                return;
            }
            else
            {
                Utils.goToBackKardActivity( mContext, mSelectedKard );
            }
            // The detail screen has already been started, so the progress dialog is closed
            // straight away.
            dismissDialogProgress();
        }
        else
        {
            swipeUp();
        }
    }

    protected void selectKard()
    {
        // -1 means no row matched, and the gallery keeps its current selection.
        int newPos = -1;
        if ( mSelectedIdKard > 0 )
        {

            // Matches by fk kard id first, stopping at the first row with that id.
            for ( int i = 0; i < mGalleryAdapter.getCount(); i++ )
            {
                VSKard item = mGalleryAdapter.getItem( i );
                if ( item.getFkKard() == mSelectedIdKard )
                {
                    newPos = i;
                    break;
                }
            }
        }
        else
        {
            if ( mSelectedItemId.length() > 0 )
            {
                for ( int i = 0; i < mGalleryAdapter.getCount(); i++ )
                {
                    VSKard item = mGalleryAdapter.getItem( i );
                    if ( item instanceof ItemLocaleze )
                    {
                        // Place rows are matched by item id and other rows by their fk kard id
                        // written as text.
                        if ( ( (ItemLocaleze) item ).getItemId().equals( mSelectedItemId ) )
                        {
                            newPos = i;
                            break;
                        }
                    }
                    else
                    {
                        if ( mSelectedItemId.equals( item.getFkKard() + "" ) )
                        {
                            newPos = i;
                            break;
                        }
                    }
                }
            }
            else
            {
                // nothing selected before: start at the first kard
                newPos = 0;
            }
        }
        if ( newPos >= 0 )
        {
            mGalleryView.setSelection( newPos );
        }

        // The title and bottom bar are drawn from what the gallery actually selected, which is the
        // old selection when nothing matched.
        VSKard item = (VSKard) mGalleryView.getSelectedItem();
        onKardSelected( item );
    }

    @Override
    public void onItemClicked( int position )
    {
        // Trade clicks from the people list only hide the keyboard.
        hideKeyBoard();


    }

    protected void doSearchKard()
    {
        // The keyword is read on the UI thread before the task starts; the background code uses
        // this copy.
        final String keyword = mSearchEdt.getText().toString();
        showProgressDialog();
        TaskExecuter.TaskTemplate<String, VKArrayList<VSKard>> searchTask =
                new TaskExecuter.TaskTemplate<String, VKArrayList<VSKard>>()
                {

                    @Override
                    public VKArrayList<VSKard> doInBackground( String... params )
                    {

                        VKArrayList<VSKard> result = new VKArrayList<VSKard>();
                        // Repeating the last keyword, ignoring surrounding spaces, returns null,
                        // and onPostExecute then only closes the progress dialog.
                        if ( keyword.trim().equals( mPreviousSearchString.trim() ) )
                        {
                            return null;
                        }
                        // A new keyword restarts paging from the first page and clears both
                        // end-of-list flags.
                        pageIndex = 0;
                        mPreviousSearchString = keyword;
                        isNoLoadMore = false;
                        isNoLoadMorePeople = false;
                        // Blocks the end-of-list listeners until the MSG_LOAD_MORE_DONE sent from
                        // onPostExecute clears it.
                        isLoadingMore = true;

                        // Group lists search the group only, asking for page pageIndex + 1, which
                        // is 1 here.
                        if ( mTypeKard == LIST_KARD_KONNECT_GROUP )
                        {
                            ArrayList<VSKard> peopleSearchResult = new ArrayList<>();
                            try
                            {
                                peopleSearchResult =
                                        PeopleParseUtils
                                                .parseAllKardList( KonnectRequestUtils
                                                                           .getListKardForGroup( Constant.uid, Constant.idKard,
                                                                                                 mPreviousSearchString,
                                                                                                 mItemKonnectCat.getGroupID(), mSearchLat, mSearchLongitude, pageIndex + 1,
                                                                                                 pageSize ) );
                            }
                            catch ( VKNetworkException e )
                            {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = MSG_HANDLE_EXCEPTION;
                                msg.obj = e;
                                mHandler.sendMessage( msg );
                            }
                            result.addAll( peopleSearchResult );
                        }
                        else
                        {
                            // The image loop and its queue belong to the old results, so both are
                            // stopped and emptied first.
                            if ( getImageFactual != null )
                            {
                                getImageFactual.cancel( true );
                            }
                            synchronized ( currentDownloadingFactual )
                            {
                                if ( currentDownloadingFactual.size() > 0 )
                                {
                                    currentDownloadingFactual.clear();
                                }
                            }
                            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so
                            // the flag is reset here, or downloadFactualImages would return
                            // without starting a new loop.
                            isDownloadingFactual = false;

                            countDownLatch = new CountDownLatch( 1 );
                            // peopleSearch
                            mPeopleSearchs.clear();
                            mPeopleSearchs =
                                    doSearchPeople( Constant.uid, keyword, mSearchLat, mSearchLongitude, (int) radiusInMiles + 1,
                                                    pageIndex + 1,
                                                    pageSize );

                            // A people page shorter than pageSize stops later people requests.
                            if ( mPeopleSearchs.size() < pageSize )
                            {
                                isNoLoadMorePeople = true;
                            }
                            countDownLatch.countDown();

                            // searchFactual
                            ArrayList<ItemLocaleze> finalresultFactual = new ArrayList<ItemLocaleze>();
                            String resultJSon = null;
                            try
                            {
                                resultJSon =
                                        KonnectInstagramFsqRequestUtils.getCategorySearchFactualFSQ( mPreviousSearchString, mSearchLat,
                                                                                                     mSearchLongitude, pageIndex * pageSize, pageSize );
                            }
                            catch ( VKNetworkException e )
                            {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = MSG_HANDLE_EXCEPTION;
                                msg.obj = e;
                                mHandler.sendMessage( msg );
                            }
                            if ( resultJSon != null )
                            {
                                // The place response is parsed as in loadMoreSearch: only status
                                // "ok" is read, and any parse error leaves the place list empty.
                                if ( KonnectInstagramFsqRequestUtils.isValidJsonObject( resultJSon ) )
                                {
                                    try
                                    {
                                        JSONObject jResponseObj = new JSONObject( resultJSon );
                                        String status = jResponseObj.getString( "status" );
                                        if ( status.equals( "ok" ) )
                                        {
                                            String jResponse = jResponseObj.getString( "response" );
                                            JSONObject jResponseData = new JSONObject( jResponse );
                                            String dataResult = jResponseData.getString( "data" );
                                            finalresultFactual = BusinessParser.parserGeoFoursquare( dataResult,
                                                                                                     true );
                                        }
                                    }
                                    catch ( Exception e )
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try
                            {
                                BusinessParser.updateTradeStatusList( finalresultFactual, mSearchLat, mSearchLongitude );
                            }
                            catch ( VKNetworkException e )
                            {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = MSG_HANDLE_EXCEPTION;
                                msg.obj = e;
                                mHandler.sendMessage( msg );
                            }

                            // A short place page marks places as finished, so load-more asks for
                            // people only.
                            if ( finalresultFactual.size() < pageSize )
                            {
                                isNoLoadMore = true;
                            }
                            // Here places come before people in the result, while load-more pages
                            // put people first.
                            result.addAll( finalresultFactual );
                            try
                            {
                                countDownLatch.await();
                            }
                            catch ( InterruptedException e )
                            {
                                e.printStackTrace();
                            }
                            // update the result
                            if ( !mPeopleSearchs.isEmpty() )
                            {
                                result.addAll( mPeopleSearchs );
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onPostExecute( VKArrayList<VSKard> result )
                    {
                        dismissProgressDialog();
                        if ( result != null )
                        {
                            // The list is cleared and refilled in place because both adapters hold
                            // this same list object.
                            mDataKards.clear();
                            mDataKards.addAll( result );
                            // load image factual
                            if ( result.size() > 0 )
                            {
                                // Queues the place ids of the new result for the image loop.
                                Message msgFactual =
                                        mHandler.obtainMessage( LOAD_FACTUAL_IMAGE );
                                msgFactual.obj = result;
                                mHandler.sendMessage( msgFactual );
                            }

                            //bind data
                            bindData();
                            // Sent with no object, so the handler only clears isLoadingMore and
                            // refreshes both adapters.
                            mHandler.sendEmptyMessage( MSG_LOAD_MORE_DONE );
                        }
                    }
                };
        // The parameters are set on the task, but doInBackground reads the keyword and location
        // from fields instead.
        searchTask.setParams( keyword, mSearchLat, mSearchLongitude, ( (int) radiusInMiles + 1 ) + "" );
        mTaskExcuter.execute( searchTask );
    }

    /**
     * load image factual
     */
    private void downloadFactualImages()
    {
        // At most one loop is started at a time; ids queued while one runs are taken by that loop.
        if ( isDownloadingFactual )
        {
            return;
        }

        isDownloadingFactual = true;

        // A task whose flag is already false may still exist, and it is cancelled before being
        // replaced.
        if ( getImageFactual != null )
        {
            getImageFactual.cancel( true );
        }

        getImageFactual = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground( Void... params )
            {
                // Each pass looks at the head of the queue under the lock, then makes the network
                // call without holding it, so the handler can keep queueing meanwhile.
                while ( !isCancelled() )
                {
                    String factualID;
                    synchronized ( currentDownloadingFactual )
                    {
                        if ( currentDownloadingFactual.isEmpty() )
                        {
                            break;
                        }
                        factualID = currentDownloadingFactual.get( 0 );
                    }
                    HashMap<String, String> result = new HashMap<String, String>();
                    try
                    {
                        result = KonnectInstagramFsqRequestUtils.getImageCrossWalk( factualID );
                    }
                    catch ( VKNetworkException e )
                    {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = MSG_HANDLE_EXCEPTION;
                        msg.obj = e;
                        mHandler.sendMessage( msg );
                    }
                    synchronized ( currentDownloadingFactual )
                    {
                        currentDownloadingFactual.remove( factualID );
                    }
                    // Only the medium image is used, and it is written to both the image and the
                    // medium image of the place.
                    String image = result.get( "ImageMedium" );

                    if ( image != null && !image.equals( "" ) )
                    {
                        // Updates the first row with the same factual id and posts it for a redraw
                        // on the main thread.
                        for ( int i = 0; i < mDataKards.size(); i++ )
                        {
                            if ( isCancelled() )
                            {
                                break;
                            }
                            if ( mDataKards.get( i ) instanceof ItemLocaleze )
                            {
                                ItemLocaleze currItem = (ItemLocaleze) mDataKards.get( i );
                                if ( factualID.equals( currItem.getFactualID() ) )
                                {
                                    currItem.setImage( image );
                                    currItem.setImageMedium( image );
                                    Message msgUpdateUI = mHandler.obtainMessage( REFRESH_LISTVIEW );
                                    msgUpdateUI.obj = currItem;
                                    mHandler.sendMessage( msgUpdateUI );
                                    break;
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute( Void result )
            {
                super.onPostExecute( result );
                // Clears the flag when the queue is empty so the next LOAD_FACTUAL_IMAGE can start
                // a new loop.
                isDownloadingFactual = false;
            }
        };

        // From Android 3.0 on, execute runs AsyncTasks one at a time on a shared serial executor;
        // the thread pool keeps this long loop from holding up other tasks.
        if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1 )
        {
            getImageFactual.execute();
        }
        else
        {
            getImageFactual.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
        }
    }

    @Override
    protected void doSearch()
    {
        // The single-kard view filters both adapters locally with the typed text; other modes
        // search the server.
        if ( mListType == TYPE_SINGLE_KARD_VIEW )
        {
            mListViewAdapter.getFilter().filter( mSearchEdt.getText().toString() );
            mGalleryAdapter.getFilter().filter( mSearchEdt.getText().toString() );
            if ( mGalleryAdapter.getCount() == 1 )
            {
                mGalleryView.setAdapter( mGalleryAdapter );
            }
        }
        else
        {
            doSearchKard();
        }
    }

    @Override
    protected void doAdd()
    {

    }

    //share email
    @Override
    protected void shareEmail()
    {
        // Email sharing only closes the share panel here.
        hideShareOption();
    }

    //share to konnect
    @Override
    protected void shareIntroduce()
    {
        // The gallery's selection becomes the shared kard and the key selectKard uses after
        // returning.
        mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
        mSelectedIdKard = mSelectedKard.getFkKard();
        mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() :
                ( (ItemLocaleze) mSelectedKard ).getItemId();
        Intent shareToKonnect = new Intent( this, SelectTradedKardShare.class );
        shareToKonnect
                .putExtra( "kardtoshare",
                           mSelectedKard );
        shareToKonnect.putExtra( "com.lantarex.selecttradedkardshare.key_hide_title", true );
        // The picked kards come back in onActivityResult under REQUEST_CODE_SELECT_KARDS_TO_SHARE.
        startActivityForResult( shareToKonnect, REQUEST_CODE_SELECT_KARDS_TO_SHARE );
        hideShareOption();
    }

    /**
     * Message
     */
    @Override
    protected void messageClicked()
    {
        mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
        // A negative fk kard id cannot be messaged, and a toast says so.
        if ( mSelectedKard.getFkKard() < 0 )
        {
            Utils.showToast( getApplicationContext(),
                             R.string.message_will_not_available );
            return;

        }
        // Guards against a double tap; the flag is cleared when the channel request fails or in
        // onResume.
        if ( isButtonClicked )
        {
            return;
        }
        mSelectedIdKard = mSelectedKard.getFkKard();
        isButtonClicked = true;
        // The chat channel is looked up by the kard owner's user id.
        getChannelSid( mSelectedKard.getFkUser() );
    }

    private void getChannelSid( long frId )
    {
        commonShowProgressDialog();
        // The request is tagged with TAG so that responseChannelSid can tell its own reply from
        // replies to other screens.
        ChatUtils.getChannelSid( mContext, frId, TAG );
    }

    @Subscribe
    public void responseChannelSid( final ChannelSidEvent event )
    {
        // Events whose name does not match this screen's filter are ignored.
        if ( !checkFilterName( event ) )
            return;

        // Otto may deliver the event on the thread that posted it, so the views are touched on the
        // UI thread.
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // On success the chat opens and isButtonClicked stays set until onResume clears
                // it.
                if ( event.getStatus() )
                {
                    Utils.openDetailMessage( mContext,
                                             event.getChannelSid() );
                }
                else
                {
                    showAlertDialogError( event.getErrorMessage() );
                    isButtonClicked = false;
                }
                commonDismissProgressDialog();
            }
        } );
    }

    /**
     * Trade
     */
    @Override
    protected void tradeContactClicked()
    {
        if ( isButtonClicked )
        {
            return;
        }
        isButtonClicked = true;
        // Uses the gallery's selection and remembers it for reselection after returning.
        mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
        mSelectedIdKard = mSelectedKard.getFkKard();
        mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() :
                ( (ItemLocaleze) mSelectedKard ).getItemId();
        // Contact details open only for a traded and approved ItemFullProperKard; any other kard
        // releases the guard and does nothing.
        if ( mSelectedKard.getIsTraded() <= 0 || mSelectedKard.getApproved() <= 0 ||
                !( mSelectedKard instanceof
                        ItemFullProperKard ) )
        {
            isButtonClicked = false;
            return;
        }

        isButtonClicked = true;
        Intent showcontact = new Intent( this, BackkardIdentity.class );
        showcontact.putExtra( "identityKard", mSelectedKard );
        showcontact.putExtra( "show_contact", true );

        startActivity( showcontact );

    }

    @Override
    public void onClick( View v )
    {
        // The base class handles the other buttons; only the view-kard button is handled here.
        super.onClick( v );
        int id = v.getId();
        if ( id == R.id.rel_view_kard )
        {
            if ( !isButtonClicked )
            {
                // The detail opens only when the bottom bar is swiped up and no other button
                // action is in progress.
                if ( mSwipeContentHolder.isSwipedUp() )
                {
                    if ( mSelectedKard == null )
                    {
                        mSelectedKard = mGalleryAdapter.getItem( mGalleryView.getSelectedItemPosition() );
                    }
                    // The gallery selection replaces the kard used just above, so the saved id and
                    // the detail check use the selected kard.
                    mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
                    mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() :
                            ( (ItemLocaleze) mSelectedKard ).getItemId();
                    // Kard type 9 or an approved kard opens a detail screen; otherwise the click
                    // does nothing.
                    if ( mSelectedKard.getFkKardType() == 9 ||
                            mSelectedKard.getApproved() > 0 )
                    {
                        mSelectedIdKard = mSelectedKard.getFkKard();
                        if ( mSelectedKard instanceof ItemLocaleze )
                        {
                            // The guard is set before the new screen starts and is cleared in
                            // onResume.
                            isButtonClicked = true;
                            if ( mSelectedKard.getLatitude() == null || mSelectedKard.getLatitude().length() <= 0 ||
                                    mSelectedKard.getLongitude() == null || mSelectedKard.getLongitude().length() <= 0 )
                            {
                                mSelectedKard.setLatitude( "" );
                                mSelectedKard.setLongitude( "" );
                            }
                            Utils.goToStoreConnectDetail( mContext, mSelectedKard );
                        }
                        else
                        {
                            isButtonClicked = true;
                            Utils.goToBackKardActivity( mContext, mSelectedKard );
                        }
                    }
                }
            }
        }
    }

    void showDialogProgress()
    {
        // The dialog is built once, cannot be cancelled by the user, and is shown again on later
        // calls.
        if ( mProgress == null )
        {
            mProgress = new Dialog( this, android.R.style.Theme_Translucent_NoTitleBar );
            mProgress.setContentView( R.layout.progressdialog );
            mProgress.setCancelable( false );
            mProgress.show();
        }
        else
        {
            mProgress.show();
        }
    }

    void dismissDialogProgress()
    {
        // showDialogProgress must have run first, as this does not create the dialog.
        mProgress.dismiss();
    }

    /**
     * do search people
     *
     * @return the people and business kards found
     */

    public VKArrayList<VSKard> doSearchPeople( long idKard, String keyWord, String latitude, String longitude,
                                               int amile, int pageIndex, int pageSize )
    {
        // The result is never null; a failed request or an invalid array gives an empty list.
        VKArrayList<VSKard> result = new VKArrayList<VSKard>();
        String resultJSon = null;
        try
        {
            // The request sends Constant.uid as the user and the radius given by the caller.
            resultJSon =
                    KonnectRequestUtils.searchPeopleBusinessKard( Constant.uid, keyWord, amile, latitude, longitude, pageIndex,
                                                                  pageSize );
        }
        catch ( VKNetworkException e )
        {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage( msg );
        }
        if ( resultJSon != null )
        {
            if ( BusinessParser.isValidJsonArray( resultJSon ) )
            {
                try
                {
                    JSONArray jsonArray = new JSONArray( resultJSon );
                    for ( int i = 0; i < jsonArray.length(); i++ )
                    {
                        VSKard item;
                        // A row with no fkKardType is read as type 1 and becomes an
                        // ItemFullProperKard; types 9 and 3 become ItemLocaleze.
                        int fkKardType = jsonArray.getJSONObject( i ).optInt( "fkKardType", 1 );
                        if ( fkKardType == 9 ||
                                fkKardType == 3 )
                        {
                            item = new ItemLocaleze( jsonArray.getJSONObject( i ) );
                        }
                        else
                        {
                            item = new ItemFullProperKard( jsonArray.getJSONObject( i ) );
                        }
                        result.add( item );
                    }
                }
                catch ( JSONException e )
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void removePosition( int pos )
    {
        // Out-of-range positions and a null list are ignored.
        if ( mDataKards == null || pos < 0 || pos >= mDataKards.size() )
        {
            return;
        }
        mDataKards.remove( pos );
        mGalleryAdapter.notifyDataSetChanged();
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected ItemHomeInterests getCurrentSelectedInterest( int pos )
    {
        // The kard is looked up by gallery position, and a null item gives null.
        VSKard kard = mGalleryAdapter.getItem( pos );
        if ( kard == null )
        {
            return null;
        }
        ItemHomeInterests item = new ItemHomeInterests();
        item.setId( kard.getFkKard() );
        item.setName( kard.getAnyAvailableName() );
        item.setThumbnail( kard.getImageLarge() );
        return item;
    }

    /*
     *	class to run cache to DB.
     *
     * */
    class UpdateCacheTaskRunnable implements Runnable
    {
        /**
         * Cache key the list is saved under; the receiver passes SEARCH_KONNECT_SAVE_KEY.
         */
        private String _saveKey;

        private JSONArray _jsonArr;

        UpdateCacheTaskRunnable( String saveKey )
        {
            _saveKey = saveKey;
            // The array is built on the thread that creates this task.
            _jsonArr = new JSONArray( mDataKards );
        }

        @Override
        public void run()
        {
            // The array was built from mDataKards when this task was created.
            JSONArray jsonArr = _jsonArr;
            // If each element is written as a quoted JSON string, the replacements unwrap it:
            // ["{\"a\":1}","{\"b\":2}"] loses the quotes around each object, becomes
            // [{\"a\":1},{\"b\":2}], and the final step turns \" into " to give [{"a":1},{"b":2}];
            // escaped slashes become plain.
            String saveString = jsonArr.toString().replace( "[\"", "[" )
                    .replace( "}\"]", "}]" )
                    .replace( "}\",\"{", "},{" ).replace( "\\/", "/" );
            saveString = saveString.replace( "\\\"", "\"" );
            CacheDatabase.getInstance().saveRequestCacheResult( saveString, _saveKey );
        }
    }

    // shares a kard with the chosen kards in the background
    private class ShareKardRunnable implements Runnable
    {
        /**
         * Both id strings are ';'-joined lists built in onActivityResult, in the same order.
         */
        private String mIdsKard;
        private String mIdsUser;
        private VSKard mSharedKard;

        public ShareKardRunnable( VSKard sharedKard, String idsKard, String idsUser )
        {
            mIdsKard = idsKard;
            mIdsUser = idsUser;
            mSharedKard = sharedKard;
        }

        @Override
        public void run()
        {
            try
            {
                // Success is judged from the first element of the reply: its "messages" text must
                // contain SUCCESS.
                String rs = BackkardRequestUtils.backkardShareKardIntroduces( mSharedKard, mIdsKard, mIdsUser );

                JSONArray array = new JSONArray( rs );
                JSONObject object = array.getJSONObject( 0 );
                String messages = object.getString( "messages" );
                // REQUEST SUCCESS
                if ( messages.contains( "SUCCESS" ) )
                {
                    mHandler.sendEmptyMessage( MSG_SHARE_KARD_SUCCESS );
                }
                else
                {
                    // REQUEST FAILED
                    mHandler.sendEmptyMessage( MSG_SHARE_KARD_FAILED );
                }

            }
            catch ( Exception e )
            {
                e.printStackTrace();
                // A malformed response or network error posts message 6, so the failure toast is
                // shown.
                Message msg = new Message();
                msg.what = MSG_SHARE_KARD_FAILED;
                msg.obj = e;
                mHandler.sendMessage( msg );
            }
        }
    }

    // loads the initial list of kards
    TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mLoadFreshDataTask =
            new TaskExecuter.TaskTemplate<Void,
                    ArrayList<VSKard>>()
            {

                // Runs on the executor; it decides the data source from the intent and mTypeKard
                // and returns the full list that onPostExecute puts into mDataKards.
                @SuppressWarnings ( "unchecked" )
                @Override
                public ArrayList<VSKard> doInBackground( Void... param )
                {
                    ArrayList<VSKard> result = new ArrayList<VSKard>();
                    // A shared-kard launch loads only that kard's detail, by mSelectedIdKard, and
                    // takes the first element of the reply.
                    if ( getIntent().hasExtra( "NewKollection_ext_sharing_kard" ) )
                    {
                        try
                        {
                            JSONArray jsonValue = FeedRequestUtils.getKardDetailJSONData( mSelectedIdKard );
                            ItemFullProperKard fullKardDetail = new ItemFullProperKard( jsonValue.getJSONObject( 0 ) );
                            result.add( fullKardDetail );
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = MSG_HANDLE_EXCEPTION;
                            msg.obj = e;
                            mHandler.sendMessage( msg );
                        }

                    }
                    else
                    {
                        // Each reload of the kard lists starts again from the first page.
                        if ( mTypeKard == LIST_KARD_AUDIENCE || mTypeKard == LIST_KARD_MUTUAL_FRIEND ||
                                mTypeKard == LIST_KARD_KONNECT_GROUP )
                        {
                            pageIndex = 1;
                            isNoLoadMore = false;
                        }
                        // Audience kards are requested with an empty keyword.
                        if ( mTypeKard == LIST_KARD_AUDIENCE )
                        {
                            try
                            {
                                result =
                                        PeopleParseUtils.parseFullLantarex( MyKardRequestUtils.getBackkardAudience(
                                                mFkKardFriend, "",
                                                pageIndex, pageSize ) );
                            }
                            catch ( VKNetworkException e )
                            {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = MSG_HANDLE_EXCEPTION;
                                msg.obj = e;
                                mHandler.sendMessage( msg );
                            }

                            if ( result.size() < pageSize )
                            {
                                isNoLoadMore = true;
                            }
                            // remove item of current user
                            for ( VSKard itemCurrent : result )
                            {
                                // Removes the current user's own kard; breaking right after the
                                // remove avoids the ConcurrentModificationException that
                                // continuing the for-each loop would raise.
                                if ( itemCurrent.getFkKard() == Constant.idKard )
                                {
                                    result.remove( itemCurrent );
                                    break;
                                }
                            }
                        }
                        else if ( mTypeKard == LIST_KARD_MUTUAL_FRIEND )
                        {
                            // Mutual kards are requested around the location stored in Constant.
                            try
                            {
                                result =
                                        PeopleParseUtils.parseAllKardList( MyKardRequestUtils.getMutualKards( mFkKardFriend,
                                                Constant.latitude, Constant.longitude,
                                                pageIndex, pageSize ) );
                            }
                            catch ( VKNetworkException e )
                            {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = MSG_HANDLE_EXCEPTION;
                                msg.obj = e;
                                mHandler.sendMessage( msg );
                            }
                            if ( result.size() < pageSize )
                            {
                                isNoLoadMore = true;
                            }
                        }
                        else if ( mTypeKard == LIST_KARD_KONNECT_GROUP )
                        {
                            // Group kards are filtered by mPreviousSearchString, which is the last
                            // keyword searched on this screen.
                            try
                            {
                                result =
                                        PeopleParseUtils.parseAllKardList( KonnectRequestUtils.getListKardForGroup( Constant.uid,
                                                Constant.idKard,
                                                mPreviousSearchString,
                                                mItemKonnectCat.getGroupID(), mSearchLat, mSearchLongitude, pageIndex,
                                                pageSize ) );
                            }
                            catch ( VKNetworkException e )
                            {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = MSG_HANDLE_EXCEPTION;
                                msg.obj = e;
                                mHandler.sendMessage( msg );
                            }
                            if ( result.size() < pageSize )
                            {
                                isNoLoadMore = true;
                            }
                        }
                        else
                        {
                            // load data from intent
                            if ( getIntent().hasExtra( "KonnectKard_ext_list_item" ) )
                            {
                                result = getIntent()
                                        .getParcelableArrayListExtra( "KonnectKard_ext_list_item" );
                            }
                            else
                            {
                                // The search path uses pages of 20 from index 0; people are asked
                                // for page 1 and places from offset 0.
                                pageIndex = 0;
                                pageSize = 20;
                                try
                                {

                                    // Any failure in this block, including network errors from the
                                    // unguarded calls, is caught below. The people results already
                                    // fetched are then added.
                                    if ( isSearchResult )
                                    {
                                        mPreviousSearchString =
                                                getIntent().getStringExtra( "NewKollection_ext_search_keyword" );
                                        // The keyword is written into the search field on the UI
                                        // thread; as mPreviousSearchString it also makes
                                        // doSearchKard treat the same keyword as a repeat.
                                        runOnUiThread( new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                mSearchEdt.setText( mPreviousSearchString );
                                                textKonnectTitle.setText( "" );
                                            }
                                        } );
                                        countDownLatch = new CountDownLatch( 1 );
                                        // peopleSearch
                                        mPeopleSearchs.clear();
                                        mPeopleSearchs =
                                                doSearchPeople( Constant.uid, mPreviousSearchString, mSearchLat, mSearchLongitude,
                                                                (int) radiusInMiles + 1, pageIndex + 1,
                                                                pageSize );

                                        if ( mPeopleSearchs.size() < pageSize )
                                        {
                                            isNoLoadMorePeople = true;
                                        }
                                        countDownLatch.countDown();

                                        // searchFactual
                                        ArrayList<ItemLocaleze> finalresultFactual = new ArrayList<ItemLocaleze>();
                                        String resultJSon =
                                                KonnectInstagramFsqRequestUtils.getCategorySearchFactualFSQ(
                                                        mPreviousSearchString,
                                                        mSearchLat,
                                                        mSearchLongitude, pageIndex * pageSize, pageSize );
                                        if ( resultJSon != null )
                                        {
                                            if ( KonnectInstagramFsqRequestUtils.isValidJsonObject( resultJSon ) )
                                            {
                                                try
                                                {
                                                    JSONObject jResponseObj = new JSONObject( resultJSon );
                                                    String status = jResponseObj.getString( "status" );
                                                    if ( status.equals( "ok" ) )
                                                    {
                                                        String jResponse = jResponseObj.getString( "response" );
                                                        JSONObject jResponseData = new JSONObject( jResponse );
                                                        String dataResult = jResponseData.getString( "data" );
                                                        finalresultFactual = BusinessParser.parserGeoFoursquare(
                                                                dataResult,
                                                                true );
                                                    }
                                                }
                                                catch ( Exception e )
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        BusinessParser.updateTradeStatusList( finalresultFactual, mSearchLat, mSearchLongitude );
                                        if ( finalresultFactual.size() < pageSize )
                                        {
                                            isNoLoadMore = true;
                                        }
                                        // Places come first, then the people found.
                                        result.addAll( finalresultFactual );
                                        countDownLatch.await();
                                        // update the result
                                        if ( !mPeopleSearchs.isEmpty() )
                                        {
                                            result.addAll( mPeopleSearchs );
                                        }
                                    }
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace();
                                    // This screen's handler drops what -1, so the base handler
                                    // shows the error.
                                    Message msg = new Message();
                                    msg.what = MSG_HANDLE_EXCEPTION;
                                    msg.obj = e;
                                    KonnectSearchAllKard.super.mHandler.sendMessage( msg );
                                    // The people rows found before the failure are kept, so a
                                    // failed place search still shows them.
                                    result.addAll( mPeopleSearchs );
                                }
                            }
                        }
                    }
                    return result;
                }

                @Override
                public void onPostExecute( ArrayList<VSKard> result )
                {
                    // The progress dialog closes whatever the result.
                    dismissProgressDialog();

                    if ( result != null )
                    {
                        if ( mDataKards != null )
                        {
                            mDataKards.clear();
                        }
                        mDataKards.addAll( result );
                        // Place ids in the fresh result are queued for the image loop before the
                        // rows are shown.
                        if ( result.size() > 0 )
                        {
                            // load data factual
                            Message msg = mHandler.obtainMessage( LOAD_FACTUAL_IMAGE );
                            msg.obj = result;
                            mHandler.sendMessage( msg );
                        }

                        // Shows the new rows and reselects the kard remembered from before the
                        // screen was left.
                        bindData();
                    }
                }
            };
}
