package app.media;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room derives the multi_media schema from the annotated public fields and assigns them directly.
 * Because the class declares no constructor, the implicit no-argument one is used both by Room and
 * by fromContentValues.
 */
@Entity(tableName = "multi_media")
public class MultiMediaEntity {
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    /**
     * Room always maps primitive int fields to NOT NULL INTEGER columns, so this and every other
     * int column here can never hold SQL NULL; an unknown value is stored as 0.
     */
    @ColumnInfo(name = "local_media_id")
    public int localMediaId;

    @ColumnInfo(name = "data")
    public String data;

    /**
     * Read through getAsInteger, which narrows a Long with intValue; a stored 3000000000L would
     * arrive as -1294967296.
     */
    @ColumnInfo(name = "size")
    public int size;

    /**
     * Kept as int like the other time columns here, so it has the same narrowing as size when the
     * map carries a Long; only dateTaken is long.
     */
    @ColumnInfo(name = "date_added")
    public int dateAdded;

    @ColumnInfo(name = "date_modified")
    public int dateModified;

    @ColumnInfo(name = "mime_type")
    public String mimeType;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "_display_name")
    public String displayName;

    @ColumnInfo(name = "orientation")
    public int orientation;

    /**
     * Boxed Float, so Room makes a nullable REAL column. Rows built by fromContentValues still
     * carry 0.0 rather than NULL when no latitude was supplied.
     */
    @ColumnInfo(name = "latitude")
    public Float latitude;

    @ColumnInfo(name = "longitude")
    public Float longitude;

    /**
     * The only long column here, filled through getAsLong, so values beyond the int range are kept
     * intact.
     */
    @ColumnInfo(name = "datetaken")
    public long dateTaken;

    @ColumnInfo(name = "bucket_id")
    public String bucketId;

    @ColumnInfo(name = "bucket_display_name")
    public String bucketDisplayName;

    @ColumnInfo(name = "duration")
    public int duration;

    @ColumnInfo(name = "resolution")
    public String resolution;

    /**
     * The column name is camelCase, unlike its neighbours, and fromContentValues looks up exactly
     * "mediaType"; a map keyed "media_type" falls through to 0.
     */
    @ColumnInfo(name = "mediaType")
    public int mediaType;

    @ColumnInfo(name = "storage_id")
    public int storageId;

    @ColumnInfo(name = "width")
    public int width;

    @ColumnInfo(name = "height")
    public int height;

    /**
     * A flag held as int; getAsInteger on a Boolean stored in the map parses the text "true" or
     * "false", fails and returns null, so such an entry becomes 0.
     */
    @ColumnInfo(name = "is_hdr")
    public int isHdr;

    @ColumnInfo(name = "is_hw_favorite")
    public int isHwFavorite;

    @ColumnInfo(name = "hw_image_refocus")
    public int hwImageRefocus;

    @ColumnInfo(name = "is_hw_burst")
    public int isHwBurst;

    @ColumnInfo(name = "hw_rectify_offset")
    public int hwRectifyOffset;

    @ColumnInfo(name = "contenturi")
    public String contentUri;

    @ColumnInfo(name = "special_file_list")
    public int specialFileList;

    @ColumnInfo(name = "special_file_type")
    public int specialFileType;

    @ColumnInfo(name = "special_file_offset")
    public int specialFileOffset;

    @ColumnInfo(name = "relative_bucket_id")
    public String relativeBucketId;

    @ColumnInfo(name = "album_id")
    public String albumId;

    @ColumnInfo(name = "file_type")
    public int fileType;

    @ColumnInfo(name = "file_id")
    public String fileId;

    @ColumnInfo(name = "video_thumb_id")
    public String videoThumbId;

    @ColumnInfo(name = "thumb_id")
    public String thumbId;

    @ColumnInfo(name = "lcd_thumb_id")
    public String lcdThumbId;

    @ColumnInfo(name = "thumb_type")
    public int thumbType;

    @ColumnInfo(name = "local_thumb_path")
    public String localThumbPath;

    @ColumnInfo(name = "local_big_thumb_path")
    public String localBigThumbPath;

    @ColumnInfo(name = "last_update_time")
    public int lastUpdateTime;

    @ColumnInfo(name = "geo_code")
    public String geoCode;

    @ColumnInfo(name = "location_key")
    public int locationKey;

    @ColumnInfo(name = "category_id")
    public int categoryId;

    @ColumnInfo(name = "portrait_cluster_state")
    public String portraitClusterState;

    @ColumnInfo(name = "dirty")
    public int dirty;

    @ColumnInfo(name = "cam_perception")
    public String camPerception;

    @ColumnInfo(name = "cam_exif_flag")
    public int camExifFlag;

    @ColumnInfo(name = "day_mode")
    public String dayMode;

    @ColumnInfo(name = "month_mode")
    public String monthMode;

    @ColumnInfo(name = "first_update_time")
    public int firstUpdateTime;

    @ColumnInfo(name = "detail_time")
    public String detailTime;

    @ColumnInfo(name = "ocr_status")
    public int ocrStatus;

    @ColumnInfo(name = "clone_tag")
    @NonNull
    public int cloneTag;

    /**
     * One of the NOT NULL TEXT columns, together with item_id, index_id and file_path;
     * fromContentValues fills "" for each one that is missing.
     */
    @ColumnInfo(name = "authorize")
    @NonNull
    public String authorize;

    @ColumnInfo(name = "item_id")
    @NonNull
    public String itemId;

    @ColumnInfo(name = "index_id")
    @NonNull
    public String indexId;

    @ColumnInfo(name = "upgrade_sync_tag")
    @NonNull
    public int upgradeSyncTag;

    @ColumnInfo(name = "file_path")
    @NonNull
    public String filePath;

    @ColumnInfo(name = "media_info")
    public String mediaInfo;

    /**
     * With autoGenerate on a primitive int, Room treats 0 as "not set". The entity from
     * fromContentValues leaves id at 0, so an insert receives a fresh rowid instead of replacing
     * an existing row.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    /**
     * Builds a new entity field by field from values. When values is null, the freshly constructed
     * object is returned without any field being assigned, leaving every field at its Java
     * default.
     */
    public static MultiMediaEntity fromContentValues(ContentValues values) {
        MultiMediaEntity multiMediaEntity = new MultiMediaEntity();
        // Every block below follows one rule: take the converted value when the typed getter
        // returns non-null, otherwise use the default. The getter yields null for an absent key, a
        // stored null, or text it cannot parse, so all three cases share the else branch. Each
        // getter runs twice per key, converting again each time.
        if (values != null){
            // getAsString turns any non-String value into text via toString, so a numeric hash
            // such as 42 becomes "42" rather than being rejected.
            if (values.containsKey("hash") && values.getAsString("hash") != null){
                multiMediaEntity.hash = values.getAsString("hash");
            } else {
                multiMediaEntity.hash = "";
            }

            // getAsInteger converts any Number with intValue and parses Strings; a Double 12.9
            // becomes 12, the String "7" becomes 7, and the String "abc" yields null, which falls
            // through to 0.
            if (values.containsKey("local_media_id") && values.getAsInteger("local_media_id") != null){
                multiMediaEntity.localMediaId= values.getAsInteger("local_media_id");
            } else {
                multiMediaEntity.localMediaId= 0;
            }

            if (values.containsKey("data") && values.getAsString("data") != null){
                multiMediaEntity.data = values.getAsString("data");
            } else {
                multiMediaEntity.data = "";
            }

            // Large sizes supplied as Long are narrowed to int here. For example, 3000000000L
            // arrives as -1294967296 and is stored that way.
            if (values.containsKey("size") && values.getAsInteger("size") != null){
                multiMediaEntity.size= values.getAsInteger("size");
            } else {
                multiMediaEntity.size= 0;
            }

            if (values.containsKey("date_added") && values.getAsInteger("date_added") != null){
                multiMediaEntity.dateAdded = values.getAsInteger("date_added");
            } else {
                multiMediaEntity.dateAdded = 0;
            }

            if (values.containsKey("date_modified") && values.getAsInteger("date_modified") != null){
                multiMediaEntity.dateModified = values.getAsInteger("date_modified");
            } else {
                multiMediaEntity.dateModified = 0;
            }

            if (values.containsKey("mime_type") && values.getAsString("mime_type") != null){
                multiMediaEntity.mimeType = values.getAsString("mime_type");
            } else {
                multiMediaEntity.mimeType = "";
            }

            if (values.containsKey("title") && values.getAsString("title") != null){
                multiMediaEntity.title = values.getAsString("title");
            } else {
                multiMediaEntity.title = "";
            }

            if (values.containsKey("description") && values.getAsString("description") != null){
                multiMediaEntity.description = values.getAsString("description");
            } else {
                multiMediaEntity.description = "";
            }

            if (values.containsKey("_display_name") && values.getAsString("_display_name") != null){
                multiMediaEntity.displayName = values.getAsString("_display_name");
            } else {
                multiMediaEntity.displayName = "";
            }

            if (values.containsKey("orientation") && values.getAsInteger("orientation") != null){
                multiMediaEntity.orientation = values.getAsInteger("orientation");
            } else {
                multiMediaEntity.orientation = 0;
            }

            // getAsFloat narrows a Double to float precision and parses Strings, so "37.5" gives
            // 37.5f. Because the default is an explicit 0.0f, the nullable column never receives
            // NULL from this path.
            if (values.containsKey("latitude") && values.getAsFloat("latitude") != null){
                multiMediaEntity.latitude = values.getAsFloat("latitude");
            } else {
                multiMediaEntity.latitude = Float.valueOf(0.0f);
            }

            // Handled the same way as latitude. A missing longitude paired with a real latitude is
            // still stored as 0.0.
            if (values.containsKey("longitude") && values.getAsFloat("longitude") != null){
                multiMediaEntity.longitude = values.getAsFloat("longitude");
            } else {
                multiMediaEntity.longitude = Float.valueOf(0.0f);
            }

            // getAsLong keeps the full 64-bit value; a missing or unparsable entry becomes 0L.
            if (values.containsKey("datetaken") && values.getAsLong("datetaken") != null){
                multiMediaEntity.dateTaken = values.getAsLong("datetaken");
            } else {
                multiMediaEntity.dateTaken = (long)0;
            }

            if (values.containsKey("bucket_id") && values.getAsString("bucket_id") != null){
                multiMediaEntity.bucketId = values.getAsString("bucket_id");
            } else {
                multiMediaEntity.bucketId = "";
            }

            if (values.containsKey("bucket_display_name") && values.getAsString("bucket_display_name") != null){
                multiMediaEntity.bucketDisplayName = values.getAsString("bucket_display_name");
            } else {
                multiMediaEntity.bucketDisplayName = "";
            }

            if (values.containsKey("duration") && values.getAsInteger("duration") != null){
                multiMediaEntity.duration = values.getAsInteger("duration");
            } else {
                multiMediaEntity.duration = 0;
            }

            if (values.containsKey("resolution") && values.getAsString("resolution") != null){
                multiMediaEntity.resolution = values.getAsString("resolution");
            } else {
                multiMediaEntity.resolution = "";
            }

            // The lookup key must be "mediaType", matching the column name exactly; any other
            // spelling leaves mediaType at 0.
            if (values.containsKey("mediaType") && values.getAsInteger("mediaType") != null){
                multiMediaEntity.mediaType = values.getAsInteger("mediaType");
            } else {
                multiMediaEntity.mediaType = 0;
            }

            if (values.containsKey("storage_id") && values.getAsInteger("storage_id") != null){
                multiMediaEntity.storageId = values.getAsInteger("storage_id");
            } else {
                multiMediaEntity.storageId = 0;
            }

            if (values.containsKey("width") && values.getAsInteger("width") != null){
                multiMediaEntity.width= values.getAsInteger("width");
            } else {
                multiMediaEntity.width= 0;
            }

            if (values.containsKey("height") && values.getAsInteger("height") != null){
                multiMediaEntity.height= values.getAsInteger("height");
            } else {
                multiMediaEntity.height= 0;
            }

            // A Boolean placed in the map does not convert: getAsInteger fails to parse its text
            // and returns null, so is_hdr becomes 0 even for true.
            if (values.containsKey("is_hdr") && values.getAsInteger("is_hdr") != null){
                multiMediaEntity.isHdr= values.getAsInteger("is_hdr");
            } else {
                multiMediaEntity.isHdr= 0;
            }

            if (values.containsKey("is_hw_favorite") && values.getAsInteger("is_hw_favorite") != null){
                multiMediaEntity.isHwFavorite = values.getAsInteger("is_hw_favorite");
            } else {
                multiMediaEntity.isHwFavorite = 0;
            }

            if (values.containsKey("hw_image_refocus") && values.getAsInteger("hw_image_refocus") != null){
                multiMediaEntity.hwImageRefocus = values.getAsInteger("hw_image_refocus");
            } else {
                multiMediaEntity.hwImageRefocus = 0;
            }

            if (values.containsKey("is_hw_burst") && values.getAsInteger("is_hw_burst") != null){
                multiMediaEntity.isHwBurst = values.getAsInteger("is_hw_burst");
            } else {
                multiMediaEntity.isHwBurst = 0;
            }

            if (values.containsKey("hw_rectify_offset") && values.getAsInteger("hw_rectify_offset") != null){
                multiMediaEntity.hwRectifyOffset = values.getAsInteger("hw_rectify_offset");
            } else {
                multiMediaEntity.hwRectifyOffset = 0;
            }

            // Copied as text. A null or missing contenturi is stored as "", not NULL, so text
            // queries testing for NULL will not match rows built here.
            if (values.containsKey("contenturi") && values.getAsString("contenturi") != null){
                multiMediaEntity.contentUri = values.getAsString("contenturi");
            } else {
                multiMediaEntity.contentUri = "";
            }

            if (values.containsKey("special_file_list") && values.getAsInteger("special_file_list") != null){
                multiMediaEntity.specialFileList = values.getAsInteger("special_file_list");
            } else {
                multiMediaEntity.specialFileList = 0;
            }

            if (values.containsKey("special_file_type") && values.getAsInteger("special_file_type") != null){
                multiMediaEntity.specialFileType = values.getAsInteger("special_file_type");
            } else {
                multiMediaEntity.specialFileType = 0;
            }

            if (values.containsKey("special_file_offset") && values.getAsInteger("special_file_offset") != null){
                multiMediaEntity.specialFileOffset = values.getAsInteger("special_file_offset");
            } else {
                multiMediaEntity.specialFileOffset = 0;
            }

            if (values.containsKey("relative_bucket_id") && values.getAsString("relative_bucket_id") != null){
                multiMediaEntity.relativeBucketId = values.getAsString("relative_bucket_id");
            } else {
                multiMediaEntity.relativeBucketId = "";
            }

            if (values.containsKey("album_id") && values.getAsString("album_id") != null){
                multiMediaEntity.albumId = values.getAsString("album_id");
            } else {
                multiMediaEntity.albumId = "";
            }

            // Integer columns in the map that were filled from a String are parsed here.
            // Whitespace or a decimal point, as in "1.0", makes the parse fail and the field
            // defaults to 0.
            if (values.containsKey("file_type") && values.getAsInteger("file_type") != null){
                multiMediaEntity.fileType = values.getAsInteger("file_type");
            } else {
                multiMediaEntity.fileType = 0;
            }

            if (values.containsKey("file_id") && values.getAsString("file_id") != null){
                multiMediaEntity.fileId = values.getAsString("file_id");
            } else {
                multiMediaEntity.fileId = "";
            }

            if (values.containsKey("video_thumb_id") && values.getAsString("video_thumb_id") != null){
                multiMediaEntity.videoThumbId = values.getAsString("video_thumb_id");
            } else {
                multiMediaEntity.videoThumbId = "";
            }

            if (values.containsKey("thumb_id") && values.getAsString("thumb_id") != null){
                multiMediaEntity.thumbId = values.getAsString("thumb_id");
            } else {
                multiMediaEntity.thumbId = "";
            }

            if (values.containsKey("lcd_thumb_id") && values.getAsString("lcd_thumb_id") != null){
                multiMediaEntity.lcdThumbId = values.getAsString("lcd_thumb_id");
            } else {
                multiMediaEntity.lcdThumbId = "";
            }

            if (values.containsKey("thumb_type") && values.getAsInteger("thumb_type") != null){
                multiMediaEntity.thumbType = values.getAsInteger("thumb_type");
            } else {
                multiMediaEntity.thumbType = 0;
            }

            if (values.containsKey("local_thumb_path") && values.getAsString("local_thumb_path") != null){
                multiMediaEntity.localThumbPath = values.getAsString("local_thumb_path");
            } else {
                multiMediaEntity.localThumbPath = "";
            }

            if (values.containsKey("local_big_thumb_path") && values.getAsString("local_big_thumb_path") != null){
                multiMediaEntity.localBigThumbPath = values.getAsString("local_big_thumb_path");
            } else {
                multiMediaEntity.localBigThumbPath = "";
            }

            // Time values read as int follow the same narrowing rule as size, because getAsInteger
            // uses intValue on Long inputs.
            if (values.containsKey("last_update_time") && values.getAsInteger("last_update_time") != null){
                multiMediaEntity.lastUpdateTime= values.getAsInteger("last_update_time");
            } else {
                multiMediaEntity.lastUpdateTime= 0;
            }

            if (values.containsKey("geo_code") && values.getAsString("geo_code") != null){
                multiMediaEntity.geoCode = values.getAsString("geo_code");
            } else {
                multiMediaEntity.geoCode = "";
            }

            if (values.containsKey("location_key") && values.getAsInteger("location_key") != null){
                multiMediaEntity.locationKey = values.getAsInteger("location_key");
            } else {
                multiMediaEntity.locationKey = 0;
            }

            if (values.containsKey("category_id") && values.getAsInteger("category_id") != null){
                multiMediaEntity.categoryId= values.getAsInteger("category_id");
            } else {
                multiMediaEntity.categoryId= 0;
            }

            if (values.containsKey("portrait_cluster_state") && values.getAsString("portrait_cluster_state") != null){
                multiMediaEntity.portraitClusterState = values.getAsString("portrait_cluster_state");
            } else {
                multiMediaEntity.portraitClusterState = "";
            }

            if (values.containsKey("dirty") && values.getAsInteger("dirty") != null){
                multiMediaEntity.dirty = values.getAsInteger("dirty");
            } else {
                multiMediaEntity.dirty = 0;
            }

            if (values.containsKey("cam_perception") && values.getAsString("cam_perception") != null){
                multiMediaEntity.camPerception = values.getAsString("cam_perception");
            } else {
                multiMediaEntity.camPerception = "";
            }

            if (values.containsKey("cam_exif_flag") && values.getAsInteger("cam_exif_flag") != null){
                multiMediaEntity.camExifFlag = values.getAsInteger("cam_exif_flag");
            } else {
                multiMediaEntity.camExifFlag = 0;
            }

            if (values.containsKey("day_mode") && values.getAsString("day_mode") != null){
                multiMediaEntity.dayMode = values.getAsString("day_mode");
            } else {
                multiMediaEntity.dayMode = "";
            }

            if (values.containsKey("month_mode") && values.getAsString("month_mode") != null){
                multiMediaEntity.monthMode = values.getAsString("month_mode");
            } else {
                multiMediaEntity.monthMode = "";
            }

            if (values.containsKey("first_update_time") && values.getAsInteger("first_update_time") != null){
                multiMediaEntity.firstUpdateTime = values.getAsInteger("first_update_time");
            } else {
                multiMediaEntity.firstUpdateTime = 0;
            }

            if (values.containsKey("detail_time") && values.getAsString("detail_time") != null){
                multiMediaEntity.detailTime= values.getAsString("detail_time");
            } else {
                multiMediaEntity.detailTime= "";
            }

            if (values.containsKey("ocr_status") && values.getAsInteger("ocr_status") != null){
                multiMediaEntity.ocrStatus = values.getAsInteger("ocr_status");
            } else {
                multiMediaEntity.ocrStatus = 0;
            }

            // Assigned unconditionally, so every entity built from a non-null map carries cloneTag
            // 1, whatever the caller passed for clone_tag.
            multiMediaEntity.cloneTag = 1;
            // authorize, item_id, index_id and file_path are NOT NULL columns. The "" fallback in
            // these four blocks lets an insert of a sparse map pass the constraint.
            if (values.containsKey("authorize") && values.getAsString("authorize") != null){
                multiMediaEntity.authorize = values.getAsString("authorize");
            } else {
                multiMediaEntity.authorize = "";
            }

            if (values.containsKey("item_id") && values.getAsString("item_id") != null){
                multiMediaEntity.itemId = values.getAsString("item_id");
            } else {
                multiMediaEntity.itemId = "";
            }

            if (values.containsKey("index_id") && values.getAsString("index_id") != null){
                multiMediaEntity.indexId = values.getAsString("index_id");
            } else {
                multiMediaEntity.indexId = "";
            }

            // file_path is distinct from the data column above; both are copied independently and
            // either may end up "" while the other is set.
            if (values.containsKey("file_path") && values.getAsString("file_path") != null){
                multiMediaEntity.filePath = values.getAsString("file_path");
            } else {
                multiMediaEntity.filePath = "";
            }

            // media_info is the last column read; id is never taken from the map, so any "id" key
            // in values is ignored.
            if (values.containsKey("media_info") && values.getAsString("media_info") != null){
                multiMediaEntity.mediaInfo = values.getAsString("media_info");
            } else {
                multiMediaEntity.mediaInfo = "";
            }
        }
        // The returned entity has id 0, so an insert gets a generated key. Fields the method does
        // not read keep their constructor defaults.
        return multiMediaEntity;
    }
}
