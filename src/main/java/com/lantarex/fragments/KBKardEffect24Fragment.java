/*
 * Shows a photo passed in the arguments, lets the user rotate it and pick an effect from a
 * horizontal strip, and can save what is shown as a JPEG. A remote http Uri is fetched with
 * Universal Image Loader behind a modal progress dialog, while a local one is decoded at once and
 * closes the activity on failure. Each bitmap passed to setPreviewBitmap has its size recorded in
 * mBitmapWidth and mBitmapHeight for the effect code. The rotate click and the background effect
 * task share defaultBitmap and defaultBitmapByte and lock on the fragment to change them.
 */
package com.lantarex.fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lantarex.adapter.EffectImageAdapter24;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.HorizontalListView;
import com.lantarex.customcontrol.SpanZoomImageView25;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class KBKardEffect24Fragment extends Fragment {

	public static final String EXT_DATA_URI = "KBKardEffect24Fragment_ext_data_uri";

	private SpanZoomImageView25 kardImage;
	private HorizontalListView effecList;
	private EffectImageAdapter24 effectAdapter;
	/**
	 * Size of the last bitmap passed to setPreviewBitmap; doEffect sizes its pixel buffers from
	 * these, and loadOverLayBitMap sizes its overlay from them.
	 */
	private int mBitmapWidth;
	private int mBitmapHeight;
	private Uri imageUri;
	ImageView camera_rotate;
	/**
	 * Captured lazily by the first effect from the image then shown, rotated with it on each
	 * rotate click, and guarded by the fragment's monitor.
	 */
	private byte defaultBitmapByte[];
	private Bitmap defaultBitmap;
	private Dialog mProgress = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.kb_kard_effect_24, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments imageUri stays null and no image is loaded.
		if (bundle != null) {
			// get camera or album Uri
			imageUri = bundle.getParcelable(EXT_DATA_URI);
		}
		
		camera_rotate = (ImageView) getView().findViewById(R.id.camera_rotate);
		camera_rotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Holds the same lock as the effect task, so the two cached fields are not
					// swapped while an effect reads them; any exception during rotation is
					// swallowed.
					synchronized (KBKardEffect24Fragment.this) {
						// Going through setPreviewBitmap re-records the size of the rotated image.
						setPreviewBitmap(BitmapUtils.rotate(((BitmapDrawable) kardImage
								.getDrawable()).getBitmap(), 90));
						defaultBitmap = BitmapUtils.rotate(defaultBitmap, 90);
						defaultBitmapByte = BitmapUtils.decodeByteArrayEffectOverLay(defaultBitmap);
					}
				} catch (Exception e) {
				}
				
			}
		});
		kardImage =  (SpanZoomImageView25) getView().findViewById(R.id.kard_image);
		effecList =  (HorizontalListView) getView().findViewById(R.id.album_camera_galleryEffect);
		
		if (imageUri != null) {
			// The scheme test matches both http and https.
			if (this.imageUri.getScheme().contains("http")) {
				showProgressDialog();
				UILImageUtils.loadImageCallback(imageUri.toString(), 0, 0, 0, 0, 0, 0, mImageLoadedListener);
			} else {
				try {
					Bitmap bitmapScale = Utils.getCorrectlyOrientedImage(getActivity(), imageUri);
					if (bitmapScale != null) {
						setPreviewBitmap(bitmapScale);
					} else {
						// A null decode and an exception are handled alike: an error toast is
						// shown and the hosting activity is closed.
						Utils.showToast(MyApplication.instance, R.string.error_message);
						getActivity().finish();	
					};
				} catch (Exception e) {
					Utils.showToast(MyApplication.instance, R.string.error_message);
					getActivity().finish();
				}
			}
		}
		kardImage.setEnableEdit(false);
		

		final FrameLayout preview = (FrameLayout) getView().findViewById(R.id.camera_preview_cover);
		if (preview.getViewTreeObserver().isAlive()) {
			preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself on the first layout pass, using
					// removeGlobalOnLayoutListener below API 16 because
					// removeOnGlobalLayoutListener was added in that version.
					if (Build.VERSION.SDK_INT < 16) {
						preview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				}
			});
		}

		effectAdapter = new EffectImageAdapter24(getActivity());
		effecList.setAdapter(effectAdapter);
		// A tap marks the item as selected, redraws the strip and starts the effect whose number
		// is the item's position.
		effecList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				effectAdapter.setSelectedPosition(position);
				effectAdapter.notifyDataSetChanged();
				doEffect(position);
			}
		});
	}

	/**
	 * Builds the dialog once and reuses it; it cannot be cancelled, so only dismissProgressDialog
	 * closes it.
	 */
	void showProgressDialog() {
		if (mProgress == null) {
			mProgress = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			mProgress.setContentView(R.layout.progressdialog);
			mProgress.setCancelable(false);
		}
		mProgress.show();
	}

	void dismissProgressDialog() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}
	
	/**
	 * Each outcome closes the progress dialog; only a completed load replaces the preview.
	 */
	private SimpleImageLoadingListener mImageLoadedListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			dismissProgressDialog();
			setPreviewBitmap(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			dismissProgressDialog();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			dismissProgressDialog();
		}
	};
	
	private void setPreviewBitmap(Bitmap bitmap) {

		bitmap = getResizeBitmap(bitmap);

		this.kardImage.setImageBitmap(bitmap);
	}

	/**
	 * Saves the shown image as a JPEG in the public Downloads folder.
	 * 
	 * @return Uri of the saved file
	 */
	public Uri getResultUri() {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"Lantarex");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		// The same file name is used every time, so each call overwrites the previous photo.
		File file = new File(mediaStorageDir, "photo.jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			Bitmap bitmap = ((BitmapDrawable) kardImage.getDrawable()).getBitmap();
			// Quality 70 of 100; a failure here is only printed, and the Uri is still returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return Uri.fromFile(file);
	}

	/**
	 * Returns its input unchanged; its effect is to record the width and height that later effects
	 * use.
	 */
	private Bitmap getResizeBitmap(Bitmap src) {
		this.mBitmapWidth = src.getWidth();
		this.mBitmapHeight = src.getHeight();

		return src;
	}

	private void doEffect(final int effect) {
		TaskExecuter.TaskTemplate task = new TaskExecuter.TaskTemplate<Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(Void... params) {
				int width, height;
				// Reads the cached bitmap and the size under the lock the rotate click uses, so
				// both come from the same image.
				synchronized (KBKardEffect24Fragment.this) {
					if (defaultBitmapByte == null) {
						defaultBitmap = ((BitmapDrawable) kardImage.getDrawable()).getBitmap();
						defaultBitmapByte = BitmapUtils.decodeByteArrayEffectOverLay(defaultBitmap);
					}
					width = mBitmapWidth;
					height = mBitmapHeight;
				}
				// One int per pixel and three bytes per pixel, e.g. 640x480 gives 307200 ints and
				// 921600 bytes.
				int[] intArray = new int[width * height];
				byte[] byteArray = new byte[width * height * 3];

				loadOverLayBitMap(effect);
				
				// pack the RGB byte triples into int pixels
				int indexByte = 0;// counter variable
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						int R = byteArray[indexByte++] << 16 & 0x00ff0000; //Red
						int G = byteArray[indexByte++] << 8; //Green
						int B = byteArray[indexByte++] & 0x000000ff;
						// & binds tighter than |, so G is masked by ~0xFF00FF before the OR; bytes
						// 0x12, 0x34, 0x56 give 0x120000 | 0x3400 | 0x56 = 0x123456.
						int RGB = R | G & ~ 0xFF00FF | B; // create single color of Red Green Blue
						intArray[width * y + x] = RGB;
					}
				}
				
				// RGB_565 keeps 5, 6 and 5 bits of the three channels.
				return Bitmap.createBitmap(intArray, width, height, Bitmap.Config.RGB_565);
			}

			@Override
			public void onPostExecute(Bitmap bitmap) {
				// Dismissing is a no-op when the dialog is not showing, since isShowing is checked
				// first.
				dismissProgressDialog();
				kardImage.setImageBitmap(bitmap);
				System.gc();
			}

		};
		TaskExecuter.getInstance(getActivity()).execute(task, 1);

	}
	/**
	 * Maps effect numbers 4, 5, 7, 8, 9, 10 and 12 to 14 to a drawable; any other number decodes
	 * nothing and yields a one-byte array.
	 */
	private byte[] loadOverLayBitMap(int effect) {
		Resources res = getActivity().getResources();
		Bitmap overLay = null;
		switch (effect) {
		
		case 4:
			overLay = BitmapFactory.decodeResource(res, R.drawable.grain04_1);
			break;
		case 5:
			overLay = BitmapFactory.decodeResource(res, R.drawable.grain05);
			break;
		case 7:
			overLay = BitmapFactory.decodeResource(res, R.drawable.grain07);
			break;
		case 8:
			overLay = BitmapFactory.decodeResource(res, R.drawable.grain08);
			break;
		case 9:
			overLay = BitmapFactory.decodeResource(res, R.drawable.grain09);
			break;
		case 10:
			overLay = BitmapFactory.decodeResource(res, R.drawable.background10);
			break;
		case 12:
			overLay = BitmapFactory.decodeResource(res, R.drawable.border12);
			break;
		case 13:
			overLay = BitmapFactory.decodeResource(res, R.drawable.border13);
			break;
		case 14:
			overLay = BitmapFactory.decodeResource(res, R.drawable.border14);
			break;
		}
		if (overLay != null) {
			// Scales the overlay to a square whose side is the larger preview dimension, e.g.
			// 640x480 gives 640x640, then converts it with the same helper as the cached image.
			return BitmapUtils.decodeByteArrayEffectOverLay(Bitmap.createScaledBitmap(overLay, Math.max(mBitmapWidth, mBitmapHeight), Math.max(mBitmapWidth, mBitmapHeight), true));
		}
		return new byte[1];
	}    
}
