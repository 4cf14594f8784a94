/*
 * Robolectric tests that open the category, frame-list, see-all and landscape screens with intent
 * extras, wait for their grids to fill from the ContentServer that TestSupport.server() provides,
 * then tap and scroll and check the intents each screen starts. The helpers share one pattern:
 * start an activity, poll until a RecyclerView holds an exact item count, then idle the main
 * looper so posted work runs. The server's request and view counters reveal background requests
 * that change nothing on screen. TestSupport.noServer() is called before or during a test to
 * produce the error states.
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
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gardenserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frame lists as Garden_Start_Activity opens them, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FrameListsTest {

    /**
     * The tests read this for per-method request counts and per-id view counts.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including those that called TestSupport.noServer() partway
        // through.
        TestSupport.server();
    }

    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Extras come in key, value pairs, so ("catid", "1") becomes putExtra("catid", "1"). An
        // odd count throws ArrayIndexOutOfBoundsException on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume, and visible() then marks
        // its window visible so its views can take clicks.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static RecyclerView grid(Activity activity, int id, int count) throws Exception {
        RecyclerView rv = activity.findViewById(id);
        // The wait is for an exact count, so a grid that already holds an extra page never matches
        // and keeps it waiting.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Drains main-thread work posted after the adapter update, such as layout, before the
        // caller taps rows.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** Scrolls to the end, lets the 500 ms load-more delay pass and the page arrive. */
    private static void scrollToEnd(RecyclerView rv) throws Exception {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Adds a 10 px scroll after the jump, so scroll listeners get a downward movement at the
        // end of the list.
        rv.scrollBy(0, 10);
        // This idles virtual time only; 600 ms clears the 500 ms delay with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Gives the page request real time to return on its background thread, since idling the
        // looper does not advance other threads.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a background request that changes nothing on screen finish. */
    private void waitViews(String id, int count) throws Exception {
        // Polls for the exact new count, for example before + 1 after a single tap.
        TestSupport.waitFor(() -> server.viewCount(id) == count);
    }

    private static Intent next(Activity activity, Class<?> type) {
        // Takes the next started intent off the shadow's queue, so two calls see two different
        // starts. With nothing started the intent is null and getComponent() throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String shown(Activity activity) {
        // Returns the empty-state text while ll_empty is visible and "grid" otherwise, so tests
        // can compare against either a string resource or the grid marker.
        return activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString() : "grid";
    }

    @Test
    public void categoryTapOpensItsFrames() throws Exception {
        Garden_all_category a = start(Garden_all_category.class, "method", "get_sub_photo_frame", "type", "frame",
                "title", "Frames category");
        RecyclerView rv = grid(a, R.id.rv_category, 3);
        // Item 1 is the second category. The frame list it opens receives that category's id and
        // name, plus the screen's own type extra.
        TestSupport.tapItem(rv, 1);
        Intent i = next(a, Garden_frame_activity.class);
        assertEquals("6", i.getStringExtra("catid"));
        assertEquals("Tulips", i.getStringExtra("catname"));
        assertEquals("frame", i.getStringExtra("type"));
    }

    @Test
    public void categoryFramesPageAndOpenTheEditor() throws Exception {
        Garden_frame_activity f = start(Garden_frame_activity.class, "catid", "1", "catname", "Featured",
                "type", "frame", "method", "get_sub_photo_frame_relese");
        RecyclerView rv = grid(f, R.id.recyclerview, 6);
        // The first page holds 6 items and the next scroll brings the total to 10. The scroll
        // after that finds no more, so noMoreItems turns true.
        scrollToEnd(rv);
        grid(f, R.id.recyclerview, 10);
        scrollToEnd(rv);
        TestSupport.waitFor(() -> f.noMoreItems);
        // Once the end is reached, one more scroll to the end must send no further page request.
        int asked = server.requestCount("get_image_photo_frame");
        scrollToEnd(rv);
        assertEquals(asked, server.requestCount("get_image_photo_frame"));
        assertEquals("grid", shown(f));

        int before = server.viewCount("101");
        TestSupport.tapItem(rv, 0); // 101, free: straight to the editor
        // The tapped id's view count rises on the server before the editor start is read.
        waitViews("101", before + 1);
        Intent i = next(f, Garden_Edit_Activity.class);
        // The editor intent carries the item's frame URL and catid, and its method is
        // get_image_photo_frame rather than the method extra the list was opened with.
        assertEquals(f.items.get(0).getFrameUrl(), i.getStringExtra("frame"));
        assertEquals("1", i.getStringExtra("catid"));
        assertEquals("get_image_photo_frame", i.getStringExtra("method"));
        assertEquals("frame", i.getStringExtra("option"));
        TestSupport.waitFor(() -> String.valueOf(before + 41).equals(f.items.get(0).getViewCount()));

        TestSupport.tapItem(rv, 1); // 102, premium: preview dialog, then the ad stand-in, then the editor
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A premium tap only shows the dialog. Nothing starts until showim is clicked, which
        // dismisses the dialog, sets the static currentFrameId and starts the editor.
        assertNull(shadowOf(f).getNextStartedActivity());
        dialog.findViewById(R.id.showim).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("102", Garden_Edit_Activity.currentFrameId);
        assertEquals(f.items.get(1).getFrameUrl(), next(f, Garden_Edit_Activity.class).getStringExtra("frame"));
    }

    @Test
    public void seeAllListsEachKindAndOpensTheEditor() throws Exception {
        // Each row holds the list method, the type extra, the catid and the id expected first. The
        // "_on" list has 3 items and the others have 6.
        String[][] kinds = {
                {"image_quotes_popular_frame", "frame", "", "107"},
                {"get_image_photo_frame_off", "frame", "", "101"},
                {"get_image_photo_frame_on", "frame", "", "102"},
                {"get_image_photo_frame", "frame", "1", "101"},
                {"get_image_photo_editor", "editor", "2", "201"}};
        for (String[] k : kinds) {
            Garden_see_all_frame s = start(Garden_see_all_frame.class, "method", k[0], "type", k[1], "catid", k[2],
                    "top", "Title");
            RecyclerView rv = grid(s, R.id.recyclerview, k[0].endsWith("_on") ? 3 : 6);
            assertEquals(k[3], s.items.get(0).getId());
            for (int n = 0; n < s.items.size(); n++) {
                if (k[0].endsWith("_on") || k[0].endsWith("_off")) {
                    // For "_on" and "_off" lists, every item's premium value equals the suffix
                    // after the last underscore; for example, "get_image_photo_frame_on" gives
                    // "on".
                    assertEquals(k[0].substring(k[0].lastIndexOf('_') + 1), s.items.get(n).getPremium());
                }
            }
            int before = server.viewCount(k[3]);
            TestSupport.tapItem(rv, 0);
            // The view count rises on the tap itself, even for a premium item whose dialog has not
            // been clicked yet.
            waitViews(k[3], before + 1);
            if ("on".equals(s.items.get(0).getPremium())) {
                ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
            }
            Intent i = next(s, Garden_Edit_Activity.class);
            assertEquals(s.items.get(0).getFrameUrl(), i.getStringExtra("frame"));
            // Each editor intent echoes this row's catid, method and type, with the type stored
            // under the key "option".
            assertEquals(k[2], i.getStringExtra("catid"));
            assertEquals(k[0], i.getStringExtra("method"));
            assertEquals(k[1], i.getStringExtra("option"));
        }
    }

    @Test
    public void landscapeListsDualFramesAndOpensTheDualEditor() throws Exception {
        Garden_landscap_frame l = start(Garden_landscap_frame.class);
        RecyclerView rv = grid(l, R.id.recyclerview, 6);
        int before = server.viewCount("301");
        TestSupport.tapItem(rv, 0); // 301, free
        waitViews("301", before + 1);
        // A landscape tap records the id in a static field and opens the dual-frame editor instead
        // of Garden_Edit_Activity.
        assertEquals("301", Garden_landscap_frame.lastSelectedId);
        assertEquals(l.items.get(0).getFrameUrl(), next(l, Garden_MRG_ImageEditorActivity.class).getStringExtra("frame"));

        TestSupport.tapItem(rv, 1); // 302, premium
        ShadowDialog.getLatestDialog().findViewById(R.id.showim).performClick();
        assertEquals(l.items.get(1).getFrameUrl(), next(l, Garden_MRG_ImageEditorActivity.class).getStringExtra("frame"));
    }

    @Test
    public void tryAgainReloadsAFailedFirstLoad() throws Exception {
        // The server is off before either screen starts, so both first loads fail and show
        // err_server.
        TestSupport.noServer();
        Garden_frame_activity f = start(Garden_frame_activity.class, "catid", "1", "catname", "Featured", "type", "frame");
        Garden_landscap_frame l = start(Garden_landscap_frame.class);
        TestSupport.waitFor(() -> f.getString(R.string.err_server).equals(shown(f))
                && l.getString(R.string.err_server).equals(shown(l)));
        TestSupport.server();
        for (Activity a : new Activity[]{f, l}) {
            // btn_empty_try reloads page one from the restored server, which fills 6 items and
            // hides the empty view.
            a.findViewById(R.id.btn_empty_try).performClick();
            grid(a, R.id.recyclerview, 6);
            assertEquals("grid", shown(a));
        }
    }

    @Test
    public void errorsShowTheirTextAndKeepLoadedItems() throws Exception {
        // a category the server has nothing for
        Garden_frame_activity none = start(Garden_frame_activity.class, "catid", "99", "catname", "None", "type", "frame");
        // Category 99 has no frames, so the list ends at once and shows err_no_quotes_found.
        TestSupport.waitFor(() -> none.noMoreItems);
        assertEquals(none.getString(R.string.err_no_quotes_found), shown(none));

        // a failed load-more leaves the loaded grid on screen
        Garden_see_all_frame s = start(Garden_see_all_frame.class, "method", "get_image_photo_frame", "type", "frame",
                "catid", "1", "top", "Frames");
        RecyclerView rv = grid(s, R.id.recyclerview, 6);
        // The server goes away only after page one, so the failing page-two request must leave the
        // 6 loaded items on screen.
        TestSupport.noServer();
        scrollToEnd(rv);
        TestSupport.settle();
        assertEquals("grid", shown(s));

        // server down on the first page
        Garden_all_category a = start(Garden_all_category.class, "method", "get_sub_photo_frame", "title", "x");
        // The server is still off here. Once the progress bar hides, the first-page failure shows
        // as err_server.
        TestSupport.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.err_server), shown(a));
        Garden_landscap_frame l = start(Garden_landscap_frame.class);
        TestSupport.waitFor(() -> !"grid".equals(shown(l)));
        assertEquals(l.getString(R.string.err_server), shown(l));

        // offline
        ConnectivityManager cm = (ConnectivityManager) none.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report no connection. The check runs straight
        // after start with no wait, so the message is set during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        Garden_see_all_frame off = start(Garden_see_all_frame.class, "method", "get_image_photo_frame_on", "type", "frame",
                "catid", "", "top", "Premium");
        assertEquals(off.getString(R.string.err_internet_not_conn), shown(off));
    }
}
