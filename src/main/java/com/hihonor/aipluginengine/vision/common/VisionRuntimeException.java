package com.hihonor.aipluginengine.vision.common;

/**
 * Vision SDK runtime exception, thrown for input the SDK cannot use
 *
 */
public class VisionRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * constructor
     *
     * @param message message
     */
    public VisionRuntimeException(String message) {
        super(message);
    }
}
