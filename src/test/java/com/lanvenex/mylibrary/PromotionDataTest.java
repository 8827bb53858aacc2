/*
 * Checks how ExitActivity fills its static promoted-app lists from four sources: a local HTTP
 * server serving a catalogue, the update dialog that the server's answer can raise, the
 * offline_data_ravido.txt cache in the files directory, and the bundled offline.json asset. Before
 * each test, setUp stores the preferences the activity reads. A test then either points the
 * activity at a server (through AppTestSupport.serve, or a raw loopback ServerSocket named in the
 * promotion.server system property) or goes offline. It opens the activity and waits, or advances
 * the main looper, before asserting on the lists. Teardown stops any server the test started and
 * calls AppTestSupport.reset.
 */
package com.lanvenex.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.AppTestSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import promotion.PromotionServer;

/** ExitActivity's promoted apps: from the server, its update answers, the cache and the bundled asset. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDataTest {

    /**
     * Only the tests that call AppTestSupport.serve assign this, and JUnit makes a new instance
     * per test, so it is null in the offline and raw-socket tests.
     */
    private PromotionServer server;

    /**
     * Runs before each test; commit() writes synchronously, so the activity sees main_class and a
     * virsioncode of "2" as soon as it starts, and a test that needs an older version overwrites
     * virsioncode after this.
     */
    @Before
    public void storeWhatTheSplashStores() {
        AppDataLoaded.editor_Ad.putString("main_class", "com.selratia.photogridcollage.cutepic_MainActivity")
                .putString("virsioncode", "2").commit();
    }

    @After
    public void stop() throws Exception {
        // Skips stopping in the tests that never started a server.
        if (server != null) {
            server.stop();
        }
        AppTestSupport.reset();
    }

    /**
     * setup() takes the activity through create, start and resume; the load it starts may finish
     * later, so callers that use a server wait on the lists afterwards.
     */
    private static ExitActivity open() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    /** The stand-in's catalogue with one text replaced. */
    private static File catalogueWith(String text, String replacement) throws Exception {
        // Writes a temporary UTF-8 copy of PromotionServer.CATALOGUE in which every occurrence of
        // text is replaced, because String.replace replaces them all, and marks it for deletion
        // when the JVM exits; serving this copy lets a test change one field, such as the package
        // name or the first app's name.
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        String catalogue = new String(Files.readAllBytes(PromotionServer.CATALOGUE.toPath()), "UTF-8");
        Files.write(file.toPath(), catalogue.replace(text, replacement).getBytes("UTF-8"));
        return file;
    }

    @Test
    public void onlineLoadBuildsTheThreeTabsFromTheServerAndCachesTheAnswer() throws Exception {
        server = AppTestSupport.serve(PromotionServer.CATALOGUE);
        ExitActivity exit = open();
        // The load is asynchronous, so the test waits until the twelve catalogue apps are in
        // all_appname before checking the pager.
        AppTestSupport.waitFor(() -> ExitActivity.all_appname.size() == 12);
        assertEquals(3, exit.viewPager.getAdapter().getCount());
        // After an online load the middle of the three pages is expected to be current.
        assertEquals(1, exit.viewPager.getCurrentItem());
        assertEquals("Video Maker", ExitActivity.home_tab1_appname.get(0));
        assertEquals("https://play.google.com/store/apps/details?id=com.selratia.blockpuzzle",
                ExitActivity.game_tab1_launchurl.get(0));
        // The raw server answer is expected to be saved in the files directory, so the offline
        // tests below can read it back.
        String cache = new String(Files.readAllBytes(new File(exit.getFilesDir(), "offline_data_ravido.txt").toPath()), "UTF-8");
        assertTrue(cache.contains("\"status\":\"success\""));
    }

    @Test
    public void olderVersionGetsTheUpdateDialogWhoseUpdateOpensTheLink() throws Exception {
        // Overwrites the "2" stored in setUp, so the served catalogue makes this install count as
        // older and raises the update dialog.
        AppDataLoaded.editor_Ad.putString("virsioncode", "1").commit();
        server = AppTestSupport.serve(PromotionServer.CATALOGUE);
        ExitActivity exit = open();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update App", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's main-thread work so the ACTION_VIEW intent has been started before
        // nextScreen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = AppTestSupport.nextScreen(exit);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.selratia.photogridcollage", update.getDataString());
    }

    @Test
    public void unknownPackageShowsTheServerProblem() throws Exception {
        // With the quoted package name changed, the served answer no longer names
        // com.selratia.photogridcollage; the test expects the server-problem toast and no names
        // loaded.
        server = AppTestSupport.serve(catalogueWith("\"com.selratia.photogridcollage\"", "\"com.selratia.other\""));
        open();
        AppTestSupport.waitFor(() -> "Something Server Problem.....".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ExitActivity.all_appname.isEmpty());
    }

    @Test
    public void offlineFirstRunUsesTheBundledAsset() {
        // Offline, the load is expected to finish within open(), with no waiting, and to write no
        // cache file.
        AppTestSupport.offline();
        ExitActivity exit = open();
        assertFalse(new File(exit.getFilesDir(), "offline_data_ravido.txt").exists());
        assertEquals(12, ExitActivity.all_appname.size());
        assertEquals("Sticker Camera", ExitActivity.all_appname.get(0));
        assertEquals(3, exit.viewPager.getAdapter().getCount());
    }

    @Test
    public void offlineAfterAnOnlineRunUsesTheCache() throws Exception {
        // Renaming the first app marks the served data, so after going offline the name shows that
        // it came from the cache and not from the asset.
        server = AppTestSupport.serve(catalogueWith("Sticker Camera", "Cached Camera"));
        open();
        AppTestSupport.waitFor(() -> ExitActivity.all_appname.size() == 12);
        // Clears the state of the first run; only the cache file written by that run carries
        // "Cached Camera" into the second, offline open.
        AppTestSupport.reset();
        AppTestSupport.offline();
        open();
        assertEquals("Cached Camera", ExitActivity.all_appname.get(0));
    }

    @Test
    public void everyLoadStartsFromEmptyListsAndAShortCacheGivesWayToTheAssetAlone() throws Exception {
        AppTestSupport.offline();
        open();
        // Opening twice keeps the counts at 12 and 6 rather than 24 and 12, which shows that each
        // load clears the static lists before filling them.
        ExitActivity exit = open();
        assertEquals(12, ExitActivity.all_appname.size());
        assertEquals(6, ExitActivity.home_other_appname.size());
        // one app is too few to pad the tabs from
        Files.write(new File(exit.getFilesDir(), "offline_data_ravido.txt").toPath(), ("{\"status\":\"success\",\"data\":{},"
                + "\"content\":[{\"top\":\"1\",\"app_name\":\"Cached\",\"app_icon\":\"i\",\"app_link\":\"l\",\"app_banner\":\"b\"}]}")
                .getBytes("UTF-8"));
        // The cache now holds a single app; the lists are expected to come from the asset alone
        // (12 names, asset order) with nothing from the cache mixed in.
        open();
        assertEquals(12, ExitActivity.all_appname.size());
        assertEquals("Sticker Camera", ExitActivity.all_appname.get(0));
    }

    @Test
    public void anAnswerAfterTheSevenSecondFallbackOnlyRefreshesTheCache() throws Exception {
        // Port 0 picks a free port on the loopback address; the socket never calls accept until
        // later, so the activity's connection waits in the backlog of 50 without an answer.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Redirects the activity's request to this socket, appending PromotionServer.PATH.
            System.setProperty("promotion.server", "http://127.0.0.1:" + slow.getLocalPort() + PromotionServer.PATH);
            ExitActivity exit = open();
            // Advances the main looper clock by seven seconds, which fires the offline fallback,
            // so the asset's twelve apps are expected in the lists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals(12, ExitActivity.all_appname.size());
            // Reads the asset from the source tree, relative to the working directory, and renames
            // its first app so that a late answer that reached the lists would be visible.
            String late = new String(Files.readAllBytes(new File("src/main/assets/offline.json").toPath()), "UTF-8");
            // Only now takes the pending connection and answers it, after the fallback has run.
            try (Socket client = slow.accept()) {
                answer(client, late.replace("Sticker Camera", "Late Camera"));
            }
            File cache = new File(exit.getFilesDir(), "offline_data_ravido.txt");
            // The late answer is expected to reach the cache file; the next asserts check that it
            // leaves the lists as the fallback set them.
            AppTestSupport.waitFor(cache::exists);
            assertEquals(12, ExitActivity.all_appname.size());
            assertEquals("Sticker Camera", ExitActivity.all_appname.get(0));
        }
    }

    /** Reads the request through its form and answers it with the body. */
    private static void answer(Socket client, String body) throws Exception {
        // Reads header lines until the blank line that ends them, remembering Content-Length, then
        // reads that many chars of body and writes a minimal 200 response. For "Content-Length:
        // 42", substring(15) skips the 15 characters of "content-length:", and trim turns " 42"
        // into 42.
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        int length = 0;
        for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        in.read(new char[length]);
        byte[] bytes = body.getBytes("UTF-8");
        OutputStream out = client.getOutputStream();
        // The Content-Length header counts the body's UTF-8 bytes, not its chars, and Connection:
        // close tells the client that the body ends when the socket closes.
        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
    }

    @Test
    public void noAnswerWithinSevenSecondsLoadsOffline() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("promotion.server", "http://127.0.0.1:" + silent.getLocalPort() + PromotionServer.PATH);
            open();
            // At six seconds of looper time the fallback has not fired and nothing is loaded; one
            // more second loads the asset, which places the timeout between six and seven seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(ExitActivity.all_appname.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Sticker Camera", ExitActivity.all_appname.get(0));
        }
    }
}
