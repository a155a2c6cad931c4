/*
 * Converts between Date and epoch-millisecond Long for Room columns, passing null through
 * unchanged in both directions.
 */
package app.repository;

import androidx.room.TypeConverter;

import java.util.Date;

class DateConverter {

    @TypeConverter
    public static Long dateToMillis(final Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date millisToDate(final Long millis) {
        return millis == null ? null : new Date(millis);
    }

}
