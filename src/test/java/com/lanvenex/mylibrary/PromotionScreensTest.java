/*
 * Drives ExitActivity's views on the bundled asset data: setUp stores the main activity class name
 * and switches AppTestSupport offline, so each opened activity loads the asset without a server.
 * Helpers find a tab fragment's view by its type, a RecyclerView row by list id and index, and a
 * row's app name, and they tap a row to read the ACTION_VIEW link it started. Tests compare these
 * with ExitActivity's static lists rather than with literal names. They cover the tabs and their
 * images, the more-apps screen, the slider timer, the privacy dialog, back handling and the exit
 * panel, timer shutdown on destroy, and the video-slot preference reset.
 */
package com.lanvenex.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.AppTestSupport;
import com.lanvenex.Utils;
import com.lanvenex.fragment.AppsTab;
import com.lanvenex.fragment.GameTab;
import com.lanvenex.fragment.HomeTab;
import com.lanvenex.slider.ClickableViewPager;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ExitActivity's screens on the bundled promotion data: tabs, more apps, slider, start and exit panel. */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    /**
     * Stored as main_class in setUp, and expected as the target class whenever the start or
     * exit-panel buttons move on to the main screen.
     */
    private static final String MAIN = "com.selratia.photogridcollage.cutepic_MainActivity";

    @Before
    public void storeWhatTheSplashStores() {
        AppDataLoaded.editor_Ad.putString("main_class", MAIN).commit();
        // Offline, the promotion data loads from the bundled asset during open(), so tests need
        // not wait for a server.
        AppTestSupport.offline();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * After setup, idle() runs whatever the activity posted to the main looper, so fragments and
     * rows exist before a test looks at them.
     */
    private static ExitActivity open() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test with
     * an AssertionError when no such fragment is attached.
     */
    private static View tab(ExitActivity exit, Class<? extends Fragment> type) {
        for (Fragment fragment : exit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * getChildAt indexes the RecyclerView's laid-out children, not adapter positions, so the index
     * matches the data position only while the list is unscrolled and that row has been laid out.
     */
    private static View row(View tab, int list, int position) {
        return ((RecyclerView) tab.findViewById(list)).getChildAt(position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.app_name)).getText().toString();
    }

    /** Taps the row and returns the link that opened. */
    private static String tapRow(ExitActivity exit, View row) {
        // Every row layout checked here has a tab1_click view that opens the row's link.
        row.findViewById(R.id.tab1_click).performClick();
        Intent view = AppTestSupport.nextScreen(exit);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void tabsShowRowsOfTheLoadedDataAndARowTapOpensItsLink() {
        ExitActivity exit = open();
        View home = tab(exit, HomeTab.class);
        // The tab's banner slot is expected to stay hidden while offline.
        assertEquals(View.GONE, home.findViewById(R.id.rel_impression_add1).getVisibility());
        assertEquals(ExitActivity.home_tab1_appname.get(0), name(row(home, R.id.recycle_tab1, 0)));
        // The home tab's fourth list holds six rows, matching the six home_other entries.
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.recycle_tab4)).getAdapter().getItemCount());
        assertEquals(ExitActivity.home_other_launchurl.get(2), tapRow(exit, row(home, R.id.recycle_tab4, 2)));
        View games = tab(exit, GameTab.class);
        assertEquals(ExitActivity.game_tab3_appname.get(5), name(row(games, R.id.recycle_tab3, 5)));
        assertEquals(ExitActivity.game_tab1_launchurl.get(1), tapRow(exit, row(games, R.id.recycle_tab1, 1)));
        View apps = tab(exit, AppsTab.class);
        assertEquals(12, ((RecyclerView) apps.findViewById(R.id.recycle_tab3)).getAdapter().getItemCount());
        // The apps tab's first list is expected to show home_tab2's data, so its first row opens
        // home_tab2_launchurl's first link.
        assertEquals(ExitActivity.home_tab2_launchurl.get(0), tapRow(exit, row(apps, R.id.recycle_tab1, 0)));
    }

    @Test
    public void selectingATabShowsOnlyItsSelectedImage() {
        ExitActivity exit = open();
        ((TabLayout) exit.findViewById(R.id.tabs)).getTabAt(2).select();
        assertEquals(R.drawable.main_tab_games, imageOf(exit, R.id.game_indicator_img));
        assertEquals(R.drawable.main_tab_home, imageOf(exit, R.id.home_indicator_img));
        assertEquals(R.drawable.main_tab_apps_selected, imageOf(exit, R.id.apps_indicator_img));
    }

    private static int imageOf(ExitActivity exit, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was inflated from,
        // which lets a test compare images by id.
        return shadowOf(((ImageView) exit.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aMoreHeaderOpensMoreAppsWithThatTabsRowsThenEveryApp() {
        ExitActivity exit = open();
        // The home tab's second More header is expected to open MoreAppActivity and to leave 2 in
        // the static Utils.pos, which selects the rows MoreAppActivity shows first.
        tab(exit, HomeTab.class).findViewById(R.id.home_more2).performClick();
        Intent more = AppTestSupport.nextScreen(exit);
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, Utils.pos);
        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Walks content, its root child, and then that child's first child to reach the two
        // RecyclerViews; a change in MoreAppActivity's layout nesting breaks these casts.
        ViewGroup lists = (ViewGroup) ((ViewGroup) moreApps.findViewById(android.R.id.content)).getChildAt(0);
        lists = (ViewGroup) lists.getChildAt(0);
        RecyclerView tabRows = (RecyclerView) lists.getChildAt(0);
        RecyclerView allRows = (RecyclerView) lists.getChildAt(1);
        assertEquals(ExitActivity.home_tab2_appname.get(0), name(tabRows.getChildAt(0)));
        assertEquals(ExitActivity.all_appname.size(), allRows.getAdapter().getItemCount());
        // The second list holds the whole catalogue, so its fourth row opens all_launchurl's
        // fourth link.
        allRows.getChildAt(3).findViewById(R.id.tab1_click).performClick();
        assertEquals(ExitActivity.all_launchurl.get(3), shadowOf(moreApps).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSliderAdvancesEveryThreeSecondsWrapsAndATapOpensThePagesLink() throws Exception {
        ExitActivity exit = open();
        ClickableViewPager slider = tab(exit, HomeTab.class).findViewById(R.id.pager);
        assertEquals(ExitActivity.all_appname.size(), slider.getAdapter().getCount());
        // The slider advances on a timer thread, so the test waits in real time for the first step
        // from page 0 to page 1.
        AppTestSupport.waitFor(() -> slider.getCurrentItem() == 1);
        // Jumps to the last page without animation, so the next tick has to wrap around to page 0.
        slider.setCurrentItem(ExitActivity.all_appname.size() - 1, false);
        AppTestSupport.waitFor(() -> slider.getCurrentItem() == 0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, is taken as a tap by
        // ClickableViewPager, which opens the current page's link (page 0).
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals(ExitActivity.all_launchurl.get(0), AppTestSupport.nextScreen(exit).getDataString());
    }

    @Test
    public void startOpensThePrivacyDialogWhoseBoxGatesContinueThenLaterTapsSkipIt() {
        ExitActivity exit = open();
        exit.findViewById(R.id.start_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Decline hides the dialog, and the next tap on start shows the same dialog object again
        // rather than a new one.
        dialog.findViewById(R.id.decline).performClick();
        assertFalse(dialog.isShowing());

        exit.findViewById(R.id.start_view).performClick();
        assertTrue(dialog.isShowing());
        TextView continueButton = dialog.findViewById(R.id.Continue);
        CheckBox accept = dialog.findViewById(R.id.accept);
        // Continue starts disabled and follows the accept box; unchecking it disables Continue
        // again and toasts "Please agree terms".
        assertFalse(continueButton.isEnabled());
        accept.setChecked(true);
        assertTrue(continueButton.isEnabled());
        accept.setChecked(false);
        assertFalse(continueButton.isEnabled());
        assertEquals("Please agree terms", ShadowToast.getTextOfLatestToast());
        // With the network off, the privacy-term link only toasts that no network is available.
        dialog.findViewById(R.id.privacy_term).performClick();
        assertEquals("Network Not Available...", ShadowToast.getTextOfLatestToast());

        accept.setChecked(true);
        // Continuing stores skip_dialog as 1 and starts the main screen.
        continueButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, AppDataLoaded.prefs_Ad.getInt("skip_dialog", 0));
        assertEquals(MAIN, AppTestSupport.nextScreen(exit).getComponent().getClassName());

        // Once skip_dialog is 1, start skips the dialog and goes straight to the main screen.
        exit.findViewById(R.id.start_view).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MAIN, AppTestSupport.nextScreen(exit).getComponent().getClassName());
    }

    @Test
    public void backBeforeStartAsksForTheStartButton() {
        ExitActivity exit = open();
        // Without splash_or_not set to 1, back only asks for the start button and leaves the exit
        // panel hidden.
        exit.onBackPressed();
        assertEquals("Press On Start button", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, exit.findViewById(R.id.dialog_view).getVisibility());
    }

    @Test
    public void comingFromTheMainScreenBackTogglesTheExitPanel() {
        // Set before the activity is built, so onCreate shows topPanel2 instead of topPanel1 and
        // back toggles the exit panel.
        ExitActivity.splash_or_not = 1;
        ExitActivity exit = open();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.topPanel2).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.topPanel1).getVisibility());
        View panel = exit.findViewById(R.id.dialog_view);
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        exit.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        exit.findViewById(R.id.home_exit).performClick();
        assertEquals(MAIN, AppTestSupport.nextScreen(exit).getComponent().getClassName());
        // Yes finishes the activity and stores "splash" under splash_not.
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals("splash", AppDataLoaded.prefs_Ad.getString("splash_not", ""));
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a counter, so this collects the live timer
     * threads of the process.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void closingTheScreenStopsTheBlinkingStartLabelAndTheSliderTimer() throws Exception {
        // The snapshot taken before the activity starts lets the set difference keep only the
        // timers that this activity started.
        Set<Thread> before = timerThreads();
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Set<Thread> slider = timerThreads();
        slider.removeAll(before);
        assertFalse(slider.isEmpty());
        View start = controller.get().findViewById(R.id.start_ss);
        // After pause, stop and destroy, the activity's timer threads are expected to end.
        controller.pause().stop().destroy();
        AppTestSupport.waitFor(() -> slider.stream().noneMatch(Thread::isAlive));
        // a tick already under way may still toggle once
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // Records the start label's visibility, then checks it 24 times at 50 ms intervals (about
        // 1.2 s), idling the looper each time so that any posted toggle would show.
        int visibility = start.getVisibility();
        for (int i = 0; i < 24; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(visibility, start.getVisibility());
        }
    }

    @Test
    public void theVideoSlotResetClearsOnlyLoadedSlotsWhoseDayHasCome() {
        ExitActivity exit = open();
        // Sets day_counter to 3. Slots 1 and 4 are loaded and have complit_video_first equal to 3;
        // slot 2 is loaded but has 2; slot 3 has a day of 3 but was never marked loaded.
        AppDataLoaded.editor_Ad.putInt("day_counter", 3)
                .putInt("videoloaded1", 1).putInt("complit_video_first1", 3)
                .putInt("videoloaded2", 1).putInt("complit_video_first2", 2)
                .putInt("complit_video_first3", 3)
                .putInt("videoloaded4", 1).putInt("complit_video_first4", 3).commit();
        // Only slots 1 and 4 are expected to drop to 0; slot 2 keeps 1, and slot 3 is read with a
        // default of 0, so it must still be absent or 0.
        exit.first_video_clear();
        assertEquals(0, AppDataLoaded.prefs_Ad.getInt("videoloaded1", -1));
        assertEquals(1, AppDataLoaded.prefs_Ad.getInt("videoloaded2", -1));
        assertEquals(0, AppDataLoaded.prefs_Ad.getInt("videoloaded3", 0));
        assertEquals(0, AppDataLoaded.prefs_Ad.getInt("videoloaded4", -1));
    }
}
