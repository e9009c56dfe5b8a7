/*
 * Provides the photo capture screen on top of the shared camera base class. Three buttons are
 * wired to one click handler. Close ends the host activity, library opens the system document
 * picker, and capture asks the base class for a photo. Both the picker result and the captured
 * photo reach the host through the same private relay.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantarex.tt.R;

/**
 * The photo camera: takes a picture or picks one from the library, and hands it to the host,
 * which must implement OnImagePickedListener.
 */
public class PhotoCamera24Fragment extends Camera24Fragment implements ViewClickable {
    /**
     * Tags the document picker request so onActivityResult can tell its reply apart from other
     * results.
     */
    private static final int REQUEST_CODE_PICK_LIBRARY = 0;

    public interface OnImagePickedListener {
        void onImagePicked(Uri imageUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_camera_24, container, false);
        // All three buttons share onViewClick, which branches on the clicked view's id.
        for (int id : new int[] {R.id.camera_close, R.id.camera_library, R.id.camera_capture}) {
            view.findViewById(id).setOnClickListener(this::onViewClick);
        }
        return view;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.camera_close:
                getActivity().finish();
                break;
            case R.id.camera_library:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_LIBRARY);
                break;
            case R.id.camera_capture:
                // The base class calls back with the photo's Uri, and onImagePicked then forwards
                // it to the host.
                captureImage(this::onImagePicked);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a reply without data is ignored.
        if (requestCode == REQUEST_CODE_PICK_LIBRARY && resultCode == Activity.RESULT_OK && data != null) {
            onImagePicked(data.getData());
        }
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement
     * OnImagePickedListener.
     */
    private void onImagePicked(Uri uri) {
        ((OnImagePickedListener) getActivity()).onImagePicked(uri);
    }
}
