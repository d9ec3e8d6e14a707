/*
 * Tests the video picker end to end. A ContentProvider registered under the "media" authority
 * serves MediaStore video URIs from one SQLite table. setUp inserts two videos, starts the app,
 * asks SelectVideoModule for a video, starts the picker that was launched, and waits until the
 * grid shows three cells. One test checks the record tile and the two video tiles, newest first,
 * and that a pick sends path, size, duration and thumbnail path to the JS callback and finishes
 * the picker. The other checks that the record tile asks for video capture with request 12, that a
 * cancel changes nothing, and that a recorded URI answers JS.
 */
package draleTix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.react.bridge.WritableMap;
import com.melsavan.AppTestSupport;
import com.melsavan.MainActivity;
import com.melsavan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    /** MediaStore's provider for the test: one SQLite table of videos. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore columns the picker asks for, so the projection
            // and the date_added sort work unchanged.
            db.execSQL("CREATE TABLE v (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, duration INTEGER, date_added INTEGER)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String sort) {
            // A URI ending in digits selects that one row. For example, ".../media/3" becomes
            // "_id=3", while the collection URI keeps the caller's selection.
            String id = uri.getLastPathSegment();
            return db.query("v", cols, id.matches("\\d+") ? "_id=" + id : sel, args, null, null, sort);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Returns the collection URI with the new row id appended, the same form the capture
            // result carries back to the picker.
            return ContentUris.withAppendedId(uri, db.insert("v", null, values));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    private final List<WritableMap> answers = new ArrayList<>();
    private SelectVideoActivity screen;
    private GridView grid;

    @Before
    public void openPicker() throws Exception {
        // The "media" authority makes MediaStore URIs resolve to this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // 1048576 bytes is 1.0M and 1572864 bytes is 1.5M; date_added values 1 and 2 make new.mp4
        // sort first.
        video("/sdcard/old.mp4", 1048576, 3725000, 1);
        video("/sdcard/new.mp4", 1572864, 75500, 2);
        MainActivity main = AppTestSupport.startApp();
        SelectVideoModule module = AppTestSupport.module("SelectVideoModule");
        module.selectVideo(args -> answers.add((WritableMap) args[0]));
        screen = AppTestSupport.next(main, SelectVideoActivity.class);
        grid = screen.findViewById(R.id.grid_view);
        // Three cells means the record tile plus the two videos.
        AppTestSupport.waitFor(() -> grid.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    private static Uri video(String path, long size, long duration, long added) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_size", size);
        v.put("duration", duration);
        v.put("date_added", added);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    private String tile(int position) {
        View v = grid.getChildAt(position);
        return ((TextView) v.findViewById(R.id.file_size)).getText() + " " + ((TextView) v.findViewById(R.id.time)).getText();
    }

    private void assertAnswer(String path, String size, String time) {
        assertTrue(screen.isFinishing());
        assertEquals(1, answers.size());
        WritableMap m = answers.get(0);
        // The expected string ends in a space, so imgPath must be empty here.
        assertEquals(path + " " + size + " " + time + " ", m.getString("path") + " " + m.getString("size") + " "
                + m.getString("time") + " " + m.getString("imgPath"));
    }

    @Test
    public void gridShowsRecordTileThenNewestVideoAndPickReachesJs() {
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.recording_layout).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.video_layout).getVisibility());
        // 75500 ms is 1 min 15 s, shown as "01:15". 3725000 ms is 62 min 5 s, shown as "62:05", so
        // minutes are not folded into hours.
        assertEquals("1.5M 01:15", tile(1));
        assertEquals("1.0M 62:05", tile(2));
        grid.getChildAt(1).findViewById(R.id.item).performClick();
        // The answer carries the size label and the raw duration in milliseconds, not the tile's
        // formatted time.
        assertAnswer("/sdcard/new.mp4", "1.5M", "75500");
    }

    @Test
    public void recordedVideoReachesJsAndCancelKeepsPickerOpen() {
        grid.getChildAt(0).findViewById(R.id.item).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(12, capture.requestCode);
        // A cancel with no data leaves the picker open and sends nothing to JS.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
        assertTrue(answers.isEmpty());

        // The row is inserted only now, so the URI resolves to id 3; 524288 bytes is 0.5M.
        Uri recorded = video("/sdcard/rec.mp4", 524288, 9000, 3);
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(recorded));
        // Idling the main looper lets the posted event reach the module's callback.
        shadowOf(getMainLooper()).idle();
        assertAnswer("/sdcard/rec.mp4", "0.5M", "9000");
    }
}
