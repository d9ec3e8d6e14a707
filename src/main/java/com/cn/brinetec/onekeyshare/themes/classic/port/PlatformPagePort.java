/*
 * Portrait form of the classic share list page: it requests sensor-driven portrait orientation
 * before the base page runs its own setup, and gives the base page a portrait adapter for the
 * cells.
 */
package com.cn.brinetec.onekeyshare.themes.classic.port;

import com.cn.brinetec.onekeyshare.OnekeyShareThemeImpl;
import com.cn.brinetec.onekeyshare.themes.classic.PlatformPage;
import com.cn.brinetec.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖版分享列表页面 */
public class PlatformPagePort extends PlatformPage {
    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    /** 创建时的处理 */
    public void onCreate() {
        // 声明为竖屏显示
        requestSensorPortraitOrientation();
        // Runs after the orientation request, so the base setup starts with portrait already
        // requested.
        super.onCreate();
    }

    /** 创建适配器 */
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterPort(this, cells);
    }

}
