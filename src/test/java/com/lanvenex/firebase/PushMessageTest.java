/*
 * Robolectric tests for MyFirebaseMessagingService and ExitActivity. Each test serves a real PNG
 * from a local HttpServer and feeds the service the intent the messaging host would send. It waits
 * until the service stops itself, then checks the posted notifications, the stored token and the
 * logs. After each test the server stops and the shared static state is reset.
 */
package com.lanvenex.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanvenex.AppTestSupport;
import com.lanvenex.adsFragments.exitpage_Utils;
import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** Push messages as the messaging host hands them to the service, with the images served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushMessageTest {

    private HttpServer images;
    private String base;

    @Before
    public void serveImages() throws Exception {
        // Any path ending in ".png" gets the app icon's bytes. Anything else gets a 404 with no
        // body (length -1), so a test can make an image link fail by its name.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/appicon.png"));
        // Port 0 lets the system pick a free port, and base is built from the port it chose.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(png);
                }
            }
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort();
    }

    @After
    public void stop() throws Exception {
        images.stop(0);
        // Static state outlives a test in the same process, so it is cleared here for the next
        // one.
        AppTestSupport.reset();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands the intent to the service as the host does, and waits until the service is done. */
    private static void deliver(Intent intent) throws Exception {
        ServiceController<MyFirebaseMessagingService> service =
                Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static Intent message(String message) {
        return new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class).putExtra("message", message);
    }

    @Test
    public void aGoodMessagePostsNotification101WithItsTextPicturesSoundAndLink() throws Exception {
        String app = "https://play.google.com/store/apps/details?id=com.selratia.blockpuzzle";
        // The message is split on "#" into text, title, link and then two image URLs, matching the
        // order the assertions below read them.
        deliver(message("Try it now#Block Puzzle#" + app + "#" + base + "/icon.png#" + base + "/banner.png"));
        Notification notification = shadowOf(notifications()).getNotification(101);
        assertNotNull(notification);
        assertEquals("Block Puzzle", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try it now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The big picture and the large icon are decoded bitmaps. NATIVE graphics mode makes
        // Robolectric actually decode the served PNG.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        assertEquals(R.drawable.bell, notification.getSmallIcon().getResId());
        // The sound is a raw resource URI built from the package name.
        assertEquals("android.resource://com.selratia.photogridcollage/raw/notification", notification.sound.toString());
        assertEquals(app, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aShortMessageNoMessageOrAFailingImagePostNothing() throws Exception {
        // The cases are a message with only three fields, an intent with no "message" extra, and
        // an image URL ending "/missing" that answers 404. None of the three may post anything.
        deliver(message("Try it now#Block Puzzle#https://example.org/app"));
        deliver(new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class).putExtra("other", "x"));
        deliver(message("Try it now#Block Puzzle#https://example.org/app#" + base + "/icon.png#" + base + "/missing"));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aNewTokenIsStoredAndLeadsTheOpenExitScreenToSubscribeToBothTopics() throws Exception {
        // ExitActivity is set up before the token arrives, since the test expects the open screen
        // to do the subscribing.
        AppTestSupport.offline();
        Robolectric.buildActivity(ExitActivity.class).setup();
        deliver(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "token-1"));
        // The token is handled asynchronously, so the test polls until the static id shows it,
        // then checks the preferences and logs.
        AppTestSupport.waitFor(() -> "token-1".equals(exitpage_Utils.GCM_ID));
        assertEquals("token-1", RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", 0).getString("regId", null));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("subscribed to global"));
        assertTrue(logged.contains("subscribed to application"));
    }

    @Test
    public void resumingTheExitScreenClearsTheNotifications() {
        // A notification posted before setup must be gone once ExitActivity has been created,
        // started and resumed.
        notifications().notify(7, new Notification());
        AppTestSupport.offline();
        Robolectric.buildActivity(ExitActivity.class).setup();
        assertEquals(0, shadowOf(notifications()).size());
    }
}
