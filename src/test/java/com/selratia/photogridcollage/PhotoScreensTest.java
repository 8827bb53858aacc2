/*
 * Checks the photo app's activities under Robolectric in native graphics mode, so bitmaps are
 * really encoded and decoded. It covers the main screen's banner, permissions, buttons and back
 * handling, the gallery fed by MediaStore rows, the album reading the output folder, the preview's
 * scaling and share intents, and the resource grid adapter. Helpers build activities, grant
 * storage, write real PNG files of a chosen size and unwrap chooser intents.
 * AppTestSupport.nextScreen reads the next intent an activity started, and AppTestSupport.reset
 * runs after each test.
 */
package com.selratia.photogridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.AppTestSupport;
import com.lanvenex.mylibrary.ExitActivity;
import com.selratia.mylibs.ConfigLibs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo app's screens: main, gallery, album, preview, sharing and the resource grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreensTest {

    /**
     * ConfigLibs.linkApp followed by this app's package; the share intents are expected to carry
     * exactly this text.
     */
    private static final String LINK = ConfigLibs.linkApp + "com.selratia.photogridcollage";

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Idles the main looper after setup, so work the main screen posted while starting has run
     * before a test looks at it.
     */
    private static cutepic_MainActivity main() {
        cutepic_MainActivity main = Robolectric.buildActivity(cutepic_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Grants storage read on the application's shadow; without it, the scrapbook button only
     * requests the permission.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The folder under external storage that the scrapbook button creates and that the album
     * screen lists.
     */
    private static File outputFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PhotoGridCollage/PHOTO_COLLAGE");
    }

    /**
     * Creates missing parent folders and writes a blank ARGB_8888 bitmap of the given size as PNG
     * (PNG ignores the quality of 100), then returns the file so that calls can be nested.
     */
    private static File picture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The only child of the activity's content: the gallery's grid. */
    private static GridView grid(cutepic_GalleryActivity gallery) {
        return (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The intent inside a chooser. */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the intent it offers in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theBannerFollowsAdPublisherInAnyCaseAndIsHiddenWhenNoAdLoadsOrOffline() {
        // The publisher is written as "AdMob" here and "facebook" below, and each spelling is
        // expected to pick its library's AdView, which the test name reads as a case-insensitive
        // match.
        AppDataLoaded.editor_Ad.putString("ad_publisher", "AdMob").commit();
        RelativeLayout banner = main().findViewById(R.id.rel_impression_add1);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // No ad loads in the test, so the banner stays hidden even though an AdView was added.
        assertEquals(View.GONE, banner.getVisibility());

        AppDataLoaded.editor_Ad.putString("ad_publisher", "facebook").commit();
        banner = main().findViewById(R.id.rel_impression_add1);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, banner.getVisibility());

        // Offline, no ad view is added at all.
        AppTestSupport.offline();
        banner = main().findViewById(R.id.rel_impression_add1);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void deniedLocationOrCameraWithARationaleExplainsAndOkAsksForBothAgain() {
        cutepic_MainActivity main = main();
        // Only location is marked as needing a rationale, and the result denies the camera; the
        // main screen is expected to explain and then, on OK, request location and camera again
        // but not storage.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        main.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to both the permissions",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void scrapbookAsksForStorageFirstThenCreatesTheFolderAndOpensTheGallery() {
        cutepic_MainActivity main = main();
        // Without the storage grant, the tap only requests READ_EXTERNAL_STORAGE and starts no
        // screen.
        main.findViewById(R.id.btnScrapbook).performClick();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertNull(AppTestSupport.nextScreen(main));

        grantStorage();
        main.findViewById(R.id.btnScrapbook).performClick();
        Intent gallery = AppTestSupport.nextScreen(main);
        assertEquals(cutepic_GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBooleanExtra(cutepic_MainActivity.IS_SCRAPBOOK, false));
        assertTrue(outputFolder().isDirectory());
        main.findViewById(R.id.btnCollage).performClick();
        // The default passed here is true, so false can only come from the collage button setting
        // the extra.
        assertFalse(AppTestSupport.nextScreen(main).getBooleanExtra(cutepic_MainActivity.IS_SCRAPBOOK, true));
    }

    @Test
    public void theGalleryShowsTheDevicesPhotosAndChoosingOneOpensThePreview() {
        // Inserts two image rows into MediaStore, so the gallery's adapter has two photos to list.
        for (String photo : new String[]{"one.jpg", "two.jpg"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, photo);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), cutepic_GalleryActivity.class)
                .putExtra(cutepic_MainActivity.IS_SCRAPBOOK, true);
        cutepic_GalleryActivity gallery = Robolectric.buildActivity(cutepic_GalleryActivity.class, open).setup().get();
        // The IS_SCRAPBOOK extra is expected to set the gallery's title to "Scrapbook".
        assertEquals("Scrapbook", gallery.getTitle().toString());
        GridView grid = grid(gallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1 with id 1; the preview's uri_main must be the adapter's second item.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals(cutepic_PreiewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(grid.getAdapter().getItem(1), preview.getStringExtra("uri_main"));
        assertTrue(preview.getStringExtra("uri_main").matches(".*/Pictures/(one|two).*\\.jpg"));
    }

    @Test
    public void theAlbumListsTheSavedImagesOnly() throws Exception {
        // The output folder holds one PNG and one text file; the album is expected to list only
        // the PNG.
        File saved = picture(new File(outputFolder(), "collage1.png"), 10, 10);
        Files.write(new File(outputFolder(), "notes.txt").toPath(), "x".getBytes());
        cutepic_MyAlbumActivity album = Robolectric.buildActivity(cutepic_MyAlbumActivity.class).setup().get();
        GridView grid = grid(album);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(saved.getAbsolutePath(), shadowOf(album).getNextStartedActivity().getStringExtra("uri_main"));
    }

    /**
     * Opens the preview on a file's absolute path passed in the uri_main extra, as the gallery and
     * album screens pass it.
     */
    private static cutepic_PreiewActivity preview(File file) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), cutepic_PreiewActivity.class)
                .putExtra("uri_main", file.getAbsolutePath());
        return Robolectric.buildActivity(cutepic_PreiewActivity.class, open).setup().get();
    }

    private static ImageView shown(cutepic_PreiewActivity preview) {
        return preview.findViewById(R.id.imPreview);
    }

    @Test
    public void thePreviewGrowsANarrowImageByTheRestOfTheScreenOnBothSidesAndShowsTheIconForAnUndecodableFile()
            throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        cutepic_PreiewActivity preview = preview(picture(new File(dir, "narrow.png"), 40, 30));
        // A 40 by 30 image is expected to gain SCREENWIDTH minus 40 in each dimension; with a
        // SCREENWIDTH of 320, for example, the shown bitmap would be 320 by 310.
        int grow = ConfigLibs.SCREENWIDTH - 40;
        Bitmap shown = ((BitmapDrawable) shown(preview).getDrawable()).getBitmap();
        assertEquals(40 + grow, shown.getWidth());
        assertEquals(30 + grow, shown.getHeight());

        // An image half the screen wide is expected to keep its width.
        int wide = ConfigLibs.SCREENWIDTH / 2;
        shown = ((BitmapDrawable) shown(preview(picture(new File(dir, "wide.png"), wide, 30))).getDrawable()).getBitmap();
        assertEquals(wide, shown.getWidth());

        File broken = new File(dir, "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        // A file that cannot be decoded is expected to show the appicon drawable instead.
        assertEquals(R.drawable.appicon, shadowOf(shown(preview(broken)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachSharePathStartsItsIntent() throws Exception {
        File image = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png"), 10, 10);
        cutepic_PreiewActivity preview = preview(image);
        // Each of the two targeted share buttons shows a dialog, closes it, and then starts an
        // intent for its package that carries LINK and a stream Uri whose path is the image file.
        String[] apps = {"com.instagram.android", "com.facebook.katana"};
        int[] ids = {R.id.btnShareInsta, R.id.btnShareFace};
        for (int i = 0; i < ids.length; i++) {
            preview.findViewById(ids[i]).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The dialog closes after work outside the test's call, so the test waits for it
            // before reading the started intent.
            AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            Intent sent = shadowOf(preview).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(image.getAbsolutePath(), ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        }
        preview.findViewById(R.id.btnShare).performClick();
        Intent shared = chosen(shadowOf(preview).getNextStartedActivity());
        assertEquals("image/*", shared.getType());
        assertEquals(LINK, shared.getStringExtra(Intent.EXTRA_TEXT));

        cutepic_MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_share);
        shared = chosen(AppTestSupport.nextScreen(main));
        // The menu's share text puts the app title on its own line above LINK.
        assertEquals("Photo Grid Collage\n" + LINK, shared.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.btnMore).performClick();
        assertTrue(AppTestSupport.nextScreen(main).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        // The privacy button opens the privacy_policy preference's link while online; offline, it
        // only toasts.
        AppDataLoaded.editor_Ad.putString("privacy_policy", "https://selratia.example/privacy").commit();
        main.findViewById(R.id.privacy).performClick();
        assertEquals("https://selratia.example/privacy", AppTestSupport.nextScreen(main).getDataString());
        AppTestSupport.offline();
        main.findViewById(R.id.privacy).performClick();
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOffersTheExitDialogOfflineOrWhenExitPageIsZeroAndOtherwiseOpensTheExitScreen() {
        // With exit_page "1" while online, back opens ExitActivity and sets its static
        // splash_or_not to 1.
        AppDataLoaded.editor_Ad.putString("exit_page", "1").commit();
        cutepic_MainActivity main = main();
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), AppTestSupport.nextScreen(main).getComponent().getClassName());
        assertEquals(1, ExitActivity.splash_or_not);

        // With exit_page "0", back shows the "Exit App" dialog instead.
        AppDataLoaded.editor_Ad.putString("exit_page", "0").commit();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit App", shadowOf(dialog).getTitle().toString());

        // Offline, back shows the dialog even with exit_page "1"; its positive button moves the
        // task to the back and starts no screen.
        AppTestSupport.offline();
        AppDataLoaded.editor_Ad.putString("exit_page", "1").commit();
        main.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertNull(AppTestSupport.nextScreen(main));
    }

    @Test
    public void thePreviewsBackFinishesItAndOpensTheMainScreen() {
        // The file does not exist, which is enough here, since the test only checks back: it
        // finishes the preview and starts the main screen.
        cutepic_PreiewActivity preview = preview(new File("missing.png"));
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertEquals(cutepic_MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResourceGridBindsOneCentreCroppedSquarePerResource() {
        cutepic_MainActivity main = main();
        // Two drawable ids with a cell size of 40; getView sizes each image to 40 by 40 with
        // centre crop, and it returns the convertView it is given rather than inflating a new
        // cell.
        cutepic_ResourceGridAdapter adapter = new cutepic_ResourceGridAdapter(main, new int[]{R.drawable.appicon, R.drawable.bell}, 40);
        GridView parent = new GridView(main);
        View cell = adapter.getView(1, null, parent);
        ImageView image = cell.findViewById(R.id.image_display);
        assertEquals(2, adapter.getCount());
        assertEquals(40, image.getLayoutParams().width);
        assertEquals(40, image.getLayoutParams().height);
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        assertEquals(cell, adapter.getView(0, cell, parent));
    }
}
