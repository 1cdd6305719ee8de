package com.hihonor.aipluginengine.vision.common;

/**
 * Input video of a vision detector, given by its file path
 *
 */
public class InputVideo {
    private final String mPath;

    /**
     * constructor
     *
     * @param path video file path
     */
    public InputVideo(String path) {
        mPath = path;
    }

    /**
     * get path
     *
     * @return video file path
     */
    public String getPath() {
        return mPath;
    }
}
