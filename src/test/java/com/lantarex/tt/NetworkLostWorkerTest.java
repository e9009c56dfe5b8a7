/*
 * Robolectric tests of the bank link's background work: what happens when the network is lost
 * mid-link, and how the link's recorded analytics and crash batches are uploaded or kept. Before
 * each test, clean clears the static sign-in state and installs a WorkManager whose executors run
 * every task on the calling thread. It also clears the connectivity monitor's receiver so that
 * each new app registers its own. Each test signs in, opens the bank link over an empty cash card,
 * and drives it through network callbacks or WebView navigations. It then starts enqueued work by
 * id with startWork and checks WorkInfo states and what the backend received through
 * CashCard.fetch.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.lantarex.globals.Constant;
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity;
import com.plaid.Logger;
import com.plaid.analytics.batch.BatchUploadWorker;
import com.plaid.crashreporting.batch.EventUploadWorker;
import com.plaid.link.networking.ConnectivityMonitor;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NetworkLostWorkerTest {
    /**
     * Application context shared by the WorkManager set up in clean, the system service lookups
     * and the preference and directory checks.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        // Clears the static session left by the previous test, so each test signs in afresh.
        Constant.resetDataLogOut();
        // WorkManager for this app, run on the test's thread, as WorkManager's test driver sets it up
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // the bank link watches the network once per process, and each test's app is a new one
        ReflectionHelpers.setField(ConnectivityMonitor.INSTANCE, "receiver", null);
    }

    @Test
    public void aNetworkLostDuringTheBankLinkEndsItWithAnError() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        Activity link = SelectAKardActivityTest.bankLink();
        // The same ConnectivityManager the app sees; its shadow both fakes the active network and
        // lists the callbacks the app registered.
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Reports the active Wi-Fi network as DISCONNECTED, so any later connectivity check by the
        // app's worker finds no connection.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Every callback the app registered hears onLost, as the platform would announce it; with
        // the receiver cleared in clean, the link's monitor registers one of these.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onLost(network.getActiveNetwork());
        }
        // Runs what the callbacks posted to the main thread, which is where the recheck tagged
        // "no_network" gets enqueued.
        ShadowLooper.idleMainLooper();
        List<WorkInfo> check = WorkManagerImpl.getInstance(app).getWorkInfosByTag("no_network").get();
        // get(0) assumes at least one request carries the tag; ENQUEUED means it waits out its
        // delay and has not run yet.
        assertEquals("the loss is checked again later", WorkInfo.State.ENQUEUED, check.get(0).getState());

        // its delay over, the worker starts (as the test driver would start it) and finds the network still gone
        WorkManagerImpl.getInstance(app).startWork(new StartStopToken(new WorkGenerationalId(check.get(0).getId().toString(), 0)));
        // Settling lets the worker's result reach the link and returns whichever screen is in
        // front afterwards.
        Activity screen = Screens.settle(link);

        // An empty list means the recheck ran to completion and its record was removed, so no
        // further check is pending.
        assertTrue("done and pruned", WorkManagerImpl.getInstance(app).getWorkInfosByTag("no_network").get().isEmpty());
        // The link ended with an error and handed control back to the card selection screen.
        assertTrue(screen.getClass().getName(), screen instanceof SelectAKardActivity);
    }

    @Test
    public void whatTheBankLinkRecordedIsUploadedOnceTheAppIsLeft() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        Activity link = SelectAKardActivityTest.bankLink();
        // find looks through the link's view tree for the WebView that shows the link page.
        WebView page = SelectAKardActivityTest.find(link.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SelectAKardActivityTest.navigation(Uri.parse("plaidlink://event?event_name=OPEN")));
        // Records a crash report, which EventUploadWorker uploads later.
        Logger.INSTANCE.report(new IllegalStateException("the bank list did not load"));
        // The exit navigation closes the link, which is why settle below returns the screen behind
        // it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SelectAKardActivityTest.navigation(Uri.parse("plaidlink://exit")));
        Activity screen = Screens.settle(link);
        // the user leaves the app: the link's batches are saved and their uploads enqueued
        Screens.leave(screen);
        // Lets the saving and enqueuing triggered by leaving finish before the queues are read.
        Screens.settle(screen);
        // Each request is tagged with its worker's class name, which WorkRequest.Builder adds by
        // default, so these tags find every upload of both kinds.
        for (String worker : new String[] {BatchUploadWorker.class.getName(), EventUploadWorker.class.getName()}) {
            // each upload the app enqueued starts, as the test driver would start it, and succeeds
            for (WorkInfo upload : WorkManagerImpl.getInstance(app).getWorkInfosByTag(worker).get()) {
                WorkManagerImpl.getInstance(app).startWork(new StartStopToken(new WorkGenerationalId(upload.getId().toString(), 0)));
                // Settling gives the upload time to reach the backend and report back before its
                // state is read.
                Screens.settle(screen);
                assertEquals(worker, WorkInfo.State.SUCCEEDED, WorkManagerImpl.getInstance(app).getWorkInfoById(upload.getId()).get().getState());
            }
        }

        List<String> tracked = new ArrayList<>();
        // The backend's analytics endpoint answers with a result array holding one object per
        // event it received.
        JSONArray events = new JSONObject(CashCard.fetch("v1/batch")).getJSONArray("result");
        for (int i = 0; i < events.length(); i++) {
            tracked.add(events.getJSONObject(i).getString("event"));
        }
        // Sorting makes the check independent of the order in which batches arrived; three events
        // are expected from the two navigations.
        Collections.sort(tracked);
        assertEquals(List.of("begin_open", "exit_link", "open_link"), tracked);
        // The crash endpoint must hold exactly one report, the one logged above, with its message
        // intact.
        JSONArray crashes = new JSONObject(CashCard.fetch("sentry/api/PROJECT_ID/events")).getJSONArray("result");
        assertEquals(1, crashes.length());
        assertEquals("the bank list did not load", crashes.getJSONObject(0).getString("message"));
        // A successful upload must leave both file-name preference queues empty and no file in
        // plaid_secure.
        assertTrue("the queues are empty", app.getSharedPreferences("analyticsFileNames", 0).getAll().isEmpty()
                && app.getSharedPreferences("crashFileNames", 0).getAll().isEmpty() && app.getDir("plaid_secure", 0).list().length == 0);
    }

    @Test
    public void whatTheBankLinkRecordedIsKeptWhenItsUploadFailsOffline() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        Activity link = SelectAKardActivityTest.bankLink();
        WebView page = SelectAKardActivityTest.find(link.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SelectAKardActivityTest.navigation(Uri.parse("plaidlink://event?event_name=OPEN")));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SelectAKardActivityTest.navigation(Uri.parse("plaidlink://exit")));
        Activity screen = Screens.settle(link);
        Screens.leave(screen);
        Screens.settle(screen);
        // the phone is offline: no connection reaches a server
        ProxySelector online = ProxySelector.getDefault();
        // Every connection goes through an HTTP proxy at localhost port 1, where nothing listens,
        // so each connect fails as it would offline.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) { return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 1))); }
            public void connectFailed(URI uri, SocketAddress at, IOException e) {}
        });
        // The finally block restores the saved selector even if an assertion fails, so later tests
        // in the same JVM can reach the server.
        try {
            for (WorkInfo upload : WorkManagerImpl.getInstance(app).getWorkInfosByTag(BatchUploadWorker.class.getName()).get()) {
                WorkManagerImpl.getInstance(app).startWork(new StartStopToken(new WorkGenerationalId(upload.getId().toString(), 0)));
                Screens.settle(screen);
                // A failed upload must end FAILED rather than being retried in place.
                assertEquals(WorkInfo.State.FAILED, WorkManagerImpl.getInstance(app).getWorkInfoById(upload.getId()).get().getState());
            }
        } finally {
            ProxySelector.setDefault(online);
        }

        // Names of the saved analytics batches; an absent key yields the empty default, which the
        // next assertion rejects.
        Set<String> kept = app.getSharedPreferences("analyticsFileNames", 0).getStringSet("fileNames", Set.of());
        assertFalse("the batches wait for the next upload", kept.isEmpty());
        // Each kept name must still have its batch file in plaid_secure, ready for the next upload
        // attempt.
        for (String batch : kept) {
            assertTrue(batch, new File(app.getDir("plaid_secure", 0), batch).exists());
        }
    }
}
