/*
 * Room entity for the geo_knowledge table that caches the address parts returned for a coordinate
 * by a reverse location lookup. Rows are keyed by the latitude and longitude pair, so each exact
 * pair of float values holds at most one row. fromValues rebuilds an instance from a ContentValues
 * row. It puts 0 for missing coordinates and status, and empty strings for missing address parts.
 */
package app.geo;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * @description used to store the results of the inverse location query
 */
@Entity(tableName = "geo_knowledge", primaryKeys = {"latitude", "longitude"})
public class GeoKnowledge {
    // Together with longitude this forms the composite key. Because both are floats, two
    // coordinates hit the same row only when both float values are equal.
    @ColumnInfo(name = "latitude")
    @NonNull
    public float latitude;

    @ColumnInfo(name = "longitude")
    @NonNull
    public float longitude;

    @ColumnInfo(name = "country")
    public String country;

    @ColumnInfo(name = "admin_area")
    public String adminArea;

    @ColumnInfo(name = "sub_admin_area")
    public String subAdminArea;

    @ColumnInfo(name = "locality")
    public String locality;

    @ColumnInfo(name = "sub_locality")
    public String subLocality;

    @ColumnInfo(name = "thoroughfare")
    public String thoroughfare;

    @ColumnInfo(name = "sub_thoroughfare")
    public String subThoroughfare;

    @ColumnInfo(name = "feature_name")
    public String featureName;

    // Stored as a plain int; fromValues uses 0 when the column is missing or unreadable.
    @ColumnInfo(name = "rgc_status")
    public int rgcStatus;

    /**
     * 将数据库实体转换为实体
     * @param attrs 数据库中的一行
     * @return 对应的实体
     */
    public static GeoKnowledge fromValues(ContentValues attrs) {
        GeoKnowledge instance = new GeoKnowledge();
        // A null row returns an instance with both coordinates at 0, rgcStatus at 0 and every
        // string field null, not empty.
        if (null == attrs) {
            return instance;
        }
        // getAsFloat returns null when the value can't be converted, so a latitude of "n/a" is
        // treated like a missing one and becomes 0. A row without either coordinate therefore maps
        // to the key (0, 0).
        if (attrs.containsKey("latitude") && null != attrs.getAsFloat("latitude")) {
            instance.latitude = attrs.getAsFloat("latitude");
        } else {
            instance.latitude = 0;
        }
        if (attrs.containsKey("longitude") && null != attrs.getAsFloat("longitude")) {
            instance.longitude = attrs.getAsFloat("longitude");
        } else {
            instance.longitude = 0;
        }
        // Every address part follows the same rule: a missing key or a null value becomes an empty
        // string. As a result, each instance built from a non-null row has non-null strings.
        if (attrs.containsKey("country") && null != attrs.getAsString("country")) {
            instance.country = attrs.getAsString("country");
        } else {
            instance.country = "";
        }
        if (attrs.containsKey("admin_area") && null != attrs.getAsString("admin_area")) {
            instance.adminArea = attrs.getAsString("admin_area");
        } else {
            instance.adminArea = "";
        }
        if (attrs.containsKey("sub_admin_area") && null != attrs.getAsString("sub_admin_area")) {
            instance.subAdminArea = attrs.getAsString("sub_admin_area");
        } else {
            instance.subAdminArea = "";
        }
        if (attrs.containsKey("locality") && null != attrs.getAsString("locality")) {
            instance.locality = attrs.getAsString("locality");
        } else {
            instance.locality = "";
        }
        if (attrs.containsKey("sub_locality") && null != attrs.getAsString("sub_locality")) {
            instance.subLocality = attrs.getAsString("sub_locality");
        } else {
            instance.subLocality = "";
        }
        if (attrs.containsKey("thoroughfare") && null != attrs.getAsString("thoroughfare")) {
            instance.thoroughfare = attrs.getAsString("thoroughfare");
        } else {
            instance.thoroughfare = "";
        }
        if (attrs.containsKey("sub_thoroughfare") && null != attrs.getAsString("sub_thoroughfare")) {
            instance.subThoroughfare = attrs.getAsString("sub_thoroughfare");
        } else {
            instance.subThoroughfare = "";
        }
        if (attrs.containsKey("feature_name") && null != attrs.getAsString("feature_name")) {
            instance.featureName = attrs.getAsString("feature_name");
        } else {
            instance.featureName = "";
        }
        // Same integer rule as location_key in GeoDictionary: a missing or unconvertible status
        // becomes 0.
        if (attrs.containsKey("rgc_status") && null != attrs.getAsInteger("rgc_status")) {
            instance.rgcStatus = attrs.getAsInteger("rgc_status");
        } else {
            instance.rgcStatus = 0;
        }
        return instance;
    }
}
