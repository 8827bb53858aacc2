package com.lanvenex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.lanvenex.mylibrary.ExitActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import promotion.PromotionServer;

/** What the tests share: the promotion stand-in, the network switch, waiting, and a clean slate. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the promotion stand-in on the catalogue and points the app at it. */
    public static PromotionServer serve(File catalogue) throws IOException {
        PromotionServer server = new PromotionServer(catalogue);
        System.setProperty("promotion.server", server.url());
        return server;
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The next activity of this app that was started, past permission requests. */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Clears what outlives a test: ExitActivity's static lists and flag, Glide, the server setting. */
    @SuppressWarnings("unchecked")
    public static void reset() throws Exception {
        for (Field field : ExitActivity.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && List.class.isAssignableFrom(field.getType())) {
                ((List<String>) field.get(null)).clear();
            }
        }
        ExitActivity.splash_or_not = 0;
        Glide.tearDown();
        System.clearProperty("promotion.server");
    }
}
