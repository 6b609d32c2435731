package app.data.remote.api.common;

import android.content.Context;

import app.core.network.api.model.ApiResponse;
import stubs.server.FleetServer;

import com.taltator.flitrack.vts.extra.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Retrofit holder's rule: once the server address changes (server lookup answer, or a reset
 * after "change server"), the next call goes to the new address. Two stand-in servers on two
 * ports; each answers the server lookup with its own address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServerSwitchTest {

    private FleetServer first;
    private FleetServer second;
    private Context context;
    private AppPreferences prefs;

    @Before
    public void startServers() throws Exception {
        first = FleetServer.start(0, Paths.get("stubs/server/data.json"));
        second = FleetServer.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(context);
        SessionHelper.resetApiService(context);
    }

    @After
    public void stopServers() {
        SessionHelper.resetApiService(context);
        first.stop();
        second.stop();
    }

    private String lookUp() {
        ApiResponse reply = SessionHelper.getApiService(context)
                .checkConnectStatus("getToConnectStatus", "DEMO").blockingFirst();
        assertEquals("SUCCESS", reply.status);
        return reply.data.get(0).get("SERVERURL").getAsString();
    }

    @Test
    public void nextCallGoesToTheNewServer() {
        prefs.setBaseUrl(first.baseUrl());
        assertEquals(first.baseUrl(), lookUp());

        // As the server lookup does: the looked-up address, then the cached service dropped.
        SessionHelper.baseUrl = second.baseUrl();
        prefs.setBaseUrl(second.baseUrl());
        SessionHelper.apiService = null;
        assertEquals(second.baseUrl(), lookUp());

        // As "change server" does: the saved address changed, then the holder reset.
        prefs.setBaseUrl(first.baseUrl());
        SessionHelper.resetApiService(context);
        assertEquals(first.baseUrl(), lookUp());

        assertEquals(2, first.requests().size());
        assertEquals(1, second.requests().size());
        assertTrue(second.requests().contains("getToConnectStatus"));
    }
}
