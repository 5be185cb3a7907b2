/*
 * Checks that a file chooser request from a page, sent through the chrome client of the process
 * page's WebView in MainActivity, is answered by the image picker, the photo gallery or the
 * activity starter, and that the chosen Uri array reaches the page's ValueCallback. Each test gets
 * the client from pageClient, starts each activity that the code under test launched through
 * launched, plays the user's taps and the system's activity results, then polls the shared answer
 * slot with awaitAnswer. The nested Media provider plays the device's image store from a static
 * file list that setUp empties.
 */
package com.zendelio.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelio.module.common.permission.CcPermissionActivity;
import com.zendelio.module.common.tools.CcActivityStarterActivity;
import com.zendelio.module.imagepicker.CcImagePickerActivity;
import com.zendelio.module.photogallery.CcPhotoGalleryActivity;
import com.zendelio.module.photogallery.R;
import com.quadaren.common.MainActivity;
import com.quadaren.modagi.Host;

import app.config.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.time.Duration;

/**
 * F1, F2 (with F3's granted path): a file input in the process page, answered by the image picker and the photo
 * gallery, with each activity result given as Android would. F3's denied list: LibraryRulesTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilePickersTest {
    Application app;
    /**
     * One-slot holder that the callback lambda can write to; null means the page has not been
     * answered yet, which is the condition awaitAnswer polls on.
     */
    final Object[] answer = new Object[1];
    /**
     * A null answer is stored as the string "null", so that a page given null can be told apart
     * from a page not yet answered, as the cancelled-album test asserts.
     */
    final ValueCallback<Uri[]> page = uris -> answer[0] = uris == null ? "null" : uris;

    /** The device's image store: one row per file, opened as the file itself. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the test can fill it while the provider instance is created by Robolectric;
         * setUp clears it so no test sees another test's images.
         */
        static final ArrayList<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Only the external images URI is answered; any other URI gets null rather than an
            // empty cursor.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                return null;
            // Columns come from the caller's projection and row values are placed by position, so
            // the projection must have exactly four columns: the 1-based id, the file path, then
            // "b" and "album".
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++)
                cursor.addRow(new Object[]{i + 1, files.get(i).getPath(), "b", "album"});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last path segment is read as the 1-based id from query, so ".../2" opens
            // files.get(1); a non-numeric segment or an id past the list throws instead of failing
            // softly.
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every URI is reported as JPEG, which matches the files that image() writes.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert gives null, delete and update report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Minimal chooser parameters with one accept type; createIntent turns that type into a
     * GET_CONTENT intent, so an empty accept gives an empty MIME type.
     */
    static WebChromeClient.FileChooserParams params(int mode, String accept) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return mode; }
            @Override public String[] getAcceptTypes() { return new String[]{accept}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(accept); }
        };
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Media.files.clear();
        // Sets the Android ID and a foreground process before any activity in the test starts.
        Host.prepare();
    }

    /** The chrome client that WebTab gives the process page of a started MainActivity. */
    WebChromeClient pageClient() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empties the queue of started activities, so the next call to launched sees only what the
        // file chooser starts, not what MainActivity started during setup.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return shadowOf((WebView) main.findViewById(ResourceIds.webViewProc)).getWebChromeClient();
    }

    File image(String name, int width, int height) throws Exception {
        // Writes a solid blue JPEG at quality 90 into the files dir; its width and height are what
        // the scaling and order assertions check.
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The pickers work on their own threads and answer through the main looper. */
    void awaitAnswer() throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
        // answers posted from the pickers' threads run; on timeout it returns quietly and the
        // following cast or assertion fails.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the code under test launched last, as the system would. */
    <T extends Activity> T launched(Class<T> type) {
        // If nothing was started this is null and the next line throws; the component check
        // catches a different activity being launched.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the launching intent, so it receives the same extras the real
        // start would carry.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void oneImage_albumPickIsScaledAndItsFileUriReachesThePage() throws Exception {
        // A 4096 by 1024 input; the answer below is expected to be 2048 by 512, both sides halved
        // so the 4:1 ratio is kept.
        File input = image("album.jpg", 4096, 1024);
        pageClient().onShowFileChooser(null, page, params(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*"));
        CcImagePickerActivity picker = launched(CcImagePickerActivity.class);

        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the picker's choice dialog is the album entry; the next lines show it
        // starts GET_CONTENT for a result.
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The album answers with a file URI of the input, as a gallery app would return it.
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(input)));
        awaitAnswer();

        Uri[] uris = (Uri[]) answer[0];
        assertEquals(1, uris.length);
        File picked = new File(uris[0].getPath());
        // The page gets a new file in cache/imagepicker, not the input file itself.
        assertEquals(new File(app.getCacheDir(), "imagepicker"), picked.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(picked.getPath());
        assertEquals(2048, bitmap.getWidth());
        assertEquals(512, bitmap.getHeight());
    }

    @Test
    public void oneImage_cancelledAlbumGivesThePageNull() throws Exception {
        // An empty accept type still routes a single-file request to the image picker.
        pageClient().onShowFileChooser(null, page, params(WebChromeClient.FileChooserParams.MODE_OPEN, ""));
        CcImagePickerActivity picker = launched(CcImagePickerActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // A cancelled result with no data intent; the page is then called with null, stored as
        // "null".
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        awaitAnswer();
        assertEquals("null", answer[0]);
    }

    @Test
    public void severalImages_galleryReturnsCopiesOfTheChosenImages() throws Exception {
        // Rows 1 and 2 of the store: widths 300 and 100, so the answer's order can be read from
        // the widths.
        Media.files.add(image("a.jpg", 300, 200));
        Media.files.add(image("b.jpg", 100, 400));
        // Registers the provider under the authority "media" so that the gallery's queries reach
        // it.
        Robolectric.buildContentProvider(Media.class).create("media");
        // Granted up front, so the permission round trip through CcPermissionActivity ends on the
        // granted side.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        pageClient().onShowFileChooser(null, page, params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*"));
        CcPhotoGalleryActivity gallery = launched(CcPhotoGalleryActivity.class);
        // The gallery starts the permission activity, so it is launched after the gallery,
        // matching the order of starts.
        launched(CcPermissionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(2, grid.getAdapter().getItemCount()); // the two images; no camera tile on this path
        // Tile 1 is chosen before tile 0; the wait that follows lets the grid rebind its selection
        // badges before the next click.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid lays out its new badges
        grid.getChildAt(0).performClick();
        gallery.findViewById(R.id.submit).performClick();
        awaitAnswer();

        Uri[] uris = (Uri[]) answer[0];
        assertEquals(2, uris.length);
        for (Uri uri : uris)
            assertEquals(new File(app.getCacheDir(), "photogallery"), new File(uri.getPath()).getParentFile());
        // Width 100 first, then 300: the answer follows the order in which the tiles were chosen.
        assertEquals(100, BitmapFactory.decodeFile(uris[0].getPath()).getWidth());
        assertEquals(300, BitmapFactory.decodeFile(uris[1].getPath()).getWidth());
    }

    @Test
    public void severalFiles_systemChooserReturnsEachChosenFile() throws Exception {
        ComponentName files = new ComponentName("com.example.files", "com.example.files.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(files);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(files, filter);

        pageClient().onShowFileChooser(null, page, params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "application/pdf"));
        CcActivityStarterActivity starter = launched(CcActivityStarterActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(starter).getNextStartedActivityForResult();
        // The two picks come back as ClipData with no data URI, as multi-select pickers return
        // them; both must reach the page.
        ClipData clip = ClipData.newRawUri(null, Uri.parse("content://files/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://files/2")));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(starter).receiveResult(pick.intent, Activity.RESULT_OK, result);
        awaitAnswer();

        assertEquals(2, ((Uri[]) answer[0]).length);
    }
}
