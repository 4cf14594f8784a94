/*
 * Robolectric tests cover the paged wallpaper list, the wallpaper screen with its preview and
 * strip, and the screens it opens for sharing, saving, editing and setting the device wallpaper.
 * They run against the shared content server or a dead port from TestSupport. The helpers build
 * each screen from the intent extras it reads and wait for its first load. Server counters for
 * requests, views and downloads are compared before and after, and the current item is read and
 * set through the static wallpaperId. Saved and set images are checked by pixels against the solid
 * green test image.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import gardenserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    /**
     * The method extra names the server call, the same name whose requests the paging test counts.
     */
    private static Garden_all_wallpaper allWallpapers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Garden_all_wallpaper.class)
                .putExtra("method", "get_image_wallpaper_frame");
        return Robolectric.buildActivity(Garden_all_wallpaper.class, intent).setup().get();
    }

    /**
     * Opens the wallpaper screen on the green test image and waits until both the six-item strip
     * and the preview image have loaded.
     */
    private static Garden_wallpaper_activity wallpaper(ContentServer server) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Garden_wallpaper_activity.class)
                .putExtra("wallpaper", server.baseUrl() + "images/wall_green.png");
        Garden_wallpaper_activity a = Robolectric.buildActivity(Garden_wallpaper_activity.class, intent).setup().get();
        TestSupport.waitFor(() -> a.wallpaperList.size() == 6 && a.wallpaperPreview.getDrawable() != null);
        return a;
    }

    /** wall_green.png is solid green: any other corner is a band around it. */
    private static void assertWallpaperOnly(Bitmap bitmap) {
        // Color.rgb sets alpha to 255, so a transparent or tinted corner fails as well as a
        // differently coloured one.
        int green = Color.rgb(46, 139, 87);
        assertEquals(green, bitmap.getPixel(0, 0));
        assertEquals(green, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
    }

    /**
     * Returns and removes the next intent the activity started, or null if none; successive calls
     * walk through the starts in order.
     */
    private static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void allWallpapersPagesUntilEmptyAndOpensWallpaper() throws Exception {
        ContentServer server = TestSupport.server();
        Garden_all_wallpaper a = allWallpapers();
        // The first page holds six items.
        TestSupport.waitFor(() -> a.items.size() == 6);
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        // Scrolling near the end asks for the next page after 500 ms, until a page comes back empty.
        TestSupport.waitFor(() -> {
            a.recyclerView.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return a.noMoreData;
        });
        // Six plus three; the empty page that followed added nothing.
        assertEquals(9, a.items.size());
        // Past the empty page, scrolling asks for nothing more.
        int requests = server.requestCount("get_image_wallpaper_frame");
        a.recyclerView.scrollBy(0, -2000);
        a.recyclerView.scrollBy(0, 2000);
        // 600 ms covers the 500 ms delay, so any request the scroll would cause has been sent by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(requests, server.requestCount("get_image_wallpaper_frame"));
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());

        // A free item (401) opens the wallpaper screen at once; its view is reported.
        int views = server.viewCount("401");
        a.recyclerView.scrollToPosition(0);
        TestSupport.tapItem(a.recyclerView, 0);
        Intent open = next(a);
        assertEquals(Garden_wallpaper_activity.class.getName(), open.getComponent().getClassName());
        assertEquals(a.items.get(0).getImageUrl(), open.getStringExtra("wallpaper"));
        assertEquals("401", Garden_wallpaper_activity.wallpaperId);
        // The view report is sent in the background, so the test waits for the count rather than
        // asserting it at once.
        TestSupport.waitFor(() -> server.viewCount("401") == views + 1);

        // A premium item (402) shows the preview dialog first; its card opens the screen.
        TestSupport.tapItem(a.recyclerView, 1);
        // No screen opens until the dialog's card is clicked.
        assertNull(next(a));
        ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
        assertEquals(a.items.get(1).getImageUrl(), next(a).getStringExtra("wallpaper"));
        assertEquals("402", Garden_wallpaper_activity.wallpaperId);
    }

    @Test
    public void allWallpapersErrorStates() throws Exception {
        TestSupport.noServer();
        Garden_all_wallpaper a = allWallpapers();
        TestSupport.waitFor(() -> a.progressBar.getVisibility() == View.GONE && a.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.err_server), a.emptyText.getText().toString());
        // With the server down and an empty wallpaper URL, the wallpaper screen also ends on its
        // empty layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Garden_wallpaper_activity.class).putExtra("wallpaper", "");
        Garden_wallpaper_activity w = Robolectric.buildActivity(Garden_wallpaper_activity.class, intent).setup().get();
        TestSupport.waitFor(() -> w.emptyLayout.getVisibility() == View.VISIBLE);

        // try again loads the list and the strip; a next page that fails keeps what is shown
        TestSupport.server();
        a.findViewById(R.id.btn_empty_try).performClick();
        w.findViewById(R.id.btn_empty_try).performClick();
        // Both retries go to the restored server: six list items and a six-item strip.
        TestSupport.waitFor(() -> a.items.size() == 6 && w.wallpaperList.size() == 6);
        TestSupport.noServer();
        // Scrolling the list near its end with the server down makes the next-page call fail.
        a.recyclerView.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        TestSupport.settle();
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, w.recyclerView.getVisibility());

        // Clearing the active network makes the next list screen show the offline text at setup
        // and hide its list.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Garden_all_wallpaper offline = allWallpapers();
        assertEquals(offline.getString(R.string.err_internet_not_conn), offline.emptyText.getText().toString());
        assertEquals(View.GONE, offline.recyclerView.getVisibility());
    }

    @Test
    public void wallpaperStripTapChangesPreview() throws Exception {
        ContentServer server = TestSupport.server();
        Garden_wallpaper_activity a = wallpaper(server);
        // View counts are compared to a snapshot since the server keeps counting across tests.
        int views = server.viewCount("403");
        // Position 2 in the strip is the free item 403.
        TestSupport.tapItem(a.recyclerView, 2);
        assertEquals("403", Garden_wallpaper_activity.wallpaperId);
        TestSupport.waitFor(() -> server.viewCount("403") == views + 1);

        // Premium 402: dialog, then the card loads it into the preview.
        TestSupport.tapItem(a.recyclerView, 1);
        // Tapping premium 402 alone does not change the current id.
        assertEquals("403", Garden_wallpaper_activity.wallpaperId);
        ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
        assertEquals("402", Garden_wallpaper_activity.wallpaperId);
    }

    @Test
    public void wallpaperShareAndSaveReportWriteAndOpenSaveShare() throws Exception {
        ContentServer server = TestSupport.server();
        SaveCreationsTest.picturesFolder();
        Garden_wallpaper_activity a = wallpaper(server);
        // Forcing the current id to 405 makes the download report land on that id's counter.
        Garden_wallpaper_activity.wallpaperId = "405";
        // Share and save run the same path and differ in the type extra handed on and in whether
        // the next screen shares at once.
        for (String type : new String[]{"share", "save"}) {
            int downloads = server.downloadCount("405");
            a.findViewById("share".equals(type) ? R.id.share_wallpaper : R.id.save_wallpaper).performClick();
            // Wait on the download report, sent off the UI thread, before reading the saved file.
            TestSupport.waitFor(() -> server.downloadCount("405") == downloads + 1);
            // lastSavedPath is a static field set by the write; the file must be non-empty, sit in
            // a folder named after the app, and be the plain green image with no band.
            File png = new File(Garden_wallpaper_activity.lastSavedPath);
            assertTrue(png.getPath(), png.length() > 0);
            assertEquals(a.getString(R.string.app_name), png.getParentFile().getName());
            assertWallpaperOnly(BitmapFactory.decodeFile(png.getPath()));
            Intent open = next(a);
            assertEquals(Garden_save_share_wallpaper_activity.class.getName(), open.getComponent().getClassName());
            assertEquals(type, open.getStringExtra("type"));

            // Builds the save-share screen from the exact intent the wallpaper screen started.
            Garden_save_share_wallpaper_activity s = Robolectric.buildActivity(Garden_save_share_wallpaper_activity.class, open).setup().get();
            assertNotNull(((ImageView) s.findViewById(R.id.saved_wallpaper)).getDrawable());
            // After save nothing starts until share_saved is clicked; after share the chooser is
            // already the next start, from setup.
            if (type.equals("save")) {
                assertNull(next(s));
                s.findViewById(R.id.share_saved).performClick();
            }
            Intent chooser = next(s);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream URI inside the chooser uses the app's FileProvider authority, the package
            // name plus .fileprovider.
            assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());
        }
    }

    @Test
    public void wallpaperFailedWriteOpensNothing() throws Exception {
        Garden_wallpaper_activity a = wallpaper(TestSupport.server());
        // A write that fails (a plain file where the folder goes) opens neither the share nor the save screen.
        Garden_flipactivityTest.blockPictures();
        a.findViewById(R.id.share_wallpaper).performClick();
        a.findViewById(R.id.save_wallpaper).performClick();
        // One null check covers both clicks, since next() would return whichever start came first.
        assertNull(next(a));
    }

    @Test
    public void wallpaperEditAndSetWallpaperHomeLockBoth() throws Exception {
        Garden_wallpaper_activity a = wallpaper(TestSupport.server());
        // Edit opens the effect screen; the set button opens the set-wallpaper screen after
        // storing the current bitmap in a static field.
        a.findViewById(R.id.edit).performClick();
        assertEquals(Garden_effect_wallpaper.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.set_wallpaper_icon).performClick();
        Intent set = next(a);
        assertEquals(Garden_set_wallpaper.class.getName(), set.getComponent().getClassName());
        assertNotNull(Garden_wallpaper_activity.currentBitmap);

        // The set screen is built from the started intent and waits for its preview to load.
        Garden_set_wallpaper s = Robolectric.buildActivity(Garden_set_wallpaper.class, set).setup().get();
        TestSupport.waitFor(() -> s.previewImage.getDrawable() != null);
        WallpaperManager wm = WallpaperManager.getInstance(s);
        s.findViewById(R.id.home).performClick();
        // Home sets only the system wallpaper, which must be the green image alone; the lock slot
        // stays empty.
        assertWallpaperOnly(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals("set homescreen wallpaper", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.lock).performClick();
        // Lock fills the lock slot.
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals("set lockscreen wallpaper", ShadowToast.getTextOfLatestToast());
        // Home and lock together is checked only by its toast.
        s.findViewById(R.id.home_lock).performClick();
        assertEquals("set bothscreen wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
