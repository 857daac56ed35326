/*
 * Runs the server-call layer against loopback MockWebServer instances to pin down its rules. Each
 * test starts from a reset app state and a fresh server. It saves the packed host list and writes
 * it back afterwards, so a test that replaces the hosts does not leak into the next one. One test
 * drives HostChecker over two hosts, and two send requests through the shared HTTP client to watch
 * its retries. One goes through AdAndUserApi into a ServerCalls.Result to see which failures end
 * in which result codes.
 */
package app.cartoon.network;

import static app.cartoon.network.ServerCalls.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.http.HttpClientProvider;
import app.util.AppUtils;
import app.util.CacheStore;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import service.UserManager;
import v.b.bean.Report;
import support.AppState;

/**
 * The rules the server calls rest on: which host is taken, retries, and how failed answers reach
 * the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    /**
     * One server per test, started in setUp on a free loopback port and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The host list as it stood before the test; tearDown writes it back after tests that call
     * setHosts.
     */
    private List<String> packedHosts;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Port 0 lets the system pick a free port, which the tests read back with getPort.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        packedHosts = AppUtils.getUserData().getHosts();
        UserManager.getInstance().clear();
        ServerCalls.giveDeviceAnId();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        AppUtils.getUserData().setHosts(packedHosts);
    }

    /**
     * Builds a JSON-typed answer; the untyped-answer test builds its own without any Content-Type.
     */
    private static MockResponse answer(int code, String body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void hostWhoseBodyEchoesTheHostIsSkipped() throws Exception {
        MockWebServer second = new MockWebServer();
        second.start(InetAddress.getByName("127.0.0.1"), 0);
        // The first host answers 200 with a body that contains its own host string, and the
        // checker is expected to pass it over despite the good status.
        String echoing = "127.0.0.1:" + server.getPort();
        String answering = "127.0.0.1:" + second.getPort();
        server.enqueue(answer(200, "blocked " + echoing));
        second.enqueue(answer(200, "ok"));
        AppUtils.getUserData().setHosts(Arrays.asList(echoing, answering));
        CountDownLatch latch = new CountDownLatch(1);
        boolean[] found = new boolean[1];
        new HostChecker(new HostChecker.HostCheckListener() {
            @Override
            public void onProgress(int size, int index) {
            }

            @Override
            public void onResult(boolean result) {
                found[0] = result;
                latch.countDown();
            }
        }).start();
        // Waits up to 20 seconds for onResult; progress reports are ignored.
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        // The second server is shut down before the result asserts, so a failing check does not
        // leave it running.
        second.shutdown();
        assertTrue(found[0]);
        assertEquals(answering, HostConfig.getInstance().getHost());
        // A count of one shows the echoing host was asked once and was not retried before the
        // checker moved on.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void retryRetriesAnUnsuccessfulAnswerSignedAndGivesUpAfterItsCount() throws Exception {
        // The first answer, a 500, is expected to cause one retry, which gets the queued 200.
        server.enqueue(answer(500, "busy"));
        server.enqueue(answer(200, "ok"));
        Request request = new Request.Builder().url(server.url("/api/check")).build();
        try (Response response = HttpClientProvider.getInstance().getClientWithTimeout(5)
                .newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals(2, server.getRequestCount());
        // The first request is taken and left unchecked; only the retried second request is
        // expected to carry the package_name query parameter.
        server.takeRequest();
        assertNotNull(server.takeRequest().getRequestUrl().queryParameter("package_name"));

        // Four 500s are queued, but the count only rises from 2 to 5. So the second call makes
        // three attempts, the first plus two retries, and hands back the last 500, leaving one
        // queued answer unused.
        for (int i = 0; i < 4; i++) {
            server.enqueue(answer(500, "busy"));
        }
        try (Response response = HttpClientProvider.getInstance().getClientWithTimeout(5)
                .newCall(request).execute()) {
            assertEquals(500, response.code());
        }
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void retryAfterAnUntypedAnswerGivesTheBinaryBodyIntact() throws Exception {
        // Bytes that are not plain text, checked for arriving byte for byte after the retry.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', (byte) 0xff, 0, (byte) 0xc3, 0x28};
        // This failed answer has no Content-Type, so the retry follows an untyped answer.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(image)));
        Request request = new Request.Builder().url(server.url("/cover.png")).build();
        try (Response response = HttpClientProvider.getInstance().getClientWithTimeout(5)
                .newCall(request).execute()) {
            assertEquals(200, response.code());
            assertArrayEquals(image, response.body().bytes());
        }
    }

    @Test
    public void refusedOrFailedAnswersReachOnFailure() {
        HostConfig.getInstance().setHost("127.0.0.1:" + server.getPort());
        // A valid JSON object followed by a trailing " {}". The call is expected to reject the
        // whole body, ending with code -1 and leaving ad_status unset despite limit_ad.
        server.enqueue(answer(200, "{\"code\":1,\"data\":{\"limit_ad\":\"1\"}} {}"));
        // A well-formed refusal with code 0, whose code and message are expected to reach the
        // result unchanged.
        server.enqueue(answer(200, "{\"code\":0,\"message\":\"unknown user\"}"));

        ServerCalls.Result<Report> trailing = report();
        assertEquals(-1, trailing.code);
        assertFalse(CacheStore.getInstance().getBoolean("ad_status"));
        ServerCalls.Result<Report> refused = report();
        assertEquals(0, refused.code);
        assertEquals("unknown user", refused.message);
        // With NO_HOST set as the host, the call still finishes, with code -1.
        HostConfig.getInstance().setHost(ServerCalls.NO_HOST);
        assertEquals(-1, report().code);
    }

    /**
     * Sends one ad event report with fixed arguments and blocks in waitFor on the result's done
     * flag, so callers only read a finished result.
     */
    private static ServerCalls.Result<Report> report() {
        ServerCalls.Result<Report> result = new ServerCalls.Result<>();
        AdAndUserApi.reportAdEventWithoutInfo("unlock_vip", 2.5, 4, result);
        waitFor(() -> result.done);
        return result;
    }
}
