package buildindex;

import android.net.Uri;

/**
 * SQL of the build_index paths of the search database provider. The gallery builds its search
 * index from these reads: search_index rows at STATUS 0 are the media whose index entry must be
 * (re)built (the DataManager triggers reset a row to 0 when its media, OCR text, analysis or place
 * changes), and the gallery sets STATUS to 1 through the provider once it has built the entry.
 * The only value taken from the uri is the optional "limit" query parameter, read as a positive
 * number and bound to the SQL's "LIMIT ?" (getLimitArgs), so no text from the caller reaches the SQL.
 */
public final class ModePageWrapper {
    private static final String PARAM_LIMIT = "limit";

    private static final String NO_BUILD = "FROM multi_media m INNER JOIN search_index s "
            + "ON m.index_id = s.index_id WHERE s.status = 0";

    private ModePageWrapper() {
    }

    /**
     * build_index/media/no_build: the media rows whose index entry is not built, oldest id first.
     */
    public static String getMediaNoBuildSql(Uri uri) {
        return "SELECT m.* " + NO_BUILD + " ORDER BY m.id" + limitOf(uri);
    }

    /**
     * build_index/media/no_build_count: how many media rows wait for their index entry, in
     * column "count".
     */
    public static String getMediaNoBuildCountSql(Uri uri) {
        return "SELECT count(*) AS count " + NO_BUILD + limitOf(uri);
    }

    /**
     * build_index/media/unique: one media row per file hash (the first stored).
     */
    public static String getMediaUniqueSql(Uri uri) {
        return "SELECT * FROM multi_media WHERE id IN (SELECT min(id) FROM multi_media GROUP BY hash)"
                + " ORDER BY id" + limitOf(uri);
    }

    /**
     * build_index/geo/unique_parsed: the places whose reverse geocoding is done.
     */
    public static String getGeoUniqueParsedSql(Uri uri) {
        return "SELECT * FROM geo_knowledge WHERE rgc_status = 1" + limitOf(uri);
    }

    /**
     * build_index/ocr/unique: the recognized text of the files that wait for their index entry.
     */
    public static String getOcrUniqueSql(Uri uri) {
        return "SELECT o.* FROM ocr_result o WHERE o.hash IN (SELECT hash FROM search_index "
                + "WHERE status = 0)" + limitOf(uri);
    }

    /**
     * build_index/analysis/unique: the image analysis of the files that wait for their index
     * entry.
     */
    public static String getAnalysisUniqueSql(Uri uri) {
        return "SELECT i.* FROM image_collection i WHERE i.hash IN (SELECT hash FROM search_index "
                + "WHERE status = 0)" + limitOf(uri);
    }

    /**
     * build_index/authorize/unique: each app that has media in the database, once.
     */
    public static String getAuthorizeUniqueSql(Uri uri) {
        return "SELECT DISTINCT authorize FROM multi_media ORDER BY authorize" + limitOf(uri);
    }

    /**
     * build_index_v2/media/no_build: the media rows that wait for their index entry, each with
     * its text and place, so one read gives all the gallery needs.
     */
    public static String getMediaNoBuildV2Sql(Uri uri) {
        return "SELECT m.*, o.ocr_text, g.country, g.admin_area, g.sub_admin_area, g.locality, "
                + "g.sub_locality, g.thoroughfare, g.feature_name FROM multi_media m "
                + "INNER JOIN search_index s ON m.index_id = s.index_id "
                + "LEFT JOIN ocr_result o ON o.hash = m.hash "
                + "LEFT JOIN geo_knowledge g ON g.latitude = m.latitude AND g.longitude = m.longitude "
                + "AND g.rgc_status = 1 WHERE s.status = 0 ORDER BY m.id" + limitOf(uri);
    }

    /**
     * build_index_v2/media/unique: one media row per file hash with the state of its index entry.
     */
    public static String getMediaUniqueV2Sql(Uri uri) {
        return "SELECT m.*, s.status AS index_status FROM multi_media m "
                + "LEFT JOIN search_index s ON m.index_id = s.index_id "
                + "WHERE m.id IN (SELECT min(id) FROM multi_media GROUP BY hash) ORDER BY m.id"
                + limitOf(uri);
    }

    /**
     * @return the bind arguments of the build_index SQL: the limit, when the uri has one
     */
    public static Object[] getLimitArgs(Uri uri) {
        int limit = limitValue(uri);
        return limit > 0 ? new Object[] {limit} : new Object[0];
    }

    /**
     * @return " LIMIT ?" for a positive whole "limit" parameter, "" otherwise
     */
    private static String limitOf(Uri uri) {
        return limitValue(uri) > 0 ? " LIMIT ?" : "";
    }

    private static int limitValue(Uri uri) {
        String value = uri == null ? null : uri.getQueryParameter(PARAM_LIMIT);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
