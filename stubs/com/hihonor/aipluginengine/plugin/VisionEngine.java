package com.hihonor.aipluginengine.plugin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionEngine;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.AestheticsScore;
import com.hihonor.aipluginengine.vision.visionkit.object.Label;
import com.hihonor.mcs.intelligence.visionkit.api.SceneClassifier;
import com.hihonor.mcs.intelligence.visionkit.api.StandInImaging;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for an engine of the AI plugin engine (not on this machine, not served by any
 * registry), as PluginService hands it out per API id: image labels (135169) and image aesthetics
 * (133121), worked out from the pixels of "bitmap_input" on the engine's own thread and answered
 * through the request's callback, as a remote engine answers. The label is the scene that the
 * vision kit stand-in's SceneClassifier finds from colour and edge statistics, numbered by
 * SCENES; the aesthetics score is the mean of contrast (spread of brightness) and sharpness (mean
 * brightness step between neighbouring pixels), each capped at 1, so a plain image scores 0.
 */
public class VisionEngine extends IAIPluginVisionEngine.Stub {
    private static final int API_LABEL = 135169;

    private static final int API_AESTHETICS = 133121;

    private static final List<String> SCENES = Arrays.asList("document", "plant", "food", "architecture", "other");

    private static final int SAMPLE_SIZE = 64;

    private final int apiId;

    VisionEngine(int apiId) {
        this.apiId = apiId;
    }

    @Override
    public void setConfiguration(Bundle configuration) {
    }

    @Override
    public void setClientBinder(IAIPluginVisionCallback callback) {
    }

    @Override
    public Bundle getAbility() {
        return new Bundle();
    }

    /**
     * @return 0 for the engines served here, 601 (no such engine) otherwise
     */
    @Override
    public int prepare() {
        return apiId == API_LABEL || apiId == API_AESTHETICS ? 0 : 601;
    }

    @Override
    public void process(Bundle request, IAIPluginVisionCallback callback) {
        Bitmap bitmap = request.getParcelable("bitmap_input");
        new Thread(() -> {
            try {
                if (bitmap == null) {
                    callback.onError(200);
                    return;
                }
                Bundle result = new Bundle();
                if (apiId == API_LABEL) {
                    result.putString("label", label(bitmap));
                } else {
                    result.putString("ae_result", aesthetics(bitmap));
                }
                callback.onResult(result);
            } catch (RemoteException e) {
                // the client is gone: nobody to answer
            }
        }, "VisionEngine").start();
    }

    @Override
    public int release() {
        return 0;
    }

    private static String label(Bitmap bitmap) {
        SceneClassifier classifier = SceneClassifier.getClient(null, 0, null, null);
        classifier.open();
        SceneInfo scene = classifier.classify(VisionImage.fromBitmap(bitmap), null).getResult().get(0);
        classifier.close();
        Label label = new Label();
        label.setCategory(SCENES.indexOf(scene.getType()) + 1);
        label.setCategoryProbability(scene.getConfidence());
        label.setLabelContent(scene.getType());
        return new Gson().toJson(label);
    }

    private static String aesthetics(Bitmap bitmap) {
        int[] pixels = StandInImaging.downscale(bitmap, SAMPLE_SIZE);
        int[] luma = new int[pixels.length];
        double sum = 0;
        double squares = 0;
        for (int i = 0; i < pixels.length; i++) {
            luma[i] = (Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000;
            sum += luma[i];
            squares += (double) luma[i] * luma[i];
        }
        double steps = 0;
        for (int i = 0; i < luma.length; i++) {
            if (i % SAMPLE_SIZE + 1 < SAMPLE_SIZE) {
                steps += Math.abs(luma[i] - luma[i + 1]);
            }
            if (i + SAMPLE_SIZE < luma.length) {
                steps += Math.abs(luma[i] - luma[i + SAMPLE_SIZE]);
            }
        }
        double mean = sum / luma.length;
        double contrast = Math.min(1, Math.sqrt(Math.max(0, squares / luma.length - mean * mean)) / 64);
        double sharpness = Math.min(1, steps / (2.0 * luma.length) / 16);
        AestheticsScore score = new AestheticsScore();
        score.setScore((float) ((contrast + sharpness) / 2));
        return new Gson().toJson(score);
    }
}
