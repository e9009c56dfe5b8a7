/*
 * Hosts the camera fragment. When the fragment reports an image, this activity copies the image's
 * bytes into app-private storage as the "name" extra plus ".jpg", returns that file's path as
 * "pathImage" and closes.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.lantarex.fragments.PhotoCamera24Fragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The camera for identity documents: takes (or picks) a photo, saves it under the name given as
 * "name" and returns its path as "pathImage".
 */
public class CameraFrameActivity extends FragmentActivity implements PhotoCamera24Fragment.OnImagePickedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PhotoCamera24Fragment()).commit();
        }
    }

    @Override
    public void onImagePicked(Uri imageUri) {
        // Without a "name" extra, the Java string join yields "null.jpg".
        File file = new File(getFilesDir(), getIntent().getStringExtra("name") + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(imageUri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per read until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().putExtra("pathImage", file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes whether or not the copy succeeded.
        finish();
    }
}
