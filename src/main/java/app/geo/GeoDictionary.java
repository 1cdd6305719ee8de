/*
 * Room entity for the geo_dictionary table, keyed by geo_code, that holds a location key, a
 * language and a geo name for each code. fromValues builds an instance from a ContentValues row
 * and replaces each missing or null column with an empty string or 0.
 */
package app.geo;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * @description stores geo codes together with their names, location keys and language types
 */
@Entity(tableName = "geo_dictionary")
public class GeoDictionary {
    @PrimaryKey
    @ColumnInfo(name = "geo_code")
    @NonNull
    public String geoCode;

    @ColumnInfo(name = "location_key")
    public int locationKey;

    public String language;

    @ColumnInfo(name = "geo_name")
    public String geoName;

    /**
     * 将数据库实体转换为实体
     * @param attrs 数据库中的一行
     * @return 对应的实体
     */
    public static GeoDictionary fromValues(ContentValues attrs) {
        GeoDictionary instance = new GeoDictionary();
        // A null row yields an instance with every field at its Java default: null strings and
        // locationKey 0, not the empty strings used below.
        if (null == attrs) {
            return instance;
        }
        if (attrs.containsKey("geo_code") && null != attrs.getAsString("geo_code")) {
            instance.geoCode = attrs.getAsString("geo_code");
        } else {
            instance.geoCode = "";
        }
        if (attrs.containsKey("language") && null != attrs.getAsString("language")) {
            instance.language = attrs.getAsString("language");
        } else {
            instance.language = "";
        }
        if (attrs.containsKey("geo_name") && null != attrs.getAsString("geo_name")) {
            instance.geoName = attrs.getAsString("geo_name");
        } else {
            instance.geoName = "";
        }
        // getAsInteger returns null when the value can't be read as an integer, so a location_key
        // of "abc" also falls back to 0.
        if (attrs.containsKey("location_key") && null != attrs.getAsInteger("location_key")) {
            instance.locationKey = attrs.getAsInteger("location_key");
        } else {
            instance.locationKey = 0;
        }
        return instance;
    }
}
