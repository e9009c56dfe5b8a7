/*
 * Previews a video the user picked and uploads it on request, returning the uploaded file's URL to
 * the calling activity. onCreate reads the video Uri and an optional chat channel id from the
 * arguments, and onCreateView builds a full-screen thumbnail from the path that Utils.getPath
 * resolves. Save uploads the file either to the chat channel or as a general media file. The
 * GetFileUrlEvent that follows sets RESULT_OK with the Uri as data and the URL as an extra, then
 * finishes. Play opens WatchVideoActivity on the local path, and cancel goes back.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetFileUrlEvent;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.R;
import com.lantarex.tt.WatchVideoActivity;
import com.lantarex.utility.Utils;

import java.io.File;

public class FeedAddMediaPreviewFragment extends BaseFragment implements View.OnClickListener {

    private Uri mUri;

    public static final String EXT_DATA_URI = "FeedAddMediaPreviewFragment_ext_data_uri";
    /**
     * Empty means no chat channel was passed, which selects the general upload on save.
     */
    private String channelSid ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);

        Bundle extras = getArguments();
        if (extras != null) {
            mUri = extras.getParcelable(EXT_DATA_URI);
            // The key must match the one the caller used when filling the arguments; a missing key
            // leaves the empty default.
            channelSid  = extras.getString("MessageDetailActivity_ext_channel_sid", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_add_media_preview, null);
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(com.lantarex.utility.Utils.getPath(getActivity(), mUri),
                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        // No thumbnail means the video could not be read, so the activity is closed with an error
        // toast.
        if (thumbnail == null) {
            getActivity().finish();
            com.lantarex.utility.Utils.showToast(getActivity(), R.string.error_message);
        }
        ((ImageView) view.findViewById(R.id.background)).setImageBitmap(thumbnail);
        ((ImageView) view.findViewById(R.id.play)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.save)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(this);

        com.lantarex.utility.Utils.overrideFont(view, "fonts/gilroy_medium.ttf");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                String path = com.lantarex.utility.Utils.getPath(getActivity(), mUri);
                File file = new File(path);
                // Save does nothing when the resolved path does not exist on disk.
                if (file.exists()) {

                    // Chat videos are uploaded to their channel
                    if(!channelSid.isEmpty()){
                        upLoadChatVideoFile(file,channelSid);
                    }else {

                        upLoadVideoFile(file);
                    }
                }
                break;
            case R.id.cancel:
                getActivity().onBackPressed();
                break;
            case R.id.play:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WatchVideoActivity.class);
                intent.putExtra(WatchVideoActivity.EXTRA_VIDEO_URL,
                        com.lantarex.utility.Utils.getPath(getActivity(), mUri));
                startActivity(intent);
                break;
        }
    }
    private void upLoadVideoFile(File file) {
        commonShowProgressDialog();
        LantarexController.uploadMediaFile(file, TAG);
    }

    private void upLoadChatVideoFile(File file ,String channelSid) {
        commonShowProgressDialog();
        // The chat upload passes the channel id and a fixed 3 along with TAG.
        LantarexController.uploadChatMediaFile(file,channelSid, 3,TAG);
    }

    @Subscribe
    public void uploadVideoResponse(final GetFileUrlEvent event) {
        // Events rejected by the inherited checkFilterName are ignored.
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    String url = event.getUrl();
                    Intent intent = new Intent();
                    // The original Uri goes back as the intent data and the uploaded URL goes
                    // under MessageDetailActivity_ext_media_path, so the caller receives both.
                    intent.setData(mUri);
                    intent.putExtra("MessageDetailActivity_ext_media_path", url);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Closes the progress dialog from either upload method in both branches.
                commonDismissProgressDialog();
            }
        });
    }
}
