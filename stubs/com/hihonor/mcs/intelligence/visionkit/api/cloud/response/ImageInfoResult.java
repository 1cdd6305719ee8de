package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

/**
 * Stand-in for the vision kit's upload answer (cloud multimodal SDK, not served by any registry):
 * where the cloud stored the uploaded image.
 */
public class ImageInfoResult {
    private String imageUrl;
}
