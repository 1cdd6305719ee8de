package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's upload of files: the request's meta data (JSON)
 * and the files.
 */
public class IntelliAccessFileRequest {
    private final String metaData;

    private final List<File> files;

    private IntelliAccessFileRequest(Builder builder) {
        metaData = builder.metaData;
        files = builder.files;
    }

    public String getMetaData() {
        return metaData;
    }

    public List<File> getFiles() {
        return files;
    }

    /**
     * Builds an upload.
     */
    public static class Builder {
        private String metaData = "";

        private List<File> files = new ArrayList<>();

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setFiles(List<File> files) {
            this.files = files == null ? new ArrayList<>() : files;
            return this;
        }

        public IntelliAccessFileRequest build() {
            return new IntelliAccessFileRequest(this);
        }
    }
}
