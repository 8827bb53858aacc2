package com.selratia.photogridcollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import promotion.PromotionServer;

/**
 * The start: `mvn -B test -Dtest=StartApp`. Launches the manifest's launcher activity under
 * Robolectric against the promotion stand-in, follows every activity the app starts, presses
 * back on the last one, and writes a PNG of each screen to target/screens/. A run, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromotionServer server = new PromotionServer(PromotionServer.CATALOGUE);
        System.setProperty("promotion.server", server.url());
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityController<? extends Activity> shown = null;
            Activity last = null;
            int n = 0;
            for (boolean pressedBack = false; ; ) {
                ActivityController<? extends Activity> next = Robolectric.buildActivity(
                        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
                if (shown != null) {
                    // As Android does, the screen that started another is paused before it shows.
                    shown.pause();
                }
                shown = next.setup();
                Activity activity = shown.get();
                settle(2);
                write(activity, new File(screens, (++n) + "-" + activity.getClass().getSimpleName() + ".png"));
                last = activity;
                launch = nextScreen(activity);
                if (launch == null && !pressedBack) {
                    pressedBack = true;
                    last.onBackPressed();
                    settle(2);
                    launch = nextScreen(last);
                }
                if (launch == null) {
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The next activity of this app that was started, past permission requests and the like. */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Lets the network, the ad stand-ins and the image loader answer on the main looper. */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
