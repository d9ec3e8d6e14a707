/*
 * Portrait grid adapter fixing four cells per row; 10 platforms give two full rows and two extra
 * cells.
 */
package com.cn.brinetec.onekeyshare.themes.classic.port;

import com.cn.brinetec.onekeyshare.themes.classic.PlatformPage;
import com.cn.brinetec.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖版平台格子：每行 4 格 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {
    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells, 4);
    }
}
