/*
 * Robolectric tests drive the sticker category screen and the sticker grid against the shared
 * loopback content server, or against a dead port from noServer. They check paging, the preview
 * dialog, the sticker handed back to the category screen, a download kept off the UI thread,
 * retry, and the empty-state texts. Each test sets the base URL before the loads it should affect.
 * The helpers build a screen and pump the main looper until its load settles, and tearDown points
 * the URL back at the live server.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import com.google.gson.Gson;

import gardenserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Sticker;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import static com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport.noServer;
import static com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport.server;
import static com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport.settle;
import static com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport.tapItem;
import static com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {

    /**
     * server() starts the shared server only once per JVM and resets the garden.base_url property
     * to it, so a test that ends on noServer does not leave the next test pointing at a dead port.
     */
    @After
    public void tearDown() throws Exception {
        server();
    }

    /**
     * Builds the category screen and pumps the main looper until the spinner is gone and the list
     * has an adapter, meaning the category request has answered.
     */
    private Garden_sticker_cat openCategories() throws Exception {
        Garden_sticker_cat sc = Robolectric.buildActivity(Garden_sticker_cat.class).setup().get();
        waitFor(() -> sc.progressBar.getVisibility() == View.GONE && sc.categoryList.getAdapter() != null);
        return sc;
    }

    /**
     * Waits for the whole paging run and stops only when the grid has seen its empty page and
     * hidden the spinner.
     */
    private Garden_sticker_activity openStickers(Intent intent) throws Exception {
        Garden_sticker_activity sa = Robolectric.buildActivity(Garden_sticker_activity.class, intent).setup().get();
        // the next page is fetched 500 ms after the grid's end comes into view
        waitFor(() -> {
            // Plain idle() runs only tasks already due, while idleFor moves the clock forward 100
            // ms per pass; without it a delayed next-page fetch would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sa.noMoreData && sa.progressBar.getVisibility() == View.GONE;
        });
        return sa;
    }

    /**
     * Returns the empty-state message only while the empty layout is visible and null otherwise,
     * so tests can assert with assertNull that the content is showing.
     */
    private static String emptyText(Activity a) {
        return a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                ? ((TextView) a.findViewById(R.id.tv_empty)).getText().toString() : null;
    }

    @Test
    public void categoryOpensGridWhoseTapReturnsStickerToEditor() throws Exception {
        ContentServer s = server();
        Garden_sticker_cat sc = openCategories();
        // The server answers the category call with three categories; positions 0 and 1 differ in
        // whether a preview dialog comes first.
        assertEquals(3, sc.categoryList.getAdapter().getItemCount());

        // "off" category: on at once (the interstitial stand-in)
        tapItem(sc.categoryList, 0);
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so the later
        // call for the second category sees only that start.
        ShadowActivity.IntentForResult next = shadowOf(sc).getNextStartedActivityForResult();
        assertEquals(Garden_sticker_activity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("11", next.intent.getStringExtra("catid"));
        assertEquals("Flowers", next.intent.getStringExtra("catname"));
        assertEquals(12234, next.requestCode);

        // "on" category: preview dialog first, then the video-ad stand-in
        tapItem(sc.categoryList, 1);
        // Nothing is started yet: the dialog has to be acted on first.
        assertNull(shadowOf(sc).getNextStartedActivityForResult());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's showim card both dismisses it and starts the grid for category 12.
        dialog.findViewById(R.id.showim).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("12", shadowOf(sc).getNextStartedActivityForResult().intent.getStringExtra("catid"));

        // the grid pages 6 + 2 stickers, then stops on the empty third page
        int before = s.requestCount("get_image_sticker_frame");
        Garden_sticker_activity sa = openStickers(next.intent);
        assertEquals("Flowers", sa.titleText.getText().toString());
        assertEquals(8, sa.recyclerView.getAdapter().getItemCount());
        // Three calls: a full page of 6, a page of 2, and an empty page that sets noMoreData.
        assertEquals(3, s.requestCount("get_image_sticker_frame") - before);
        assertEquals(View.VISIBLE, sa.recyclerView.getVisibility());

        // Position 7 is the last of the 8 loaded stickers.
        tapItem(sa.recyclerView, 7);
        waitFor(sa::isFinishing); // the download runs off the UI thread
        assertNotNull(Garden_sticker_activity.selectedBitmap);
        // The category screen is fed RESULT_CANCELED yet must finish with RESULT_OK because a
        // sticker was picked, so the result code alone does not decide.
        shadowOf(sc).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertTrue(sc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sc).getResultCode());

        // a later visit that backs out of the grid hands back nothing (no stale sticker)
        Garden_sticker_cat again = openCategories();
        // Same canceled result on a fresh screen with no sticker tapped since; this one has to
        // stay open.
        shadowOf(again).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void aSlowStickerDownloadLeavesTheUiThreadFree() throws Exception {
        server();
        Intent flowers = new Intent(RuntimeEnvironment.getApplication(), Garden_sticker_activity.class)
                .putExtra("catid", "11").putExtra("catname", "Flowers");
        Garden_sticker_activity sa = openStickers(flowers);
        // A loopback socket on a free port with a backlog of one serves as the image host; it
        // holds its reply for 3 s and then sends an empty 404.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = slow.accept()) {
                    Thread.sleep(3000); // a slow network: the answer (no image) comes 3 s later
                    client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            // Swaps the first sticker for one whose only field, image_url, points at the slow
            // socket.
            sa.stickers.set(0, new Gson().fromJson("{\"image_url\":\"http://127.0.0.1:" + slow.getLocalPort() + "/s.png\"}", Sticker.class));
            long start = System.currentTimeMillis();
            tapItem(sa.recyclerView, 0);
            // tapItem idles the main looper, so a download run there would make the tap take the
            // full 3 s; under 1500 ms shows it did not.
            assertTrue(System.currentTimeMillis() - start < 1500);
            assertFalse(sa.isFinishing());
            // waitFor allows 15 s, well past the 3 s reply.
            waitFor(sa::isFinishing); // the failed download still closes the screen, as before
        }
    }

    @Test
    public void tryAgainAfterServerDownShowsTheStickers() throws Exception {
        // Both screens start against a port where nothing listens, so their first loads fail.
        noServer();
        Intent flowers = new Intent(RuntimeEnvironment.getApplication(), Garden_sticker_activity.class)
                .putExtra("catid", "11").putExtra("catname", "Flowers");
        Garden_sticker_activity sa = Robolectric.buildActivity(Garden_sticker_activity.class, flowers).setup().get();
        Garden_sticker_cat sc = Robolectric.buildActivity(Garden_sticker_cat.class).setup().get();
        waitFor(() -> sa.progressBar.getVisibility() == View.GONE && sc.progressBar.getVisibility() == View.GONE);
        // The live server is restored before retrying; the retry button has to send a fresh
        // request.
        server();
        sa.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> sa.recyclerView.getVisibility() == View.VISIBLE);
        // Only the first page is in at this point, PAGE_SIZE items.
        assertEquals(ContentServer.PAGE_SIZE, sa.recyclerView.getAdapter().getItemCount());
        assertNull(emptyText(sa));
        sc.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> sc.categoryList.getAdapter() != null && sc.categoryList.getVisibility() == View.VISIBLE);
        assertEquals(3, sc.categoryList.getAdapter().getItemCount());

        // a next page that fails keeps the loaded grid
        noServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The next-page request is in flight here, before its failure arrives.
        assertTrue(sa.isLoadingMore);
        // settle gives the failed answer about a second to post back.
        settle();
        assertEquals(View.VISIBLE, sa.recyclerView.getVisibility());
        assertNull(emptyText(sa));
    }

    @Test
    public void emptyCategoryOfflineAndServerErrorShowTheirText() throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        // Category 99 has no stickers on the server, so the first page is empty and the empty
        // message shows.
        Intent empty = new Intent(app, Garden_sticker_activity.class).putExtra("catid", "99").putExtra("catname", "None");
        assertEquals(app.getString(R.string.err_no_quotes_found), emptyText(openStickers(empty)));

        noServer();
        Intent flowers = new Intent(app, Garden_sticker_activity.class).putExtra("catid", "11").putExtra("catname", "Flowers");
        Garden_sticker_activity sa = Robolectric.buildActivity(Garden_sticker_activity.class, flowers).setup().get();
        waitFor(() -> sa.progressBar.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.err_server), emptyText(sa));
        Garden_sticker_cat sc = Robolectric.buildActivity(Garden_sticker_cat.class).setup().get();
        waitFor(() -> sc.progressBar.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.err_server), emptyText(sc));
        assertEquals(app.getString(R.string.err_server), ShadowToast.getTextOfLatestToast());

        // With no active network the screen shows the offline text straight after setup, without
        // any looper pumping, so the check comes before any request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Garden_sticker_activity offline = Robolectric.buildActivity(Garden_sticker_activity.class, flowers).setup().get();
        assertEquals(app.getString(R.string.err_internet_not_conn), emptyText(offline));
    }
}
