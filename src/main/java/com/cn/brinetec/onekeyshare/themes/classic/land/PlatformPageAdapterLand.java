/*
 * Landscape grid adapter fixing six cells per row; 13 platforms give two full rows and one extra
 * cell.
 */
package com.cn.brinetec.onekeyshare.themes.classic.land;

import com.cn.brinetec.onekeyshare.themes.classic.PlatformPage;
import com.cn.brinetec.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横版平台格子：每行 6 格 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {
    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells, 6);
    }
}
