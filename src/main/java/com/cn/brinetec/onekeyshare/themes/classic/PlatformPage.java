/*
 * Shows every ShareSDK platform as one cell in a grid whose column count comes from the subclass's
 * adapter. A cell click shares to that platform through the implementation and closes the page.
 */
package com.cn.brinetec.onekeyshare.themes.classic;

import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cn.brinetec.onekeyshare.OnekeyShareThemeImpl;
import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.Collections;

/** 分享平台列表页面，每个平台一格，点击即分享到该平台 */
public abstract class PlatformPage extends FakeActivity {
    private final OnekeyShareThemeImpl impl;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void onCreate() {
        ArrayList<Object> cells = new ArrayList<>();
        // The cells are Platform objects, which the adapter and performCustomLogoClick cast back.
        Collections.addAll(cells, ShareSDK.getPlatformList());
        PlatformPageAdapter adapter = newAdapter(cells);
        GridView grid = new GridView(activity);
        grid.setNumColumns(adapter.getLineSize());
        grid.setAdapter(adapter);
        setContentView(grid);
    }

    /** 创建适配器 */
    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

    /** 点击平台格子 */
    public void performCustomLogoClick(Object cell) {
        impl.shareSilently((Platform) cell);
        // The page closes right after the share starts; results reach the implementation's toasts.
        finish();
    }
}
