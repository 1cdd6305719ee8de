package model;

import app.cvstatus.MediaEntities.MediaItem2;

/**
 * One analysis step for one media file: which step, and the file it runs on. The strategy chain
 * orders tasks by type, then by the priority of the source app, then by time taken.
 */
public class AnalysisTask {
    /** text recognition: an ocr_result row */
    public static final String TYPE_OCR = "ocr";

    /** labels, aesthetics and faces: the image_collection and face rows */
    public static final String TYPE_LABEL = "label";

    private final String taskType;

    private final MediaItem2 media;

    private final Source source;

    public AnalysisTask(String taskType, MediaItem2 media) {
        this.taskType = taskType;
        this.media = media;
        this.source = new Source(media.getAuthorize(), media.getDatetaken());
    }

    public String getTaskType() {
        return taskType;
    }

    public MediaItem2 getMedia() {
        return media;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Where the media came from: the app that transmitted it and when it was taken.
     */
    public static class Source {
        private final String packageName;

        private final long timestamp;

        public Source(String packageName, long timestamp) {
            this.packageName = packageName == null ? "" : packageName;
            this.timestamp = timestamp;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
