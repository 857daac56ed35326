/*
 * Drives DownloadManager against a local MockWebServer. Each test queues one response and starts a
 * download, then awaitDone alternates short sleeps with draining the main looper until the manager
 * no longer reports a download in progress. Recorder keeps every progress value, the saved file
 * and the last outcome. The tests check four cases: the saved bytes, hashed name and lookup; the
 * install intent sent when there is no listener; the server's error body passed on as the failure
 * message; and a cancel made from inside a progress callback.
 */
package task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.support.CommonUtil;
import download.DownloadListener;
import downloader.DownloadManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import support.AppState;

/**
 * Job 13: DownloadManager fetches an APK from a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDownloadTest {

    /**
     * A new server for each test, started in setUp and shut down in tearDown, so queued responses
     * never carry over.
     */
    private MockWebServer server;

    /** Records what the manager hands on; the last outcome is "ok" or the failure message. */
    private static class Recorder implements DownloadListener {
        final List<Integer> progress = new ArrayList<>();
        File file;
        String outcome;

        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onSuccess(File f) {
            file = f;
            outcome = "ok";
        }

        @Override
        public void onFailed(String errMsg) {
            // Overwrites any earlier outcome, so after the download only the last one counts.
            outcome = errMsg;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper while the download's thread works, until the task is over. */
    private static void awaitDone() throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds; each round idles the main looper so
        // callbacks posted there from the download's thread get to run.
        for (int i = 0; i < 500 && DownloadManager.getInstance().isDownloading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the download is still running when the rounds run out, rather than
        // checking a half-done result.
        assertFalse("download ended", DownloadManager.getInstance().isDownloading());
    }

    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // The cast wraps, so byte i holds i mod 256; a chunk written out of place changes the
            // content and fails the array compare.
            data[i] = (byte) i;
        }
        return data;
    }

    @Test
    public void apkSavedUnderItsHashNameWithProgress() throws Exception {
        // 50 × 1024 = 51200 bytes.
        byte[] data = bytes(50 * 1024);
        server.enqueue(new MockResponse().setBody(new Buffer().write(data)));
        String url = server.url("/app.apk").toString();
        Recorder recorder = new Recorder();

        DownloadManager.getInstance().download(url, recorder);
        awaitDone();

        assertEquals("ok", recorder.outcome);
        File expected = new File(CommonUtil.getDownloadDir(), DownloadManager.getInstance().buildFileName(url));
        assertEquals(expected, recorder.file);
        assertArrayEquals(data, Files.readAllBytes(expected.toPath()));
        // The last progress value must be 100, and the loop below requires each value to be
        // strictly larger than the one before, so repeats fail too.
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));
        for (int i = 1; i < recorder.progress.size(); i++) {
            assertTrue(recorder.progress.get(i) > recorder.progress.get(i - 1));
        }
        // findDownloaded returns a found flag and the file; both must point at the file just
        // saved.
        Pair<Boolean, File> found = DownloadManager.getInstance().findDownloaded(url);
        assertTrue(found.first);
        assertEquals(expected, found.second);
    }

    @Test
    public void withNoListenerTheApkOpensThroughTheProvider() throws Exception {
        server.enqueue(new MockResponse().setBody("apk"));
        String url = server.url("/open.apk").toString();

        DownloadManager.getInstance().download(url, null);
        awaitDone();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        // The file is opened through the authority made of the package name plus
        // ".gdt.fileprovider".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".gdt.fileprovider",
                open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith(DownloadManager.getInstance().buildFileName(url)));
    }

    @Test
    public void serverErrorHandsOnTheServersMessage() throws Exception {
        // A 404 with a body: the listener's failure message must be that body text.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such apk"));
        Recorder recorder = new Recorder();

        DownloadManager.getInstance().download(server.url("/gone.apk").toString(), recorder);
        awaitDone();

        assertEquals("no such apk", recorder.outcome);
        assertNull(recorder.file);
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        // At 2048 bytes every 50 ms, the 65536-byte body takes 32 rounds, about 1.6 seconds, which
        // gives the cancel time to take effect before the end.
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes(64 * 1024)))
                .throttleBody(2048, 50, TimeUnit.MILLISECONDS));
        Recorder recorder = new Recorder() {
            @Override
            public void onProgress(int value) {
                super.onProgress(value);
                // The cancel is requested from inside the first progress callback, and again from
                // any later one.
                DownloadManager.getInstance().cancel();
            }
        };

        String url = server.url("/slow.apk").toString();
        DownloadManager.getInstance().download(url, recorder);
        awaitDone();

        assertEquals("取消下载", recorder.outcome);
        // The last progress value stays below 100, and the partial file must not be found as
        // downloaded.
        assertTrue(recorder.progress.get(recorder.progress.size() - 1) < 100);
        assertFalse("no partial file is taken as downloaded", DownloadManager.getInstance().findDownloaded(url).first);
    }
}
