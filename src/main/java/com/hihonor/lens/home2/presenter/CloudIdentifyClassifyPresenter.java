/*
 * Runs image recognition for one picture and feeds the results to a ClassifyResultView.
 * runIdentifyClassify scales the bitmap into currentBitmap, then runs on-device OCR and NLU, code
 * scanning and the cloud classifier as three concurrent tasks. The code-scan task and the cloud
 * callback both append to the same retObjs and tempSet lists, and the synchronized builders take
 * this presenter's monitor while appending. buildChips merges the OCR result and the cloud label
 * list into chips for the view. Separately, fetchSegmentObjects and runInstanceSegment turn
 * segmentation output for currentBitmap into contour objects cached in visionObjects, which the
 * hit-test helpers look up from screen coordinates through a matrix; detachIView releases the
 * components and shuts serialExecutor down.
 */
package com.hihonor.lens.home2.presenter;

import contract.ClassifyResultView;

import utils.VisionBitmapUtils;
import utils.ChipRuleManager;

import SYLELIA.SerialExecutor;
import SYLELIA.NetworkChecker;
import SYLELIA.ListUtils;

import app.lens.tracking.ReportUtils;

import logging.Logger2;

import views.TextBlock2.NluEntityContainer;
import com.hihonor.lens.comp.aolens.RouteAction;
import views.TextBlock2.VisionObjType;

import hittest.HitFilter;
import hittest.HitTester;

import app.text.CoordinateMapper;

import geometry.BitmapUtils2;

import files.TempFileFactory;

import app.channel.CommonIntentParams;

import format.ImageFormat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CloudIdentifyClassifyComp;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.RouterResult;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lens.comp.home.IIdentifyClassifyComp;
import com.hihonor.lens.comp.home.IImageInstanceSegment;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.magictext.ITextDetector;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.model.bean.LabelEnum;
import com.hihonor.lens.home2.model.dto.Box;
import com.hihonor.lens.home2.model.dto.ICResponseBody;
import com.hihonor.lens.home2.model.dto.ObjectInfo;
import com.hihonor.lens.overlaynew.entity.QrCodeObj;
import com.hihonor.lens.overlaynew.entity.VisionObj;
import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.SegmentResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.imageinstancesegment.PromptSegResult;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionOutImageResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;
import com.hihonor.vision.detector.auth.util.JsonUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class CloudIdentifyClassifyPresenter extends BasePresenter<ClassifyResultView> {
    private static final String TAG = "CloudIdentifyClassifyPresenter";

    /**
     * Wait limit in milliseconds: recognizeObjects waits this long for the cloud reply, and
     * runIdentifyClassify waits twice this, 10000 ms, for its futures.
     */
    private static final int RECOG_CODE_TIMEOUT = 5000;

    /**
     * Runs identifyAsync work and the deferred segmenter release, and every view update in this
     * class goes through its post method.
     */
    public SerialExecutor serialExecutor = new SerialExecutor(TAG);

    /**
     * Optional components found through CompManager in the constructor; any of them may be null,
     * so their use sites check for null or for a support flag that can only be set when the
     * component exists.
     */
    public ITextDetector<NluEntityContainer> textDetector;

    public ICodeDetectorComp<PreLoadCodeInfo> codeDetector;

    public IIdentifyClassifyComp identifyComp;

    public IImageInstanceSegment instanceSegmenter;

    public IimageSegmentComp segmentComp;

    /**
     * Lazily created PNG temp file shared by getTempImageFile and getTempImageUri; detachIView
     * deletes it.
     */
    public File tempImageFile;

    /**
     * Set only in the constructor and gates fetchSegmentObjects; it is separate from
     * instanceSegmentSupported, which gates runInstanceSegment and can be refreshed.
     */
    public boolean segmentSupported;

    public AoLensRouterComp routerComp;

    /**
     * Scaled copy of the last valid bitmap given to runIdentifyClassify; the OCR, code-scan and
     * segmentation paths read this field instead of taking their own bitmap, so a new identify run
     * changes what later segmentation calls work on.
     */
    public Bitmap currentBitmap;

    /**
     * Segmentation cache; handleSolutionSegmentResult replaces it wholesale and it is handed out
     * as is, possibly null, through ObjectsCallback.
     */
    public List<VisionObj> visionObjects;

    public boolean instanceSegmentSupported;

    /**
     * Reply type that marks a cloud reply as the label list; only replies of this type fill the
     * list that recognizeObjects returns.
     */
    public String labelKey = "label";

    /**
     * Builds the cloud classifier directly and looks up the rest; the code detector is initialized
     * before it is given routerComp, which may itself be null.
     */
    public CloudIdentifyClassifyPresenter(Context context) {
        Logger2.info(TAG, "IdentifyClassifyPresenter::init");
        identifyComp = new CloudIdentifyClassifyComp(context);
        instanceSegmenter = CompManager.getFirstComp(IImageInstanceSegment.class)
                .orElse(null);
        if (instanceSegmenter != null) {
            instanceSegmentSupported = instanceSegmenter.isSupportAbility(context);
        }
        segmentComp = CompManager.getFirstComp(IimageSegmentComp.class).orElse(null);
        if (segmentComp != null) {
            segmentComp.getClient(context);
            segmentSupported = segmentComp.isSupportAbility(context);
        }

        routerComp = CompManager.getFirstComp(AoLensRouterComp.class).orElse(null);

        if (routerComp != null) {
            routerComp.init(context);
        }

        codeDetector = CompManager.getFirstComp(ICodeDetectorComp.class).orElse(null);

        if (codeDetector != null) {
            codeDetector.init(context);
            codeDetector.setAoLensRouterComp(routerComp);
        }

        textDetector = CompManager.getFirstComp(ITextDetector.class)
                .orElse(null);
    }

    /**
     * 识别分类
     *
     * @param context 上下文
     * @param bitmap 识别图片
     * @param from 调用模块名称
     */
    public void identifyAsync(Context context, Bitmap bitmap, String from) {
        // Runs the whole identify flow on serialExecutor so the caller's thread is not held by the
        // blocking waits inside runIdentifyClassify.
        serialExecutor.execute(() -> runIdentifyClassify(bitmap, from, context));
    }

    public void fetchSegmentObjects(Context context, @NonNull ObjectsCallback callback) {
        // Answers from the cache without segmenting when the bitmap is unusable, segmentation is
        // unavailable, or visionObjects already holds objects; since && binds tighter than ||, the
        // last test means non-null and non-empty, so an empty cached list still triggers a new
        // segmentation.
        if (BitmapUtils2.isInvalid(currentBitmap) || segmentComp == null || !segmentSupported || visionObjects != null && !visionObjects.isEmpty()) {
            // Runs directly on the caller's thread and may pass null, unlike the
            // serialExecutor.post path used after segmenting.
            callback.onObjects(visionObjects);
            return;
        }
        // The start time is carried into handleSolutionSegmentResult only for its cost log.
        long startTime = System.currentTimeMillis();
        segmentComp.syncSegment(context, currentBitmap, null,
                (segmentResultOption) -> handleSolutionSegmentResult(callback, startTime, segmentResultOption));
    }

    public File getTempImageFile(Context context) {
        // Created once and reused; a null result from createTempFile leaves the field null, so the
        // next call tries again.
        if (tempImageFile == null) {
            tempImageFile = TempFileFactory.createTempFile(
                    context,
                    CommonIntentParams.getCallingPackage(context),
                    TempFileFactory.getFileNameByFormat(ImageFormat.PNG)
            );
        }
        return tempImageFile;
    }

    public Uri getTempImageUri(Context context) {
        if (tempImageFile == null) {
            tempImageFile = TempFileFactory.createTempFile(
                    context,
                    CommonIntentParams.getCallingPackage(context),
                    TempFileFactory.getFileNameByFormat(ImageFormat.PNG)
            );
        }

        // Returns a content URI under the fixed provider authority, or null when the temp file
        // could not be created.
        if (tempImageFile != null) {
            return FileProvider.getUriForFile(
                    context.getApplicationContext(),
                    "com.hihonor.lens.provider",
                    tempImageFile
            );
        }
        return null;
    }


    public int getObjectCount() {
        // A null cache counts the same as an empty one.
        return ListUtils.isEmpty(visionObjects) ? 0 : visionObjects.size();
    }

    /**
     * 在指定位置查找 SEGMENT 类型对象
     *
     * @param objects 当前对象列表
     * @param x 屏幕 X 坐标
     * @param y 屏幕 Y 坐标
     * @param matrix 坐标变换矩阵
     * @param hitFilter 命中判定器
     * @return 命中位置的 SEGMENT 对象列表
     */
    public List<VisionObj> findSegmentObjectsAt(List<VisionObj> objects, float x, float y, Matrix matrix,
            HitTester hitFilter) {
        // The screen point is truncated to int and mapped through matrix, and hitFilter then
        // receives the mapped coordinates together with the same matrix.
        Point mappedPoint = CoordinateMapper
                .mapPoint(new Point((int) x, (int) y), matrix, true);
        List<VisionObj> results = new ArrayList<>();
        // A null object list yields an empty result rather than null.
        if (objects != null) {
            for (VisionObj visionObj : objects) {
                if (visionObj.getObjType() == VisionObjType.SEGMENT
                        && hitFilter.isHit(matrix, visionObj, mappedPoint.x, mappedPoint.y)) {
                    results.add(visionObj);
                }
            }
        }
        return results;
    }

    /**
     * 查找当前位置的 SEGMENT 类的车辆对象列表，放回值可能为空
     *
     * @param objects 当前对象列表
     * @param x 屏幕 X 坐标
     * @param y 屏幕 Y 坐标
     * @param matrix 坐标变换矩阵
     * @param hitFilter 命中判定器
     * @return 命中位置的车辆 SEGMENT 对象列表
     */
    public List<VisionObj> findVehicleSegmentsAt(List<VisionObj> objects, float x, float y,
            Matrix matrix, HitTester hitFilter) {
        Point mappedPoint = CoordinateMapper.mapPoint(new Point((int) x, (int) y), matrix, true);
        List<VisionObj> results = new ArrayList<>();
        if (objects == null) {
            return results;
        }

        for (VisionObj visionObj : objects) {
            // An object qualifies only when it is a SEGMENT, is hit at the mapped point and has
            // non-null labels containing the vehicle label name.
            if (visionObj.getObjType() == VisionObjType.SEGMENT
                    && hitFilter.isHit(matrix, visionObj, mappedPoint.x, mappedPoint.y)
                    && visionObj.getLabels() != null
                    && visionObj.getLabels().contains(LabelEnum.vehicle.name())) {
                results.add(visionObj);
            }
        }
        return results;
    }

    /**
     * 查找第一个命中的 SEGMENT 对象
     *
     * @param x 屏幕 X 坐标
     * @param y 屏幕 Y 坐标
     * @param matrix 坐标变换矩阵
     * @param hitFilter 命中判定器
     * @return 命中的 VisionObj，未命中返回 null
     */
    public VisionObj findFirstSegmentAt(float x, float y, Matrix matrix, HitFilter hitFilter) {
        // Searches the cached visionObjects rather than a passed list and returns the first hit in
        // list order; a null hitFilter makes every object miss.
        if (visionObjects == null) {
            return null;
        }
        Point mappedPoint = CoordinateMapper.mapPoint(new Point((int) x, (int) y), matrix, true);
        for (VisionObj visionObj : visionObjects) {
            if (visionObj.getObjType() == VisionObjType.SEGMENT
                    && hitFilter != null
                    && hitFilter.matches(matrix, visionObj, mappedPoint.x, mappedPoint.y)) {
                return visionObj;
            }
        }
        return null;
    }

    /**
     * 根据 bounds 从给定对象列表中查找匹配的 VisionObj
     *
     * @param objects 待匹配的对象列表
     * @param target 目标对象
     * @return 匹配到的对象，没有则返回 null
     */
    public VisionObj findMatchingObject(List<VisionObj> objects, VisionObj target) {
        if (target == null || objects == null) {
            return null;
        }
        // Matches on RectF equality of bounds, so the first candidate with exactly the same four
        // coordinates wins even when it is a different object.
        Optional<VisionObj> matched = objects.stream()
                .filter((candidate) -> hasSameBounds(target, candidate))
                .findFirst();
        return matched.isPresent() ? matched.get() : null;
    }

    /**
     * 是否支持实例分割
     *
     * @return 是否支持
     */
    public boolean isSegmentSupported() {
        return instanceSegmentSupported;
    }

    /**
     * 运行分割
     */
    @WorkerThread
    public boolean runInstanceSegment(Context context, VisionObj visionObj) {
        // The object's bounds become the prompt box, clamped to the bitmap and truncated to int:
        // on a 640x480 bitmap, bounds (-5, 10, 700, 300.7) give Rect(0, 10, 639, 300).
        long startTime = System.currentTimeMillis();
        boolean result = false;
        // Nothing runs and false is returned when currentBitmap is unusable or instance
        // segmentation was reported unsupported.
        if (!BitmapUtils2.isInvalid(currentBitmap) && instanceSegmentSupported) {
            RectF boxRectF = visionObj.getBounds();
            Rect promptRect = new Rect((int) Math.max(0, boxRectF.left),
                    (int) Math.max(0, boxRectF.top),
                    (int) Math.min(boxRectF.right, currentBitmap.getWidth() - 1),
                    (int) Math.min(boxRectF.bottom, currentBitmap.getHeight() - 1));
            PromptSegResult segResult = instanceSegmenter
                    .imageInstanceSegment(context, currentBitmap, promptRect);
            if (segResult != null) {
                SegmentResult segmentResult = segResult.getResult();
                if (segmentResult != null) {
                    // On success the object is changed in place: mask, contour points, a path from
                    // createContourPath and the mask rectangle all come from the same segment
                    // result.
                    result = true;
                    visionObj.setMask(segmentResult.getMask());
                    // Empties the list returned by getContourPoints before the new contour list is
                    // set.
                    visionObj.getContourPoints().clear();
                    visionObj.setContourPoints(segmentResult.getContourList());
                    visionObj.setPath(createContourPath(segmentResult.getContourList()));
                    visionObj.setMaskRect(new RectF(segmentResult.getRect()));
                }
            }
        }
        Logger2.info(TAG, "handleSegment costTime : " + (System.currentTimeMillis() - startTime) + " result = " + result + " supportAbility = " + instanceSegmentSupported);

        return result;
    }

    @Override
    public void detachIView() {
        // Releases the components and deletes the temp file, then shuts serialExecutor down before
        // the base detach runs.
        if (identifyComp != null) {
            identifyComp.release();
        }

        if (instanceSegmenter != null) {
            // The instance segmenter release is queued on serialExecutor instead of run here, and
            // it is queued before the shutdown call below.
            serialExecutor.execute(this::releaseSegmenter);
        }

        if (tempImageFile != null) {
            tempImageFile.delete();
        }

        if (segmentComp != null) {
            segmentComp.destroy();
        }

        serialExecutor.shutdown();

        super.detachIView();
    }

    /**
     * 重新获取结果更新分割结果支持状态
     */
    public void refreshSegmentSupport(Context context) {
        // Re-queries only the instance segmenter flag; segmentSupported keeps its constructor
        // value.
        if (instanceSegmenter != null) {
            instanceSegmentSupported = instanceSegmenter.isSupportAbility(context);
        }
    }

    /**
     * 获取二维码/条形码图片
     *
     * @param context context
     * @param filterCodeList 二维码结果
     * @param tempSet 存储二维码
     */
    public final synchronized void buildQrCodeObjects(Context context,
            ArrayList<PreLoadCodeInfo> filterCodeList, ArrayList<VisionObj> tempSet) {
        // A null or empty code list adds nothing to tempSet.
        if (filterCodeList == null || ListUtils.isEmpty(filterCodeList)) {
            Logger2.info(TAG, "filterCodeList is empty");
            return;
        }

        // Each code becomes one QRCODE object whose bounds and clockwise rectangular path come
        // from the detector's top-left and bottom-right corners.
        for (PreLoadCodeInfo preLoadCodeInfo : filterCodeList) {
            QrCodeObj QrCodeObj = new QrCodeObj();
            QrCodeObj.setObjType(VisionObjType.QRCODE);
            RectF rectF = new RectF(preLoadCodeInfo.getMTopLeft().x,
                    preLoadCodeInfo.getMTopLeft().y,
                    preLoadCodeInfo.getMBottomRight().x,
                    preLoadCodeInfo.getMBottomRight().y);

            QrCodeObj.setBounds(rectF);
            Path contourPath = new Path();
            contourPath.addRect(rectF, Path.Direction.CW);
            QrCodeObj.setPath(contourPath);
            // 初始化二维码类型为默认扫码
            QrCodeObj.setQrCodeType(RouteAction.DEFAULT);

            // Types 1 and 2 are mapped directly; any other type is resolved through routerComp
            // only when there is decoded text and a router, otherwise the DEFAULT set above stays.
            int codeType = preLoadCodeInfo.getCodeType();
            String decodeStr = preLoadCodeInfo.getDecodeStr();
            if (codeType == 1) {
                // 支付宝
                QrCodeObj.setQrCodeType(RouteAction.ALIPAY);
            } else if (codeType == 2) {
                // 微信
                QrCodeObj.setQrCodeType(RouteAction.WX_SCANNER);
            } else if (!TextUtils.isEmpty(decodeStr) && routerComp != null) {
                // The router's action is narrowed to three outcomes: the four listed actions
                // become RouteAction.ALIPAY, WX_SCANNER is kept, and any other action or a null
                // result falls back to DEFAULT; the value 1001 is passed as it stands.
                RouterResult touchRouterResult = routerComp
                        .getTouchRouterResult(context, codeType, decodeStr, 1001);
                if (touchRouterResult != null) {
                    if (touchRouterResult.getRouteAction() == RouteAction.ALIPAY
                            || touchRouterResult.getRouteAction() == RouteAction.ALIPAY_BROWSER
                            || touchRouterResult.getRouteAction() == RouteAction.ALIPAY_CIRCLE
                            || touchRouterResult.getRouteAction() == RouteAction.PRODUCT) {
                        QrCodeObj.setQrCodeType(RouteAction.ALIPAY);
                    } else if (touchRouterResult.getRouteAction() == RouteAction.WX_SCANNER) {
                        QrCodeObj.setQrCodeType(RouteAction.WX_SCANNER);
                    } else {
                        Logger2.info(TAG, "unknown routeAction");
                        QrCodeObj.setQrCodeType(RouteAction.DEFAULT);
                    }
                } else {
                    Logger2.info(TAG, "touchRouterResult is null");
                    QrCodeObj.setQrCodeType(RouteAction.DEFAULT);
                }
            }
            // The raw code type and decoded text are stored whichever action was chosen.
            QrCodeObj.setCodeType(preLoadCodeInfo.getCodeType());
            QrCodeObj.setDecodeStr(preLoadCodeInfo.getDecodeStr());
            // Appended to the caller's list with no index or source, unlike objects from
            // collectBoxObjects.
            tempSet.add(QrCodeObj);
        }
    }

    /**
     * 云侧识别结果转成 List
     *
     * @param objectInfos 服务侧信息
     * @param tempSet 存储集合
     * @param bitmap 原图信息
     */
    public final synchronized void collectBoxObjects(ArrayList<ObjectInfo> objectInfos,
            ArrayList<VisionObj> tempSet, Bitmap bitmap) {
        // Synchronized on the presenter, like buildQrCodeObjects and dispatchResults, because the
        // code-scan task and the cloud callback may append to the same lists at the same time.
        Logger2.info(TAG, "objectInfos.size" + objectInfos.size());
        // 添加box对象
        for (ObjectInfo objectInfo : objectInfos) {
            List<Box> boxes = objectInfo.getBoxes();
            for (int i = 0; i < boxes.size(); i++) {
                List<String> types = objectInfo.getTypes();
                VisionObj visionObj = new VisionObj();
                // A qrCode or barCode label makes the object QRCODE; any other label set, goods
                // included, makes it SEGMENT.
                if (types.contains(LabelEnum.qrCode.name()) || types
                        .contains(LabelEnum.barCode.name())) {
                    visionObj.setObjType(VisionObjType.QRCODE);
                } else {
                    visionObj.setObjType(VisionObjType.SEGMENT);
                }
                visionObj.setLabels(types);
                Box box = boxes.get(i);
                // Clamped to the bitmap: a box x=-10, y=20, width 100, height 50 on an
                // 80-pixel-wide bitmap gives left 0, top 20, right min(90, 80) = 80, bottom 70.
                int left = Math.max(0, box.getX()); // 确保 x 不小于 0
                int top = Math.max(0, box.getY()); // 确保 y 不小于 0
                int right = Math
                        .min(box.getX() + box.getWidth(), bitmap.getWidth()); // 确保 x + width 不超过图像宽度
                int bottom = Math.min(box.getY() + box.getHeight(), bitmap.getHeight()); // 确保
                // y + height
                // 不超过图像高度
                Rect boxRect = new Rect(left, top, right, bottom);
                // 过滤掉与图像尺寸几乎相同的框（仅过滤边缘框，保留中心物体）
                if (isFullImageRect(boxRect, new Rect(0, 0, bitmap.getWidth(),
                        bitmap.getHeight()))) {
                    continue;
                }
                visionObj.setBounds(new RectF(left, top, right, bottom));

                // The contour is the four corners clockwise from top-left, matching the
                // rectangular path built below.
                List<Point> corners = new ArrayList<>();
                corners.add(new Point(left, top)); // 左上角
                corners.add(new Point(right, top)); // 右上角
                corners.add(new Point(right, bottom)); // 右下角
                corners.add(new Point(left, bottom)); // 左下角
                visionObj.setContourPoints(corners);
                // 创建 Path 对象并添加矩形
                Path contourPath = new Path();
                contourPath.addRect(visionObj.getBounds(), Path.Direction.CW);
                visionObj.setPath(contourPath);
                // The index equals the list size before insertion, which is the object's position
                // in that list.
                visionObj.setIndex(tempSet.size());
                // Objects made here carry source 1000, while buildObjectsFromEdgePoints sets 1001.
                visionObj.setSource(1000);
                tempSet.add(visionObj);
            }
        }
    }

    /**
     * 将轮廓点转成 Path，(负, 负) 坐标点作为各段轮廓的分隔，少于 3 个点的轮廓不加入
     */
    public final Path createContourPath(List<Point> contourList) {
        // contourPath holds the contour being built and tempPath collects finished ones; a point
        // with both coordinates negative ends a contour, and only contours of three or more points
        // are added. Example: (0,0), (10,0), (10,10), (-1,-1), (5,5), (6,6), (-1,-1) yields one
        // closed triangle and drops the two-point contour. Points after the last separator are
        // never added.
        Path contourPath = new Path();
        Path tempPath = new Path();
        boolean isNewContour = true;
        int pointCount = 0;
        for (Point contour : contourList) {
            // A point with only one negative coordinate is kept as a normal vertex.
            if (contour.x < 0 && contour.y < 0) {
                contourPath.close();
                if (pointCount >= 3) {
                    tempPath.addPath(contourPath);
                }
                isNewContour = true;
                continue;
            }
            if (isNewContour) {
                // reset clears the previous contour, which addPath has already copied into
                // tempPath when it was long enough.
                contourPath.reset();
                contourPath.moveTo(contour.x, contour.y);
                pointCount = 1;
                isNewContour = false;
                continue;
            }
            pointCount++;
            contourPath.lineTo(contour.x, contour.y);
        }
        return tempPath;
    }

    /**
     * 将云侧识别结果中 goods 类型的框转成对象
     *
     * @param objectInfos 服务侧信息
     * @param tempSet 已存在对象集合
     * @param bitmap 原图信息
     */
    public final synchronized void collectGoodsObjects(ArrayList<ObjectInfo> objectInfos,
            ArrayList<VisionObj> tempSet, Bitmap bitmap) {
        // Only ObjectInfos labelled goods contribute, each box becoming a SEGMENT object in
        // tempSet; recognizeObjects also passes the same infos to collectBoxObjects for retObjs,
        // so a goods box ends up in both lists.
        Logger2.info(TAG, "cloud identify result: " + objectInfos.toString());
        for (ObjectInfo objectInfo : objectInfos) {
            // 检查类型 goods
            if (objectInfo.getTypes().contains(LabelEnum.goods.name())) {
                List<Box> boxes = objectInfo.getBoxes();
                for (Box box : boxes) {
                    VisionObj visionObj = new VisionObj();
                    visionObj.setObjType(VisionObjType.SEGMENT);
                    visionObj.setLabels(objectInfo.getTypes());
                    // 确保坐标不为负数并且不超过图像边界
                    int left = Math.max(0, box.getX());
                    int top = Math.max(0, box.getY());
                    int right = Math
                            .min(box.getX() + box.getWidth(), bitmap.getWidth());
                    int bottom = Math.min(box.getY() + box.getHeight(), bitmap.getHeight());

                    Rect boxRect = new Rect(left, top, right, bottom);
                    // 过滤掉与图像尺寸几乎相同的框（仅过滤边缘框，保留中心物体）
                    if (isFullImageRect(boxRect, new Rect(0, 0, bitmap.getWidth(),
                            bitmap.getHeight()))) {
                        continue;
                    }
                    visionObj.setBounds(new RectF(left, top, right, bottom));

                    List<Point> corners = new ArrayList<>();
                    corners.add(new Point(left, top)); // 左上角
                    corners.add(new Point(right, top)); // 右上角
                    corners.add(new Point(right, bottom)); // 右下角
                    corners.add(new Point(left, bottom)); // 左下角
                    visionObj.setContourPoints(corners);
                    // 创建 Path 对象并添加矩形
                    Path contourPath = new Path();
                    contourPath.addRect(visionObj.getBounds(), Path.Direction.CW);
                    visionObj.setPath(contourPath);
                    tempSet.add(visionObj);
                }
            }
        }
    }

    /**
     * 判断boundBox是不是全图框
     *
     * @param rect 服务侧返回框
     * @param bounds 原图框
     * @return 是否是全图框
     */
    public final boolean isFullImageRect(Rect rect, Rect bounds) {
        // Each rect edge within 2% of the matching image side counts. For a 1000x800 image the
        // tolerances are 20 and 16, so Rect(10, 5, 995, 600) matches left, top and right but not
        // bottom, reaching 3 and counting as full-image.
        float threshold = 0.02f;
        float widthThreshold = bounds.width() * threshold;
        float heightThreshold = bounds.height() * threshold;

        int matches = 0;
        if (Math.abs(rect.left - bounds.left) <= widthThreshold) {
            matches++;
        }
        if (Math.abs(rect.right - bounds.right) <= widthThreshold) {
            matches++;
        }
        if (Math.abs(rect.top - bounds.top) <= heightThreshold) {
            matches++;
        }
        if (Math.abs(rect.bottom - bounds.bottom) <= heightThreshold) {
            matches++;
        }

        // Three matching edges are enough, so a box that meets the image on three sides is
        // filtered even when its fourth side is far inside.
        return matches >= 3;
    }

    /**
     * ocr & nlu识别
     *
     * @param from 识别场景
     * @param context context
     * @return 识别结果
     */
    public final NluEntityContainer runOcrAndNlu(String from, Context context) {
        // Runs only for the IdentifyClassifyFragment caller when a text detector exists; every
        // other case returns a fresh empty container instead of null.
        if ("IdentifyClassifyFragment".equals(from) && textDetector != null) {
            NluEntityContainer nluResult = textDetector.ocrAndNluDetect(context, currentBitmap);
            // Reporting needs an Activity; other contexts skip it. A null result is reported as
            // data_error_ and still returned unchanged.
            if (context instanceof Activity) {
                // AoLens 文本识别结果上报
                ReportUtils.reportOcrDetectResult(
                        (Activity) context, "foreground-enforce",
                        currentBitmap.getWidth(),     // 图片宽度
                        currentBitmap.getHeight(),     // 图片高度
                        "bmp",       // 图片格式
                        nluResult == null ? "data_error_" : "success",
                        "client_algorithm",
                        nluResult);
            }
            return nluResult;
        }
        return new NluEntityContainer();
    }


    /**
     * 扫码，二维码/条形码
     *
     * @param from 识别场景
     * @param fragment 页面
     * @param retObjs 服务侧识别结果
     * @param tempSet 缓存集合
     */
    public final void processQrAndPost(String from, Context fragment, ArrayList<VisionObj> retObjs,
            ArrayList<VisionObj> tempSet) {
        // Same caller gate as runOcrAndNlu: found codes are filtered, turned into QRCODE objects
        // in retObjs, and both lists are then posted to the view if one is attached.
        if ("IdentifyClassifyFragment".equals(from) && codeDetector != null) {
            ArrayList<PreLoadCodeInfo> codeCardDetectInfos = (ArrayList<PreLoadCodeInfo>) codeDetector
                    .getQrCodeResult(currentBitmap);
            ArrayList<PreLoadCodeInfo> filterCodeList = codeDetector
                    .filterValidityCode(codeCardDetectInfos, currentBitmap);
            buildQrCodeObjects(fragment, filterCodeList, retObjs);
            getIViewOpt().ifPresent((iView) -> postDispatchResults(retObjs, tempSet, iView));
        }
    }

    /**
     * 三方并发
     *
     * @param from 识别页面
     * @param context context
     */
    public final void runIdentifyClassify(Bitmap bitmap, String from, Context context) {
        // bitmap校验
        if (BitmapUtils2.isInvalid(bitmap)) {
            // An invalid bitmap ends the run before currentBitmap changes, so the previous image
            // stays in use.
            return;
        }
        // Stored in the shared field before the tasks start, because each task reads currentBitmap
        // rather than taking the bitmap as an argument.
        currentBitmap = VisionBitmapUtils.scaleBitmap(bitmap);
        Logger2.info(TAG, "invokeIdentifyClassifyDetect::start");

        // retObjs gathers box and code objects and tempSet gathers goods objects; both are shared
        // by the code-scan task and the cloud callback.
        ArrayList<VisionObj> retObjs = new ArrayList<>();
        ArrayList<VisionObj> tempSet = new ArrayList<>();

        // 三方并发
        CompletableFuture<NluEntityContainer> ocrNluFuture = CompletableFuture
                .supplyAsync(() -> runOcrAndNlu(from, context));

        // Not awaited: neither its completion nor its exceptions are checked, so code objects may
        // reach the view before or after the cloud results.
        CompletableFuture
                .runAsync(() -> processQrAndPost(from, context, retObjs, tempSet));

        CompletableFuture<ArrayList> goodsFuture = CompletableFuture
                .supplyAsync(() -> recognizeCurrentBitmap(context, retObjs, tempSet));

        try {
            // allOf waits for OCR and cloud together up to 10000 ms, so the gets below return at
            // once; a timeout or failure in either is logged and no chips are posted.
            CompletableFuture.allOf(ocrNluFuture, goodsFuture)
                    .get(RECOG_CODE_TIMEOUT * 2, TimeUnit.MILLISECONDS);
            NluEntityContainer finalResult = ocrNluFuture
                    .get(RECOG_CODE_TIMEOUT * 2, TimeUnit.MILLISECONDS);
            ArrayList<ObjectInfo> imageTags = goodsFuture
                    .get(RECOG_CODE_TIMEOUT * 2, TimeUnit.MILLISECONDS);

            // Chips come from the cloud label list and the OCR result; the code-scan outcome takes
            // no part.
            List<ChipBean> chipBeanList = buildChips(imageTags, finalResult);
            getIViewOpt().ifPresent((iView) -> postResultToView(finalResult, chipBeanList, iView));

        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Logger2.error(TAG, "all identify error:" + e.getMessage());
        }
    }

    public final ArrayList recognizeCurrentBitmap(Context context, ArrayList<VisionObj> retObjs,
            ArrayList<VisionObj> tempSet) {
        // Returns the raw list from recognizeObjects for the supplyAsync task in
        // runIdentifyClassify.
        return recognizeObjects(context, currentBitmap, retObjs, tempSet);
    }

    /**
     * 将分割边缘点转成对象，(-1, -1) 作为各段轮廓的分隔，少于 3 个点的轮廓丢弃
     */
    @NonNull
    public static List<VisionObj> buildObjectsFromEdgePoints(List<Point> contourList,
            Bitmap bitmap) {
        // Points gather into the current object's contour list and path, and the exact point (-1,
        // -1) ends an object. Contours of three or more points become SEGMENT objects with bounds
        // computed from the path, a mask cropped from bitmap, a sequential index and source 1001;
        // shorter ones are cleared. Example: (1,1), (9,1), (9,9), (-1,-1), (2,2), (-1,-1) yields
        // one object with bounds (1, 1, 9, 9) and index 0.
        List<VisionObj> tempSet = new ArrayList<>();
        VisionObj visionObj = new VisionObj();
        Path contourPath = new Path();
        for (Point contour : contourList) {
            if (contour.x == -1 && contour.y == -1) {
                if (visionObj.getContourPoints().size() >= 3) {
                    contourPath.close();
                    // The path is copied because contourPath is reset and reused for the next
                    // contour.
                    visionObj.setPath(new Path(contourPath));
                    RectF bounds = new RectF();
                    contourPath.computeBounds(bounds, true);
                    visionObj.setBounds(bounds);
                    visionObj.setObjType(VisionObjType.SEGMENT);
                    // The crop uses the truncated bounds, so the contour must lie inside bitmap
                    // for createBitmap to accept the region.
                    visionObj.setMask(Bitmap.createBitmap(
                            bitmap,
                            (int) bounds.left,
                            (int) bounds.top,
                            (int) bounds.width(),
                            (int) bounds.height()
                    ));
                    visionObj.setMaskRect(bounds);
                    visionObj.setIndex(tempSet.size());
                    visionObj.setSource(1001);
                    tempSet.add(visionObj);
                    // A fresh object is started so the next contour does not share this one's
                    // point list.
                    visionObj = new VisionObj();
                    contourPath.reset();
                } else {
                    visionObj.getContourPoints().clear();
                    contourPath.reset();
                }
            } else {
                if (visionObj.getContourPoints().isEmpty()) {
                    contourPath.moveTo(contour.x, contour.y);
                } else {
                    contourPath.lineTo(contour.x, contour.y);
                }
                visionObj.getContourPoints().add(contour);
            }
        }
        return tempSet;
    }

    public final void passExistingObjects(ObjectsCallback callback) {
        // Passes the cache as it stands, possibly null; used when the segment result is absent or
        // not a SolutionSegmentResult.
        callback.onObjects(visionObjects);
    }

    public final void passCachedObjects(ObjectsCallback callback) {
        // Used when the result code is non-zero or there are no output images, leaving
        // visionObjects unchanged.
        callback.onObjects(visionObjects);
    }

    public final void passSegmentObjects(ObjectsCallback callback) {
        // Used after visionObjects has been replaced by the new segmentation.
        callback.onObjects(visionObjects);
    }

    /**
     * Receives visionObjects as it stands, which may be null or empty.
     */
    public interface ObjectsCallback {

        void onObjects(List<VisionObj> objects);
    }

    public final void handleSolutionSegmentResult(ObjectsCallback callback, long startTime,
            Optional segmentResultOption) {
        // Every branch hands the callback to serialExecutor.post, so the callback never runs
        // inside the segmentation callback itself.
        if (!segmentResultOption.isPresent()
                || !(segmentResultOption.get() instanceof SolutionSegmentResult)) {
            serialExecutor.post(() -> passExistingObjects(callback));
            return;
        }
        SolutionSegmentResult segmentResult = (SolutionSegmentResult) segmentResultOption.get();
        if (segmentResult == null
                || segmentResult.getResultCode() != 0
                || segmentResult.getOutImageResults() == null
                || segmentResult.getOutImageResults().isEmpty()) {
            serialExecutor.post(() -> passCachedObjects(callback));
            return;
        }
        // Only the first output image and the edge point list are used.
        SolutionOutImageResult outImageResult = segmentResult.getOutImageResults().get(0);
        // ALPHA_8 stores one byte per pixel, so the byte array must hold at least width times
        // height bytes; a 4x3 output needs 12.
        Bitmap bitmap = Bitmap.createBitmap(
                outImageResult.getWidth(),
                outImageResult.getHeight(),
                Bitmap.Config.ALPHA_8
        );
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(outImageResult.getByteImg()));
        // The new objects replace the cache entirely; their masks are crops of this alpha bitmap.
        visionObjects = buildObjectsFromEdgePoints(
                segmentResult.getEdgePointList(),
                bitmap
        );
        Logger2.info(TAG, "handleOldSegment costTime : "
                + (System.currentTimeMillis() - startTime));
        serialExecutor.post(() -> passSegmentObjects(callback));
    }

    public final void postResultToView(NluEntityContainer finalResult,
            List<ChipBean> chipBeanList, ClassifyResultView iView) {
        // Chip display goes through serialExecutor.post like the other view updates.
        serialExecutor.post(() -> showRecognitionResult(iView, finalResult, chipBeanList));
    }

    public static void showRecognitionResult(ClassifyResultView iView,
            NluEntityContainer finalResult, List<ChipBean> chipBeanList) {
        iView.showChipGroup(finalResult, chipBeanList);
    }

    public final ArrayList<ObjectInfo> recognizeObjects(Context context, Bitmap bitmap,
            ArrayList<VisionObj> retObjs,
            ArrayList<VisionObj> tempSet) {
        // Calls the cloud classifier and blocks the calling task until a reply ends the exchange,
        // an error arrives, or 5000 ms pass. The returned list is filled only by a reply whose
        // type equals labelKey; box replies update the view but leave it empty.
        AtomicReference<ArrayList<ObjectInfo>> objectInfoList = new AtomicReference<>(
                new ArrayList<>());
        AtomicReference<ICResponseBody> atomicResBody = new AtomicReference<>(new ICResponseBody());
        if (!NetworkChecker.isNetworkAvailable(context)) {
            // Without network the view gets the -1 message and an empty list returns, with no
            // cloud call and no report.
            getIViewOpt().ifPresent((iView) -> postShowNoResult(iView));
            return new ArrayList<>();
        }
        long goodsStartTime = System.currentTimeMillis();
        CountDownLatch goodsLatch = new CountDownLatch(1);
        // onComplete may fire more than once: replies that are not done only dispatch partial
        // objects and keep the latch closed.
        identifyComp.identifyClassifyDetect(bitmap, new IIdentifyClassifyComp.OnDetectListener() {
            @Override
            public void onComplete(String result) {
                // A reply is handled only while a view is attached; with no view the latch is not
                // released here and the wait runs to its timeout unless onError fires.
                getIViewOpt().ifPresent(
                        (iView) -> handleResponse(result, atomicResBody, context,
                                goodsStartTime, bitmap,
                                objectInfoList, goodsLatch, retObjs, tempSet, iView));
            }

            @Override
            public void onError(String error) {
                // An error releases the wait with the list still empty and atomicResBody still
                // holding its initial empty body.
                goodsLatch.countDown();
            }

            private void handleResponse(String result,
                    AtomicReference<ICResponseBody> atomicResBody,
                    Context context, long goodsStartTime, Bitmap bitmap,
                    AtomicReference<ArrayList<ObjectInfo>> objectInfoList,
                    CountDownLatch goodsLatch,
                    ArrayList<VisionObj> retObjs, ArrayList<VisionObj> tempSet,
                    ClassifyResultView iView) {
                ICResponseBody resBody = JsonUtil.jsonToBean(result, ICResponseBody.class);
                // The last parsed body is what gets reported after the wait.
                atomicResBody.set(resBody);

                // A failing code or empty data shows the server message on the view and releases
                // the wait; the result is reported after the wait.
                if (!TextUtils.equals(resBody.getCode(), "0") || resBody.getData() == null
                        || resBody.getData().isEmpty()) {
                    Logger2.error(TAG,
                            "identifyClassifyDetect error:" + resBody.getMessage());

                    goodsLatch.countDown();

                    serialExecutor.post(
                            () -> showErrorMessage(iView, resBody));
                    return;
                }

                // A label-type reply carries the label list for chips and releases the wait
                // without building any objects.
                if (TextUtils.equals(resBody.getType(), labelKey)) {
                    objectInfoList.set(resBody.getData());
                    goodsLatch.countDown();
                    return;
                }

                ArrayList<ObjectInfo> objectInfos = resBody.getData();
                // Goods boxes go to tempSet and all boxes to retObjs before the partial dispatch.
                collectGoodsObjects(objectInfos, tempSet, bitmap);
                collectBoxObjects(objectInfos, retObjs, bitmap);

                serialExecutor.post(() -> onDispatch(iView, retObjs, tempSet));

                // Only a done reply posts the filtered result and releases the wait.
                if (resBody.isDone()) {
                    serialExecutor.post(
                            () -> showFilteredResults(iView, retObjs, tempSet));
                    goodsLatch.countDown();
                }
            }

            private void onDispatch(ClassifyResultView iView, ArrayList<VisionObj> retObjs,
                    ArrayList<VisionObj> tempSet) {
                dispatchResults(iView, retObjs, tempSet);
            }
        });

        try {
            // await returns false on timeout, and that case is treated the same as completion.
            goodsLatch.await(RECOG_CODE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.info(TAG, "identifyClassifyDetect interrupted:" + e.getMessage());
        }

        long goodsCostTime = System.currentTimeMillis() - goodsStartTime;
        Logger2.info(TAG, "IdentifyClassifyPresenter::recognize::end::costTime=" + goodsCostTime + "ms");

        // Reported only for an Activity context, after the wait, with the elapsed time and the
        // last body.
        if (context instanceof Activity) {
            ReportUtils.reportCloudIdentityClassify((Activity) context, bitmap,
                    goodsCostTime, atomicResBody.get());
        }
        return objectInfoList.get();
    }

    private static void showErrorMessage(ClassifyResultView iView, ICResponseBody resBody) {
        iView.showMessage(resBody.getMessage());
    }

    private static void showFilteredResults(ClassifyResultView iView, ArrayList<VisionObj> retObjs,
            ArrayList<VisionObj> tempSet) {
        iView.showFilteredObjects(retObjs, tempSet);
    }

    /**
     * 获取最终识别结果
     *
     * @param goodsList 云侧初次识别结果
     * @param ocrNluResult ocr&nlu结果
     * @return 返回
     */
    public final List<ChipBean> buildChips(ArrayList<ObjectInfo> goodsList,
            NluEntityContainer ocrNluResult) {

        // Labels from every ObjectInfo are merged with duplicates kept; OCR text or a document
        // label adds text, and an empty list becomes other. Example: cloud labels [document] with
        // no OCR text become [document, text], then lose text below, leaving [document].
        ArrayList<String> typesList = new ArrayList<>();
        // recognizeObjects never returns null, which this forEach relies on.
        goodsList.forEach(objectInfo -> typesList.addAll(objectInfo.getTypes()));
        if (ocrNluResult != null && !TextUtils.isEmpty(ocrNluResult.getAllText())
                && !typesList.contains(LabelEnum.text.name())) {
            typesList.add(LabelEnum.text.name());
        }

        if (typesList.contains(LabelEnum.document.name())
                && !typesList.contains(LabelEnum.text.name())) {
            typesList.add(LabelEnum.text.name());
        }

        if (typesList.isEmpty()) {
            typesList.add(LabelEnum.other.name());
        }

        Logger2.info(TAG, "typesList.size:" + typesList.size());
        boolean isNeedTranslate = false;
        if (typesList.contains(LabelEnum.text.name()) || typesList
                .contains(LabelEnum.document.name()) || typesList
                .contains(LabelEnum.card.name())) {
            // With OCR text present the translate flag is taken from the OCR result; without it,
            // every text and card label is removed, duplicates included, while document stays.
            if (ocrNluResult != null && !TextUtils.isEmpty(ocrNluResult.getAllText())) {
                if (ocrNluResult.isNeedTranslate()) {
                    isNeedTranslate = true;
                }
            } else {
                typesList.removeIf(CloudIdentifyClassifyPresenter::isTextLabel);
                typesList.removeIf(CloudIdentifyClassifyPresenter::isCardLabel);

            }
        }

        // hasTime is read from the OCR result even when that result has no text.
        boolean hasTime =
                ocrNluResult != null && ocrNluResult.isContainTime();

        ArrayList<ChipBean> cloudChips =
                new ArrayList<>(ChipRuleManager
                        .chipsFromCloudLabels(typesList, hasTime));

        // The vehicle test looks at the raw cloud list, not at typesList.
        boolean hasVehicle = ChipRuleManager.hasVehicle(goodsList);

        ChipRuleManager.filterChips(cloudChips, hasVehicle,
                isNeedTranslate);

        return cloudChips;
    }

    public final void postDispatchResults(ArrayList<VisionObj> retObjs, ArrayList<VisionObj> tempSet,
            ClassifyResultView iView) {
        // The lists are handed to the view through serialExecutor.post, ending in dispatchResults.
        serialExecutor.post(() -> postResults(iView, retObjs, tempSet));
    }

    public static boolean isTextLabel(String label) {
        // Predicate for removeIf in buildChips; label must be non-null.
        return label.equals(LabelEnum.text.name());
    }

    public static boolean isCardLabel(String label) {
        return label.equals(LabelEnum.card.name());
    }

    public static boolean hasSameBounds(VisionObj target, VisionObj visionObj) {
        // Compares with RectF.equals on the candidate's bounds, which must be non-null.
        return visionObj.getBounds().equals(target.getBounds());
    }

    public final void postResults(ClassifyResultView iView, ArrayList<VisionObj> retObjs,
            ArrayList<VisionObj> tempSet) {
        dispatchResults(iView, retObjs, tempSet);
    }

    public final synchronized void dispatchResults(ClassifyResultView iView, ArrayList<VisionObj> retObjs,
            ArrayList<VisionObj> tempSet) {
        iView.showObjects(retObjs, tempSet);
    }

    public final void postShowNoResult(ClassifyResultView iView) {
        serialExecutor.post(() -> showNoResult(iView));
    }

    public static void showNoResult(ClassifyResultView iView) {
        // The message -1 is what recognizeObjects sends when there is no network.
        iView.showMessage("-1");
    }

    public final void releaseSegmenter() {
        // Reached only through detachIView, which checks instanceSegmenter for null first.
        instanceSegmenter.release();
    }
}
