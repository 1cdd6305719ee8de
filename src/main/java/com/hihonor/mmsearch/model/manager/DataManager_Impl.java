/*
 * Defines the concrete Room database behind DataManager. It creates, checks, empties and drops a
 * fixed set of SQLite tables, and it hands out one lazily built DAO per accessor. Room calls
 * createOpenHelper when the database is first opened. The delegate built there runs
 * createAllTables on a fresh file, onValidateSchema after creation or migration, and dropAllTables
 * on a destructive migration. onOpen then stores the connection and starts the invalidation
 * tracker. The same table names recur in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, so adding or renaming a table means
 * touching all five places.
 */
package com.hihonor.mmsearch.model.manager;

import metadao.DeletedFilesDao;
import metadao.DeletedFilesDaoImpl;
import AGES.MediaDao;
import AGES.MediaDao_Impl;
import metadao.SearchTextDao;
import metadao.SearchTextDaoImpl;

import dao.AuthorizeDao;
import dao.AuthorizeDaoImpl;
import dao.BucketDao;
import dao.BucketDaoImpl;
import dao.CategoryInfoDao;
import dao.CategoryInfoDaoImpl;
import dao.ClassifyInputDao;
import dao.ClassifyInputDaoImpl;
import dao.CvStatusDao;
import app.cvstatus.CvStatusDaoImpl;
import dao.FaceDao;
import dao.FaceDaoImpl;
import dao.ImageCollectionDao;
import dao.ImageCollectionDaoImpl;
import dao.MergeFaceDao;
import dao.MergeFaceDaoImpl;
import dao.OcrResultDao;
import dao.OcrResultDaoImpl;
import dao.SearchIndexDao;
import dao.SearchIndexDaoImpl;

import tagdao.MergeTagDao;
import tagdao.MergeTagDaoImpl;
import tagdao.TagDao;
import tagdao.TagDaoImpl;
import tagdao.TagFileInfoDao;
import tagdao.TagFileInfoDaoImpl;
import tagdao.TagInfoDao;
import tagdao.TagInfoDaoImpl;
import tagdao.TagVersionDao;
import tagdao.TagVersionDaoImpl;

import videodao.VideoAestheticStoryDao;
import videodao.VideoAestheticStoryDaoImpl;
import videodao.VideoAiStoryAestheticDao;
import videodao.VideoAiStoryAestheticDaoImpl;
import videodao.VideoAiStoryDao;
import videodao.VideoAiStoryDaoImpl;
import videodao.VideoAiStoryHumanTracksDao;
import videodao.VideoAiStoryHumanTracksDaoImpl;
import videodao.VideoAiStoryJoinedTracksDao;
import videodao.VideoAiStoryJoinedTracksDaoImpl;
import videodao.VideoAiStorySummaryDao;
import videodao.VideoAiStorySummaryDaoImpl;
import videodao.VideoAiStoryTopFeaturesDao;
import videodao.VideoAiStoryTopFeaturesDaoImpl;
import videodao.VideoAiStoryTracksDao;
import videodao.VideoAiStoryTracksDaoImpl;
import videodao.VideoTypeDao;
import videodao.VideoTypeDaoImpl;

import lbsdao.GeoDictionaryDao;
import lbsdao.GeoDictionaryDaoImpl;
import lbsdao.GeoKnowledgeDao;
import lbsdao.GeoKnowledgeDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Extends DataManager and supplies both the RoomDatabase hooks and the DAO accessors that
 * DataManager declares. Schema version 4 is handed to the open-helper delegate further down. This
 * same instance is the lock for DAO creation and the argument each DAO implementation receives, so
 * every DAO shares the connection opened through createOpenHelper.
 */
public final class DataManager_Impl extends DataManager {
    /**
     * Each of these fields caches one DAO instance and stays null until its getter first runs.
     * volatile lets the unlocked null check in each getter see a fully constructed object that
     * another thread wrote inside the synchronized block. Without it, the Java memory model would
     * allow a reader to get a reference whose construction is not yet visible.
     */
    public volatile TagInfoDao tagInfoDao;
    public volatile TagVersionDao tagVersionDao;
    public volatile VideoAiStoryAestheticDao videoAiStoryAestheticDao;
    public volatile CvStatusDao cvStatusDao;
    public volatile VideoAiStoryHumanTracksDao videoAiStoryHumanTracksDao;
    public volatile MediaDao multiMediaDao;
    public volatile AuthorizeDao authorizeDao;
    public volatile FaceDao faceDao;
    public volatile SearchTextDao searchTextDao;
    public volatile GeoDictionaryDao geoDictionaryDao;
    public volatile ClassifyInputDao classifyInputDao;
    public volatile BucketDao bucketDao;
    public volatile GeoKnowledgeDao geoKnowledgeDao;
    public volatile VideoAestheticStoryDao videoAestheticStoryDao;
    public volatile ImageCollectionDao imageCollectionDao;
    public volatile MergeTagDao mergeTagDao;
    public volatile VideoAiStoryDao videoAiStoryDao;
    public volatile OcrResultDao ocrResultDao;
    public volatile VideoAiStorySummaryDao videoAiStorySummaryDao;
    public volatile TagDao tagDao;
    public volatile TagFileInfoDao tagFileInfoDao;
    public volatile MergeFaceDao mergeFaceDao;
    public volatile DeletedFilesDao deletedFilesDao;
    public volatile VideoAiStoryTopFeaturesDao videoAiStoryTopFeaturesDao;
    public volatile CategoryInfoDao categoryInfoDao;
    public volatile VideoAiStoryJoinedTracksDao videoAiStoryJoinedTracksDao;
    public volatile VideoAiStoryTracksDao videoAiStoryTracksDao;
    public volatile VideoTypeDao videoTypeDao;
    public volatile SearchIndexDao searchIndexDao;

    /**
     * Empties every entity table in one transaction, then compacts the file. The deletes share a
     * transaction, so a failure part-way rolls all of them back. The checkpoint and VACUUM sit in
     * finally, so they run whether or not the deletes committed. No foreign keys are declared,
     * since every expected TableInfo in onValidateSchema has an empty foreign-key set, so the
     * order of the DELETE statements does not change the result.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws IllegalStateException on the main thread unless the builder allowed main-thread
        // queries. The deletes plus VACUUM can rewrite the whole file, which would block the UI.
        super.assertNotMainThread();
        // The handle is taken before the transaction starts so the same object is still in scope
        // in finally. The checkpoint and VACUUM need it there, after the transaction has closed.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Begins through RoomDatabase rather than the raw handle so Room's own bookkeeping,
            // including syncing the invalidation tracker, stays consistent. Begin must come before
            // every DELETE so they all commit or roll back together.
            super.beginTransaction();
            // A DELETE without a WHERE clause removes every row but keeps the table and its
            // columns, so onValidateSchema still passes on the next open. Any triggers Room's
            // tracker has installed on the table fire, which marks the table as changed for
            // observers.
            writableDatabase.execSQL("DELETE FROM `face`");
            writableDatabase.execSQL("DELETE FROM `image_collection`");
            writableDatabase.execSQL("DELETE FROM `merge_face`");
            writableDatabase.execSQL("DELETE FROM `merge_tag`");
            writableDatabase.execSQL("DELETE FROM `ocr_result`");
            // multi_media uses AUTOINCREMENT, and DELETE does not reset its counter in
            // sqlite_sequence. After clearing, the next id SQLite assigns follows the highest id
            // ever used. For example, if 500 was the last id, the next is 501, not 1. The VACUUM
            // below does not reset it either.
            writableDatabase.execSQL("DELETE FROM `multi_media`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story_top_features`");
            writableDatabase.execSQL("DELETE FROM `video_type`");
            writableDatabase.execSQL("DELETE FROM `video_aesthetic_story`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story_aesthetic`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story_human_tracks`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story_joined_tracks`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story_summary`");
            writableDatabase.execSQL("DELETE FROM `video_ai_story_tracks`");
            writableDatabase.execSQL("DELETE FROM `bucket`");
            writableDatabase.execSQL("DELETE FROM `category_info`");
            writableDatabase.execSQL("DELETE FROM `classify_input`");
            writableDatabase.execSQL("DELETE FROM `geo_knowledge`");
            writableDatabase.execSQL("DELETE FROM `geo_dictionary`");
            writableDatabase.execSQL("DELETE FROM `tag`");
            writableDatabase.execSQL("DELETE FROM `tag_file_info`");
            writableDatabase.execSQL("DELETE FROM `tag_info`");
            writableDatabase.execSQL("DELETE FROM `tag_version`");
            writableDatabase.execSQL("DELETE FROM `authorize`");
            writableDatabase.execSQL("DELETE FROM `search_text`");
            writableDatabase.execSQL("DELETE FROM `deleted_files`");
            writableDatabase.execSQL("DELETE FROM `cv_status`");
            writableDatabase.execSQL("DELETE FROM `search_index`");
            // Marks the work for commit. If any DELETE above throws, this line is skipped,
            // endTransaction rolls every delete back, and all tables keep their rows.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction, committing or rolling back, before the maintenance steps,
            // because SQLite refuses VACUUM inside an open transaction.
            super.endTransaction();
            // A FULL write-ahead-log checkpoint copies committed pages from the WAL back into the
            // main database file. The returned cursor is closed at once because only the side
            // effect matters. Running it first means the following VACUUM works on a main file
            // that already holds the emptied tables.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // If a caller already had an outer transaction open, endTransaction above only closed
            // the nested level and the connection is still in a transaction. VACUUM would fail
            // there, so it is skipped and the file stays uncompacted.
            if (!writableDatabase.inTransaction()) {
                // Rebuilds the database file so the pages freed by the deletes are returned to the
                // filesystem instead of staying as free pages inside the file.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Tells Room which tables to watch so observable queries rerun when those tables change. The
     * first map would hold shadow tables, as FTS tables have, and the second would map views to
     * their tables. Both are empty here, so the listed names are the whole set.
     */
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap viewTables = new HashMap(0);
        // These 29 names match the tables built in createAllTables. The tracker resolves observed
        // table names against this list, so observing a table missing from it fails rather than
        // silently never firing.
        return new InvalidationTracker(this, new HashMap(0), viewTables, "face", "image_collection", "merge_face", "merge_tag", "ocr_result", "multi_media", "video_ai_story_top_features", "video_type", "video_aesthetic_story", "video_ai_story_aesthetic", "video_ai_story", "video_ai_story_human_tracks", "video_ai_story_joined_tracks", "video_ai_story_summary", "video_ai_story_tracks", "bucket", "category_info", "classify_input", "geo_knowledge", "geo_dictionary", "tag", "tag_file_info", "tag_info", "tag_version", "authorize", "search_text", "deleted_files", "cv_status", "search_index");
    }

    /**
     * Builds the SupportSQLiteOpenHelper through which Room opens connections. The factory comes
     * from the builder's configuration. The RoomOpenHelper callback wraps the anonymous Delegate
     * below, which holds version 4's create, drop and validate steps, together with the two hash
     * strings that identify this schema.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Under SupportSQLiteOpenHelper's rules, a null configuration name gives an in-memory
        // database; otherwise the name is a file in the app's database directory. Delegate(4) sets
        // the version that RoomOpenHelper compares with the file's stored version to choose
        // between creation, migration or destructive recreation.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {
            // Runs on a brand-new file, and again after dropAllTables during a destructive
            // migration, to lay out every table. IF NOT EXISTS stops a repeated call from failing
            // on tables that already exist. It also means an existing table with an older shape is
            // left untouched here and only caught later by onValidateSchema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // face is keyed by the pair (hash, face_id): one hash can own many faces, but each
                // face_id appears at most once per hash. Both key columns are NOT NULL because
                // SQLite, unlike with an INTEGER PRIMARY KEY, would otherwise accept NULL inside a
                // TEXT key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `face` (`hash` TEXT NOT NULL, `face_id` TEXT NOT NULL, `tag_id` TEXT, `scale_x` REAL NOT NULL, `scale_y` REAL NOT NULL, `scale_width` REAL NOT NULL, `scale_height` REAL NOT NULL, `landmarks` TEXT, `features` TEXT, `prob` REAL NOT NULL, `user_operation` INTEGER NOT NULL, `algo_version` TEXT, `yaw` REAL NOT NULL, `pitch` REAL NOT NULL, `roll` REAL NOT NULL, `body_features` TEXT, `feat_poss` REAL NOT NULL, `total_face` INTEGER NOT NULL, `merge_target_group` TEXT, `beauty_bounder` TEXT, `beauty_score` REAL, `face_data_status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`hash`, `face_id`))");
                // One row per hash. Every declared type here must equal the type expected in
                // onValidateSchema; for example, category_id is REAL in both places, otherwise
                // opening the database fails.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `image_collection` (`hash` TEXT NOT NULL, `category_id` REAL NOT NULL, `sub_label` TEXT, `prob` REAL NOT NULL, `aesthetic_score` REAL NOT NULL, `confidence_prob` REAL NOT NULL, PRIMARY KEY(`hash`))");
                // merge_face has its own INTEGER key id, so unlike face it puts no uniqueness on
                // hash or face_id, and both of those columns are nullable here.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `merge_face` (`id` INTEGER NOT NULL, `unique_id` TEXT, `dirty` INTEGER NOT NULL, `is_cloud` INTEGER NOT NULL, `is_cover` INTEGER NOT NULL, `hash` TEXT, `face_id` TEXT, `tag_id` TEXT, `scale_x` REAL NOT NULL, `scale_y` REAL NOT NULL, `scale_width` REAL NOT NULL, `scale_height` REAL NOT NULL, `landmarks` TEXT, `features` TEXT, `prob` REAL NOT NULL, `user_operation` INTEGER NOT NULL, `algo_version` TEXT, `yaw` REAL NOT NULL, `patch` REAL NOT NULL, `roll` REAL NOT NULL, `body_features` TEXT, `feat_poss` REAL NOT NULL, `total_face` INTEGER NOT NULL, `merge_target_group` TEXT, `face_data_status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `photo_type` INTEGER NOT NULL, `beauth_bounder` TEXT, `beauty_score` REAL NOT NULL, PRIMARY KEY(`id`))");
                // merge_tag also keys on an integer id, and its tag_id is nullable. The schema
                // therefore does not stop two rows from sharing a tag_id or from having none.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `merge_tag` (`id` INTEGER NOT NULL, `unique_id` TEXT, `dirty` INTEGER NOT NULL, `is_cloud` INTEGER NOT NULL, `tag_id` TEXT, `group_tag` TEXT, `tag_name` TEXT, `relationship` TEXT, `user_operation` INTEGER NOT NULL, `rename_operation` INTEGER NOT NULL, `has_conflict_tag` INTEGER NOT NULL, `project_id` TEXT, `is_hidden` INTEGER NOT NULL, `album_type` INTEGER NOT NULL, `local_tag` TEXT, `photo_count` INTEGER NOT NULL, `album_cover` TEXT, PRIMARY KEY(`id`))");
                // Only hash is required. A row can exist with every other column NULL, including
                // media_id and prob, and readers of this table have to allow for that.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ocr_result` (`hash` TEXT NOT NULL, `ocr_text` TEXT, `media_id` INTEGER, `prob` REAL, `magic_text` TEXT, `magic_text_desc` TEXT, PRIMARY KEY(`hash`))");
                // INTEGER PRIMARY KEY AUTOINCREMENT makes id an alias for the rowid, and ids are
                // never reused, even after the row with the highest id is deleted. SQLite keeps
                // that counter in sqlite_sequence. hash, authorize, item_id, index_id and
                // file_path are NOT NULL with no default, so every insert has to supply them.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `multi_media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_media_id` INTEGER NOT NULL, `data` TEXT, `size` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `mime_type` TEXT, `title` TEXT, `description` TEXT, `_display_name` TEXT, `orientation` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `datetaken` INTEGER NOT NULL, `bucket_id` TEXT, `bucket_display_name` TEXT, `duration` INTEGER NOT NULL, `resolution` TEXT, `mediaType` INTEGER NOT NULL, `storage_id` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `is_hdr` INTEGER NOT NULL, `is_hw_favorite` INTEGER NOT NULL, `hw_image_refocus` INTEGER NOT NULL, `is_hw_burst` INTEGER NOT NULL, `hw_rectify_offset` INTEGER NOT NULL, `contenturi` TEXT, `hash` TEXT NOT NULL, `special_file_list` INTEGER NOT NULL, `special_file_type` INTEGER NOT NULL, `special_file_offset` INTEGER NOT NULL, `relative_bucket_id` TEXT, `album_id` TEXT, `file_type` INTEGER NOT NULL, `file_id` TEXT, `video_thumb_id` TEXT, `thumb_id` TEXT, `lcd_thumb_id` TEXT, `thumb_type` INTEGER NOT NULL, `local_thumb_path` TEXT, `local_big_thumb_path` TEXT, `last_update_time` INTEGER NOT NULL, `geo_code` TEXT, `location_key` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `portrait_cluster_state` TEXT, `dirty` INTEGER NOT NULL, `cam_perception` TEXT, `cam_exif_flag` INTEGER NOT NULL, `day_mode` TEXT, `month_mode` TEXT, `first_update_time` INTEGER NOT NULL, `detail_time` TEXT, `ocr_status` INTEGER NOT NULL, `clone_tag` INTEGER NOT NULL, `upgrade_sync_tag` INTEGER NOT NULL, `authorize` TEXT NOT NULL, `item_id` TEXT NOT NULL, `index_id` TEXT NOT NULL, `file_path` TEXT NOT NULL, `media_info` TEXT)");
                // This table and the other hash-keyed video tables below hold at most one row per
                // hash. Their group_id is a nullable TEXT column.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story_top_features` (`hash` TEXT NOT NULL, `group_id` TEXT, `face_id` TEXT, `probability` REAL NOT NULL, `quality_score` REAL NOT NULL, `face_rect` TEXT, `landmarks` TEXT, `feature` TEXT, `body_feature` TEXT, `yaw` REAL NOT NULL, `pitch` REAL NOT NULL, `roll` REAL NOT NULL, `feat_poss` REAL NOT NULL, `times_stamp` INTEGER NOT NULL, `score` TEXT, `algo_version` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_type` (`hash` TEXT NOT NULL, `data` TEXT, `type_id` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_aesthetic_story` (`hash` TEXT NOT NULL, `cover_data` TEXT, `summary_duration` TEXT, `summary` TEXT, `project_id` TEXT, `version` TEXT, PRIMARY KEY(`hash`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story_aesthetic` (`hash` TEXT NOT NULL, `aesthetic_score` TEXT, PRIMARY KEY(`hash`))");
                // video_ai_story keys on an integer id instead and lets hash be NULL, so several
                // rows may share a hash or have none. Every non-key column is nullable, and
                // group_id is INTEGER here rather than TEXT.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story` (`id` INTEGER NOT NULL, `hash` TEXT, `group_id` INTEGER, `duration` INTEGER, `joined_duration` INTEGER, `summary_duration` INTEGER, `cover_data` TEXT, `process_state` INTEGER, `project_id` TEXT, `tag_id` TEXT, `unique_tag_id` TEXT, `version` INTEGER, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story_human_tracks` (`hash` TEXT NOT NULL, `group_id` TEXT, `video_human_time_tracks` TEXT, `video_faces` TEXT, `video_feature` TEXT, `video_frame_timestamps` TEXT, PRIMARY KEY(`hash`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story_joined_tracks` (`hash` TEXT NOT NULL, `group_id` TEXT, `joined_tracks` TEXT, PRIMARY KEY(`hash`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story_summary` (`hash` TEXT NOT NULL, `group_id` TEXT, `video_summary` TEXT, PRIMARY KEY(`hash`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_ai_story_tracks` (`hash` TEXT NOT NULL, `group_id` TEXT, `video_time_tracks` TEXT, `video_faces` TEXT, `video_feature` TEXT, `video_frame_timestamps` TEXT, PRIMARY KEY(`hash`))");
                // Only id is unique. bucket_id is NOT NULL but may repeat across rows.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `bucket` (`id` INTEGER NOT NULL, `bucket_id` TEXT NOT NULL, `album_sort_index` INTEGER, `volume_id` INTEGER, PRIMARY KEY(`id`))");
                // Keyed by category_id stored as TEXT. create_time is required; photo_num, tag_num
                // and local_path may be NULL.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `category_info` (`category_id` TEXT NOT NULL, `category_name` TEXT, `create_time` INTEGER NOT NULL, `photo_num` INTEGER, `tag_num` INTEGER, `local_path` TEXT, PRIMARY KEY(`category_id`))");
                // Integer key id. Every other column, job_status included, is nullable, so a row
                // may carry just its id.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `classify_input` (`id` INTEGER NOT NULL, `user_id` TEXT, `hash` TEXT, `job_status` INTEGER, PRIMARY KEY(`id`))");
                // Keyed by the exact pair (latitude, longitude) stored as REAL. For example,
                // (31.2, 121.5) and (31.2, 121.6) are separate rows, while a second insert of
                // (31.2, 121.5) conflicts on the key. Coordinates that differ only by
                // floating-point rounding count as different keys.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `geo_knowledge` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `country` TEXT, `admin_area` TEXT, `sub_admin_area` TEXT, `locality` TEXT, `sub_locality` TEXT, `thoroughfare` TEXT, `sub_thoroughfare` TEXT, `feature_name` TEXT, `rgc_status` INTEGER NOT NULL, PRIMARY KEY(`latitude`, `longitude`))");
                // One row per geo_code. location_key is NOT NULL with no default, so every insert
                // has to provide it.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `geo_dictionary` (`geo_code` TEXT NOT NULL, `language` TEXT, `geo_name` TEXT, `location_key` INTEGER NOT NULL, PRIMARY KEY(`geo_code`))");
                // A DEFAULT applies only when an INSERT leaves the column out. A row inserted
                // without user_operation gets 0, and one without center_features_version gets -1.
                // Because these columns are nullable, an explicit NULL is stored as NULL.
                // center_features is NOT NULL with no default and must always be given.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tag_id` TEXT NOT NULL, `tag_name` TEXT, `user_operation` INTEGER DEFAULT 0, `group_tag` TEXT, `relationship` TEXT, `rename_operation` INTEGER DEFAULT 0, `has_conflict_tag` INTEGER DEFAULT 0, `project_id` TEXT, `center_features` TEXT NOT NULL, `center_features_version` INTEGER DEFAULT -1, PRIMARY KEY(`tag_id`))");
                // The key has four parts: hash, file_id, tag_id, category_id. For example, rows
                // (h1, f1, t1, c1) and (h1, f1, t2, c1) coexist, but repeating (h1, f1, t1, c1)
                // conflicts. img_width and img_height become -1 when an insert leaves them out.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tag_file_info` (`hash` TEXT NOT NULL, `file_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `album_list` TEXT, `tag_id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `face_id` TEXT, `x` INTEGER, `y` INTEGER, `width` INTEGER, `height` INTEGER, `face_file_id` TEXT, `local_thumb_path` TEXT, `local_big_thumb_path` TEXT, `local_real_path` TEXT, `nlinks` INTEGER, `thumb_url` TEXT, `sp_confidence` TEXT, `img_width` INTEGER DEFAULT -1, `img_height` INTEGER DEFAULT -1, PRIMARY KEY(`hash`, `file_id`, `tag_id`, `category_id`))");
                // merge_status defaults to the text '0', not the integer 0, so a row inserted
                // without it reads back as the string "0". face_file_id and file_num are required.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tag_info` (`tag_id` TEXT NOT NULL, `tag_name` TEXT, `create_time` INTEGER, `category_id` TEXT, `version` TEXT, `face_file_id` TEXT NOT NULL, `file_num` INTEGER NOT NULL, `local_path` TEXT, `ext1` TEXT, `merge_status` TEXT DEFAULT '0', `relationship` TEXT, PRIMARY KEY(`tag_id`))");
                // A single TEXT column that is also the key, so each distinct t_version string is
                // stored at most once.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tag_version` (`t_version` TEXT NOT NULL, PRIMARY KEY(`t_version`))");
                // Keyed by auth, so each auth value has one row. pkg and priority are both
                // required.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `authorize` (`auth` TEXT NOT NULL, `pkg` TEXT NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`auth`))");
                // Integer key id without AUTOINCREMENT. When SQLite picks the id itself, it uses
                // one more than the current maximum, so an id can come back after the row holding
                // the highest id is deleted.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_text` (`id` INTEGER NOT NULL, `text_info` TEXT, `images` TEXT, `audios` TEXT, `authorize` TEXT, PRIMARY KEY(`id`))");
                // Also a plain integer key without AUTOINCREMENT. create_time is nullable.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `deleted_files` (`id` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`id`))");
                // One row per hash. prob and the four status columns are NOT NULL with no
                // defaults, so every insert writes the full set.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `cv_status` (`hash` TEXT NOT NULL, `prob` REAL NOT NULL, `ocr_status` INTEGER NOT NULL, `label_status` INTEGER NOT NULL, `faceFeatures_status` INTEGER NOT NULL, `faceClustering_status` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
                // Keyed by the TEXT index_id. authorize and hash are required, while status,
                // latitude and longitude may be NULL.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_index` (`index_id` TEXT NOT NULL, `authorize` TEXT NOT NULL, `hash` TEXT NOT NULL, `status` INTEGER, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`index_id`))");
                // Room's own bookkeeping table, not an entity. It is therefore absent from
                // dropAllTables, clearAllTables, the tracker list and onValidateSchema, and it
                // keeps its row through a clear.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in the fixed row with id 42. INSERT OR REPLACE
                // overwrites that row on repeated runs instead of failing on the key. On later
                // opens, RoomOpenHelper reads this value and compares it with the first hash
                // string passed to its constructor; the two are the same text here, and a mismatch
                // stops the open with an exception.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3d22b2379211c7126850adc0a2a54bc')");
            }

            // Called for a destructive migration, when no migration path covers the stored version
            // and the builder allowed a fallback. It removes every entity table, then
            // RoomOpenHelper calls createAllTables to rebuild them empty, so all stored rows are
            // lost. IF EXISTS lets it run even on a file where some tables were never created.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `face`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `image_collection`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `merge_face`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `merge_tag`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ocr_result`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `multi_media`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story_top_features`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_type`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_aesthetic_story`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story_aesthetic`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story_human_tracks`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story_joined_tracks`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story_summary`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_ai_story_tracks`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `bucket`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `category_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `classify_input`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `geo_knowledge`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `geo_dictionary`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tag`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tag_file_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tag_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tag_version`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `authorize`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `search_text`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `deleted_files`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `cv_status`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `search_index`");
                // After the drops, each registered RoomDatabase.Callback gets
                // onDestructiveMigration with the same connection, in registration order.
                // mCallbacks is null when the builder registered none, hence the null check. size
                // is read once before the loop.
                if (DataManager_Impl.this.mCallbacks != null) {
                    int size = DataManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DataManager_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            // Runs only when the file was newly created, after the tables exist. It forwards to
            // every registered callback in order, so callbacks can seed rows into the fresh
            // schema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (DataManager_Impl.this.mCallbacks != null) {
                    int size = DataManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DataManager_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // Runs each time a connection is opened, after creation or migration. The order inside
            // matters: store the connection, start change tracking, then let callbacks act.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stores the open connection on the database before anything else, so the
                // callbacks below and later DAO queries work through this handle.
                DataManager_Impl.this.mDatabase = supportSQLiteDatabase;
                // Prepares the invalidation tracker's bookkeeping on this connection. It runs
                // before the callbacks' onOpen so that writes those callbacks make are already
                // tracked and reach observers.
                DataManager_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (DataManager_Impl.this.mCallbacks != null) {
                    int size = DataManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DataManager_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Before any Migration runs, removes the triggers Room uses to keep FTS tables in
            // sync, so migrations can alter tables without those triggers firing. None of the
            // tables created above is an FTS table.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Intentionally empty: with no FTS tables in this schema there are no sync triggers to
            // recreate after migrating.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Compares each table's live layout, read with TableInfo.read, with the layout its
            // entity expects. It returns on the first mismatch with a message naming the table,
            // its entity class and both layouts, and RoomOpenHelper then throws with that message
            // so a database of the wrong shape is never used. Tables are checked in the order they
            // are created, and success is returned only when all pass.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The capacity of 23 matches the 23 columns put below. At HashMap's default 0.75
                // load factor, 23 rounds up to 32 buckets with a resize threshold of 24, so
                // filling this map causes no resize.
                HashMap columnsFace = new HashMap(23);
                // Column arguments in order: name, declared type, NOT NULL flag, 1-based position
                // in the primary key (0 when the column is not part of it), default value as
                // SQLite reports it, and the source marker. hash at position 1 and face_id at
                // position 2 follow the key order in the DDL.
                columnsFace.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("face_id", new TableInfo.Column("face_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // A nullable column outside the key: notNull is false and the key position is 0.
                // This matches tag_id's plain TEXT declaration in the DDL.
                columnsFace.put("tag_id", new TableInfo.Column("tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("scale_x", new TableInfo.Column("scale_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("scale_y", new TableInfo.Column("scale_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("scale_width", new TableInfo.Column("scale_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("scale_height", new TableInfo.Column("scale_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("landmarks", new TableInfo.Column("landmarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("prob", new TableInfo.Column("prob", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("user_operation", new TableInfo.Column("user_operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("algo_version", new TableInfo.Column("algo_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("yaw", new TableInfo.Column("yaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("roll", new TableInfo.Column("roll", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("body_features", new TableInfo.Column("body_features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("feat_poss", new TableInfo.Column("feat_poss", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("total_face", new TableInfo.Column("total_face", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("merge_target_group", new TableInfo.Column("merge_target_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("beauty_bounder", new TableInfo.Column("beauty_bounder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("beauty_score", new TableInfo.Column("beauty_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("face_data_status", new TableInfo.Column("face_data_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsFace.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets mean this entity expects no foreign keys and no indices.
                // Those sets take part in the equality check alongside the columns, so every table
                // here is expected to have neither.
                TableInfo infoFace = new TableInfo("face", columnsFace, new HashSet(0), new HashSet(0));
                TableInfo existingFace = TableInfo.read(supportSQLiteDatabase, "face");
                if (!infoFace.equals(existingFace)) {
                    // The message gives the table name, its entity class in parentheses, then the
                    // Expected and Found dumps. Checking stops at the first bad table, so a later
                    // broken table is only reported once this one matches.
                    return new RoomOpenHelper.ValidationResult(false, "face(com.hihonor.mmsearch.model.po.Face).\n Expected:\n" + infoFace + "\n Found:\n" + existingFace);
                }
                // image_collection check. Only hash is a key column; category_id, prob,
                // aesthetic_score and confidence_prob are expected as REAL NOT NULL, exactly as in
                // its CREATE statement.
                HashMap columnsImageCollection = new HashMap(6);
                columnsImageCollection.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsImageCollection.put("category_id", new TableInfo.Column("category_id", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsImageCollection.put("sub_label", new TableInfo.Column("sub_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsImageCollection.put("prob", new TableInfo.Column("prob", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsImageCollection.put("aesthetic_score", new TableInfo.Column("aesthetic_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsImageCollection.put("confidence_prob", new TableInfo.Column("confidence_prob", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoImageCollection = new TableInfo("image_collection", columnsImageCollection, new HashSet(0), new HashSet(0));
                TableInfo existingImageCollection = TableInfo.read(supportSQLiteDatabase, "image_collection");
                if (!infoImageCollection.equals(existingImageCollection)) {
                    return new RoomOpenHelper.ValidationResult(false, "image_collection(com.hihonor.mmsearch.model.po.ImageCollection).\n Expected:\n" + infoImageCollection + "\n Found:\n" + existingImageCollection);
                }
                // merge_face check. Only id carries a key position; hash and face_id are expected
                // as nullable non-key columns, unlike in face, where they form the key.
                HashMap columnsMergeFace = new HashMap(29);
                columnsMergeFace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("unique_id", new TableInfo.Column("unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("is_cloud", new TableInfo.Column("is_cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("is_cover", new TableInfo.Column("is_cover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("face_id", new TableInfo.Column("face_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("tag_id", new TableInfo.Column("tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("scale_x", new TableInfo.Column("scale_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("scale_y", new TableInfo.Column("scale_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("scale_width", new TableInfo.Column("scale_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("scale_height", new TableInfo.Column("scale_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("landmarks", new TableInfo.Column("landmarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("prob", new TableInfo.Column("prob", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("user_operation", new TableInfo.Column("user_operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("algo_version", new TableInfo.Column("algo_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("yaw", new TableInfo.Column("yaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("patch", new TableInfo.Column("patch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("roll", new TableInfo.Column("roll", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("body_features", new TableInfo.Column("body_features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("feat_poss", new TableInfo.Column("feat_poss", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("total_face", new TableInfo.Column("total_face", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("merge_target_group", new TableInfo.Column("merge_target_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("face_data_status", new TableInfo.Column("face_data_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("photo_type", new TableInfo.Column("photo_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("beauth_bounder", new TableInfo.Column("beauth_bounder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeFace.put("beauty_score", new TableInfo.Column("beauty_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoMergeFace = new TableInfo("merge_face", columnsMergeFace, new HashSet(0), new HashSet(0));
                TableInfo existingMergeFace = TableInfo.read(supportSQLiteDatabase, "merge_face");
                if (!infoMergeFace.equals(existingMergeFace)) {
                    return new RoomOpenHelper.ValidationResult(false, "merge_face(com.hihonor.mmsearch.model.po.MergeFace).\n Expected:\n" + infoMergeFace + "\n Found:\n" + existingMergeFace);
                }
                // merge_tag check. is_hidden, album_type and photo_count are expected as INTEGER
                // NOT NULL with no default, matching the DDL.
                HashMap columnsMergeTag = new HashMap(17);
                columnsMergeTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("unique_id", new TableInfo.Column("unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("is_cloud", new TableInfo.Column("is_cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("tag_id", new TableInfo.Column("tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("group_tag", new TableInfo.Column("group_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("tag_name", new TableInfo.Column("tag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("relationship", new TableInfo.Column("relationship", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("user_operation", new TableInfo.Column("user_operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("rename_operation", new TableInfo.Column("rename_operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("has_conflict_tag", new TableInfo.Column("has_conflict_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("album_type", new TableInfo.Column("album_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("local_tag", new TableInfo.Column("local_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("photo_count", new TableInfo.Column("photo_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMergeTag.put("album_cover", new TableInfo.Column("album_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoMergeTag = new TableInfo("merge_tag", columnsMergeTag, new HashSet(0), new HashSet(0));
                TableInfo existingMergeTag = TableInfo.read(supportSQLiteDatabase, "merge_tag");
                if (!infoMergeTag.equals(existingMergeTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "merge_tag(com.hihonor.mmsearch.model.po.tag.MergeTag).\n Expected:\n" + infoMergeTag + "\n Found:\n" + existingMergeTag);
                }
                // ocr_result check. Apart from hash, every column is expected nullable, including
                // media_id as INTEGER and prob as REAL.
                HashMap columnsOcrResult = new HashMap(6);
                columnsOcrResult.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsOcrResult.put("ocr_text", new TableInfo.Column("ocr_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsOcrResult.put("media_id", new TableInfo.Column("media_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsOcrResult.put("prob", new TableInfo.Column("prob", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsOcrResult.put("magic_text", new TableInfo.Column("magic_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsOcrResult.put("magic_text_desc", new TableInfo.Column("magic_text_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoOcrResult = new TableInfo("ocr_result", columnsOcrResult, new HashSet(0), new HashSet(0));
                TableInfo existingOcrResult = TableInfo.read(supportSQLiteDatabase, "ocr_result");
                if (!infoOcrResult.equals(existingOcrResult)) {
                    return new RoomOpenHelper.ValidationResult(false, "ocr_result(com.hihonor.mmsearch.model.po.OcrResult).\n Expected:\n" + infoOcrResult + "\n Found:\n" + existingOcrResult);
                }
                // HashMap capacity is only a sizing hint and never limits entries. 62 rounds up to
                // 64 buckets with a threshold of 48 at the default load factor, so the map may
                // resize while it fills; this changes speed only, not the result.
                HashMap columnsMultiMedia = new HashMap(62);
                columnsMultiMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("local_media_id", new TableInfo.Column("local_media_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("storage_id", new TableInfo.Column("storage_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("is_hdr", new TableInfo.Column("is_hdr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("is_hw_favorite", new TableInfo.Column("is_hw_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("hw_image_refocus", new TableInfo.Column("hw_image_refocus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("is_hw_burst", new TableInfo.Column("is_hw_burst", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("hw_rectify_offset", new TableInfo.Column("hw_rectify_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("contenturi", new TableInfo.Column("contenturi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // hash is NOT NULL here but not part of any key, so many multi_media rows may
                // share one hash value.
                columnsMultiMedia.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("special_file_list", new TableInfo.Column("special_file_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("special_file_type", new TableInfo.Column("special_file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("special_file_offset", new TableInfo.Column("special_file_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("relative_bucket_id", new TableInfo.Column("relative_bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("video_thumb_id", new TableInfo.Column("video_thumb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("thumb_id", new TableInfo.Column("thumb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("lcd_thumb_id", new TableInfo.Column("lcd_thumb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("thumb_type", new TableInfo.Column("thumb_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("local_thumb_path", new TableInfo.Column("local_thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("local_big_thumb_path", new TableInfo.Column("local_big_thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("geo_code", new TableInfo.Column("geo_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("location_key", new TableInfo.Column("location_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("portrait_cluster_state", new TableInfo.Column("portrait_cluster_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("cam_perception", new TableInfo.Column("cam_perception", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("cam_exif_flag", new TableInfo.Column("cam_exif_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("day_mode", new TableInfo.Column("day_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("month_mode", new TableInfo.Column("month_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("first_update_time", new TableInfo.Column("first_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("detail_time", new TableInfo.Column("detail_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("ocr_status", new TableInfo.Column("ocr_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("clone_tag", new TableInfo.Column("clone_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("upgrade_sync_tag", new TableInfo.Column("upgrade_sync_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // authorize, item_id, index_id and file_path are expected NOT NULL with no
                // default, matching the DDL. Any row that passes SQLite's checks therefore has all
                // four set.
                columnsMultiMedia.put("authorize", new TableInfo.Column("authorize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("index_id", new TableInfo.Column("index_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMultiMedia.put("media_info", new TableInfo.Column("media_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // If multi_media differs in any column's type, nullability, key position or
                // default, the open fails here, and tables checked later are not examined.
                TableInfo infoMultiMedia = new TableInfo("multi_media", columnsMultiMedia, new HashSet(0), new HashSet(0));
                TableInfo existingMultiMedia = TableInfo.read(supportSQLiteDatabase, "multi_media");
                if (!infoMultiMedia.equals(existingMultiMedia)) {
                    return new RoomOpenHelper.ValidationResult(false, "multi_media(com.hihonor.mmsearch.model.po.meta.MultiMedia).\n Expected:\n" + infoMultiMedia + "\n Found:\n" + existingMultiMedia);
                }
                // video_ai_story_top_features check. Only hash is a key; times_stamp and
                // algo_version are expected as INTEGER NOT NULL.
                HashMap columnsVideoAiStoryTopFeatures = new HashMap(16);
                columnsVideoAiStoryTopFeatures.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("face_id", new TableInfo.Column("face_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("probability", new TableInfo.Column("probability", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("quality_score", new TableInfo.Column("quality_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("face_rect", new TableInfo.Column("face_rect", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("landmarks", new TableInfo.Column("landmarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("feature", new TableInfo.Column("feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("body_feature", new TableInfo.Column("body_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("yaw", new TableInfo.Column("yaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("roll", new TableInfo.Column("roll", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("feat_poss", new TableInfo.Column("feat_poss", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("times_stamp", new TableInfo.Column("times_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTopFeatures.put("algo_version", new TableInfo.Column("algo_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStoryTopFeatures = new TableInfo("video_ai_story_top_features", columnsVideoAiStoryTopFeatures, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStoryTopFeatures = TableInfo.read(supportSQLiteDatabase, "video_ai_story_top_features");
                if (!infoVideoAiStoryTopFeatures.equals(existingVideoAiStoryTopFeatures)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story_top_features(com.hihonor.mmsearch.model.po.video.VideoAiStoryTopFeatures).\n Expected:\n" + infoVideoAiStoryTopFeatures + "\n Found:\n" + existingVideoAiStoryTopFeatures);
                }
                // video_type check. Three columns keyed by hash; type_id is required and data is
                // optional.
                HashMap columnsVideoType = new HashMap(3);
                columnsVideoType.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoType.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoType.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoType = new TableInfo("video_type", columnsVideoType, new HashSet(0), new HashSet(0));
                TableInfo existingVideoType = TableInfo.read(supportSQLiteDatabase, "video_type");
                if (!infoVideoType.equals(existingVideoType)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_type(com.hihonor.mmsearch.model.po.video.VideoType).\n Expected:\n" + infoVideoType + "\n Found:\n" + existingVideoType);
                }
                // video_aesthetic_story check. Every column besides hash is nullable TEXT,
                // including summary_duration and version.
                HashMap columnsVideoAestheticStory = new HashMap(6);
                columnsVideoAestheticStory.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAestheticStory.put("cover_data", new TableInfo.Column("cover_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAestheticStory.put("summary_duration", new TableInfo.Column("summary_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAestheticStory.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAestheticStory.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAestheticStory.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAestheticStory = new TableInfo("video_aesthetic_story", columnsVideoAestheticStory, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAestheticStory = TableInfo.read(supportSQLiteDatabase, "video_aesthetic_story");
                if (!infoVideoAestheticStory.equals(existingVideoAestheticStory)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_aesthetic_story(com.hihonor.mmsearch.model.po.video.VideoAestheticStory).\n Expected:\n" + infoVideoAestheticStory + "\n Found:\n" + existingVideoAestheticStory);
                }
                // video_ai_story_aesthetic check. The smallest video table: the key hash plus a
                // nullable TEXT aesthetic_score.
                HashMap columnsVideoAiStoryAesthetic = new HashMap(2);
                columnsVideoAiStoryAesthetic.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryAesthetic.put("aesthetic_score", new TableInfo.Column("aesthetic_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStoryAesthetic = new TableInfo("video_ai_story_aesthetic", columnsVideoAiStoryAesthetic, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStoryAesthetic = TableInfo.read(supportSQLiteDatabase, "video_ai_story_aesthetic");
                if (!infoVideoAiStoryAesthetic.equals(existingVideoAiStoryAesthetic)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story_aesthetic(com.hihonor.mmsearch.model.po.video.VideoAiStoryAesthetic).\n Expected:\n" + infoVideoAiStoryAesthetic + "\n Found:\n" + existingVideoAiStoryAesthetic);
                }
                // video_ai_story check. The integer id is the key, and every other column, hash
                // included, is expected nullable.
                HashMap columnsVideoAiStory = new HashMap(12);
                columnsVideoAiStory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("joined_duration", new TableInfo.Column("joined_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("summary_duration", new TableInfo.Column("summary_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("cover_data", new TableInfo.Column("cover_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("process_state", new TableInfo.Column("process_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("tag_id", new TableInfo.Column("tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("unique_tag_id", new TableInfo.Column("unique_tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStory.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStory = new TableInfo("video_ai_story", columnsVideoAiStory, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStory = TableInfo.read(supportSQLiteDatabase, "video_ai_story");
                if (!infoVideoAiStory.equals(existingVideoAiStory)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story(com.hihonor.mmsearch.model.po.video.VideoAiStory).\n Expected:\n" + infoVideoAiStory + "\n Found:\n" + existingVideoAiStory);
                }
                // video_ai_story_human_tracks check. It has the same column shape as
                // video_ai_story_tracks below except for its track column name, and each table is
                // compared on its own.
                HashMap columnsVideoAiStoryHumanTracks = new HashMap(6);
                columnsVideoAiStoryHumanTracks.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryHumanTracks.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryHumanTracks.put("video_human_time_tracks", new TableInfo.Column("video_human_time_tracks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryHumanTracks.put("video_faces", new TableInfo.Column("video_faces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryHumanTracks.put("video_feature", new TableInfo.Column("video_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryHumanTracks.put("video_frame_timestamps", new TableInfo.Column("video_frame_timestamps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStoryHumanTracks = new TableInfo("video_ai_story_human_tracks", columnsVideoAiStoryHumanTracks, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStoryHumanTracks = TableInfo.read(supportSQLiteDatabase, "video_ai_story_human_tracks");
                if (!infoVideoAiStoryHumanTracks.equals(existingVideoAiStoryHumanTracks)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story_human_tracks(com.hihonor.mmsearch.model.po.video.VideoAiStoryHumanTracks).\n Expected:\n" + infoVideoAiStoryHumanTracks + "\n Found:\n" + existingVideoAiStoryHumanTracks);
                }
                // video_ai_story_joined_tracks check. hash key plus nullable group_id and
                // joined_tracks.
                HashMap columnsVideoAiStoryJoinedTracks = new HashMap(3);
                columnsVideoAiStoryJoinedTracks.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryJoinedTracks.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryJoinedTracks.put("joined_tracks", new TableInfo.Column("joined_tracks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStoryJoinedTracks = new TableInfo("video_ai_story_joined_tracks", columnsVideoAiStoryJoinedTracks, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStoryJoinedTracks = TableInfo.read(supportSQLiteDatabase, "video_ai_story_joined_tracks");
                if (!infoVideoAiStoryJoinedTracks.equals(existingVideoAiStoryJoinedTracks)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story_joined_tracks(com.hihonor.mmsearch.model.po.video.VideoAiStoryJoinedTracks).\n Expected:\n" + infoVideoAiStoryJoinedTracks + "\n Found:\n" + existingVideoAiStoryJoinedTracks);
                }
                // video_ai_story_summary check. hash key plus nullable group_id and video_summary.
                HashMap columnsVideoAiStorySummary = new HashMap(3);
                columnsVideoAiStorySummary.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStorySummary.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStorySummary.put("video_summary", new TableInfo.Column("video_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStorySummary = new TableInfo("video_ai_story_summary", columnsVideoAiStorySummary, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStorySummary = TableInfo.read(supportSQLiteDatabase, "video_ai_story_summary");
                if (!infoVideoAiStorySummary.equals(existingVideoAiStorySummary)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story_summary(com.hihonor.mmsearch.model.po.video.VideoAiStorySummary).\n Expected:\n" + infoVideoAiStorySummary + "\n Found:\n" + existingVideoAiStorySummary);
                }
                // video_ai_story_tracks check. Six columns keyed by hash, all others nullable
                // TEXT.
                HashMap columnsVideoAiStoryTracks = new HashMap(6);
                columnsVideoAiStoryTracks.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTracks.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTracks.put("video_time_tracks", new TableInfo.Column("video_time_tracks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTracks.put("video_faces", new TableInfo.Column("video_faces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTracks.put("video_feature", new TableInfo.Column("video_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsVideoAiStoryTracks.put("video_frame_timestamps", new TableInfo.Column("video_frame_timestamps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoVideoAiStoryTracks = new TableInfo("video_ai_story_tracks", columnsVideoAiStoryTracks, new HashSet(0), new HashSet(0));
                TableInfo existingVideoAiStoryTracks = TableInfo.read(supportSQLiteDatabase, "video_ai_story_tracks");
                if (!infoVideoAiStoryTracks.equals(existingVideoAiStoryTracks)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_ai_story_tracks(com.hihonor.mmsearch.model.po.video.VideoAiStoryTracks).\n Expected:\n" + infoVideoAiStoryTracks + "\n Found:\n" + existingVideoAiStoryTracks);
                }
                // bucket check. bucket_id is expected NOT NULL but carries no key position, so it
                // is not required to be unique.
                HashMap columnsBucket = new HashMap(4);
                columnsBucket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBucket.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBucket.put("album_sort_index", new TableInfo.Column("album_sort_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBucket.put("volume_id", new TableInfo.Column("volume_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoBucket = new TableInfo("bucket", columnsBucket, new HashSet(0), new HashSet(0));
                TableInfo existingBucket = TableInfo.read(supportSQLiteDatabase, "bucket");
                if (!infoBucket.equals(existingBucket)) {
                    return new RoomOpenHelper.ValidationResult(false, "bucket(com.hihonor.mmsearch.model.po.Bucket).\n Expected:\n" + infoBucket + "\n Found:\n" + existingBucket);
                }
                // category_info check. The TEXT category_id is the key, and create_time is the
                // only other required column.
                HashMap columnsCategoryInfo = new HashMap(6);
                columnsCategoryInfo.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCategoryInfo.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCategoryInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCategoryInfo.put("photo_num", new TableInfo.Column("photo_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCategoryInfo.put("tag_num", new TableInfo.Column("tag_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCategoryInfo.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoCategoryInfo = new TableInfo("category_info", columnsCategoryInfo, new HashSet(0), new HashSet(0));
                TableInfo existingCategoryInfo = TableInfo.read(supportSQLiteDatabase, "category_info");
                if (!infoCategoryInfo.equals(existingCategoryInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "category_info(com.hihonor.mmsearch.model.po.CategoryInfo).\n Expected:\n" + infoCategoryInfo + "\n Found:\n" + existingCategoryInfo);
                }
                // classify_input check. Integer id key; user_id, hash and job_status are all
                // expected nullable.
                HashMap columnsClassifyInput = new HashMap(4);
                columnsClassifyInput.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsClassifyInput.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsClassifyInput.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsClassifyInput.put("job_status", new TableInfo.Column("job_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoClassifyInput = new TableInfo("classify_input", columnsClassifyInput, new HashSet(0), new HashSet(0));
                TableInfo existingClassifyInput = TableInfo.read(supportSQLiteDatabase, "classify_input");
                if (!infoClassifyInput.equals(existingClassifyInput)) {
                    return new RoomOpenHelper.ValidationResult(false, "classify_input(com.hihonor.mmsearch.model.po.ClassifyInput).\n Expected:\n" + infoClassifyInput + "\n Found:\n" + existingClassifyInput);
                }
                // geo_knowledge check. It is the only table here with a REAL composite key.
                HashMap columnsGeoKnowledge = new HashMap(11);
                // latitude at position 1 and longitude at position 2 mirror PRIMARY KEY(latitude,
                // longitude) in the DDL.
                columnsGeoKnowledge.put("latitude", new TableInfo.Column("latitude", "REAL", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("longitude", new TableInfo.Column("longitude", "REAL", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("admin_area", new TableInfo.Column("admin_area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("sub_admin_area", new TableInfo.Column("sub_admin_area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("sub_locality", new TableInfo.Column("sub_locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("sub_thoroughfare", new TableInfo.Column("sub_thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("feature_name", new TableInfo.Column("feature_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoKnowledge.put("rgc_status", new TableInfo.Column("rgc_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoGeoKnowledge = new TableInfo("geo_knowledge", columnsGeoKnowledge, new HashSet(0), new HashSet(0));
                TableInfo existingGeoKnowledge = TableInfo.read(supportSQLiteDatabase, "geo_knowledge");
                if (!infoGeoKnowledge.equals(existingGeoKnowledge)) {
                    return new RoomOpenHelper.ValidationResult(false, "geo_knowledge(com.hihonor.mmsearch.model.po.lbs.GeoKnowledge).\n Expected:\n" + infoGeoKnowledge + "\n Found:\n" + existingGeoKnowledge);
                }
                // geo_dictionary check. geo_code is the key and location_key the only other NOT
                // NULL column.
                HashMap columnsGeoDictionary = new HashMap(4);
                columnsGeoDictionary.put("geo_code", new TableInfo.Column("geo_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoDictionary.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoDictionary.put("geo_name", new TableInfo.Column("geo_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsGeoDictionary.put("location_key", new TableInfo.Column("location_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoGeoDictionary = new TableInfo("geo_dictionary", columnsGeoDictionary, new HashSet(0), new HashSet(0));
                TableInfo existingGeoDictionary = TableInfo.read(supportSQLiteDatabase, "geo_dictionary");
                if (!infoGeoDictionary.equals(existingGeoDictionary)) {
                    return new RoomOpenHelper.ValidationResult(false, "geo_dictionary(com.hihonor.mmsearch.model.po.lbs.GeoDictionary).\n Expected:\n" + infoGeoDictionary + "\n Found:\n" + existingGeoDictionary);
                }
                // tag check. This is one of the tables whose expected columns carry default
                // values, so the DEFAULT clauses in its CREATE statement are part of what must
                // match.
                HashMap columnsTag = new HashMap(10);
                columnsTag.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTag.put("tag_name", new TableInfo.Column("tag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default is given as the string "0", the way SQLite reports a DEFAULT 0
                // clause. The column is still nullable (notNull false).
                columnsTag.put("user_operation", new TableInfo.Column("user_operation", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columnsTag.put("group_tag", new TableInfo.Column("group_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTag.put("relationship", new TableInfo.Column("relationship", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTag.put("rename_operation", new TableInfo.Column("rename_operation", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columnsTag.put("has_conflict_tag", new TableInfo.Column("has_conflict_tag", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columnsTag.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // center_features is expected NOT NULL with no default, matching the DDL, so
                // inserts that omit it are rejected by SQLite.
                columnsTag.put("center_features", new TableInfo.Column("center_features", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected default "-1" corresponds to DEFAULT -1 in the CREATE statement.
                columnsTag.put("center_features_version", new TableInfo.Column("center_features_version", "INTEGER", false, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoTag = new TableInfo("tag", columnsTag, new HashSet(0), new HashSet(0));
                TableInfo existingTag = TableInfo.read(supportSQLiteDatabase, "tag");
                if (!infoTag.equals(existingTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag(com.hihonor.mmsearch.model.po.tag.Tag).\n Expected:\n" + infoTag + "\n Found:\n" + existingTag);
                }
                // tag_file_info check. Four columns carry key positions 1 to 4: hash, file_id,
                // tag_id, category_id, in the same order as its PRIMARY KEY clause.
                HashMap columnsTagFileInfo = new HashMap(20);
                columnsTagFileInfo.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("album_list", new TableInfo.Column("album_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // tag_id is key position 3 even though it is put after the non-key create_time and
                // album_list. Key order comes from these numbers, not from the order of the puts.
                columnsTagFileInfo.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("face_id", new TableInfo.Column("face_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("x", new TableInfo.Column("x", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("y", new TableInfo.Column("y", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("face_file_id", new TableInfo.Column("face_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("local_thumb_path", new TableInfo.Column("local_thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("local_big_thumb_path", new TableInfo.Column("local_big_thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("local_real_path", new TableInfo.Column("local_real_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("nlinks", new TableInfo.Column("nlinks", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("sp_confidence", new TableInfo.Column("sp_confidence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // img_width and img_height both expect default "-1", matching their DEFAULT -1
                // clauses.
                columnsTagFileInfo.put("img_width", new TableInfo.Column("img_width", "INTEGER", false, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                columnsTagFileInfo.put("img_height", new TableInfo.Column("img_height", "INTEGER", false, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoTagFileInfo = new TableInfo("tag_file_info", columnsTagFileInfo, new HashSet(0), new HashSet(0));
                TableInfo existingTagFileInfo = TableInfo.read(supportSQLiteDatabase, "tag_file_info");
                if (!infoTagFileInfo.equals(existingTagFileInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag_file_info(com.hihonor.mmsearch.model.po.tag.TagFileInfo).\n Expected:\n" + infoTagFileInfo + "\n Found:\n" + existingTagFileInfo);
                }
                // tag_info check. face_file_id and file_num are the required non-key columns.
                HashMap columnsTagInfo = new HashMap(11);
                columnsTagInfo.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("tag_name", new TableInfo.Column("tag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("face_file_id", new TableInfo.Column("face_file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("file_num", new TableInfo.Column("file_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected default includes the single quotes, "'0'", because SQLite reports a
                // text default with its quotes, unlike the bare "0" used for INTEGER columns in
                // tag.
                columnsTagInfo.put("merge_status", new TableInfo.Column("merge_status", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
                columnsTagInfo.put("relationship", new TableInfo.Column("relationship", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoTagInfo = new TableInfo("tag_info", columnsTagInfo, new HashSet(0), new HashSet(0));
                TableInfo existingTagInfo = TableInfo.read(supportSQLiteDatabase, "tag_info");
                if (!infoTagInfo.equals(existingTagInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag_info(com.hihonor.mmsearch.model.po.tag.TagInfo).\n Expected:\n" + infoTagInfo + "\n Found:\n" + existingTagInfo);
                }
                // tag_version check. One column, which is also key position 1.
                HashMap columnsTagVersion = new HashMap(1);
                columnsTagVersion.put("t_version", new TableInfo.Column("t_version", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoTagVersion = new TableInfo("tag_version", columnsTagVersion, new HashSet(0), new HashSet(0));
                TableInfo existingTagVersion = TableInfo.read(supportSQLiteDatabase, "tag_version");
                if (!infoTagVersion.equals(existingTagVersion)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag_version(com.hihonor.mmsearch.model.po.tag.TagVersion).\n Expected:\n" + infoTagVersion + "\n Found:\n" + existingTagVersion);
                }
                // authorize check. auth is the key; pkg and priority are both expected NOT NULL.
                HashMap columnsAuthorize = new HashMap(3);
                columnsAuthorize.put("auth", new TableInfo.Column("auth", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsAuthorize.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsAuthorize.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoAuthorize = new TableInfo("authorize", columnsAuthorize, new HashSet(0), new HashSet(0));
                TableInfo existingAuthorize = TableInfo.read(supportSQLiteDatabase, "authorize");
                if (!infoAuthorize.equals(existingAuthorize)) {
                    return new RoomOpenHelper.ValidationResult(false, "authorize(com.hihonor.mmsearch.model.po.Authorize).\n Expected:\n" + infoAuthorize + "\n Found:\n" + existingAuthorize);
                }
                // search_text check. Integer id key; text_info, images, audios and authorize are
                // all expected nullable TEXT.
                HashMap columnsSearchText = new HashMap(5);
                columnsSearchText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchText.put("text_info", new TableInfo.Column("text_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchText.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchText.put("audios", new TableInfo.Column("audios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchText.put("authorize", new TableInfo.Column("authorize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoSearchText = new TableInfo("search_text", columnsSearchText, new HashSet(0), new HashSet(0));
                TableInfo existingSearchText = TableInfo.read(supportSQLiteDatabase, "search_text");
                if (!infoSearchText.equals(existingSearchText)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_text(com.hihonor.mmsearch.model.po.meta.SearchText).\n Expected:\n" + infoSearchText + "\n Found:\n" + existingSearchText);
                }
                // deleted_files check. Only two columns: the integer id key and a nullable
                // create_time.
                HashMap columnsDeletedFiles = new HashMap(2);
                columnsDeletedFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsDeletedFiles.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoDeletedFiles = new TableInfo("deleted_files", columnsDeletedFiles, new HashSet(0), new HashSet(0));
                TableInfo existingDeletedFiles = TableInfo.read(supportSQLiteDatabase, "deleted_files");
                if (!infoDeletedFiles.equals(existingDeletedFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "deleted_files(com.hihonor.mmsearch.model.po.meta.DeletedFiles).\n Expected:\n" + infoDeletedFiles + "\n Found:\n" + existingDeletedFiles);
                }
                // cv_status check. Every column is expected NOT NULL, including
                // faceFeatures_status and faceClustering_status with their mixed-case names, which
                // must match the DDL letter for letter.
                HashMap columnsCvStatus = new HashMap(6);
                columnsCvStatus.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCvStatus.put("prob", new TableInfo.Column("prob", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCvStatus.put("ocr_status", new TableInfo.Column("ocr_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCvStatus.put("label_status", new TableInfo.Column("label_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCvStatus.put("faceFeatures_status", new TableInfo.Column("faceFeatures_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsCvStatus.put("faceClustering_status", new TableInfo.Column("faceClustering_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoCvStatus = new TableInfo("cv_status", columnsCvStatus, new HashSet(0), new HashSet(0));
                TableInfo existingCvStatus = TableInfo.read(supportSQLiteDatabase, "cv_status");
                if (!infoCvStatus.equals(existingCvStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "cv_status(com.hihonor.mmsearch.model.po.CvStatus).\n Expected:\n" + infoCvStatus + "\n Found:\n" + existingCvStatus);
                }
                // search_index check. The last table checked; index_id is the key, while authorize
                // and hash are required non-key columns.
                HashMap columnsSearchIndex = new HashMap(6);
                columnsSearchIndex.put("index_id", new TableInfo.Column("index_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchIndex.put("authorize", new TableInfo.Column("authorize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchIndex.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchIndex.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchIndex.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsSearchIndex.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoSearchIndex = new TableInfo("search_index", columnsSearchIndex, new HashSet(0), new HashSet(0));
                TableInfo existingSearchIndex = TableInfo.read(supportSQLiteDatabase, "search_index");
                if (!infoSearchIndex.equals(existingSearchIndex)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_index(com.hihonor.mmsearch.model.po.SearchIndex).\n Expected:\n" + infoSearchIndex + "\n Found:\n" + existingSearchIndex);
                }
                // Reached only when all 29 tables match. The null message signals success to
                // RoomOpenHelper, which then records the identity hash and lets the open proceed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e3d22b2379211c7126850adc0a2a54bc", "1a6ce51c7157988ee7a43d6c1176b317")).build());
    }

    /**
     * Returns the single MediaDao for this database and creates it on first use. The first null
     * check runs without a lock, so once the DAO exists each call costs one volatile read. Only
     * the earliest concurrent callers contend for the lock on this instance.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public MediaDao getMultiMediaDao() {
        // Fast path: once the field is set, it is returned without taking the lock.
        if (this.multiMediaDao != null) {
            return this.multiMediaDao;
        }
        // Locks on the database instance itself, the same monitor every DAO getter here uses. Two
        // different DAOs being created at once therefore wait for each other.
        synchronized (this) {
            // Checked again under the lock, because another thread may have created the DAO
            // between the unlocked check and getting the lock. Without this second check two
            // instances could be built and different callers could hold different ones.
            if (this.multiMediaDao == null) {
                this.multiMediaDao = new MediaDao_Impl(this);
            }
        }
        // Read from the field again rather than from a local. Within this class the field is only
        // written once, from null, under the lock.
        return this.multiMediaDao;
    }

    /**
     * Same lazy, locked creation as getMultiMediaDao. The MergeFaceDaoImpl receives this database,
     * so its queries run through the connection and transactions managed here.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public MergeFaceDao getMergeFaceDao() {
        if (this.mergeFaceDao != null) {
            return this.mergeFaceDao;
        }
        synchronized (this) {
            if (this.mergeFaceDao == null) {
                this.mergeFaceDao = new MergeFaceDaoImpl(this);
            }
        }
        return this.mergeFaceDao;
    }

    /**
     * Lazily creates one OcrResultDaoImpl bound to this database and returns that same object on
     * every later call.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public OcrResultDao getOcrResultDao() {
        if (this.ocrResultDao != null) {
            return this.ocrResultDao;
        }
        synchronized (this) {
            if (this.ocrResultDao == null) {
                this.ocrResultDao = new OcrResultDaoImpl(this);
            }
        }
        return this.ocrResultDao;
    }

    /**
     * Double-checked creation of the TagVersionDao. Once set, the unlocked check returns it
     * directly, so only the first callers take the lock.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public TagVersionDao getTagVersionDao() {
        if (this.tagVersionDao != null) {
            return this.tagVersionDao;
        }
        synchronized (this) {
            if (this.tagVersionDao == null) {
                this.tagVersionDao = new TagVersionDaoImpl(this);
            }
        }
        return this.tagVersionDao;
    }

    /**
     * Returns the cached FaceDao, building a FaceDaoImpl under the instance lock if none exists
     * yet. Later calls never construct another.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public FaceDao getFaceDao() {
        if (this.faceDao != null) {
            return this.faceDao;
        }
        synchronized (this) {
            if (this.faceDao == null) {
                this.faceDao = new FaceDaoImpl(this);
            }
        }
        return this.faceDao;
    }

    /**
     * Lazy TagInfoDao accessor following the same volatile-field and re-check pattern, so
     * concurrent first calls still produce one instance.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public TagInfoDao getTagInfoDao() {
        if (this.tagInfoDao != null) {
            return this.tagInfoDao;
        }
        synchronized (this) {
            if (this.tagInfoDao == null) {
                this.tagInfoDao = new TagInfoDaoImpl(this);
            }
        }
        return this.tagInfoDao;
    }

    /**
     * Creates the VideoAiStoryAestheticDaoImpl on first request and caches it in its volatile
     * field for all later calls.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStoryAestheticDao getVideoAiStoryAestheticDao() {
        if (this.videoAiStoryAestheticDao != null) {
            return this.videoAiStoryAestheticDao;
        }
        synchronized (this) {
            if (this.videoAiStoryAestheticDao == null) {
                this.videoAiStoryAestheticDao = new VideoAiStoryAestheticDaoImpl(this);
            }
        }
        return this.videoAiStoryAestheticDao;
    }

    /**
     * VideoTypeDao accessor. The constructor runs at most once from this class because of the
     * re-check inside the synchronized block.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoTypeDao getVideoTypeDao() {
        if (this.videoTypeDao != null) {
            return this.videoTypeDao;
        }
        synchronized (this) {
            if (this.videoTypeDao == null) {
                this.videoTypeDao = new VideoTypeDaoImpl(this);
            }
        }
        return this.videoTypeDao;
    }

    /**
     * Lazily builds the SearchTextDaoImpl from the metadao imports with this database as its
     * argument, then returns the cached instance.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public SearchTextDao getSearchTextDao() {
        if (this.searchTextDao != null) {
            return this.searchTextDao;
        }
        synchronized (this) {
            if (this.searchTextDao == null) {
                this.searchTextDao = new SearchTextDaoImpl(this);
            }
        }
        return this.searchTextDao;
    }

    /**
     * ImageCollectionDao accessor using the shared instance lock. A thread waiting here may
     * instead receive an instance created by the thread that held the lock first.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public ImageCollectionDao getImageCollectionDao() {
        if (this.imageCollectionDao != null) {
            return this.imageCollectionDao;
        }
        synchronized (this) {
            if (this.imageCollectionDao == null) {
                this.imageCollectionDao = new ImageCollectionDaoImpl(this);
            }
        }
        return this.imageCollectionDao;
    }

    /**
     * Returns the one GeoDictionaryDao, creating a GeoDictionaryDaoImpl from the lbsdao imports on
     * first use.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public GeoDictionaryDao getGeoDictionaryDao() {
        if (this.geoDictionaryDao != null) {
            return this.geoDictionaryDao;
        }
        synchronized (this) {
            if (this.geoDictionaryDao == null) {
                this.geoDictionaryDao = new GeoDictionaryDaoImpl(this);
            }
        }
        return this.geoDictionaryDao;
    }

    /**
     * VideoAiStoryTopFeaturesDao accessor. The fast path avoids the lock after the first
     * successful call.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStoryTopFeaturesDao getVideoAiStoryTopFeaturesDao() {
        if (this.videoAiStoryTopFeaturesDao != null) {
            return this.videoAiStoryTopFeaturesDao;
        }
        synchronized (this) {
            if (this.videoAiStoryTopFeaturesDao == null) {
                this.videoAiStoryTopFeaturesDao = new VideoAiStoryTopFeaturesDaoImpl(this);
            }
        }
        return this.videoAiStoryTopFeaturesDao;
    }

    /**
     * Lazy creation of the VideoAiStorySummaryDaoImpl. If its constructor throws, the field stays
     * null and the next call tries again.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStorySummaryDao getVideoAiStorySummaryDao() {
        if (this.videoAiStorySummaryDao != null) {
            return this.videoAiStorySummaryDao;
        }
        synchronized (this) {
            if (this.videoAiStorySummaryDao == null) {
                this.videoAiStorySummaryDao = new VideoAiStorySummaryDaoImpl(this);
            }
        }
        return this.videoAiStorySummaryDao;
    }

    /**
     * ClassifyInputDao accessor with the same double-checked creation; the returned object is
     * shared by all callers of this database.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public ClassifyInputDao getClassifyInputDao() {
        if (this.classifyInputDao != null) {
            return this.classifyInputDao;
        }
        synchronized (this) {
            if (this.classifyInputDao == null) {
                this.classifyInputDao = new ClassifyInputDaoImpl(this);
            }
        }
        return this.classifyInputDao;
    }

    /**
     * Builds the MergeTagDaoImpl from the tagdao imports at most once and caches it.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public MergeTagDao getMergeTagDao() {
        if (this.mergeTagDao != null) {
            return this.mergeTagDao;
        }
        synchronized (this) {
            if (this.mergeTagDao == null) {
                this.mergeTagDao = new MergeTagDaoImpl(this);
            }
        }
        return this.mergeTagDao;
    }

    /**
     * SearchIndexDao accessor. The instance is created under the lock and published through the
     * volatile field for unlocked reads.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public SearchIndexDao getSearchIndexDao() {
        if (this.searchIndexDao != null) {
            return this.searchIndexDao;
        }
        synchronized (this) {
            if (this.searchIndexDao == null) {
                this.searchIndexDao = new SearchIndexDaoImpl(this);
            }
        }
        return this.searchIndexDao;
    }

    /**
     * Returns the cached BucketDao, constructing a BucketDaoImpl with this database if the field
     * is still null.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public BucketDao getBucketDao() {
        if (this.bucketDao != null) {
            return this.bucketDao;
        }
        synchronized (this) {
            if (this.bucketDao == null) {
                this.bucketDao = new BucketDaoImpl(this);
            }
        }
        return this.bucketDao;
    }

    /**
     * VideoAestheticStoryDao accessor following the same pattern. Its volatile field makes the
     * unlocked read safe once it is set.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAestheticStoryDao getVideoAestheticStoryDao() {
        if (this.videoAestheticStoryDao != null) {
            return this.videoAestheticStoryDao;
        }
        synchronized (this) {
            if (this.videoAestheticStoryDao == null) {
                this.videoAestheticStoryDao = new VideoAestheticStoryDaoImpl(this);
            }
        }
        return this.videoAestheticStoryDao;
    }

    /**
     * Lazily creates the VideoAiStoryDaoImpl and hands the same instance to every later caller.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStoryDao getVideoAiStoryDao() {
        if (this.videoAiStoryDao != null) {
            return this.videoAiStoryDao;
        }
        synchronized (this) {
            if (this.videoAiStoryDao == null) {
                this.videoAiStoryDao = new VideoAiStoryDaoImpl(this);
            }
        }
        return this.videoAiStoryDao;
    }

    /**
     * AuthorizeDao accessor. The first caller builds it under the instance lock and later callers
     * take the fast path.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public AuthorizeDao getAuthorizeDao() {
        if (this.authorizeDao != null) {
            return this.authorizeDao;
        }
        synchronized (this) {
            if (this.authorizeDao == null) {
                this.authorizeDao = new AuthorizeDaoImpl(this);
            }
        }
        return this.authorizeDao;
    }

    /**
     * Creates one VideoAiStoryJoinedTracksDaoImpl on first use and caches it in its volatile
     * field.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStoryJoinedTracksDao getVideoAiStoryJoinedTracksDao() {
        if (this.videoAiStoryJoinedTracksDao != null) {
            return this.videoAiStoryJoinedTracksDao;
        }
        synchronized (this) {
            if (this.videoAiStoryJoinedTracksDao == null) {
                this.videoAiStoryJoinedTracksDao = new VideoAiStoryJoinedTracksDaoImpl(this);
            }
        }
        return this.videoAiStoryJoinedTracksDao;
    }

    /**
     * GeoKnowledgeDao accessor with the double-checked pattern, built from the lbsdao
     * implementation.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public GeoKnowledgeDao getGeoKnowledgeDao() {
        if (this.geoKnowledgeDao != null) {
            return this.geoKnowledgeDao;
        }
        synchronized (this) {
            if (this.geoKnowledgeDao == null) {
                this.geoKnowledgeDao = new GeoKnowledgeDaoImpl(this);
            }
        }
        return this.geoKnowledgeDao;
    }

    /**
     * Same lazy creation, but the implementation class CvStatusDaoImpl comes from the app.cvstatus
     * import rather than the dao package used by most others. It still receives this database.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public CvStatusDao getCvStatusDao() {
        if (this.cvStatusDao != null) {
            return this.cvStatusDao;
        }
        synchronized (this) {
            if (this.cvStatusDao == null) {
                this.cvStatusDao = new CvStatusDaoImpl(this);
            }
        }
        return this.cvStatusDao;
    }

    /**
     * Returns the single VideoAiStoryHumanTracksDao, creating its implementation under the lock
     * when the field is still null.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStoryHumanTracksDao getVideoAiStoryHumanTracksDao() {
        if (this.videoAiStoryHumanTracksDao != null) {
            return this.videoAiStoryHumanTracksDao;
        }
        synchronized (this) {
            if (this.videoAiStoryHumanTracksDao == null) {
                this.videoAiStoryHumanTracksDao = new VideoAiStoryHumanTracksDaoImpl(this);
            }
        }
        return this.videoAiStoryHumanTracksDao;
    }

    /**
     * DeletedFilesDao accessor. It builds the metadao implementation once and returns the cached
     * object afterwards.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public DeletedFilesDao getDeletedFilesDao() {
        if (this.deletedFilesDao != null) {
            return this.deletedFilesDao;
        }
        synchronized (this) {
            if (this.deletedFilesDao == null) {
                this.deletedFilesDao = new DeletedFilesDaoImpl(this);
            }
        }
        return this.deletedFilesDao;
    }

    /**
     * Lazy CategoryInfoDao creation. The re-check under the lock keeps concurrent first calls from
     * building two instances.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public CategoryInfoDao getCategoryInfoDao() {
        if (this.categoryInfoDao != null) {
            return this.categoryInfoDao;
        }
        synchronized (this) {
            if (this.categoryInfoDao == null) {
                this.categoryInfoDao = new CategoryInfoDaoImpl(this);
            }
        }
        return this.categoryInfoDao;
    }

    /**
     * VideoAiStoryTracksDao accessor following the same volatile, double-checked creation as the
     * other getters.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public VideoAiStoryTracksDao getVideoAiStoryTracksDao() {
        if (this.videoAiStoryTracksDao != null) {
            return this.videoAiStoryTracksDao;
        }
        synchronized (this) {
            if (this.videoAiStoryTracksDao == null) {
                this.videoAiStoryTracksDao = new VideoAiStoryTracksDaoImpl(this);
            }
        }
        return this.videoAiStoryTracksDao;
    }

    /**
     * Creates the TagFileInfoDaoImpl on first request and caches it for all later calls on this
     * database.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public TagFileInfoDao getTagFileInfoDao() {
        if (this.tagFileInfoDao != null) {
            return this.tagFileInfoDao;
        }
        synchronized (this) {
            if (this.tagFileInfoDao == null) {
                this.tagFileInfoDao = new TagFileInfoDaoImpl(this);
            }
        }
        return this.tagFileInfoDao;
    }

    /**
     * Last DAO accessor, for TagDao. Like every getter here, it returns the same instance for the
     * lifetime of this database object once created.
     */
    @Override // com.hihonor.mmsearch.model.manager.DataManager
    public TagDao getTagDao() {
        if (this.tagDao != null) {
            return this.tagDao;
        }
        synchronized (this) {
            if (this.tagDao == null) {
                this.tagDao = new TagDaoImpl(this);
            }
        }
        return this.tagDao;
    }
}
