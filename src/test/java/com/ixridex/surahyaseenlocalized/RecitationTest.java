/*
 * Plays the recitation end to end against a local HTTP server. Play downloads the zips of the main
 * and translation reciters, and SurahYaseen then alternates each verse with its translation. Every
 * HTTP request reaches the server through the proxy properties, and download tasks run inline. The
 * media shadow records each file it is given and treats it as one second long, so idling the main
 * looper by a second ends one file. Other tests cover pausing, a phone call, each download error
 * message and unzipping into folders.
 */
package com.ixridex.surahyaseenlocalized;

import static com.ixridex.surahyaseenlocalized.TestApp.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixridex.surahyaseenlocalized.adapters.AayaAdapter;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.RecitationServer;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * Every data source handed to a MediaPlayer, in order.
     */
    private final List<DataSource> played = new ArrayList<>();
    private ActivityController<SurahYaseen> main;
    /**
     * Holds a stalled server handler until tearDown counts it down.
     */
    private final CountDownLatch released = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // The server holds the last two verses for the main reciter (4) and the translation reciter (16)
        for (String reciter : new String[] {"4", "16"}) {
            File surah = folder.newFolder(reciter, "19");
            Files.write(new File(surah, "019097.mp3").toPath(), new byte[] {1, 2, 3});
            Files.write(new File(surah, "019098.mp3").toPath(), new byte[] {4, 5, 6});
        }
        server = RecitationServer.start(folder.getRoot(), 0);
        // HttpURLConnection honours these properties, so a request for any host reaches the local
        // server as its proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
        // AsyncTask work runs on the calling thread, so a download has finished by the time play()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // A 1000 ms duration means that idling the main looper for one second completes the
            // file.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        PreferenceUtil.saveSelectedVerse(97);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Lets a stalled handler return before the server stops.
        released.countDown();
        server.stop(0);
    }

    private void play() {
        // The same menu item plays, pauses or resumes, depending on the playback state.
        shadowOf(main.get()).clickMenuItem(R.id.menu_play);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The reciter's zip is sent only up to its first entry's data; the connection closes then, or
     * stalls until the test ends.
     */
    private void cutShort(String reciter, boolean stall) {
        // HttpServer picks the longest matching context, so requests under this reciter's path
        // come here.
        server.createContext("/" + reciter + "/", exchange -> {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("019097.mp3"));
                out.write(new byte[1000]);
            }
            exchange.sendResponseHeaders(200, zip.size());
            // The length header promises the whole zip, but only 40 bytes follow, so the download
            // ends inside the first entry.
            exchange.getResponseBody().write(zip.toByteArray(), 0, 40);
            exchange.getResponseBody().flush();
            try {
                // Without a stall the handler closes at once and truncates the stream; with one it
                // waits up to 60 seconds or until tearDown, long enough for the client's read to
                // time out.
                released.await(stall ? 60 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
    }

    private int highlighted() {
        return ((AayaAdapter) list(main.get()).getAdapter()).getHighlighted();
    }

    private DataSource verse(String path, int verse) {
        // Built like SurahYaseen's file name for surah 19, so verse 97 gives 019097.mp3 under the
        // given folder; only two-digit verses fit.
        return DataSource.toDataSource(path + "0190" + verse + ".mp3");
    }

    @Test
    public void playDownloadsThenPlaysVerseAfterVerse() {
        main = Robolectric.buildActivity(SurahYaseen.class).setup();
        play();
        assertEquals("Download completed successfully", ShadowToast.getTextOfLatestToast());
        for (int reciter : new int[] {4, 16}) {
            String surah = Util.getReciterPath(reciter) + "19" + File.separator;
            // Each reciter's folder ends up with download.txt and the unpacked verse, and no
            // 19.zip is left behind.
            assertTrue(new File(surah + "download.txt").exists());
            assertTrue(new File(surah + "019097.mp3").exists());
            assertFalse(new File(surah + "19.zip").exists());
        }

        String arabic = Util.getAudioPath();
        String translation = Util.getAudioPathTranslation();
        assertTrue(Util.isPlayBack);
        assertEquals(Arrays.asList(verse(arabic, 97)), played);
        // Highlight positions are zero-based, so verse 97 shows as 96.
        assertEquals(96, highlighted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The translation file exists for verse 97, so it plays next while the highlight stays on
        // 96.
        assertEquals(Arrays.asList(verse(arabic, 97), verse(translation, 97)), played);
        assertEquals(96, highlighted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(verse(arabic, 98), played.get(2));
        assertEquals(97, highlighted());
        assertEquals(97, list(main.get()).getLastVisiblePosition());
        // Two more seconds end both remaining files, verse 98 and its translation; verse 99 is
        // then past the surah's end, so playback stops and the highlight clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // the surah ends after verse 98's translation
        assertEquals(Arrays.asList(verse(arabic, 97), verse(translation, 97), verse(arabic, 98), verse(translation, 98)), played);
        assertFalse(Util.isPlayBack);
        assertEquals(-1, highlighted());
    }

    /** Pause, a phone call, Play again */
    @Test
    public void pauseAndAPhoneCallHoldTheRecitation() {
        main = Robolectric.buildActivity(SurahYaseen.class).setup();
        play();
        // The second click pauses, so three seconds later only one file has started.
        play();
        assertTrue(Util.isPaused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, played.size());
        play();
        assertFalse(Util.isPaused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Once resumed, the Arabic verse finishes and the translation starts.
        assertEquals(2, played.size());

        Context app = main.get().getApplicationContext();
        // The phone-state broadcast pauses playback, and no further file starts in the next three
        // seconds.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Util.isPaused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, played.size());
    }

    @Test
    public void failedDownloadsSayWhy() {
        // no recitation of reciter 5 on the server
        PreferenceUtil.saveSelectedReciter(5);
        main = Robolectric.buildActivity(SurahYaseen.class).setup();
        play();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Requested data was not found."));
        assertFalse(Util.isPlayBack);

        ConnectivityManager network = (ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        play();
        assertEquals(main.get().getString(R.string.error_not_connected_to_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);

        cutShort("6", false);
        // Set directly, since play() reads Util.SELECTED_RECITER when it builds the download.
        Util.SELECTED_RECITER = 6;
        play();
        assertEquals("Some of the requested files were not downloaded successfully, please try again.", ShadowToast.getTextOfLatestToast());
        cutShort("7", true);
        Util.SELECTED_RECITER = 7;
        play();
        assertEquals("Read timed out", ShadowToast.getTextOfLatestToast());

        // without the proxy the server's name can't be found here
        System.clearProperty("http.proxyHost");
        play();
        assertEquals(main.get().getString(R.string.error_unknown_host), ShadowToast.getTextOfLatestToast());
        // None of the failures reached the player.
        assertTrue(played.isEmpty());
    }

    @Test
    public void unzipMakesTheFoldersOfItsEntries() throws Exception {
        File zip = folder.newFile("folders.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry, and a file inside a folder that has no entry of its own; unzip
            // must create both folders.
            out.putNextEntry(new ZipEntry("extra/"));
            out.putNextEntry(new ZipEntry("19/019001.mp3"));
        }
        File target = folder.newFolder("target");
        assertTrue(Util.unzip(zip.getPath(), target.getPath() + File.separator));
        assertTrue(new File(target, "extra").isDirectory());
        assertTrue(new File(target, "19/019001.mp3").isFile());
    }
}
