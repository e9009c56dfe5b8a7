/*
 * Shows one timeline entry in detail. onCreate copies the timeline list, selected entry id,
 * display flags and owner kard from the intent into a bundle under the same keys. It hands that
 * bundle to a thought, video or image fragment chosen by the view type. Back returns the entry
 * whose id matches the selected one as the result. Repost results from other activities go to that
 * same fragment through getHomeFragment, so each repost request code must match the fragment type
 * chosen in onCreate.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.lantarex.fragments.IBackkardImage;
import com.lantarex.fragments.IBackkardThought;
import com.lantarex.fragments.IBackkardVideo;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.VSKard;

import java.util.ArrayList;

public class BackkardIdentityDetail extends MainToolbarActivity {
    public static final String TAG_CONTENT_FRAGMENT = "BackkardIdentity_tag_content_fragment";
    public static final String EXT_DATA_RETURN = "BackkardIdentity_ext_data_return";

    public static final int LIST_MODE_LIKE = 3489;
    public static final int LIST_MODE_COMMENT = 3490;
    public static final int LIST_MODE_REPOST = 3491;
    public static final String EXTRA_LIST_TIMELINE = "backkardidentity_extra_list_time";
    public static final String EXTRA_ID_TIMELINE = "backkardidentity_extra_id_timeline";
    public static final String EXTRA_ID_CURRENT_IMAGE = "backkardidentity_extra_id_current_image";
    public static final String EXTRA_TYPE_OF_CURRENT_VIEW = "backkardidentity_extra_type_of_current_view";
    public static final String EXTRA_IS_SHOW_COMMENT = "backkardidentity_extra_is_show_comment";
    public static final String EXTRA_IS_SHOW_LIKE = "backkardidentity_extra_is_show_like";
    public static final String EXTRA_IS_STORY_TYPE = "backkardidentity_extra_is_story_type";
    public static final String EXTRA_TYPE_ID_KARD_OWNER = "backkardidentity_extra_type_id_kard_owner";

    public static final String EXTRA_ID_FEED_FOR_RESULT_POST_PROMOTE_FEED = "backkardidentity_extra_id_feed_result_post_promote_feed";
    public static final String EXTRA_LIKE_VALUE_FOR_RESULT_POST_PROMOTE_FEED = "backkardidentity_extra_like_value_result_post_promote_feed";
    public static final String EXTRA_ISLIKE_FOR_RESULT_POST_PROMOTE_FEED = "backkardidentity_extra_islike_result_post_promote_feed";

    public static final int CODE_REPOST_VIDEO = 2721;
    public static final int CODE_REPOST_PHOTO = 2722;
    public static final int CODE_REPOST_THOUGHT = 2723;
    /**
     * Taken from the intent and passed on to the fragment only.
     */
    private VSKard itemBackkard;

    /**
     * Holds the kard from the latest repost result before it is handed to the fragment.
     */
    private VSKard kardMeRepost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backkard_detail_content);
        setTitle(getString(R.string.promotion_detail));
        // go back when click into toolbar item
        setDisplayBackArrow(true);

        @SuppressWarnings("unchecked")
        ArrayList<ItemBackkardTimeLine> list = (ArrayList<ItemBackkardTimeLine>) getIntent()
                .getSerializableExtra(EXTRA_LIST_TIMELINE);
        // -1 means no entry is selected; onKeyDown checks for that value before returning a
        // result.
        long id = getIntent().getLongExtra(EXTRA_ID_TIMELINE, -1);
        int idCurImage = getIntent().getIntExtra(EXTRA_ID_CURRENT_IMAGE, -1);
        int typeOfCurView = getIntent().getIntExtra(EXTRA_TYPE_OF_CURRENT_VIEW, -1);
        boolean isShowComment = getIntent().getBooleanExtra(EXTRA_IS_SHOW_COMMENT, false);
        boolean isShowLike = getIntent().getBooleanExtra(EXTRA_IS_SHOW_LIKE, false);
        boolean isStoryType = getIntent().getBooleanExtra(EXTRA_IS_STORY_TYPE, false);
        itemBackkard = getIntent().getParcelableExtra(EXTRA_TYPE_ID_KARD_OWNER);

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_LIST_TIMELINE, list);
        bundle.putParcelable(EXTRA_TYPE_ID_KARD_OWNER, itemBackkard);
        bundle.putLong(EXTRA_ID_TIMELINE, id);
        bundle.putBoolean(EXTRA_IS_SHOW_COMMENT, isShowComment);
        bundle.putBoolean(EXTRA_IS_SHOW_LIKE, isShowLike);
        bundle.putBoolean(EXTRA_IS_STORY_TYPE, isStoryType);
        // Added only when the extra was present, so the fragment finds the key missing instead of
        // seeing -1.
        if (idCurImage != -1) {
            bundle.putInt(EXTRA_ID_CURRENT_IMAGE, idCurImage);
        }

        // 0: thought, 1 and 2: video, 3, 5 and 6: image
        switch (typeOfCurView) {
            case 0:
                IBackkardThought fragment1 = new IBackkardThought();
                fragment1.setArguments(bundle);
                setHomeContent(fragment1);
                break;
            case 1:
            case 2:
                IBackkardVideo fragment2 = new IBackkardVideo();
                fragment2.setArguments(bundle);
                setHomeContent(fragment2);
                break;
            case 3:
            case 5:
            case 6:
            	IBackkardImage fragment5 = new IBackkardImage();
                fragment5.setArguments(bundle);
                setHomeContent(fragment5);
                break;	
            // Any other type, including -1 when the extra is absent, adds no fragment; the content
            // stays empty and getHomeFragment returns null.
            default:
                break;
        }
    }

    public void setHomeContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.backkard_indetail_content, fragment, TAG_CONTENT_FRAGMENT)
                .commit();
    }

    public Fragment getHomeFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    // The id and list are read again from the launching intent rather than from
                    // the fragment.
                    long id = getIntent().getLongExtra(EXTRA_ID_TIMELINE, -1);
                    Intent data = new Intent();
                    // If the id is -1 or no entry matches, setResult is not called, and the caller
                    // gets the default RESULT_CANCELED.
                    if (id != -1) {
                        @SuppressWarnings("unchecked")
                        ArrayList<ItemBackkardTimeLine> list = (ArrayList<ItemBackkardTimeLine>) getIntent()
                                .getSerializableExtra(EXTRA_LIST_TIMELINE);
                        for (ItemBackkardTimeLine item : list) {
                            // Only the first entry with a matching id is returned.
                            if (item.getIdNews() == id) {
                                data.putExtra(EXT_DATA_RETURN, item);
                                setResult(RESULT_OK, data);
                                break;
                            }
                        }
                    }

                }
                catch (Exception e) {
                }

                // Any exception in the lookup, such as a missing list, is dropped above, so the
                // screen still closes.
                finish();

                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void showImageFullScreen(ArrayList<ItemBackkardTimeLine> list, int position) {

        // Started without a request code, so nothing comes back to onActivityResult from it.
        Intent intent = new Intent(this, ImageFullViewActivity.class);
        intent.putExtra("EXT_TIMELINE_LIST", list);

        intent.putExtra("EXT_CUR_POS", position);

        this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CODE_REPOST_PHOTO:
                // Each case casts the home fragment to the type for its request code. A fragment
                // of another type throws ClassCastException, and a missing fragment fails on the
                // startRepost call.
                kardMeRepost = data.getParcelableExtra("extra_kard_me_repost");
                IBackkardImage fragment1 = (IBackkardImage) getHomeFragment();
                fragment1.startRepost(kardMeRepost);
                break;
            case CODE_REPOST_VIDEO:
                kardMeRepost = data.getParcelableExtra("extra_kard_me_repost");
                IBackkardVideo fragment2 = (IBackkardVideo) getHomeFragment();
                fragment2.startRepost(kardMeRepost);
                break;
            case CODE_REPOST_THOUGHT:
                kardMeRepost = data.getParcelableExtra("extra_kard_me_repost");
                IBackkardThought fragment3 = (IBackkardThought) getHomeFragment();
                fragment3.startRepost(kardMeRepost);
                break;
            default:
                break;
        }
    }
}
