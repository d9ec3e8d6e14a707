/*
 * Backs the platform grid: each position shows the platform's name in a centred text cell at least
 * 64 dp tall, and a click hands that platform back to the page. lineSize is only stored and
 * reported for the grid's column count.
 */
package com.cn.brinetec.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/** 平台格子的适配器，每行 lineSize 格 */
public class PlatformPageAdapter extends BaseAdapter {
    private final PlatformPage page;
    private final ArrayList<Object> cells;
    private final int lineSize;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells, int lineSize) {
        this.page = page;
        this.cells = cells;
        this.lineSize = lineSize;
    }

    public int getLineSize() {
        return lineSize;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; its text and click listener are replaced below, so no
        // earlier platform stays attached.
        TextView cell = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
        final Object item = cells.get(position);
        cell.setText(((Platform) item).getName());
        cell.setGravity(Gravity.CENTER);
        // Converts 64 dp to pixels: at density 2.0 this is 128, and the int cast drops any
        // fraction.
        cell.setMinHeight((int) (64 * parent.getResources().getDisplayMetrics().density));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.performCustomLogoClick(item);
            }
        });
        return cell;
    }
}
