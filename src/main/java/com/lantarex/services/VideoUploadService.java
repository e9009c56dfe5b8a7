/*
 * Runs as a foreground service that uploads posted videos one after another on worker threads.
 * Each start intent queues its VideoPostParams and saves it in the video cache database. If no
 * upload is running, runNext takes the head of the queue and starts its UploadThread. That thread
 * uploads the file, updates the notification, clears the cache rows and calls runNext, so the
 * queue drains in order and the service stops when it is empty. add and runNext are synchronized
 * on the service, guarding uploadQueue and currentRunning between the main thread and the upload
 * threads.
 */
package com.lantarex.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lantarex.database.CacheDatabase;
import com.lantarex.events.EventBus;
import com.lantarex.events.HomeTimeLineEvent;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoUploadService extends Service {

    public static final String EXT_POST_PARAMS = VideoUploadService.class
            .getSimpleName() + "_ext_post_params";

    /**
     * Used only for the foreground notification; each upload's own notifications use its
     * notificationID.
     */
    private static final int NOTIFY_ID = 1000;
    private static final int NOTIFY_ID_ANDROID_O = 1001;

    private LinkedList<UploadThread> uploadQueue;
    /**
     * The running upload thread, or null when idle; add starts work only when this is null.
     */
    private UploadThread currentRunning;
    /**
     * Read from MyApplication.instance when the service object is constructed, so that instance
     * must already be set.
     */
    private String message = MyApplication.instance.getResources().getString(R.string.literal_video_uploading);
    private CacheDatabase videoCache;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public VideoUploadService() {

    }

    @Override
    public void onCreate() { // Create Notification and set the Notification title
        super.onCreate();
        uploadQueue = new LinkedList<UploadThread>();

        videoCache = CacheDatabase.getInstance(getApplicationContext());
        NotificationCompat.Builder builder = createBuilder("", message, R.drawable.icons_upload);
        // On Android O and later a foreground notification needs a channel, so that path creates
        // its own channel first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForeground(NOTIFY_ID, builder.build());
        }

    }

    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "com.lantarex.kard";
        String channelName = "Video Upload Service";
        // A channel at IMPORTANCE_NONE does not display its notifications, though startForeground
        // still receives one.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.icons_upload)
                .setContentTitle("")
                .setContentText(message)
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        startForeground(NOTIFY_ID_ANDROID_O, notification);
    }


    // The service is starting, due to a call to startService()
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VideoPostParams vpp = (VideoPostParams) intent
                .getSerializableExtra(EXT_POST_PARAMS);

        // Each start queues one more upload; returning START_NOT_STICKY means uploads still queued
        // when the process is killed are not restarted.
        add(vpp);
        return START_NOT_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private synchronized void add(VideoPostParams vpp) {
        uploadQueue.add(new UploadThread(vpp));
        // The post is saved in the cache before its upload starts, and its rows are cleared after
        // the upload ends with either result.
        videoCache.saveVideoCache(vpp);
        if (currentRunning == null)
            runNext();
    }

    /**
     * Called from add on the main thread and from each finishing upload thread; each UploadThread
     * is removed from the queue before it is started.
     */
    private synchronized void runNext() {
        if (uploadQueue.isEmpty()) {
            currentRunning = null;
            stopSelf();
        } else {
            currentRunning = uploadQueue.remove();
            currentRunning.start();
        }
    }

    private NotificationCompat.Builder createBuilder(String title,
                                                     String content, int icon) {

        // From Android O the builder needs a visible channel for its notifications to be shown.
        String channelId = "com.lantarex.kard.upload";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Video Uploads", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // On O and later the channel's importance decides how the notification shows;
        // setPriority(0) is the default priority for older versions.
        return new NotificationCompat.Builder(
                this, channelId).setSmallIcon(icon).setContentTitle(title)
                .setContentText(content).setPriority(0);
    }

    /**
     * Start, finish and error notifications share the post's notifyID, so each one replaces the
     * previous one for the same upload.
     */
    void notifyStart(String title, int notifyID) {
        title = getString(R.string.label_uploading) + " " + title;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = createBuilder(title, "",
                R.drawable.icons_upload);

        mNotificationManager.notify(notifyID, builder.build());
    }

    void notifyFinish(String title, int notifyID) {
        title = getString(R.string.label_finish_upload) + " " + title;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = createBuilder(title, "",
                R.drawable.icons_upload);

        mNotificationManager.notify(notifyID, builder.build());
    }

    void notifyError(String title, int notifyID) {
        title = getString(R.string.label_error_upload) + " " + title;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = createBuilder(title, "",
                R.drawable.icons_upload);

        mNotificationManager.notify(notifyID, builder.build());
    }

    void upload(VideoPostParams vpp) {
        notifyStart(vpp.description, vpp.notificationID);

        // Form fields sent with the file; numbers go as decimal strings and the session comes from
        // Constant.loginSession.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("userId", "" + vpp.fkUser));
        params.add(new BasicNameValuePair("kardId", "" + vpp.fkKard));
        params.add(new BasicNameValuePair("medianame", vpp.medianame));
        params.add(new BasicNameValuePair("filename", vpp.filename));
        params.add(new BasicNameValuePair("description", vpp.description));
        params.add(new BasicNameValuePair("mediatype", vpp.mediatype
                + ""));
        params.add(new BasicNameValuePair("posttype", vpp.posttype + ""));
        params.add(new BasicNameValuePair("rotate", vpp.rotate + ""));
        params.add(new BasicNameValuePair("optionalLocation", vpp.location));
        params.add(new BasicNameValuePair("latitude", vpp.latitude));
        params.add(new BasicNameValuePair("longitude", vpp.longitude));
        params.add(new BasicNameValuePair("tagFriendKard", vpp.tagFriendKard));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));

        String url = LantarexConnects.getApiContextPathHttp()
                + "backkard/ios/media/save/status";

        // Runs on the UploadThread and blocks until the server answers; the file at filePath is
        // sent as the binarysource part.
        String results = RequestUtils.sendFileToServer(vpp.filePath,
                "binarysource", url, params, "binarysource");

        // Any response containing "error" in any letter case, or "TIMEOUT" in capitals, is a
        // failure, for example "Error 500"; both outcomes clear the cached rows.
        if (results.toLowerCase(Locale.ENGLISH).contains("error") || results.contains("TIMEOUT")) {
            notifyError(vpp.description, vpp.notificationID);
            videoCache.clearVideoCacheRows(vpp.notificationID);
        } else {
            notifyFinish(vpp.description, vpp.notificationID);
            videoCache.clearVideoCacheRows(vpp.notificationID);
            // Only a successful upload asks the home timeline to refresh.
            EventBus.getInstance().post(new HomeTimeLineEvent(true));
        }
    }

    private class UploadThread extends Thread {
        VideoPostParams vpp;

        public UploadThread(VideoPostParams vpp) {
            this.vpp = vpp;
        }

        @Override
        public void run() {
            // runNext starts the next thread only after this upload returns, which keeps uploads
            // strictly one at a time.
            upload(vpp);
            runNext();
        }
    }

}
