/*
 * Landscape form of the classic share list page: it requests sensor-driven landscape orientation
 * before the base page runs its own setup, and gives the base page a landscape adapter for the
 * cells.
 */
package com.cn.brinetec.onekeyshare.themes.classic.land;

import com.cn.brinetec.onekeyshare.OnekeyShareThemeImpl;
import com.cn.brinetec.onekeyshare.themes.classic.PlatformPage;
import com.cn.brinetec.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横版分享列表页面 */
public class PlatformPageLand extends PlatformPage {
    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    /** 创建时的处理 */
    public void onCreate() {
        // 声明为横屏显示
        requestSensorLandscapeOrientation();
        // Runs after the orientation request, so the base setup starts with landscape already
        // requested.
        super.onCreate();
    }

    /** 创建适配器 */
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterLand(this, cells);
    }
}
