/*
 * Backs a grid of selectable videos in which the first cell always opens the camera and each later
 * cell shows one SelectVideoEntity. setData swaps in the list and refreshes the grid. getView
 * sizes each cell to a third of the screen width and fills it. A click either starts a capture for
 * result or posts the chosen entity on the default EventBus and closes the hosting activity.
 */
package draleTix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.R;
import com.melsavan.utils.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import draleTix.entity.EventEntity;
import draleTix.entity.SelectVideoEntity;
import draleTix.utils.XAppUtil;

public class SelectVideoAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Stays null until setData runs, so getCount reports zero and getView is not asked for any
     * rows.
     */
    private List<SelectVideoEntity> data;

    public SelectVideoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_video, null);
        }
        LinearLayout item = convertView.findViewById(R.id.item);
        RelativeLayout video_layout = convertView.findViewById(R.id.video_layout);
        RelativeLayout recording_layout = convertView.findViewById(R.id.recording_layout);
        ImageView img = convertView.findViewById(R.id.img);
        TextView file_size = convertView.findViewById(R.id.file_size);
        TextView time = convertView.findViewById(R.id.time);
        // Truncates to a whole pixel: for a 1080-pixel-wide screen, 1080 * 0.33333334 * 100 casts
        // to 36000, and integer division by 100 gives 360.
        int itemH = (int) (XAppUtil.getDisplayMetrics(activity).widthPixels * 0.33333334f * 100) / 100;
        item.setMinimumHeight(itemH);
        img.setMinimumHeight(itemH);
        video_layout.setMinimumHeight(itemH);
        recording_layout.setMinimumHeight(itemH);
        // Element 0 is still read, although the recording cell shows none of its fields, so
        // whatever sits at index 0 is never displayed.
        final SelectVideoEntity bean = data.get(position);
        if (position == 0) {
            video_layout.setVisibility(View.GONE);
            recording_layout.setVisibility(View.VISIBLE);
        } else {
            video_layout.setVisibility(View.VISIBLE);
            recording_layout.setVisibility(View.GONE);
            file_size.setText(bean.getSize());

            String videoTime = bean.getTime();
            if (!TextUtils.isEmpty(videoTime)) {
                // The time is parsed as milliseconds, and a non-numeric string throws
                // NumberFormatException. For 75000, s is 75, giving 01:15. Minutes are not wrapped
                // into hours, so 3725000 shows 62:05.
                long s = Long.parseLong(videoTime) / 1000;
                long min = s / 60;
                long second = s % 60;
                String mins;
                if (min < 10) {
                    mins = "0" + min;
                } else {
                    mins = min + "";
                }
                String seconds;
                if (second < 10) {
                    seconds = "0" + second;
                } else {
                    seconds = second + "";
                }
                time.setText(mins + ":" + seconds);
            }

            GlideUtil.loadImageSize(activity, bean.getDz(), img, 150, 150);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Capture is limited to 10 MiB and 10 seconds, and the result returns to the
                    // hosting activity's onActivityResult with request code 12.
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024L);//10M
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//10S
                    activity.startActivityForResult(intent, 12);
                } else {
                    String imgUrl = XAppUtil.getVideoThumbnail(bean.getDz());
                    // Stores the thumbnail on the entity before posting, so subscribers receive it
                    // through EventEntity.getMsg(), not getData().
                    bean.setImg(imgUrl);
                    EventBus.getDefault().post(new EventEntity(EventEntity.SELECT_VIDEO, bean));
                    activity.finish();
                }
            }
        });
        return convertView;
    }

    public void setData(List<SelectVideoEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD_MR1)
    public Bitmap getVideoThumbnail(String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }
}
