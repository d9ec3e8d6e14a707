package com.melsavan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** Milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getMillon(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm", the form the time selector takes. */
    public static String getMinute(long time) {
        return getMillon(time);
    }
}
