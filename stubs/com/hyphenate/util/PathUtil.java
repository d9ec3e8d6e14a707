// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/** The SDK's folders; set up by EMClient.init in the app's files dir. */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File imagePath;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(Context context) {
        imagePath = new File(context.getFilesDir(), "image");
        imagePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }
}
