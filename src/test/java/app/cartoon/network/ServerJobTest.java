/*
 * Runs the start of MainActivity against a local ApiServer and checks the host it settles on, the
 * user config it receives and the ad reports that follow. Before each test, state is reset, the
 * server is started, the packed host list is saved and the device is given an Android id.
 * Afterwards the server is stopped and the host list is put back, since both tests overwrite it.
 * Calls go out on their own threads, so each check waits with waitFor, which keeps idling the main
 * looper.
 */
package app.cartoon.network;

import static app.cartoon.network.ServerCalls.NO_HOST;
import static app.cartoon.network.ServerCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.util.AppUtils;
import app.util.CacheStore;
import app.util.UserProfile;
import service.UserManager;
import v.b.bean.Report;
import v.b.index.view.MainActivity;
import support.AppState;

/**
 * Job 12: the start finds the answering host, logs in there and the ad reports go to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobTest {

    private ApiServer server;
    private List<String> packedHosts;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = new ApiServer(0, 3);
        packedHosts = AppUtils.getUserData().getHosts();
        UserManager.getInstance().clear();
        ServerCalls.giveDeviceAnId();
    }

    @After
    public void tearDown() {
        server.stop();
        AppUtils.getUserData().setHosts(packedHosts);
    }

    @Test
    public void startLogsInAtTheAnsweringHostAndSendsSignedReports() {
        String standIn = "127.0.0.1:" + server.getPort();
        // The unreachable host is listed first, so the checker has to pass over it and settle on
        // the local server.
        AppUtils.getUserData().setHosts(Arrays.asList(NO_HOST, standIn));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the server's unlock_vip_num shows that the config has arrived. Its
        // delay_unlock_vip of "5" is what MainActivity turns into a 5000 ms unlock check.
        waitFor(() -> "3".equals(UserManager.getInstance().getOnlineConfig().getUnlock_vip_num()));
        assertEquals(standIn, HostConfig.getInstance().getHost());
        assertEquals("5", UserManager.getInstance().getOnlineConfig().getDelay_unlock_vip());
        assertEquals(3, UserProfile.getInstance().getUnlockLimit());

        ATAdInfo ad = new ATAdInfo("p1", 1);
        String content = "{\"texts\":[],\"type\":\"1\"}";
        ServerCalls.Result<Report> impression = new ServerCalls.Result<>();
        AdAndUserApi.reportAdImpression(ad, content, impression);
        waitFor(() -> impression.done);
        assertEquals("0", impression.value.getLimit_ad());
        assertFalse(CacheStore.getInstance().getBoolean("ad_status"));
        ServerCalls.Result<Report> event = new ServerCalls.Result<>();
        AdAndUserApi.reportAdEventWithoutInfo("unlock_vip", 2.5, 4, event);
        waitFor(() -> event.done);
        ServerCalls.Result<Report> click = new ServerCalls.Result<>();
        AdAndUserApi.reportAdClick(ad, click);
        waitFor(() -> click.done);
        // The impression's answer carried limit_ad "0" and left ad_status false; the click's
        // answer carries "1" and sets it true, so the report answers drive the ad gate.
        assertEquals("1", click.value.getLimit_ad());
        assertTrue(CacheStore.getInstance().getBoolean("ad_status"));

        // Reports are looked up by the logged-in user id and are expected in the order they were
        // sent: impression, event, click.
        List<Map<String, String>> sent = server.getReports(UserManager.getInstance().getUserId());
        assertEquals(3, sent.size());
        assertEquals("/api/ad/report_impressions", sent.get(0).get("path"));
        assertEquals("p1", sent.get(0).get("ad_id"));
        assertEquals("/api/content/report_data", sent.get(1).get("path"));
        assertEquals("unlock_vip", sent.get(1).get("event_name"));
        assertEquals("/api/ad/ad_click", sent.get(2).get("path"));
        assertEquals("the click matches its impression", ad.getShowId(), sent.get(2).get("trans_id"));
        assertEquals(ad.getShowId(), sent.get(0).get("trans_id"));
        assertEquals("1", sent.get(0).get("ad_type"));
        // The ad content sits under a key taken from the packed config: the third entry of its
        // videoShow list.
        assertEquals(content, sent.get(0).get(CommonUtil.getConfig().getVideoShow().get(2)));
        // Every report carries the common parameters: the login token, the package name and the
        // device id.
        for (Map<String, String> report : sent) {
            assertEquals(UserManager.getInstance().getToken(), report.get("login_token"));
            assertEquals(DeviceInfo.getPackageName(), report.get("package_name"));
            assertEquals(DeviceInfo.getDeviceId(), report.get("device_id"));
        }
    }

    @Test
    public void withoutAnsweringHostUserIsLocalAndReportsFailSoft() {
        // Only the unreachable host is listed, so no host answers.
        AppUtils.getUserData().setHosts(Collections.singletonList(NO_HOST));
        Robolectric.buildActivity(MainActivity.class).setup();
        // A non-null app config shows that the local user is in place even though no host
        // answered.
        waitFor(() -> UserManager.getInstance().getUserInfo().getApp_config() != null);
        assertFalse(HostConfig.getInstance().hasHost());
        assertEquals(UserProfile.getInstance().getUid(), UserManager.getInstance().getUserId());

        ServerCalls.Result<Report> event = new ServerCalls.Result<>();
        AdAndUserApi.reportAdEventWithoutInfo("unlock_vip", 2.5, 4, event);
        // The result is already done without waitFor. With no host, the report fails at once
        // through onFailed with code 0 instead of going out on a thread.
        assertTrue(event.done);
        assertEquals(0, event.code);
    }
}
