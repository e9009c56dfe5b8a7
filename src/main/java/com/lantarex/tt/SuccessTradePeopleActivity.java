/*
 * After a trade with a person, offers the user's tag collections so that person can be filed under
 * one or more of them, or under a newly created one. onCreate registers with the event bus,
 * inflates the footer and binds views, then loads the avatar and requests all collections, but
 * only when the person extra is present. Three asynchronous replies arrive as Otto events: the
 * collection list, a newly created collection and the save result, each handled on the UI thread.
 * Continue saves the checked tag ids for the person and closes on the reply; the close icon
 * returns the person's fkKard as the result.
 */
package com.lantarex.tt;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.TagKollectionAdapter;
import com.lantarex.customcontrol.ExpandedListViewNew;
import com.lantarex.events.AddTagCollectionEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.SaveTagKollectionsEvent;
import com.lantarex.events.TagKollectionEvent;
import com.lantarex.fragments.KardFragment;
import com.lantarex.interfaces.OnDialogClickListener;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SuccessTradePeopleActivity extends BaseFragmentActivity implements View.OnClickListener, TagKollectionAdapter.TagKollectionListener, OnDialogClickListener {

    private TextView mTvDescription;
    private VSKard mPeople;

    private LayoutInflater mInflater;
    private TagKollectionAdapter mTagKollectionAdapter;
    private ExpandedListViewNew mTagKollectionExListView;
    private View mFooterView;
    private LinearLayout ll_success_trade_people_footer;
    private TextView  mTvContinue;
    /**
     * Points at this activity itself and is handed to the input dialog, whose positive button
     * calls OnDialogPositiveClick.
     */
    private OnDialogClickListener dialogPositiveClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_trade_people);
        EventBus.getInstance().register(this);
        mInflater = LayoutInflater.from(mContext);
        // Inflated without a parent so init can attach it to the list as a footer; it must exist
        // before init, which looks up a view inside it.
        mFooterView = mInflater.inflate(R.layout.success_trade_people_footer, null);
        init();
        // Continue's save reads mPeople's fkKard, so the screen relies on this extra being
        // present.
        if (getIntent().hasExtra(KardFragment.KEY_PEOPLE_DETAIL)) {
            mPeople = getIntent().getParcelableExtra(KardFragment.KEY_PEOPLE_DETAIL);
            loadData();
        }
        // Assigned after init; it is read only when the footer is clicked.
        dialogPositiveClickListener=this;
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void init() {
        mTvDescription = findViewById(R.id.tv_description_success_people);
        mTvContinue = findViewById(R.id.tv_continue_success_trade_people);
        // The footer row lives in the inflated footer view, not in the activity layout, so it is
        // looked up there.
        ll_success_trade_people_footer = mFooterView.findViewById(R.id.ll_success_trade_people_footer);
        mTagKollectionExListView = findViewById(R.id.expanded_lv_collection);
        mTagKollectionAdapter = new TagKollectionAdapter(getBaseContext(), this);
        mTagKollectionExListView.setAdapter(mTagKollectionAdapter);
        mTagKollectionExListView.setExpanded(true);
        mTagKollectionExListView.setFocusable(false);
        mTagKollectionExListView.addFooterView(mFooterView);
        Utils.overrideFont(findViewById(R.id.root_success_trade_people), "fonts/gilroy_medium.ttf");
        Utils.overrideFont(ll_success_trade_people_footer, "fonts/gilroy_medium.ttf");
        handleEvent();
    }

    private void handleEvent() {
        findViewById(R.id.img_close_success_people).setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
        ll_success_trade_people_footer.setOnClickListener(this);
    }

    private void loadData() {
        GlideLoader.loadViewWithoutCache(mContext, mPeople.getImageSmall(),
                ((ImageView) findViewById(R.id.success_people_avatar)));
        loadTagKollection();
    }

    private void loadTagKollection() {
        commonShowProgressDialog();
        // The reply comes back as a TagKollectionEvent in responseAllTagKollection, which also
        // closes this progress dialog.
        LantarexController.getAllTagKollection(TAG,true);
    }

    @Subscribe
    public void responseAllTagKollection(final TagKollectionEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // An empty list leaves the description and the create-collection footer as the
                    // layout has them; a non-empty one reveals both and fills the adapter.
                    if (event.getTagKollectionList().size() > 0) {
                        mTvDescription.setVisibility(View.VISIBLE);
                        ll_success_trade_people_footer.setVisibility(View.VISIBLE);
                        mTagKollectionAdapter.addData(event.getTagKollectionList());
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Dismissed on both outcomes.
                commonDismissProgressDialog();
            }
        });
    }

    private void saveTagKollectionSelected() {
        commonShowProgressDialog();
        // The ids come from the adapter's current selection of collections.
        ArrayList<Long> tagIdArray = mTagKollectionAdapter.getTagIdArray();
        LantarexController.saveTagKollectionsSelected(mPeople.getFkKard(), tagIdArray, TAG);
    }

    @Subscribe
    public void responseSaveTagKollection(final SaveTagKollectionsEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // Both outcomes end the screen: success finishes at once, and failure finishes
                // when the error dialog's button is pressed.
                if (event.getStatus()) {
                    finish();
                } else {
                    Utils.showAlertDialog(mContext,
                            getResources().getString(R.string.title_error),
                            event.getErrorMessage(),
                       new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                   });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_success_people:
                // The fkKard extra is returned only when a person was passed in; otherwise the
                // activity closes without setting a result.
                if (mPeople != null) {
                    Intent intent = new Intent();
                    intent.putExtra("fkKard", mPeople.getFkKard());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_continue_success_trade_people:
                saveTagKollectionSelected();
                break;
            // Tapping the footer opens a name prompt, and creating the collection continues in
            // OnDialogPositiveClick.
            case R.id.ll_success_trade_people_footer:
                showDialogCreateGroup();
                break;
            default:
                break;
        }
    }
    private void showDialogCreateGroup() {
       Utils.showInputDialog(mContext, getString(R.string.title_create_connection_group), dialogPositiveClickListener);
    }


    @Subscribe
    public void responseAddTagCollection(final AddTagCollectionEvent event) {
        if (!checkFilterName(event))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // The new collection is built from the reply's id and name with a third value
                    // of 0, marked as checked and appended, and Continue is shown because there is
                    // now a selection to save.
                    ItemTagsDeck item = new ItemTagsDeck(event.getTagId(), event.getTagName(),0);
                    item.setChecked(true);
                    mTvContinue.setVisibility(View.VISIBLE);
                    mTagKollectionAdapter.addData(item);
                } else showAlertDialogError(event.getErrorMessage());
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onTagClick() {
        // Any tag tap makes Continue visible; nothing in this class hides it again.
        mTvContinue.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnDialogPositiveClick(String name) {
        // Null or empty names are ignored, so no request is sent and no progress dialog opens.
        if (!TextUtils.isEmpty(name)) {
            commonShowProgressDialog();
            LantarexController.addTagCollection(name, TAG);
        }
    }


}
