package com.hihonor.mcs.intelligence.visionkit.data.face;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Stand-in for the vision kit's eye-status decoder (on-device vision engine SDK, not served by any
 * registry): the gallery stores a face's eye states as a serialized Java object; this reads it
 * back.
 */
public class EyeStatusSerialization {
    /**
     * Reads the object serialized in the bytes.
     *
     * @param data serialized bytes
     * @return the object, or null when the bytes hold none
     */
    public Object bytesExchangeObject(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
