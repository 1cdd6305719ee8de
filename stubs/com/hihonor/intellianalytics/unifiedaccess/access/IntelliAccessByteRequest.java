package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's upload of in-memory files: the request's meta data
 * (JSON), meta data files and data files.
 */
public class IntelliAccessByteRequest {
    private final String metaData;

    private final List<FileBytesInfo> metaDataFileList;

    private final List<FileBytesInfo> fileBytesInfoList;

    private IntelliAccessByteRequest(Builder builder) {
        metaData = builder.metaData;
        metaDataFileList = builder.metaDataFileList;
        fileBytesInfoList = builder.fileBytesInfoList;
    }

    public String getMetaData() {
        return metaData;
    }

    public List<FileBytesInfo> getMetaDataFileList() {
        return metaDataFileList;
    }

    public List<FileBytesInfo> getFileBytesInfoList() {
        return fileBytesInfoList;
    }

    /**
     * One in-memory file: its name and bytes.
     */
    public static class FileBytesInfo {
        private final String fileName;

        private final ByteArrayOutputStream fileBytes;

        public FileBytesInfo(String fileName, ByteArrayOutputStream fileBytes) {
            this.fileName = fileName;
            this.fileBytes = fileBytes;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getBytes() {
            return fileBytes == null ? new byte[0] : fileBytes.toByteArray();
        }
    }

    /**
     * Builds an upload.
     */
    public static class Builder {
        private String metaData = "";

        private List<FileBytesInfo> metaDataFileList = new ArrayList<>();

        private List<FileBytesInfo> fileBytesInfoList = new ArrayList<>();

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setMetaDataFileList(List<FileBytesInfo> metaDataFileList) {
            this.metaDataFileList = metaDataFileList == null ? new ArrayList<>() : metaDataFileList;
            return this;
        }

        public Builder setFileBytesInfoList(List<FileBytesInfo> fileBytesInfoList) {
            this.fileBytesInfoList = fileBytesInfoList == null ? new ArrayList<>() : fileBytesInfoList;
            return this;
        }

        public IntelliAccessByteRequest build() {
            return new IntelliAccessByteRequest(this);
        }
    }
}
