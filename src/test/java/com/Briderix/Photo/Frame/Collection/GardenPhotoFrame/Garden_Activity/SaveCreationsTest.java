/*
 * Robolectric tests for the save preview, the creation list and the creation preview, working on
 * PNG files written into the app's Pictures folder under Robolectric's external storage. Before
 * each test the folder is recreated and FileProvider's cached roots are cleared, so share intents
 * can build content Uris for the new files. Share checks go through assertShare, which clicks a
 * button and inspects the ACTION_SEND intent and the authority of its stream Uri. The permission
 * test calls onRequestPermissionsResult directly to check that empty, denied and
 * denied-with-rationale results are handled.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.SaveImageHQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveCreationsTest {

    private File folder;

    /**
     * Pictures/<app_name> under Robolectric's external storage, which is made FileProvider's
     * external-path root; FileProvider's root cache (static, kept between tests) is cleared.
     */
    static File picturesFolder() throws Exception {
        // Storage is rooted at the public directory so that the Pictures folder falls under
        // FileProvider's external-path root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps the roots it has resolved per authority; a root from an earlier test
        // would send Uri lookups to the old directory, where the new files are not found.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    @Before
    public void pictures() throws Exception {
        folder = picturesFolder();
    }

    private File png(String name) throws Exception {
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is always a blank 40x60 PNG, whatever extension the name has.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertShare(Activity a, int button, String pkg) {
        a.findViewById(button).performClick();
        Intent send = next(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Each button must target a fixed app package, and the file goes out as a content Uri of
        // the app's fileprovider authority.
        assertEquals(pkg, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());
    }

    @Test
    public void savePreviewSharesRatesAndNavigates() throws Exception {
        // The preview screen reads the saved path from a static field, so it is set before the
        // activity is built.
        SaveImageHQ.savedImagePath = png("saved.png").getPath();
        Garden_Save_PreViewActivity a = start(Garden_Save_PreViewActivity.class, new Intent());
        assertNotNull(((ImageView) a.findViewById(R.id.PreviewImagView)).getDrawable());

        // No Play Store here: the review request fails and the app's own rate dialog shows.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(a.getString(R.string.rate_app_title), ((TextView) rate.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        assertShare(a, R.id.iv_whatsapp, "com.whatsapp");
        assertShare(a, R.id.iv_facebook, "com.facebook.katana");
        assertShare(a, R.id.iv_instagram, "com.instagram.android");
        assertShare(a, R.id.iv_Twitter, "com.twitter.android");
        a.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());

        // With activity checks on, starting an intent that no installed app handles fails, so the
        // share falls back to the not-installed toast; the checks are turned off again for the
        // navigation below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("Whatapp not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        a.findViewById(R.id.save_home).performClick();
        assertEquals(Garden_Start_Activity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.save_creation).performClick();
        assertEquals(Garden_MyImageCreationActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void myCreationsOpensAndDeletes() throws Exception {
        File one = png("one.png");
        File two = png("two.jpg");
        Garden_MyImageCreationActivity a = start(Garden_MyImageCreationActivity.class, new Intent());
        RecyclerView list = a.imageList;
        // Both files are listed whatever their extension, and the static empty view stays hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, Garden_MyImageCreationActivity.emptyView.getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creation_image).performClick();
        Intent open = next(a);
        assertEquals(Garden_preview_activity.class.getName(), open.getComponent().getClassName());
        // The list's order is not fixed here, so either file may be in position 0.
        assertTrue(open.getStringExtra("parth").endsWith(".png") || open.getStringExtra("parth").endsWith(".jpg"));

        for (int i = 0; i < 2; i++) {
            // Each delete removes the item then at position 0; idling runs the posted update
            // before the next click.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creation_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(one.exists() || two.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Garden_MyImageCreationActivity.emptyView.getVisibility());

        // A new screen opened on the now-empty folder must show the empty view and hide the list.
        Garden_MyImageCreationActivity empty = start(Garden_MyImageCreationActivity.class, new Intent());
        assertEquals(View.VISIBLE, Garden_MyImageCreationActivity.emptyView.getVisibility());
        assertEquals(View.GONE, empty.imageList.getVisibility());
    }

    @Test
    public void myCreationsPermissionResultsNeitherCrashNorLoop() {
        Garden_MyImageCreationActivity a = start(Garden_MyImageCreationActivity.class, new Intent());
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // a cancelled request delivers empty arrays
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        // denied with never-ask-again: no rationale, so no new request
        a.onRequestPermissionsResult(1, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(a).getLastRequestedPermission());
        // a plain denial still asks again
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        // Once the rationale flag is set, a denial asks again with request code 1.
        a.onRequestPermissionsResult(1, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    @Test
    public void creationPreviewShowsAndShares() throws Exception {
        String path = png("shown.png").getPath();
        Garden_preview_activity a = start(Garden_preview_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Garden_preview_activity.class).putExtra("parth", path));
        ImageView image = a.findViewById(R.id.iv_Show_Image);
        // the file is 40x60; the placeholder is wider than high
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() > ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertShare(a, R.id.iv_Whatsapp, "com.whatsapp");
        assertShare(a, R.id.iv_Facebook, "com.facebook.katana");
        assertShare(a, R.id.iv_Instagram, "com.instagram.android");
        // The "more" button opens a chooser instead of targeting one app.
        a.findViewById(R.id.tv_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());
    }
}
