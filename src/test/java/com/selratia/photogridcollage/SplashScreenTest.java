/*
 * Runs the launcher screen twice under Robolectric while a PromotionServer answers from the
 * catalogue file, and checks what each launch leaves in the shared preferences
 * AppDataLoaded.prefs_Ad. Each pass waits for the "exit_page" key, takes the next started screen,
 * expects the main screen and a launch counter equal to the pass number, then removes the key.
 * After both passes, the stored main class and the settings taken from the catalogue are checked.
 * The server is made before the test, then stopped and AppTestSupport reset after it.
 */
package com.selratia.photogridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import promotion.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private PromotionServer server;

    @Before
    public void serve() throws Exception {
        server = AppTestSupport.serve(PromotionServer.CATALOGUE);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        AppTestSupport.reset();
    }

    @Test
    public void launcherCountsLaunchesFetchesSettingsAndHandsOverToMainWithNoAd() throws Exception {
        SharedPreferences prefs = AppDataLoaded.prefs_Ad;
        for (int launch = 1; launch <= 2; launch++) {
            ActivityController<cutepic_SplashScreenActivity> splash =
                    Robolectric.buildActivity(cutepic_SplashScreenActivity.class).setup();
            // The key is removed at the end of each pass, so on the second launch this waits for
            // that launch's own write rather than passing on the first one's.
            AppTestSupport.waitFor(() -> prefs.contains("exit_page"));
            Intent next = AppTestSupport.nextScreen(splash.get());
            assertTrue(splash.get().isFinishing());
            splash.pause();
            assertEquals(cutepic_MainActivity.class.getName(), next.getComponent().getClassName());
            // The counter reads 1 after the first launch and 2 after the second, so each launch
            // adds exactly one.
            assertEquals(launch, prefs.getInt("send_notyification", 0));
            prefs.edit().remove("exit_page").commit();
        }
        assertEquals(cutepic_MainActivity.class.getName(), prefs.getString("main_class", ""));
        // the catalogue's settings for this app
        assertEquals("facebook", prefs.getString("ad_publisher", ""));
        assertEquals("https://selratia.example/terms", prefs.getString("terms_1", ""));
    }
}
