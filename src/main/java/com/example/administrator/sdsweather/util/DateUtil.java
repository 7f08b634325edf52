package com.example.administrator.sdsweather.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date helpers. */
public class DateUtil {

    /** The hour of now, "00" to "23". */
    public static String getNowHour() {
        return new SimpleDateFormat("HH").format(new Date());
    }
}
