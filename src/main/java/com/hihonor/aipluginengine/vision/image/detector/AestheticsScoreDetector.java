/*
 * Runs aesthetics analysis through the vision plugin engine in three modes: scoring one image,
 * scoring one video, and producing covers or a summary for up to ten videos. Each public entry
 * first records the detection type with setPrepareState, validates input and prepares the engine.
 * It then builds a Bundle from the configuration's parameters, the configuration as JSON and the
 * image or paths, and hands it to getResult with a Binder callback stub. The stub parses the JSON
 * under "ae_result" with Gson and stores a result code in a one-element array shared with the
 * caller. It then either forwards to the caller's VisionCallback or signals the VisionParam lock
 * and condition so a synchronous caller can read the result; a null caller callback selects the
 * synchronous path.
 */
package com.hihonor.aipluginengine.vision.image.detector;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.pdk.utils.tools.GsonUtils;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.internal.VisionManagerPlugin;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.AEVideoResult;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.AestheticsConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.AestheticsScore;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.ImageDetectType;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.Video;
import com.hihonor.aipluginengine.vision.common.VideoUtils;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoLiveCover;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoSummerization;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel.AestheticsScorePlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.IOException;

/**
 * Aesthetics detector.
 *
 */
public class AestheticsScoreDetector extends VisionDetectBase {
    private static final String TAG = "AestheticsScoreDetector";

    /**
     * Lower bound in pixels for a video's shorter side; filterVideo compares the smaller of width
     * and height against this and VIDEO_WIDTH_MAX, both limits inclusive.
     */
    private static final int VIDEO_WIDTH_MIN = 144;

    private static final int VIDEO_WIDTH_MAX = 2160;

    /**
     * Shortest accepted duration in milliseconds as read from METADATA_KEY_DURATION; 5000 is 5 s
     * and VIDEO_LENGTH_LIMIT_MAX of 600000 is 10 min, both limits inclusive.
     */
    private static final int VIDEO_LENGTH_LIMIT_MIN = 5000;

    private static final int VIDEO_LENGTH_LIMIT_MAX = 600000;

    /**
     * Largest number of videos one request may name; eleven paths are rejected with 200 before any
     * file is opened.
     */
    private static final int LENGTH_TEN = 10;

    /**
     * Serialized into every request Bundle; it can be null only through the one-argument
     * constructor, since setConfiguration replaces null with defaults, and each prepare helper
     * rejects null with 200.
     */
    private AestheticsConfiguration mAestheticsConfiguration;

    // Current detection type; selects the engine type and the API id.
    private int mImageDetectType = ImageDetectType.TYPE_IMAGE_DETECT_AESTHETICS_SCORE;

    /**
     * Create AestheticsScoreDetector by configuration.
     *
     * @param aestheticsConfiguration aestheticsConfiguration parameter.
     */
    public AestheticsScoreDetector(AestheticsConfiguration aestheticsConfiguration) {
        mAestheticsConfiguration = aestheticsConfiguration;
    }

    /**
     * Create AestheticsScoreDetector by default configuration.
     */
    public AestheticsScoreDetector() {
        mAestheticsConfiguration = new AestheticsConfiguration.Builder().build();
    }

    /**
     * Builds the Binder callback for image scoring. The caller owns aestheticsResult and
     * callbackResultCode and reads them after getResult returns, so the stub copies the four score
     * fields into the given object instead of replacing it.
     */
    private IAIPluginVisionCallback getDetectImageCallback(final boolean isAsync, final AestheticsScore aestheticsResult,
        final VisionCallback<AestheticsScore> callback, final VisionParam param, final int[] callbackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(final Bundle data) throws RemoteException {
                RunLog.d(TAG, "detectImage: onResult image");
                // A missing Bundle or missing ae_result goes through onError with 101, so the code
                // still lands in callbackResultCode and the caller is still notified or released.
                if (data != null && data.getString("ae_result") != null) {
                    callbackResultCode[0] = 0;
                    String json = data.getString("ae_result");
                    AestheticsScore aestheticsScore = GsonUtils.createInstanceByDefault().fromJson(json, AestheticsScore.class);
                    aestheticsResult.setScore(aestheticsScore.getScore());
                    aestheticsResult.setFrameTimeStamp(aestheticsScore.getFrameTimeStamp());
                    aestheticsResult.setHFSCore(aestheticsScore.getHFSCore());
                    aestheticsResult.setOSPScores(aestheticsScore.getOSPScores());
                    if (isAsync) {
                        callback.onResult(aestheticsResult);
                    } else {
                        // The synchronous caller is released only after all four fields are
                        // copied, so it never reads a half-filled result.
                        signal(param.getLock(), param.getCondition());
                    }
                } else {
                    RunLog.d(TAG, "detectImage: BundleKey.AE_RESULT string is null!!");
                    onError(101);
                }
            }

            @Override
            public void onError(final int resultCode) throws RemoteException {
                RunLog.d(TAG, "detectImage: onError");
                // Stores the engine's code for the synchronous caller; in asynchronous mode the
                // code also goes straight to the caller's callback.
                callbackResultCode[0] = resultCode;
                if (isAsync) {
                    callback.onError(resultCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    /**
     * Builds the callback for cover and summary requests. It dispatches on callback being non-null
     * rather than on isAsync; the two agree because getCover derives isAsync from the same null
     * check. Parsing and delivery are handed to onSuccess.
     */
    private IAIPluginVisionCallback getCoverCallback(final boolean isAsync, final AEVideoResult aestheticsResult,
        final VisionCallback<AEVideoResult> callback, final VisionParam param, final int[] callbackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(final Bundle data) throws RemoteException {
                RunLog.d(TAG, "getCover: onResult cover");
                if (data == null || data.getString("ae_result") == null) {
                    RunLog.d(TAG, "getCover: BundleKey.AE_RESULT string is null!!");
                    onError(101);
                    return;
                }
                // 0 is stored before onSuccess runs, so a JSON parse failure inside it still
                // leaves the caller with a success code.
                callbackResultCode[0] = 0;
                onSuccess(data, aestheticsResult, callback, param);
            }

            @Override
            public void onError(final int resultCode) throws RemoteException {
                RunLog.d(TAG, "getCover: onError resultCode is " + resultCode);
                callbackResultCode[0] = resultCode;
                if (callback != null) {
                    callback.onError(resultCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    /**
     * Builds the callback for per-frame video scoring; ae_result holds a JSON array whose elements
     * are appended to the caller-owned list before delivery or signalling.
     */
    private IAIPluginVisionCallback getDetectVideoCallback(final boolean isAsync, final List<AestheticsScore> aestheticsResult,
        final VisionCallback<List<AestheticsScore>> callback, final VisionParam param, final int[] callbackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(final Bundle data) throws RemoteException {
                RunLog.d(TAG, "detectVideo: onResult video");
                if (data == null || data.getString("ae_result") == null) {
                    RunLog.d(TAG, "detectVideo: BundleKey.AE_RESULT string is null!!");
                    onError(101);
                    return;
                }
                callbackResultCode[0] = 0;
                String json = data.getString("ae_result");
                // The TypeToken keeps the element type at run time so Gson builds
                // AestheticsScorePlus objects, each a subtype of AestheticsScore as the following
                // loop requires.
                List<AestheticsScorePlus> aestheticsScores = GsonUtils.createInstanceByDefault().fromJson(json,
                    new TypeToken<List<AestheticsScorePlus>>() {
                    }.getType());
                for (AestheticsScore aestheticsScore : aestheticsScores) {
                    aestheticsResult.add(aestheticsScore);
                }
                if (isAsync) {
                    callback.onResult(aestheticsResult);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }

            @Override
            public void onError(final int resultCode) throws RemoteException {
                RunLog.d(TAG, "detectVideo: onError");
                callbackResultCode[0] = resultCode;
                if (isAsync) {
                    callback.onError(resultCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    /**
     * Validates the image and configuration, then prepares the engine, returning 0 when ready.
     * checkInputImage must return 210 for the image to count as legal; otherwise, or with no
     * configuration, the result is 200. Only when isAsync is true is the failure also sent to
     * callback; the public methods pass false and report errors themselves, so each error reaches
     * the caller once.
     */
    private int detectImagePrepare(final InputImage inputImage, final VisionCallback<AestheticsScore> callback,
        final boolean isAsync) {
        boolean isImageIllegal = checkInputImage(inputImage, false) != 210;
        RunLog.i(TAG, "AestheticsScore detector detectImage using plugin interface, isImageIllegal: " + isImageIllegal);
        if (isImageIllegal || mAestheticsConfiguration == null) {
            if (isAsync) {
                callback.onError(200);
            }
            return 200;
        }
        // prepare runs only after validation passes, and any nonzero status is returned unchanged.
        int prepareResultCode = prepare();
        if (prepareResultCode == 0) {
            return 0;
        } else {
            if (isAsync) {
                RunLog.e(TAG, "aesthetics score detect can't start engine, try restart app, status " + prepareResultCode);
                callback.onError(prepareResultCode);
            }
            return prepareResultCode;
        }
    }

    /**
     * Starts from the configuration's getParam Bundle and adds the configuration as JSON under
     * ae_config and the target bitmap under bitmap_input.
     */
    private Bundle getBundle(final InputImage image) {
        final Bitmap bitmap = getTargetBitmap(image);
        RunLog.d(TAG,
            "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
        Bundle bundle = mAestheticsConfiguration.getParam();
        bundle.putString("ae_config", getGson().toJson(mAestheticsConfiguration));
        bundle.putParcelable("bitmap_input", bitmap);
        return bundle;
    }

    /**
     * Same flow as detectImagePrepare for a path array: checkVideos must return 210, which needs 1
     * to 10 non-null paths that each pass filterVideo.
     */
    private int detectCoverPrepare(final String[] path, final VisionCallback<AEVideoResult> callback,
        final boolean isAsync) {
        if (checkVideos(path) != 210 || mAestheticsConfiguration == null) {
            if (isAsync) {
                callback.onError(200);
            }
            return 200;
        }
        int prepareResultCode = prepare();
        if (prepareResultCode == 0) {
            return 0;
        } else {
            if (isAsync) {
                RunLog.e(TAG, "aesthetics score detect can't start engine, try restart app, status " + prepareResultCode);
                callback.onError(prepareResultCode);
            }
            return prepareResultCode;
        }
    }

    /**
     * Carries the requested detectType under ae_type and every path under video_input, alongside
     * the configuration JSON.
     */
    private Bundle getBundle(final String[] path, final int type) {
        Bundle bundle = mAestheticsConfiguration.getParam();
        bundle.putInt("ae_type", type);
        bundle.putStringArray("video_input", path);
        bundle.putString("ae_config", getGson().toJson(mAestheticsConfiguration));
        return bundle;
    }

    /**
     * Wraps the single video in a one-element array so it goes through the same count, duration
     * and size checks as cover requests; a null video fails in checkVideoNotNull with 200.
     */
    private int detectVideoPrepare(final Video video, final VisionCallback<List<AestheticsScore>> callback,
        final boolean isAsync) {
        if (checkVideos(new Video[]{video}) != 210 || video == null || mAestheticsConfiguration
            == null) {
            if (isAsync) {
                callback.onError(200);
            }
            return 200;
        }
        int prepareResultCode = prepare();
        if (prepareResultCode == 0) {
            return 0;
        } else {
            if (isAsync) {
                RunLog.e(TAG, "aesthetics score detect can't start engine, try restart app, status " + prepareResultCode);
                callback.onError(prepareResultCode);
            }
            return prepareResultCode;
        }
    }

    /**
     * Video scoring sends its one path wrapped in an array under video_input, the same key cover
     * requests use for several paths.
     */
    private Bundle getBundle(final Video video) {
        Bundle bundle = mAestheticsConfiguration.getParam();
        bundle.putString("ae_config", getGson().toJson(mAestheticsConfiguration));
        bundle.putStringArray("video_input", new String[]{video.getPath()});
        return bundle;
    }

    /**
     * Check video , return illegal when the condition is restricted.
     *
     * @param video video array
     * @return 210 means all videos are legal , else means some videos are heavy or small.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private int checkVideos(final Video[] video) {
        // A null or empty array fails here, so filterVideo never receives zero videos.
        if (!checkVideosNotNull(video)) {
            return 200;
        }

        if (video.length > LENGTH_TEN) {
            RunLog.e(TAG, "getVideoCover too many videos, larger than 10");
            return 200;
        }
        return filterVideo(video);
    }

    /**
     * Check video , return illegal when the condition is restricted.
     *
     * @param pathVideos video path array.
     * @return 210 means all videos are legal , else means the videos are heavy or small.
     */
    private int checkVideos(final String[] pathVideos) {
        // Each path, including a null one, is wrapped in a new Video; null paths are rejected
        // later by checkVideoNotNull inside filterVideo. An empty array becomes an empty Video
        // array and fails with 200.
        if (pathVideos == null) {
            return 200;
        }
        List<Video> list = new ArrayList<>();
        for (int i = 0; i < pathVideos.length; i++) {
            Video video = new Video();
            video.setPath(pathVideos[i]);
            list.add(video);
        }
        return checkVideos(list.toArray(new Video[list.size()]));
    }

    private boolean checkVideosNotNull(final Video[] video) {
        if (video == null || video.length == 0) {
            RunLog.e(TAG, "getVideoCover no videos");
            return false;
        }
        return true;
    }

    // check video parameter, if does not meet the requirement, return 200
    private int filterVideo(final Video[] video) {
        // Stops at the first failing video, so one bad file rejects the whole request with 200;
        // 210 is returned only when every video passes.
        for (Video videoUri : video) {
            if (!checkVideoNotNull(videoUri)) {
                return 200;
            }
            // A new retriever per video; the finally block closes VideoUtils and releases it
            // whether reading succeeds or throws.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            String duration;
            String width;
            String height;
            try {
                // The descriptor comes from VideoUtils using the plugin instance's Context; an
                // unreadable source shows up as IllegalArgumentException or IllegalStateException
                // and rejects the request.
                media.setDataSource(
                    VideoUtils.getFileDescriptor(videoUri.getPath(), VisionManagerPlugin.getInstance().getContext()));
                duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (IllegalArgumentException ille) {
                RunLog.e(TAG, "filterVideo: IllegalArgumentException");
                return 200;
            } catch (IllegalStateException ise) {
                RunLog.e(TAG, "filterVideo: IllegalStateException");
                return 200;
            } finally {
                // A failing release is only logged, so the metadata already read is still checked.
                VideoUtils.close();
                try {
                    media.release();
                } catch (IOException e) {
                    RunLog.e(TAG, "filterVideo: IOException on release");
                }
            }
            RunLog.v(TAG, "duration of the video selected, onActivityResult: " + duration);
            try {
                // Metadata the file lacks comes back as null, which parseLong and parseInt reject
                // with NumberFormatException, so that also yields 200. Example: 4000 ms is too
                // short, 600000 ms passes, 600001 ms fails.
                long finalDuration = Long.parseLong(duration);
                if ((finalDuration < VIDEO_LENGTH_LIMIT_MIN) || (finalDuration > VIDEO_LENGTH_LIMIT_MAX)) {
                    RunLog.e(TAG, "Invalid video length, less than 5s or larger than 10min");
                    return 200;
                }

                // The shorter side is used so orientation does not matter: 1920x1080 and 1080x1920
                // both give 1080 and pass, 3840x2160 gives 2160 and passes, while 256x100 gives
                // 100 and fails.
                int finalWidth =
                    Integer.parseInt(width) > Integer.parseInt(height) ? Integer.parseInt(height) : Integer
                        .parseInt(width);
                if (finalWidth < VIDEO_WIDTH_MIN || finalWidth > VIDEO_WIDTH_MAX) {
                    RunLog.e(TAG, "Video is smaller than 144 or larger than 2160");
                    return 200;
                }
            } catch (NumberFormatException nfe) {
                RunLog.e(TAG, "filterVideo: NumberFormatException");
                return 200;
            }
        }
        return 210;
    }

    private boolean checkVideoNotNull(final Video video) {
        if (video == null || video.getPath() == null) {
            RunLog.e(TAG, "Input frame or bitmap is null");
            return false;
        }
        return true;
    }

    /**
     * Parses the cover response and delivers it. videoStaticCover (a long), videoLiveCover (an
     * object reduced to a Pair of start and end frame timestamps) and videoSummerization (an array
     * turned into a List) are each read only when their key is present, so absent keys leave that
     * field untouched. A JSONException is only logged and the possibly partial result is still
     * delivered.
     */
    private void onSuccess(final Bundle bundle, final AEVideoResult aestheticsResult,
        final VisionCallback<AEVideoResult> callback, final VisionParam param) {
        String json = bundle.getString("ae_result");
        Gson gson = GsonUtils.createInstanceByDefault();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("videoStaticCover")) {
                aestheticsResult.setVideoStaticCover(jsonObject.getLong("videoStaticCover"));
            }
            if (jsonObject.has("videoLiveCover")) {
                AestheticVideoLiveCover videoLiveCover = gson.fromJson(jsonObject.getString("videoLiveCover"),
                    AestheticVideoLiveCover.class);
                if (videoLiveCover != null) {
                    aestheticsResult.setVideoLiveCover(
                        new Pair<Long, Long>(videoLiveCover.getStartFrameTimeStamp(), videoLiveCover.getEndFrameTimeStamp()));
                }
            }
            if (jsonObject.has("videoSummerization")) {
                aestheticsResult.setVideoSummerization(
                    Arrays.asList(gson.fromJson(jsonObject.getString("videoSummerization"),
                        AestheticVideoSummerization[].class)));
            }
        } catch (JSONException e) {
            RunLog.e(TAG, "get json string error has JSONException");
        }
        // Delivery follows the same rule as getCoverCallback: the caller's callback when present,
        // otherwise a signal releasing the synchronous caller.
        if (callback != null) {
            callback.onResult(aestheticsResult);
        } else {
            signal(param.getLock(), param.getCondition());
        }
    }

    /**
     * Reports the current detection type, which each public call updates through setPrepareState
     * before anything else.
     */
    @Override
    public int getEngineType() {
        return mImageDetectType;
    }

    @Override
    public int getAPIID() {
        // The three video cover types share one API id. Any type not listed falls back to the same
        // id as the image aesthetics score.
        switch (mImageDetectType) {
            case ImageDetectType.TYPE_IMAGE_DETECT_AESTHETICS_SCORE:
                RunLog.d(TAG, "case1: getAPIID is 133121");
                return 133121;
            case ImageDetectType.TYPE_IMAGE_DETECT_VIDEO_AESTHETICS_SCORE:
                RunLog.d(TAG, "case2: getAPIID is 133122");
                return 133122;
            case ImageDetectType.TYPE_IMAGE_GET_VIDEO_STATIC_COVER:
            case ImageDetectType.TYPE_IMAGE_GET_VIDEO_LIVE_COVER:
            case ImageDetectType.TYPE_IMAGE_GET_VIDEO_SUMMERIZATION:
                RunLog.d(TAG, "case3: getAPIID is 133123");
                return 133123;
            default:
                RunLog.d(TAG, "case4: getAPIID is 133121");
                return 133121;
        }
    }

    /**
     * Records the detection type for the next request. Only an actual change clears mIsPrepared;
     * calling again with the same type leaves the flag as it was.
     */
    private void setPrepareState(final int type) {
        if (mImageDetectType != type) {
            mImageDetectType = type;
            RunLog.d(TAG, "prepare state changed! " + type);
            mIsPrepared = false;
        } else {
            RunLog.i(TAG, "detectType not changed! " + type);
        }
    }

    /**
     * images aesthetics score detect.
     *
     * @param image     input image.
     * @param score     ae score.
     * @param onWorking callback.
     * @return result code.
     */
    public int detectImage(final InputImage image, final AestheticsScore score, final VisionCallback<AestheticsScore> onWorking) {
        RunLog.i(TAG, "process mode is later");
        // The type is switched before any argument check, so even a call rejected with 200 leaves
        // the detector set for image scoring.
        setPrepareState(ImageDetectType.TYPE_IMAGE_DETECT_AESTHETICS_SCORE);
        // At least one output is required: score for the synchronous path or onWorking for the
        // asynchronous one.
        if (score == null && onWorking == null) {
            return 200;
        }
        boolean isAsync = onWorking != null;
        // false keeps the helper from calling onWorking, because the lines below report the error
        // themselves.
        int prepareResultCode = detectImagePrepare(image, onWorking, false);
        if (prepareResultCode != 0) {
            if (isAsync) {
                onWorking.onError(prepareResultCode);
            }
            return prepareResultCode;
        } else {
            RunLog.d(TAG, "prepare result code = " + prepareResultCode);
        }

        // Fresh holders per call: the stub fills aestheticsResult and sets callbackResultCode,
        // which starts at 0, and this method reads both once getResult returns.
        AestheticsScore aestheticsResult = new AestheticsScore();
        int[] callbackResultCode = new int[1];
        VisionParam param = new VisionParam();
        IAIPluginVisionCallback callback = getDetectImageCallback(isAsync, aestheticsResult, onWorking, param, callbackResultCode);

        RunLog.d(TAG, "detectImage, isAsync = " + isAsync);
        Bundle bundle = getBundle(image);
        // A nonzero code from getResult is returned before the callback's own code is looked at.
        int waitResultCode = getResult(isAsync, mAestheticsConfiguration.getProcessMode(), bundle, callback, param);
        RunLog.d(TAG, "detectImage waitResultCode is " + waitResultCode);
        if (waitResultCode != 0) {
            return waitResultCode;
        }

        if (callbackResultCode[0] != 0) {
            return callbackResultCode[0];
        }

        // With no score holder the code returned here is 0, since a nonzero callback code was
        // already returned above.
        if (score == null) {
            RunLog.e(TAG, "aestheticsScore is null");
            return callbackResultCode[0];
        }
        // Copies field by field into the caller's object, so the caller keeps its own
        // AestheticsScore instance.
        score.setScore(aestheticsResult.getScore());
        score.setFrameTimeStamp(aestheticsResult.getFrameTimeStamp());
        score.setHFSCore(aestheticsResult.getHFSCore());
        score.setOSPScores(aestheticsResult.getOSPScores());
        return 0;
    }

    /**
     * videos score detect.
     *
     * @param video        video for aestheticsScores.
     * @param aestheticsScores result scores.
     * @param onWorking    callback.
     * @return result code.
     */
    public int detectVideo(final Video video, final List<AestheticsScore> aestheticsScores,
        final VisionCallback<List<AestheticsScore>> onWorking) {
        RunLog.i(TAG, "AestheticsScore detector detectVideo using plugin interface");
        // As in detectImage, the type switches to video scoring before the null checks run.
        setPrepareState(ImageDetectType.TYPE_IMAGE_DETECT_VIDEO_AESTHETICS_SCORE);
        if (aestheticsScores == null && onWorking == null) {
            return 200;
        }
        boolean isAsync = onWorking != null;

        // false again, so a failed validation or prepare reaches onWorking only through the lines
        // below.
        int prepareResultCode = detectVideoPrepare(video, onWorking, false);
        if (prepareResultCode != 0) {
            if (isAsync) {
                onWorking.onError(prepareResultCode);
            }
            return prepareResultCode;
        } else {
            RunLog.d(TAG, "prepare result code = " + prepareResultCode);
        }

        List<AestheticsScore> results = new ArrayList<>();
        int[] callbackResultCode = new int[1];
        // Video and cover requests build their VisionParam with 5000 and TimeUnit.SECONDS rather
        // than the no-argument constructor used for images.
        VisionParam param = new VisionParam(5000, TimeUnit.SECONDS);
        IAIPluginVisionCallback callback = getDetectVideoCallback(isAsync, results, onWorking, param, callbackResultCode);

        Bundle bundle = getBundle(video);
        int resultCode = getResult(isAsync, mAestheticsConfiguration.getProcessMode(), bundle, callback, param);
        RunLog.d(TAG, "detectVideo resultCode is " + resultCode);
        if (resultCode != 0) {
            return resultCode;
        }

        if (callbackResultCode[0] != 0) {
            return callbackResultCode[0];
        }

        // Without an output list the call ends with 0 here, the nonzero case having been returned
        // above.
        if (aestheticsScores == null) {
            return callbackResultCode[0];
        }
        // Results are appended, so entries already in aestheticsScores are kept ahead of the new
        // ones.
        for (AestheticsScore result : results) {
            aestheticsScores.add(result);
        }
        return 0;
    }

    /**
     * getCover score detect.
     *
     * @param path         video path.
     * @param aestheticsResult      aestheticsResult.
     * @param detectType   result descript type.
     * @param onWorking    wordingCallback.
     * @return result code.
     */
    public int getCover(final String[] path, final AEVideoResult aestheticsResult, final int detectType,
        final VisionCallback<AEVideoResult> onWorking) {
        RunLog.i(TAG, "AestheticsScore detector getCover using plugin interface: " + detectType);
        // detectType is stored without checking; getAPIID maps the three cover types to 133123 and
        // any unrecognized type to 133121.
        setPrepareState(detectType);
        if (aestheticsResult == null && onWorking == null) {
            return 200;
        }
        boolean isAsync = onWorking != null;

        // false so the helper does not call onWorking; a failure is reported once by the lines
        // below.
        int prepareResultCode = detectCoverPrepare(path, onWorking, false);
        if (prepareResultCode != 0) {
            if (isAsync) {
                onWorking.onError(prepareResultCode);
            }
            return prepareResultCode;
        } else {
            RunLog.d(TAG, "prepare result code = " + prepareResultCode);
        }

        AEVideoResult result = new AEVideoResult();
        int[] callbackResultCode = new int[1];
        VisionParam param = new VisionParam(5000, TimeUnit.SECONDS);
        IAIPluginVisionCallback callback = getCoverCallback(isAsync, result, onWorking, param, callbackResultCode);
        // The same detectType drives both the engine type and the ae_type key in the request.
        Bundle bundle = getBundle(path, detectType);
        int resultCode = getResult(isAsync, mAestheticsConfiguration.getProcessMode(), bundle, callback, param);
        if (resultCode != 0) {
            return resultCode;
        }
        if (callbackResultCode[0] != 0) {
            return callbackResultCode[0];
        }

        if (aestheticsResult == null) {
            RunLog.e(TAG, "detectImage: aestheticsResult is null");
            return callbackResultCode[0];
        }

        // sdk callback videoStaticCover and videoLiveCover, when sdk callback cover is null
        // set output cover value to null, if not, set output cover value to sdk callback.
        if (result.getVideoStaticCover() != null) {
            aestheticsResult.setVideoStaticCover(result.getVideoStaticCover());
        } else {
            aestheticsResult.setVideoStaticCover(null);
        }
        // Live cover and summary are copied as they are, so a key the response lacked leaves
        // whatever a new AEVideoResult holds by default.
        aestheticsResult.setVideoLiveCover(result.getVideoLiveCover());
        aestheticsResult.setVideoSummerization(result.getVideoSummerization());
        return 0;
    }

    @Override
    public AestheticsConfiguration getConfiguration() {
        return mAestheticsConfiguration;
    }

    /**
     * Set configuration.
     *
     * @param aestheticsConfiguration configuration parameter.
     */
    public void setConfiguration(final AestheticsConfiguration aestheticsConfiguration) {
        // A null argument installs a default-built configuration, so after this call the prepare
        // helpers never see null.
        if (aestheticsConfiguration != null) {
            this.mAestheticsConfiguration = aestheticsConfiguration;
        } else {
            this.mAestheticsConfiguration = new AestheticsConfiguration.Builder().build();
            RunLog.w(TAG, "setConfiguration: configuration is null, using default value");
        }
    }
}
