/*
 * Runs a video flow that starts on a camera fragment and, once a video is picked, checks its size
 * and, for recorded videos, its duration. If the checks pass, it stacks a preview fragment that
 * gets the video URI and the channel sid. Fragments are added on top of each other and popped with
 * Back. Any click is forwarded to the top fragment.
 */
package com.lantarex.tt;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.fragments.FeedAddMediaPreviewFragment;
import com.lantarex.fragments.VideoCamera24Fragment;
import com.lantarex.fragments.ViewClickable;
import com.lantarex.utility.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TakeVideoActivity27 extends BaseFragmentActivity implements ViewClickable, VideoCamera24Fragment.OnVideoPickedListener {
	/**
	 * Taken from the intent extra, so it can be null, and passed unchanged to the preview
	 * fragment.
	 */
	private String channelSid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_video_24);

        // The content view starts invisible, as on the photo screen.
        getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.INVISIBLE);

        channelSid = getIntent().getStringExtra("MessageDetailActivity_ext_channel_sid");

		fmManager = getSupportFragmentManager();
		Fragment frgVideo = new VideoCamera24Fragment();
        putFragment(frgVideo);
	}

	/**
	 * Adds the fragment on top of the previous one and records it on the back stack.
	 */
	public void putFragment(Fragment frg) {
		fmTransaction = fmManager.beginTransaction();
        fmTransaction.setCustomAnimations(R.anim.push_left_in, 0, 0, R.anim.push_right_out);
		fmTransaction.add(R.id.kb_content_cover, frg);
		fmTransaction.addToBackStack(null);
		fmTransaction.commit();
	}

	private FragmentManager fmManager;
	private FragmentTransaction fmTransaction;

	@Override
	public void onViewClick(View view) {
		// No click is handled here. Every click goes to the top fragment when it implements
		// ViewClickable.
		switch (view.getId()) {
		default:
			try {
				Fragment frgCurrent = fmManager.findFragmentById(R.id.kb_content_cover);
				if (frgCurrent instanceof ViewClickable) {
					((ViewClickable) frgCurrent).onViewClick(view);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {

		Fragment frg = fmManager.findFragmentById(R.id.kb_content_cover);
		// The camera fragment is the bottom entry, so Back on it closes the activity instead of
		// emptying the container.
		if (frg instanceof VideoCamera24Fragment) {
			finish();

		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onVideoPicked(Uri videoUri, boolean isSelectVideoFromGallery) {

		try {
			// readVideoSize stops counting once it passes the limit, so the result is at most the
			// limit plus one 8192-byte buffer. Any result above 52428800 bytes means the video is
			// too large.
			if (readVideoSize(videoUri, 52428800) > 52428800) {
				Utils.showAlertDialog(mContext, getString(R.string.title_warning), getString(R.string.video_file_too_large));
				return;
			}

			// Only videos not chosen from the gallery get the duration check. A null duration
			// skips it, and a value above 20000 is rejected.
			if (!isSelectVideoFromGallery) {
				String videoDuration = Utils.getMediaColumnValue(this, videoUri, 1, "duration");
				if (videoDuration != null) {
					// A value that is not a number throws NumberFormatException. The last catch
					// only prints it, so no preview is shown.
					int duration = Integer.parseInt(videoDuration);
					if (duration > 20000) {
						Utils.showAlertDialog(mContext, getString(R.string.title_warning), getString(R.string.video_length_too_long));
						return;
					}
				}
			}

			FeedAddMediaPreviewFragment frg = new FeedAddMediaPreviewFragment();
			Bundle arguments = new Bundle();
			arguments.putParcelable("FeedAddMediaPreviewFragment_ext_data_uri", videoUri);
			arguments.putString("MessageDetailActivity_ext_channel_sid", channelSid);
			frg.setArguments(arguments);
			putFragment(frg);
			
		} catch (FileNotFoundException e) {
			// A stream that cannot be opened or read is reported as an invalid video file.
			Utils.showAlertDialog(mContext, getString(R.string.title_warning), getString(R.string.video_file_invalid));
		} catch (IOException e) {
			Utils.showAlertDialog(mContext, getString(R.string.title_warning), getString(R.string.video_file_invalid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the bytes read in 8192-byte chunks until the end of the stream or until the count
	 * exceeds limit. For example, with limit 52428800 a 60 MiB file stops just past 52428800, so
	 * it is not read to the end.
	 */
	private long readVideoSize(Uri videoUri, long limit) throws IOException {
		InputStream in = getContentResolver().openInputStream(videoUri);
		try {
			long size = 0;
			byte[] buffer = new byte[8192];
			int read;
			while (size <= limit && (read = in.read(buffer)) != -1) {
				size += read;
			}
			return size;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}



}
