package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converters of DataManager: dates are stored as epoch milliseconds.
 */
public class DataConverters {
    /**
     * @param value epoch milliseconds read from the column, may be null
     * @return the date, or null for a NULL column
     */
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * @param date the date to store, may be null
     * @return its epoch milliseconds, or null to store NULL
     */
    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
