/*
 * Declares the Room operations on geo_knowledge: an insert that replaces a row on conflict, a
 * lookup of one row by exact coordinates that gives null when none matches, and a delete that
 * returns the count of removed rows.
 */
package lbsdao;

import app.geo.GeoKnowledge;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Room DAO of the "geo_knowledge" table; GeoKnowledgeDaoImpl is its generated implementation.
 */
@Dao
public interface GeoKnowledgeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GeoKnowledge entity);

    @Query("SELECT * FROM geo_knowledge WHERE latitude = :latitude AND longitude = :longitude LIMIT 1")
    GeoKnowledge findByLocation(float latitude, float longitude);

    @Delete
    int delete(GeoKnowledge entity);
}
