package com.hihonor.hianalytics.event.tasks;

import logging.Logger2;

import android.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Hands out the processor that delivers encoded batches: each batch is posted to the upload URL of
 * its tag and type (TagConfig.getUploadUrl), and succeeds when the collector answers 200.
 */
public final class SenderProvider {
    private static final DataProcessor PROCESSOR = new UploadProcessor();

    private SenderProvider() {
    }

    public static DataProcessor getProcessor() {
        return PROCESSOR;
    }

    private static final class UploadProcessor implements DataProcessor {
        private static final int TIMEOUT_MILLIS = 15000;

        /**
         * DataSendTask hands over the gzip-packed batch, its upload url, tag and type.
         */
        @Override
        public Pair<Boolean, Integer> processData(byte[] data, String url, String tag, String type) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Encoding", "gzip");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data == null ? new byte[0] : data);
                }
                int code = connection.getResponseCode();
                return new Pair<>(code == HttpURLConnection.HTTP_OK, code);
            } catch (IOException | IllegalArgumentException e) {
                Logger2.warn("SenderProvider", "upload to " + url + " failed: " + e.getMessage());
                return new Pair<>(Boolean.FALSE, -1);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
