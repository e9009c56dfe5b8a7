/*
 * Uploads cached image files one at a time in the background and deletes each file the server
 * accepts. A start intent with a user id, a kard id and a cancel flag decides which cached files
 * fill a queue keyed by file name. runNext then hands one queued name to startUpload. Only one
 * UploadTask runs at a time: curUploading holds the running file's name and is reset to empty when
 * the task ends or is cancelled. Each finished task calls runNext again, and the service stops
 * itself once nothing is left to upload.
 */
package com.lantarex.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lantarex.cache.CacheUtils;
import com.lantarex.requestutils.KBuilderRequestUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageUploadService extends Service {

    public static final String TAG = "ImageUploadService";
    /**
     * A targeted upload needs both ids to be positive; a user id of 0, which is also the default
     * when the extra is missing, uploads every cached file.
     */
    public static final String EXT_USER_ID = TAG + "_ext_user_id";
    public static final String EXT_KARD_ID = TAG + "_ext_kard_id";
    public static final String EXT_CANCEL = TAG + "_ext_cancel";

    /**
     * Name of the file whose task is running, or empty when idle; startUpload starts nothing
     * unless it is empty.
     */
    private String curUploading = "";
    private UploadTask uploadTask;
    /**
     * Keyed by file name, so queuing the same file again replaces the entry instead of adding a
     * duplicate; doInBackground reads it on a worker thread while the main thread changes it.
     */
    private ConcurrentHashMap<String, File> uploadQueue;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {

    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {

        super.onCreate();
        curUploading = "";
        uploadTask = null;
        uploadQueue = new ConcurrentHashMap<String, File>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags,
                              int startId) {

        if (intent != null) {
            long userId = intent.getLongExtra(EXT_USER_ID, 0);
            long kardId = intent.getLongExtra(EXT_KARD_ID, 0);
            boolean cancel = intent.getBooleanExtra(EXT_CANCEL, false);

            // A targeted request replaces the whole queue with that user and kard's files and
            // drops any running task; with cancel set it only clears the queue and stops the task.
            if (userId > 0 && kardId > 0) {
                if (!cancel) {
                    prepareUpload(userId, kardId);
                    runNext();
                } else {
                    cancelUpload();
                }
            } else if (userId == 0) {
                //user upload on pending image handle it first then other
                Log.d(TAG, "starting upload for pending image");
                // Clearing first makes runNext rebuild the queue from every cached file; a
                // positive user id with a kard id of 0 or less matches neither branch and is
                // ignored.
                cancelUpload();
                runNext();
            }
        } else {
            //start upload if force stop
            Log.d(TAG, "start after force stop");
            runNext();
        }

        // START_STICKY has the system recreate a killed service with a null intent, which takes
        // the branch above and queues every cached file.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void runNext() {

        // An empty queue is refilled with all cached files before stopping, so files left from
        // earlier targeted runs still get uploaded.
        if (uploadQueue.isEmpty()) {
            //queue every cached file
            prepareUpload(0, 0);
            if (uploadQueue.isEmpty()) {
                stopSelf();
                return;
            }
        }

        // ConcurrentHashMap keys come in no defined order, so which queued file goes next is
        // unspecified; the chosen name stays queued until its task finishes.
        Enumeration<String> uploadKey = uploadQueue.keys();
        String fileName = "";
        if (uploadKey.hasMoreElements()) {
            fileName = uploadKey.nextElement();
            startUpload(fileName);
        }
    }

    /**
     * cancelUpload runs first, so the queue ends up holding only the files matched here, and ids
     * of 0 match every cached file.
     */
    void prepareUpload(final long userId, final long kardId) {
        cancelUpload();
        File[] videos = getFileByUserKard(userId, kardId);
        if (videos != null) {
            for (File vid : videos) {
                uploadQueue.put(vid.getName(), vid);
            }
        }
    }

    private File[] getFileByUserKard(final long userId, final long kardId) {

        File cacheDir = CacheUtils.getCacheFile(6, "");
        // With a positive user id, a name matches when it contains "userId_kardId_" anywhere: user
        // 12 and kard 34 match "12_34_a.jpg" and also "112_34_a.jpg".
        File[] flist = cacheDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (userId > 0) {
                    if (filename.contains(userId + "_" + kardId + "_")) {
                        return true;
                    }
                } else {
                    //accept all file we are going to upload
                    return true;
                }
                return false;
            }
        });
        return flist;
    }

    //upload background tasks
    public void startUpload(String fileName) {
        // While a task is running the call is silently ignored, so at most one upload is in
        // flight.
        if (curUploading != null && curUploading.equals("")) {
            uploadTask = new UploadTask(fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                uploadTask.execute();
            }
        }
    }

    public void cancelUpload() {
        // Resetting the marker here lets startUpload begin a new task at once, before the
        // cancelled task reaches onCancelled.
        curUploading = "";
        boolean cancel = false;
        if (uploadTask != null) {
            cancel = uploadTask.cancel(true);
            Log.d(TAG, " cancelUpload = " + cancel);
        }
        if (uploadQueue != null) {
            uploadQueue.clear();
        }
    }

    private class UploadTask extends AsyncTask<String, Void, String> {
        String fileName;

        UploadTask(String file) {
            fileName = file;
        }

        protected void onPreExecute() {
            curUploading = fileName;
            Log.d(TAG, "start Upload =" + fileName);
        }

        @Override
        protected String doInBackground(String... keys) {
            File vidFile = uploadQueue.get(fileName);
            // Names are expected as user_kard_rest, and the first three parts become the
            // uploadImageKard arguments; a name with fewer than three parts counts as a failed
            // upload.
            String[] extras = fileName.split("_");
            if (vidFile != null && extras.length > 2) {
                InputStream is = null;
                try {
                    is = new FileInputStream(vidFile);
                    byte[] byteBuffer = new byte[8192];
                    int n;
                    // The whole file is buffered in memory, and cancellation is checked after each
                    // 8 KB read so a cancelled task returns null early.
                    ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();
                    while (true) {
                        n = is.read(byteBuffer);
                        if (n != -1) {
                            if (isCancelled()) {
                                Log.d(TAG, "cancel");
                                return null;
                            }
                            tmpOut.write(byteBuffer, 0, n);
                        } else {
                            break;
                        }
                    }

                    if (isCancelled()) {
                        Log.d(TAG, "cancel");
                        return null;
                    }

                    String result = KBuilderRequestUtils.uploadImageKard(extras[0], extras[1], extras[2], tmpOut);
                    // The response must be a JSON array whose first object has a "messages"
                    // string; any parse error or other exception is logged and the method returns
                    // "", meaning failure.
                    JSONArray ar = new JSONArray(result);
                    JSONObject obj = ar.getJSONObject(0);
                    String msg = obj.getString("messages");
                    if (msg.contains("SUCCESS")) {
                        return fileName;
                    } else {
                        return "";
                    }

                } catch (Exception e) {
                    Log.e(TAG, "upload error = " + fileName, e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }

        /**
         * AsyncTask calls these instead of onPostExecute for a cancelled task, so no next upload
         * is started from here.
         */
        protected void onCancelled(String result) {
            curUploading = "";
            Log.d(TAG, "onCancelled(Object) = " + result);
            super.onCancelled(result);
        }

        protected void onCancelled() {
            curUploading = "";
            Log.d(TAG, "onCancelled() ");
            super.onCancelled();
        }

        protected void onPostExecute(String result) {

            curUploading = "";
            // null only comes from a cancelled doInBackground; the file's own name means success,
            // and an empty string means failure.
            if (result != null) {
                Log.d(TAG, "finish upload = " + result);
                if (result.equalsIgnoreCase(fileName)) {
                    //upload succeded
                    File f = uploadQueue.remove(fileName);
                    if (f != null) {
                        f.delete();//remove file from chace
                    }
                } else {
                    Log.d(TAG, "upload fail = " + result);
                    // The file stays cached for a later start but is not retried in this run.
                    uploadQueue.remove(fileName);
                    if (uploadQueue.isEmpty()) {
                        stopSelf();
                        return;
                    }
                }
            } else {
                Log.d(TAG, "cancel on onPostExecute() android pre 11 : " + result);
            }

            // Each finished task starts the next one unless it was cancelled or a failure left the
            // queue empty.
            if (!isCancelled()) {
                runNext();
            } else {
                Log.d(TAG, "cancel on onPostExecute() ");
            }
        }
    }
}
