/*
 * Counts local calendar days for a Calendar.
 */
package com.galtavik.common.utils;

import java.util.Calendar;

public final class DateUtils {

    /** The calendar's local date as days since 1970-01-01, leap days included. */
    public static int dayNumber(Calendar c) {
        // Adding both offsets moves the UTC instant to local wall-clock time before whole days are
        // counted.
        return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000);
    }
}
