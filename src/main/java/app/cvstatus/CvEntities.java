package app.cvstatus;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Entities of the computer-vision status bookkeeping.
 */
public final class CvEntities {
    private CvEntities() {
    }

    /**
     * One row of cv_status: the analysis progress of every media file with this hash. The CV_add
     * trigger of DataManager creates the row with all statuses 0 when the first media row with the
     * hash is inserted; 1 means the step is done.
     */
    @Entity(tableName = "cv_status")
    public static class CvStatus {
        @PrimaryKey
        @NonNull
        @ColumnInfo(name = "hash")
        public String hash;

        @ColumnInfo(name = "prob")
        public double prob;

        @ColumnInfo(name = "ocr_status")
        public int ocrStatus;

        @ColumnInfo(name = "label_status")
        public int labelStatus;

        @ColumnInfo(name = "faceFeatures_status")
        public int faceFeaturesStatus;

        @ColumnInfo(name = "faceClustering_status")
        public int faceClusteringStatus;

        /**
         * Builds a status row from values keyed by column name; a missing or null status is 0.
         *
         * @param values column name to value
         * @return the entity, never null
         */
        public static CvStatus fromContentValues(ContentValues values) {
            CvStatus status = new CvStatus();
            if (values == null) {
                return status;
            }
            status.hash = values.getAsString("hash");
            if (values.getAsDouble("prob") != null) {
                status.prob = values.getAsDouble("prob");
            }
            status.ocrStatus = intOf(values, "ocr_status");
            status.labelStatus = intOf(values, "label_status");
            status.faceFeaturesStatus = intOf(values, "faceFeatures_status");
            status.faceClusteringStatus = intOf(values, "faceClustering_status");
            return status;
        }

        private static int intOf(ContentValues values, String key) {
            Integer value = values.getAsInteger(key);
            return value == null ? 0 : value;
        }
    }
}
