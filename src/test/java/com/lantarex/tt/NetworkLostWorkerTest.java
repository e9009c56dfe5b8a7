package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.lantarex.globals.Constant;
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity;
import com.pelleza.link.networking.ConnectivityMonitor;
import java.util.List;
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
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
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
        Activity link = SelectAKardActivityTest.load(SelectAKardActivityTest.from(SelectAKardActivityTest.addMoney(), "ACH via Plaid"), "3000");
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onLost(network.getActiveNetwork());
        }
        ShadowLooper.idleMainLooper();
        List<WorkInfo> check = WorkManagerImpl.getInstance(app).getWorkInfosByTag("no_network").get();
        assertEquals("the loss is checked again later", WorkInfo.State.ENQUEUED, check.get(0).getState());

        // its delay over, the worker starts (as the test driver would start it) and finds the network still gone
        WorkManagerImpl.getInstance(app).startWork(new StartStopToken(new WorkGenerationalId(check.get(0).getId().toString(), 0)));
        Activity screen = Screens.settle(link);

        assertTrue("done and pruned", WorkManagerImpl.getInstance(app).getWorkInfosByTag("no_network").get().isEmpty());
        assertTrue(screen.getClass().getName(), screen instanceof SelectAKardActivity);
    }
}
