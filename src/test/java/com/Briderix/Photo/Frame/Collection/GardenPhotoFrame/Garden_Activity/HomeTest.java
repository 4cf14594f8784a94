/*
 * Robolectric tests that drive the splash screen and the home screen, using TestSupport to start
 * or stop a local content server before an activity is built. Most tests go through openHome,
 * which waits until all four rows hold data and empties the queue of started activities, so a
 * later getNextStartedActivity call sees only what the test's own click started. Row loading
 * finishes outside the test's thread, so tests poll with TestSupport.waitFor, move the paused main
 * looper's clock forward with idleFor, or sleep and then idle so posted results run on the main
 * thread.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import android.Manifest;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gardenserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Builds and fully sets up the home screen, then blocks until the frame, editor, wallpaper and
     * upcoming lists are all non-empty; a server must already be running through
     * TestSupport.server(), or the wait never ends.
     */
    private Garden_Start_Activity openHome() throws Exception {
        ActivityController<Garden_Start_Activity> controller = Robolectric.buildActivity(Garden_Start_Activity.class).setup();
        final Garden_Start_Activity home = controller.get();
        TestSupport.waitFor(() -> home.frameList.size() > 0 && home.editorList.size() > 0
                && home.wallpaperList.size() > 0 && home.upcomingCategories.size() > 0);
        // getNextStartedActivity removes one queued intent per call, so the loop ends only once
        // the queue is empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the launch-time permission request
        }
        return home;
    }

    @Test
    public void splashOpensHomeAfterFiveSeconds() {
        // setup() runs the lifecycle through resume, which is where the splash schedules its
        // delayed start.
        Garden_Splash_Activity splash = Robolectric.buildActivity(Garden_Splash_Activity.class).setup().get();
        // Right after setup nothing has started yet, because Robolectric's main looper does not
        // move forward in real time.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Moving the looper clock forward by five seconds runs the delayed task, which starts the
        // home screen and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Garden_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeTheDelayOpensNothing() {
        ActivityController<Garden_Splash_Activity> controller = Robolectric.buildActivity(Garden_Splash_Activity.class).setup();
        Garden_Splash_Activity splash = controller.get();
        // Back is pressed and the activity is destroyed before the delay ends; idling six seconds,
        // past the five-second delay, shows that no pending start survives.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rowsFillFromServerAndPageToTheEnd() throws Exception {
        // The returned server is unused here; the call is made only so a server is running before
        // openHome.
        ContentServer server = TestSupport.server();
        Garden_Start_Activity home = openHome();
        assertEquals(ContentServer.PAGE_SIZE, home.frameList.size());
        // The first frame the server hands out has id "101", which later tests also rely on.
        assertEquals("101", home.frameList.get(0).getId());
        assertEquals(View.VISIBLE, home.frameRecyclerView.getVisibility());
        // scrolling to the end asks for page 2, then an empty page 3 ends paging
        for (int i = 0; i < 3; i++) {
            // Scrolling to the last item is what makes the list ask for the next page.
            home.frameRecyclerView.scrollToPosition(home.frameList.size() - 1);
            // A manual layout pass applies the pending scrollToPosition, since nothing lays the
            // view out on its own in this environment.
            home.frameRecyclerView.layout(0, 0, 1080, 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Waits until the request started by the scroll has come back: the reload flag is
            // cleared, paging has ended, or all 10 items are present.
            TestSupport.waitFor(() -> !home.frameReloadFlag || home.frameLoadFinished || home.frameList.size() == 10);
            // The short sleep gives results produced off the main thread time to be posted, and
            // the idle that follows runs them.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After page 2 the row holds 10 items, and the empty page 3 sets frameLoadFinished while
        // the row stays visible.
        assertEquals(10, home.frameList.size());
        assertTrue(home.frameLoadFinished);
        assertEquals(View.VISIBLE, home.frameRecyclerView.getVisibility());
    }

    @Test
    public void aFailedNextPageKeepsTheLoadedRow() throws Exception {
        TestSupport.server();
        Garden_Start_Activity home = openHome();
        // The server is stopped after the first page has loaded, so only the next-page request
        // fails.
        TestSupport.noServer();
        home.frameRecyclerView.scrollToPosition(home.frameList.size() - 1);
        home.frameRecyclerView.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The reload flag stays set and the progress bar is hidden once the failed request has
        // been handled.
        TestSupport.waitFor(() -> home.frameReloadFlag && home.framePb.getVisibility() == View.GONE);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure must neither clear nor hide the row that was already loaded.
        assertEquals(ContentServer.PAGE_SIZE, home.frameList.size());
        assertEquals(View.VISIBLE, home.frameRecyclerView.getVisibility());
        // The server is started again so that later tests begin with one running.
        TestSupport.server();
    }

    @Test
    public void tappingAFreeFrameReportsTheViewAndOpensTheEditor() throws Exception {
        ContentServer server = TestSupport.server();
        Garden_Start_Activity home = openHome();
        int before = server.viewCount("101");
        TestSupport.tapItem(home.frameRecyclerView, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Garden_Edit_Activity.class.getName(), next.getComponent().getClassName());
        // The editor receives the frame URL, the category id, the method name and the option
        // "frame" as string extras.
        assertEquals(home.frameList.get(0).getFrameUrl(), next.getStringExtra("frame"));
        assertEquals("101", next.getStringExtra("catid"));
        assertEquals("get_all_image_photo_frame", next.getStringExtra("method"));
        assertEquals("frame", next.getStringExtra("option"));
        // currentFrameId is a static field on the editor class, set before the editor is started.
        assertEquals("101", Garden_Edit_Activity.currentFrameId);
        TestSupport.waitFor(() -> server.viewCount("101") == before + 1);
    }

    /**
     * Takes the next started intent and returns its class name; it throws a NullPointerException
     * when nothing was started.
     */
    private static String started(Garden_Start_Activity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void premiumItemsOpenThePreviewThenTheirScreen() throws Exception {
        TestSupport.server();
        Garden_Start_Activity home = openHome();
        // frame 102 is premium: preview dialog, close only dismisses
        TestSupport.tapItem(home.frameRecyclerView, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // cancle_dialog only dismisses the preview, while showim goes on to the item's screen.
        dialog.findViewById(R.id.cancle_dialog).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        TestSupport.tapItem(home.frameRecyclerView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals("102", editor.getStringExtra("catid"));
        assertEquals("frame", editor.getStringExtra("option"));
        // editor background 203 is premium too and opens the editor in "editor" mode
        TestSupport.tapItem(home.editorRecyclerView, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
        editor = shadowOf(home).getNextStartedActivity();
        assertEquals("editor", editor.getStringExtra("option"));
        assertEquals("get_all_image_photo_editor", editor.getStringExtra("method"));
        // wallpaper 402 is premium and opens the wallpaper preview
        TestSupport.tapItem(home.wallpaperRecyclerView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
        Intent wallpaper = shadowOf(home).getNextStartedActivity();
        assertEquals(Garden_wallpaper_activity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals(home.wallpaperList.get(1).getImageUrl(), wallpaper.getStringExtra("wallpaper"));
        // The wallpaper id is passed through a static field on the wallpaper screen, not through
        // the intent.
        assertEquals("402", Garden_wallpaper_activity.wallpaperId);
        // an upcoming category opens its frames
        TestSupport.tapItem(home.upcomingRecyclerView, 0);
        Intent frames = shadowOf(home).getNextStartedActivity();
        assertEquals(Garden_frame_activity.class.getName(), frames.getComponent().getClassName());
        assertEquals(home.upcomingCategories.get(0).getId(), frames.getStringExtra("catid"));
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        TestSupport.server();
        Garden_Start_Activity home = openHome();
        // The three arrays run in parallel: the link at index i must open the screen at index i
        // with the method extra at index i, and null means no method extra is sent.
        int[] ids = {R.id.home_cat, R.id.trending, R.id.free, R.id.premium, R.id.see_all_frame,
                R.id.see_all_upcoming, R.id.see_all_editor, R.id.see_all_wallpaper, R.id.cretion, R.id.setting};
        String[] screens = {"Garden_all_category", "Garden_see_all_frame", "Garden_see_all_frame", "Garden_see_all_frame",
                "Garden_see_all_frame", "Garden_all_category", "Garden_see_all_frame", "Garden_all_wallpaper",
                "Garden_MyImageCreationActivity", "Garden_setting_activity"};
        String[] methods = {"get_sub_photo_frame", "image_quotes_popular_frame", "get_image_photo_frame_off",
                "get_image_photo_frame_on", "get_image_photo_frame", "get_sub_photo_frame_relese", "get_image_photo_editor",
                "get_image_wallpaper_frame", null, null};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // The expected class is built from the test's own package, which is the same as the
            // activities' package.
            assertEquals(getClass().getPackage().getName() + "." + screens[i], next.getComponent().getClassName());
            assertEquals(methods[i], next.getStringExtra("method"));
        }
    }

    @Test
    public void rowsShowErrorsWithoutServerOrNetwork() throws Exception {
        TestSupport.noServer();
        Garden_Start_Activity home = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        TextView empty = home.findViewById(R.id.tv_empty);
        // With no server the row load fails, and the shared empty panel shows the server error
        // text.
        TestSupport.waitFor(() -> home.getString(R.string.err_server).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the active network as disconnected makes the next home screen check connectivity
        // before any request.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        Garden_Start_Activity offline = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        // No wait is needed here: the test expects the no-internet text to be set during setup.
        assertEquals(offline.getString(R.string.err_internet_not_conn), ((TextView) offline.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void tryAgainReloadsTheRowsAfterAFailedFirstLoad() throws Exception {
        TestSupport.noServer();
        Garden_Start_Activity home = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        // All four progress bars must be gone before the error text is checked, so that each
        // failed load has been handled.
        TestSupport.waitFor(() -> home.framePb.getVisibility() == View.GONE && home.editorPb.getVisibility() == View.GONE
                && home.wallpaperPb.getVisibility() == View.GONE && home.upcomingPb.getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.err_server), ((TextView) home.findViewById(R.id.tv_empty)).getText().toString());
        TestSupport.server();
        // Try again is pressed only after the server is back, so every row reloads and the empty
        // panel hides.
        home.findViewById(R.id.btn_empty_try).performClick();
        TestSupport.waitFor(() -> home.frameList.size() > 0 && home.editorList.size() > 0
                && home.wallpaperList.size() > 0 && home.upcomingCategories.size() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, home.frameRecyclerView.getVisibility());
    }

    @Test
    public void startButtonAsksForPermissionsOrOpensTheDualFrames() throws Exception {
        TestSupport.server();
        Garden_Start_Activity home = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        // Pops the intent started at launch, so the next started intent is the one from the
        // button.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.btn_start).performClick();
        // Without the media and notification permissions, the click asks for them with request
        // code 1 and still opens the dual-frame screen.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        // replaceAll removes everything up to the last dot, leaving the simple class name.
        assertEquals("Garden_landscap_frame", started(home).replaceAll(".*\\.", ""));
        ShadowApplication app = shadowOf(home.getApplication());
        // After the permissions are granted, the same click still opens the dual-frame screen.
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        home.findViewById(R.id.btn_start).performClick();
        assertEquals("Garden_landscap_frame", started(home).replaceAll(".*\\.", ""));
    }

    @Test
    public void backTwiceExits() {
        Garden_Start_Activity home = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        home.onBackPressed();
        // The first back press only shows a toast and keeps the activity open; a second press
        // finishes it.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckRunsOncePerDayAndFailsQuietlyWithoutPlay() {
        Garden_Start_Activity first = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        assertNotNull(first.updateManager);
        // The date is formatted the same way the activity stores it, so the strings can be
        // compared directly.
        String today = new java.text.SimpleDateFormat("dd-MMM-yyyy").format(new java.util.Date());
        assertEquals(today, first.getSharedPreferences("Update", Context.MODE_PRIVATE).getString("date", null));
        // A second launch on the same day finds today's date in the "Update" preferences and never
        // creates an update manager.
        Garden_Start_Activity second = Robolectric.buildActivity(Garden_Start_Activity.class).setup().get();
        assertEquals(null, second.updateManager);
    }
}
