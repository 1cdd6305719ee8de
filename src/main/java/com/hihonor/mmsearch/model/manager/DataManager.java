/*
 * Opens one shared Room SQLite database file, mmsearch.db, covering media, cv status, tag, geo,
 * authorization and video-story tables, and hands out a DAO for each table. Callers reach it
 * through getInstance, whose open callbacks install SQL triggers and seed authorization rows. The
 * triggers keep cv_status, search_index and geo_knowledge in step with inserts and deletes on
 * multi_media. They also reset search_index STATUS when analysis rows arrive, and clear ocr_result
 * and image_collection rows once their cv_status row is gone. insertTable routes one ContentValues
 * row, keyed by a "mmsearch/<table>" string, to the matching entity factory and DAO.
 */
package com.hihonor.mmsearch.model.manager;

import dao.AuthorizeDao;
import dao.BucketDao;
import dao.CategoryInfoDao;
import dao.ClassifyInputDao;
import dao.CvStatusDao;
import dao.FaceDao;
import dao.ImageCollectionDao;
import dao.MergeFaceDao;
import dao.OcrResultDao;
import dao.SearchIndexDao;

import converter.DataConverters;

import entity.AuthorizeEntity;
import entity.AutoRotator;
import entity.BucketEntity;
import entity.CategoryInfoEntity;
import entity.ClassifyInputEntity;
import app.cvstatus.CvEntities.CvStatus;
import entity.FaceEntity;
import entity.LensServiceProvider;
import entity.MergeFaceEntity;
import entity.SearchIndexEntity;

import app.geo.GeoDictionary;
import app.geo.GeoKnowledge;
import lbsdao.GeoDictionaryDao;
import lbsdao.GeoKnowledgeDao;

import app.media.DeletedFileEntity;
import app.media.MultiMediaEntity;
import app.media.SearchTextEntity;
import metadao.DeletedFilesDao;
import AGES.MediaDao;
import metadao.SearchTextDao;

import tag.ModePageWrapper;
import tag.TagEntity;
import tag.TagFileInfoEntity;
import tag.TagInfoEntity;
import tag.TagVersionEntity;
import tagdao.MergeTagDao;
import tagdao.TagDao;
import tagdao.TagFileInfoDao;
import tagdao.TagInfoDao;
import tagdao.TagVersionDao;

import videostory.VideoAestheticStoryEntity;
import videostory.VideoAiStoryAestheticEntity;
import videostory.VideoAiStoryEntity;
import videostory.VideoAiStoryHumanTracksEntity;
import videostory.VideoAiStorySummaryEntity;
import videostory.VideoAiStoryTopFeaturesEntity;
import videostory.VideoAiStoryTracksEntity;
import videostory.VideoTypeEntity;
import videostory.WordChars;
import videodao.VideoAestheticStoryDao;
import videodao.VideoAiStoryAestheticDao;
import videodao.VideoAiStoryDao;
import videodao.VideoAiStoryHumanTracksDao;
import videodao.VideoAiStoryJoinedTracksDao;
import videodao.VideoAiStorySummaryDao;
import videodao.VideoAiStoryTopFeaturesDao;
import videodao.VideoAiStoryTracksDao;
import videodao.VideoTypeDao;

import json.JsonUtils;

import logging.Logger2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Database Manager, all insert, delete or update operation should use the same instance of
 * DataManager
 */
@Database(
    entities = {FaceEntity.class, LensServiceProvider.class, MergeFaceEntity.class,
        ModePageWrapper.class, AutoRotator.class, MultiMediaEntity.class,
        VideoAiStoryTopFeaturesEntity.class, VideoTypeEntity.class, VideoAestheticStoryEntity.class,
        VideoAiStoryAestheticEntity.class, VideoAiStoryEntity.class, VideoAiStoryHumanTracksEntity.class,
        WordChars.class, VideoAiStorySummaryEntity.class, VideoAiStoryTracksEntity.class,
        BucketEntity.class, CategoryInfoEntity.class, ClassifyInputEntity.class,
        GeoKnowledge.class, GeoDictionary.class,
        TagEntity.class, TagFileInfoEntity.class, TagInfoEntity.class, TagVersionEntity.class,
        AuthorizeEntity.class, SearchTextEntity.class, DeletedFileEntity.class, CvStatus.class,
        SearchIndexEntity.class},
    version = 4,
    exportSchema = false)
@TypeConverters({DataConverters.class})
public abstract class DataManager extends RoomDatabase {
    // Holds the single database object. It is volatile so that a thread seeing it set during the
    // unlocked first check in getInstance also sees the fully built object. insertTable reads this
    // field directly rather than using this.
    public static volatile DataManager instance;

    // Builds the database on the first call and returns the same object afterwards, so the context
    // passed on later calls is ignored. The second check inside the lock stops a thread that
    // waited on the lock from building a second database after another thread has already
    // finished.
    public static DataManager getInstance(Context context) {
        if (JsonUtils.isNull(instance)) {
            synchronized (DataManager.class) {
                // fallbackToDestructiveMigration means a schema version change (now 4) without a
                // matching migration drops and recreates every table, losing stored rows.
                // allowMainThreadQueries lets DAO calls run on the UI thread instead of throwing.
                if (JsonUtils.isNull(instance)) {
                    // triggers and default authorizations are (re)applied on every open
                    instance = Room.databaseBuilder(context, DataManager.class, "mmsearch.db")
                            .addCallback(new Callback() {
                                // Runs when Room creates the file, including after a destructive
                                // migration wipes it, so a recreated database gets its triggers
                                // and seed rows back.
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    applyTriggers(db);
                                    applySeedData(db);
                                    Logger2.logInfo("DataManager", "DataManager.getInstance().onCreate()");
                                }

                                // Repeating this work on every open is harmless: each trigger uses
                                // IF NOT EXISTS and each seed insert uses CONFLICT_REPLACE.
                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                    applyTriggers(db);
                                    applySeedData(db);
                                    Logger2.logInfo("DataManager", "DataManager.getInstance().onOpen()");
                                }
                            })
                            .setJournalMode(JournalMode.AUTOMATIC).allowMainThreadQueries()
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    // Both callbacks call this wrapper and applySeedData in that order, triggers first and then
    // seed rows.
    public static void applyTriggers(@NonNull SupportSQLiteDatabase db) {
        createTriggers(db);
    }

    public static void applySeedData(@NonNull SupportSQLiteDatabase db) {
        insertDefaultAuthorizations(db);
    }

    // Installs eleven triggers. SQLite table names are case-insensitive, so MULTI_MEDIA and
    // multi_media name the same table. The tables must already exist when this runs, which holds
    // in both Room callbacks.
    public static void createTriggers(@NonNull SupportSQLiteDatabase db) {
        // Keeps one cv_status row per distinct HASH. The first multi_media row with hash H creates
        // (H,0,0,0,0,0). Later rows with the same H add nothing, because the count is already 1.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS CV_add AFTER INSERT ON MULTI_MEDIA "
                + "WHEN (SELECT count(*) FROM cv_status WHERE HASH = new.HASH) <= 0 "
                + "BEGIN INSERT INTO cv_status(HASH,PROB,OCR_STATUS,LABEL_STATUS,"
                + "FACEFEATURES_STATUS,FACECLUSTERING_STATUS) "
                + "VALUES (new.HASH,0,0,0,0,0);\nEND;");
        // Keeps one search_index row per INDEX_ID, copying AUTHORIZE, HASH and coordinates with
        // STATUS 0. If a row for that INDEX_ID already exists, for example from a direct
        // insertTable into search_index, it is left unchanged.
        db.execSQL(
                "CREATE TRIGGER IF NOT EXISTS SIndex_add AFTER INSERT ON MULTI_MEDIA "
                        + "WHEN (SELECT count(*) FROM search_index WHERE INDEX_ID = new.INDEX_ID) <= 0 "
                        + "BEGIN INSERT INTO search_index(INDEX_ID, AUTHORIZE, HASH, STATUS, LATITUDE, "
                        + "LONGITUDE) VALUES (new.INDEX_ID, new.AUTHORIZE, new.HASH, 0, new.LATITUDE, "
                        + "new.LONGITUDE);\nEND;");
        // Adds one geo_knowledge row per distinct exact coordinate pair, with RGC_STATUS -1. Media
        // where either coordinate is NULL adds nothing.
        db.execSQL(
                "CREATE TRIGGER IF NOT EXISTS GK_add AFTER INSERT ON MULTI_MEDIA WHEN (SELECT "
                        + "count(*) FROM geo_knowledge WHERE LATITUDE = new.LATITUDE AND LONGITUDE = new.LONGITUDE) <= "
                        + "0 AND new.LATITUDE IS NOT NULL AND new.LONGITUDE IS NOT NULL "
                        + "BEGIN INSERT INTO geo_knowledge(LATITUDE, LONGITUDE, RGC_STATUS) "
                        + "VALUES (new.LATITUDE, new.LONGITUDE, "
                        + "-1);\nEND;");
        // Runs on every multi_media delete with no condition and removes the deleted media's
        // search_index row.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS SI_delete AFTER delete"
                + " ON MULTI_MEDIA BEGIN DELETE FROM search_index WHERE INDEX_ID = old"
                + ".INDEX_ID;\nEND;");
        // Reference-counts cv_status by hash. With two media rows sharing hash H, deleting the
        // first leaves a count of 1 and keeps the row. Deleting the second leaves 0, removes
        // cv_status for H, and that removal fires OCR_delete and IC_delete.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS CV_delete AFTER delete ON MULTI_MEDIA "
                + "WHEN (SELECT count(*) FROM multi_media WHERE HASH = old.HASH) <= 0 BEGIN DELETE"
                + " FROM cv_status WHERE HASH = old.HASH;\nEND;");
        // Applies the same counting to coordinates. When the old coordinates are NULL, the
        // equality tests never match, so nothing is deleted.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS GK_delete AFTER delete ON MULTI_MEDIA WHEN "
                + "(SELECT count(*) FROM multi_media WHERE LATITUDE = old.LATITUDE AND LONGITUDE"
                + " = old.LONGITUDE) <= 0 BEGIN DELETE FROM geo_knowledge WHERE LATITUDE = old"
                + ".LATITUDE AND LONGITUDE = old.LONGITUDE;\nEND;");
        // Any OCR insert sets STATUS back to 0, the value SIndex_add gives new rows. This touches
        // every search_index row with that hash, not just one media item.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS SIndex_update_OCR AFTER INSERT ON OCR_RESULT "
                + "BEGIN UPDATE search_index SET STATUS = 0 WHERE HASH = new.HASH;\nEND;");
        // Behaves the same as the OCR trigger, but fires on inserts into image_collection.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS SIndex_update_IC AFTER INSERT ON IMAGE_COLLECTION "
                + "BEGIN UPDATE search_index SET STATUS = 0 WHERE HASH = new.HASH;\nEND;");
        // Fires on any update that leaves RGC_STATUS at 1, including updates to rows already at 1,
        // not only the change from -1. It resets every search_index row with exactly those
        // coordinates.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS SIndex_update_GK AFTER UPDATE ON GEO_KNOWLEDGE WHEN new.RGC_STATUS = 1 "
                + "BEGIN UPDATE search_index SET STATUS = 0 WHERE LATITUDE = new.LATITUDE AND LONGITUDE = new.LONGITUDE;\nEND;");
        // Together with IC_delete, completes the cascade started by CV_delete. Both also fire on
        // any direct delete from cv_status, removing that hash's OCR and image_collection rows.
        db.execSQL(
                "CREATE TRIGGER IF NOT EXISTS OCR_delete AFTER delete ON cv_status "
                        + "BEGIN DELETE FROM ocr_result WHERE HASH = old.HASH;\nEND;"
        );
        db.execSQL(
                "CREATE TRIGGER IF NOT EXISTS IC_delete AFTER delete ON cv_status "
                        + "BEGIN DELETE FROM image_collection WHERE HASH = old.HASH;\nEND;"
        );
    }

    // Reuses one ContentValues object. Every insert puts all three keys again, so each row carries
    // only its own auth, pkg and priority values. CONFLICT_REPLACE replaces a clashing row on a
    // unique key instead of failing the open.
    public static void insertDefaultAuthorizations(@NonNull SupportSQLiteDatabase db) {
        ContentValues values = new ContentValues();

        // The first two rows share one package at priority 1 and differ only in auth.
        values.put("auth", "926f886ee90972ad293ae1c6a38ff3e27c85c4623b6887e1a225faddc44396e4");
        values.put("pkg", "com.hihonor.notepad");
        values.put("priority", 1);
        db.insert("authorize", SQLiteDatabase.CONFLICT_REPLACE, values);

        values.put("auth", "5fe939a2665bec245ddb6ee6fed688fbe69e8ba4c9cf5a0573cc529e1aceb94a");
        values.put("pkg", "com.hihonor.notepad");
        values.put("priority", 1);
        db.insert("authorize", SQLiteDatabase.CONFLICT_REPLACE, values);

        // The third row is for a separate package at priority 2.
        values.put("auth", "fd7d767fca2647384ad9d038cc9b8b8fad3a1f832cdc38076cecdf2fdd22c15d");
        values.put("pkg", "com.example.multimediasearchtest");
        values.put("priority", 2);
        db.insert("authorize", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    // Room generates each abstract getter. Each DAO reads and writes one of the tables listed in
    // @Database.
    public abstract TagInfoDao getTagInfoDao();

    public abstract TagDao getTagDao();

    public abstract OcrResultDao getOcrResultDao();

    public abstract FaceDao getFaceDao();

    public abstract ImageCollectionDao getImageCollectionDao();

    public abstract VideoTypeDao getVideoTypeDao();

    public abstract VideoAestheticStoryDao getVideoAestheticStoryDao();

    public abstract VideoAiStoryAestheticDao getVideoAiStoryAestheticDao();

    public abstract VideoAiStoryDao getVideoAiStoryDao();

    public abstract VideoAiStoryHumanTracksDao getVideoAiStoryHumanTracksDao();

    public abstract VideoAiStoryJoinedTracksDao getVideoAiStoryJoinedTracksDao();

    public abstract VideoAiStorySummaryDao getVideoAiStorySummaryDao();

    public abstract VideoAiStoryTopFeaturesDao getVideoAiStoryTopFeaturesDao();

    public abstract VideoAiStoryTracksDao getVideoAiStoryTracksDao();

    public abstract GeoKnowledgeDao getGeoKnowledgeDao();

    public abstract GeoDictionaryDao getGeoDictionaryDao();

    public abstract BucketDao getBucketDao();

    public abstract MediaDao getMultiMediaDao();

    public abstract MergeFaceDao getMergeFaceDao();

    public abstract CategoryInfoDao getCategoryInfoDao();

    public abstract ClassifyInputDao getClassifyInputDao();

    public abstract TagVersionDao getTagVersionDao();

    public abstract TagFileInfoDao getTagFileInfoDao();

    public abstract AuthorizeDao getAuthorizeDao();

    public abstract MergeTagDao getMergeTagDao();

    public abstract SearchTextDao getSearchTextDao();

    public abstract DeletedFilesDao getDeletedFilesDao();

    public abstract CvStatusDao getCvStatusDao();

    public abstract SearchIndexDao getSearchIndexDao();


    /**
     * Inserts the values into the table named by the given "mmsearch/..." path.
     */
    public void insertTable(String tableName, ContentValues values) {
        // Each case builds an entity through its static factory and passes it to that table's DAO
        // on the shared instance field. Several keys use entity classes whose names differ from
        // the table: ocr_result uses AutoRotator, image_collection uses LensServiceProvider,
        // merge_tag uses ModePageWrapper, and video_ai_story_joined_tracks uses WordChars.
        switch (tableName) {
            // The insert fires CV_add, SIndex_add and GK_add, so this one call may also write to
            // cv_status, search_index and geo_knowledge.
            case "mmsearch/multi_media": {
                MultiMediaEntity entity = MultiMediaEntity.fromContentValues(values);
                instance.getMultiMediaDao().insert(entity);
                break;
            }

            // GK_add may already hold a row for the same coordinates, added when a media row with
            // those coordinates was inserted.
            case "mmsearch/geo_knowledge": {
                GeoKnowledge entity = GeoKnowledge.fromValues(values);
                instance.getGeoKnowledgeDao().insert(entity);
                break;
            }

            case "mmsearch/geo_dictionary": {
                GeoDictionary entity = GeoDictionary.fromValues(values);
                instance.getGeoDictionaryDao().insert(entity);
                break;
            }

            // This is the only branch that calls insertOrReplace rather than insert. CV_add may
            // already have created a row for this hash when the media row was inserted.
            case "mmsearch/cv_status": {
                CvStatus entity = CvStatus.fromContentValues(values);
                instance.getCvStatusDao().insertOrReplace(entity);
                break;
            }

            case "mmsearch/tag": {
                TagEntity entity = TagEntity.fromContentValues(values);
                instance.getTagDao().insert(entity);
                break;
            }

            case "mmsearch/tag_version": {
                TagVersionEntity entity = TagVersionEntity.fromContentValues(values);
                instance.getTagVersionDao().insert(entity);
                break;
            }

            case "mmsearch/tag_info": {
                TagInfoEntity entity = TagInfoEntity.fromContentValues(values);
                instance.getTagInfoDao().insert(entity);
                break;
            }

            case "mmsearch/tag_file_info": {
                TagFileInfoEntity entity = TagFileInfoEntity.fromContentValues(values);
                instance.getTagFileInfoDao().insert(entity);
                break;
            }

            case "mmsearch/merge_tag": {
                ModePageWrapper entity = ModePageWrapper.fromContentValues(values);
                instance.getMergeTagDao().insert(entity);
                break;
            }

            // The same table also receives the seed rows written by insertDefaultAuthorizations on
            // every open.
            case "mmsearch/authorize": {
                AuthorizeEntity entity = AuthorizeEntity.fromContentValues(values);
                instance.getAuthorizeDao().insert(entity);
                break;
            }

            // Inserting here fires SIndex_update_OCR, which sets STATUS to 0 for every
            // search_index row with this hash.
            case "mmsearch/ocr_result": {
                AutoRotator entity = AutoRotator.fromContentValues(values);
                instance.getOcrResultDao().insert(entity);
                break;
            }

            // Inserting here fires SIndex_update_IC, which sets STATUS to 0 for every search_index
            // row with this hash.
            case "mmsearch/image_collection": {
                LensServiceProvider entity = LensServiceProvider.fromContentValues(values);
                instance.getImageCollectionDao().insert(entity);
                break;
            }

            case "mmsearch/category_info": {
                CategoryInfoEntity entity = CategoryInfoEntity.fromContentValues(values);
                instance.getCategoryInfoDao().insert(entity);
                break;
            }

            case "mmsearch/classify_input": {
                ClassifyInputEntity entity = ClassifyInputEntity.fromContentValues(values);
                instance.getClassifyInputDao().insert(entity);
                break;
            }

            case "mmsearch/face": {
                FaceEntity entity = FaceEntity.fromContentValues(values);
                instance.getFaceDao().insert(entity);
                break;
            }

            case "mmsearch/merge_face": {
                MergeFaceEntity entity = MergeFaceEntity.fromContentValues(values);
                instance.getMergeFaceDao().insert(entity);
                break;
            }

            case "mmsearch/bucket": {
                BucketEntity entity = BucketEntity.fromContentValues(values);
                instance.getBucketDao().insert(entity);
                break;
            }

            // SIndex_add may already have created a row for the same INDEX_ID when the media row
            // was inserted.
            case "mmsearch/search_index": {
                SearchIndexEntity entity = SearchIndexEntity.fromContentValues(values);
                instance.getSearchIndexDao().insert(entity);
                break;
            }

            case "mmsearch/search_text": {
                SearchTextEntity entity = SearchTextEntity.fromContentValues(values);
                instance.getSearchTextDao().insert(entity);
                break;
            }

            case "mmsearch/deleted_files": {
                DeletedFileEntity entity = DeletedFileEntity.fromContentValues(values);
                instance.getDeletedFilesDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story": {
                VideoAiStoryEntity entity = VideoAiStoryEntity.fromContentValues(values);
                instance.getVideoAiStoryDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story_human_tracks": {
                VideoAiStoryHumanTracksEntity entity =
                        VideoAiStoryHumanTracksEntity.fromContentValues(values);
                instance.getVideoAiStoryHumanTracksDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story_joined_tracks": {
                WordChars entity = WordChars.fromContentValues(values);
                instance.getVideoAiStoryJoinedTracksDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story_summary": {
                VideoAiStorySummaryEntity entity = VideoAiStorySummaryEntity.fromContentValues(
                        values);
                instance.getVideoAiStorySummaryDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story_top_features": {
                VideoAiStoryTopFeaturesEntity entity = VideoAiStoryTopFeaturesEntity
                        .fromContentValues(values);
                instance.getVideoAiStoryTopFeaturesDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story_tracks": {
                VideoAiStoryTracksEntity entity = VideoAiStoryTracksEntity.fromContentValues(values);
                instance.getVideoAiStoryTracksDao().insert(entity);
                break;
            }

            case "mmsearch/video_aesthetic_story": {
                VideoAestheticStoryEntity entity = VideoAestheticStoryEntity.fromContentValues(
                        values);
                instance.getVideoAestheticStoryDao().insert(entity);
                break;
            }

            case "mmsearch/video_ai_story_aesthetic": {
                VideoAiStoryAestheticEntity entity = VideoAiStoryAestheticEntity.fromContentValues(
                        values);
                instance.getVideoAiStoryAestheticDao().insert(entity);
                break;
            }

            case "mmsearch/video_type": {
                VideoTypeEntity entity = VideoTypeEntity.fromContentValues(values);
                instance.getVideoTypeDao().insert(entity);
                break;
            }

            // A String switch matches exactly, so a key with a missing prefix or different case
            // lands here. The values are dropped with only a warning, and nothing is thrown. A
            // null tableName throws NullPointerException from the switch before any case is tried.
            default:
                Logger2.logWarning("DataManager",
                        tableName + " table is not configured,please conf at --> " +
                                "DataManager->insertTable()");
                break;
        }
    }
}
