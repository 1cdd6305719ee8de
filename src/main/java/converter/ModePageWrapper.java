package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converters of LenAppRoomDatabase: a date is stored in a TEXT column as its epoch
 * milliseconds written out in decimal, so it reads back exactly.
 */
public class ModePageWrapper {
    /**
     * @param value stored text, may be null
     * @return the date, or null for NULL or text that is not a number
     */
    @TypeConverter
    public static Date fromText(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new Date(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @param date the date to store, may be null
     * @return its epoch milliseconds as text, or null to store NULL
     */
    @TypeConverter
    public static String toText(Date date) {
        return date == null ? null : String.valueOf(date.getTime());
    }
}
