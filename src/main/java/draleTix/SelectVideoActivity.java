/*
 * Lists the device's videos for picking and returns a camera recording. It queries MediaStore for
 * path, byte size and duration, turns each row into a SelectVideoEntity, and hands the list to the
 * adapter after a blank first entry. When the camera answers request 12 with a content URI, the
 * same query reads that one row, a JPEG thumbnail is written beside the file, and the entity is
 * posted on EventBus before the screen finishes. Both paths go through query, which closes its
 * cursor even if reading fails.
 */
package draleTix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.melsavan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import draleTix.adapter.SelectVideoAdapter;
import draleTix.entity.EventEntity;
import draleTix.entity.SelectVideoEntity;
import draleTix.utils.XAppUtil;

/**
 * Grid of the device's videos, newest first, behind the record tile at position 0. A pick is
 * posted by the adapter; a recording (request 12) is posted here.
 */
public class SelectVideoActivity extends Activity {

    /**
     * query reads these columns by index (0 path, 1 size, 2 duration), so this order must not
     * change.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        GridView gridView = findViewById(R.id.grid_view);
        SelectVideoAdapter adapter = new SelectVideoAdapter(this);
        gridView.setAdapter(adapter);
        List<SelectVideoEntity> data = new ArrayList<>();
        // The adapter reads index 0 for the record tile too.
        data.add(new SelectVideoEntity());
        // Sorting by DATE_ADDED descending puts the newest video at position 1, right after the
        // record tile.
        data.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATE_ADDED + " DESC"));
        adapter.setData(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a missing intent or a missing URI leaves the picker open and posts nothing.
        if (requestCode == 12 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            List<SelectVideoEntity> recorded = query(data.getData(), null);
            // If the returned URI matches no row, nothing is posted and the picker stays open.
            if (!recorded.isEmpty()) {
                SelectVideoEntity bean = recorded.get(0);
                bean.setImg(XAppUtil.getVideoThumbnail(bean.getDz()));
                EventBus.getDefault().post(new EventEntity(EventEntity.RECORDING_VIDEO, bean));
                finish();
            }
        }
    }

    /**
     * Returns an empty list when the resolver gives no cursor.
     */
    private List<SelectVideoEntity> query(Uri uri, String sortOrder) {
        List<SelectVideoEntity> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(uri, COLUMNS, null, null, sortOrder);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                long bytes = cursor.getLong(1);
                // Example: 1572864 bytes / 1024 / 1024 = 1.5, giving "1.5M"; Locale.US keeps the
                // decimal point a dot.
                String size = String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
                // The duration stays raw milliseconds as text, e.g. "75500".
                list.add(new SelectVideoEntity(cursor.getString(0), size, String.valueOf(cursor.getLong(2))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
