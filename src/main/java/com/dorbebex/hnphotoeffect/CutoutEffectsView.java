/*
 * Draws the points of cutout paths as an animated glowing outline, using OpenGL ES instanced point
 * rendering and a downscaled two-pass bloom. setPaths stores the path list on the UI thread and
 * queues a job on the GL thread. That job maps each path into view space, gathers every point into
 * flat position, colour and attribute arrays, and marks the GL objects for rebuilding.
 * setPathState changes a path's style, visibility or fade and starts frameHandler, which asks for
 * a frame at frameRate; each frame, updateVertices recomputes per-point data by style and uploads
 * it, and drawPasses renders it, until no path is still animating or stopDrawing or cancel ends
 * the loop. The drawing, dataReady and shadersReady flags, the vertex arrays, mvpValues and the
 * scale fields are shared between the UI thread and the GL thread.
 */
package com.dorbebex.hnphotoeffect;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CutoutEffectsView extends GLTextureView {

    /**
     * Set from the view's size in setPaths and from the surface size in onSurfaceChanged;
     * initFramebuffers sizes the full-resolution framebuffer from them, and drawPasses sets
     * viewports from them.
     */
    public float viewWidth = 0f;
    public float viewHeight = 0f;

    public Context context;

    /**
     * Size of the mask the paths are given in; it is the source rectangle of the mask-to-display
     * matrix, and a zero in either makes getMaskToDisplayMatrix return null.
     */
    public int originWidth;
    public int originHeight;

    /**
     * maskMatrix maps mask coordinates into the view; mvpMatrix is the caller's matrix applied
     * after the inverse of maskMatrix, and its values are copied into mvpValues.
     */
    public Matrix maskMatrix;
    public Matrix mvpMatrix;

    /**
     * Written by setPaths and edited in place by setPathState; the queued job in setPaths assigns
     * the same list object to drawnPaths, so state changes made here are what updateVertices reads
     * on the GL thread.
     */
    public List<CutoutPaths.CutoutPath> paths;
    // The list the vertex arrays were built for; read and written only on the GL thread.
    public List<CutoutPaths.CutoutPath> drawnPaths;
    /**
     * Points of all paths, concatenated in list order; each path owns a contiguous run whose
     * length is its getPointCount, and updateVertices relies on the same order to find each run.
     */
    public List<float[]> pathPoints;
    /**
     * Three floats per point (x, y, 1), four per point for RGBA, and three per point of style
     * data; their lengths are fixed when setPaths's job runs, and the GL buffers are created with
     * exactly these lengths.
     */
    public float[] vertexPositions;
    public float[] vertexColors;
    public float[] vertexAttribs;

    public CutoutRenderer renderer;
    /**
     * Frames are requested every 1000 / frameRate ms, so 30 gives 33 ms; 0 stops the frame loop on
     * its next message.
     */
    public int frameRate = 30;
    /**
     * drawing keeps the frame loop and updateVertices running; dataReady is false until setPaths's
     * job has built the arrays; setting shadersReady to false makes the next frame delete and
     * rebuild programs, buffers and framebuffers.
     */
    public boolean drawing = false;
    public boolean dataReady = false;
    public boolean shadersReady = false;
    /**
     * Seconds added up by onDrawFrame since show last reset it.
     */
    public float elapsedTime = 0f;
    /**
     * Total number of points across all paths, used as the instance count of each point draw.
     */
    public int pathCount = 0;

    /**
     * A 3x3 matrix in column-major order for the mvp uniform; it stays the identity until
     * setMVPMatrix succeeds.
     */
    public float[] mvpValues = {
            1f, 0f, 0f,
            0f, 1f, 0f,
            0f, 0f, 1f
    };

    /**
     * scaleX and scaleY go to the uWidth and uDashWidth uniforms and are capped at 1 by
     * updateScale; scaleFactor goes to uScale in the first bloom pass; referenceDp is the divisor
     * in updateScale and the uPointSize uniform.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleFactor = 1f;
    public float referenceDp = 32f;

    /**
     * Every constructor ends in init, which creates the renderer before the view is used.
     */
    public CutoutEffectsView(Context context) {
        super(context);
        init(context);
    }

    public CutoutEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CutoutEffectsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns early while drawing, so a running animation keeps its elapsed time. Otherwise the GL
     * thread that cancel paused is resumed.
     */
    public void show() {
        Log.i("CutoutEffectsView", "CutoutEffectsView start");
        if (drawing) {
            return;
        }
        // Reset only on a fresh start; onDrawFrame adds each frame's delta to it from here on.
        elapsedTime = 0f;
        onResume();
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pauses the GL thread, ends the frame loop by clearing drawing and dropping any pending frame
     * message, and hides the view; paths and vertex data stay in place for a later show.
     */
    public void cancel() {
        Log.i("CutoutEffectsView", "CutoutEffectsView cancel");
        onPause();
        drawing = false;
        frameHandler.removeMessages(0);
        setVisibility(View.GONE);
    }

    /**
     * scaleX and scaleY are the view size in pixels over referenceDp, capped at 1: at density 2, a
     * 10 dp width gives 20 / 32 = 0.625, and 16 dp or more gives 1. With a null context dpToPx
     * returns 0, so both become 0.
     */
    public void updateScale(float viewWidthDp, float viewHeightDp) {
        // The width term is multiplied by zero, so scaleFactor is 2 for every input and the max
        // with 1 leaves it at 2.
        scaleFactor = viewWidthDp * 0.0f + 2f - 0.0f;
        scaleFactor = Math.max(scaleFactor, 1.0f);

        scaleX = dpToPx(context, viewWidthDp) / referenceDp;
        scaleY = dpToPx(context, viewHeightDp) / referenceDp;
        scaleX = Math.min(scaleX, 1f);
        scaleY = Math.min(scaleY, 1f);
    }

    /**
     * Only the switch from idle to drawing posts a message, so repeated calls, such as one per
     * setPathState, keep a single chain of frame messages rather than starting parallel ones.
     */
    public final void startDrawing() {
        Log.i("CutoutEffectsView", "start draw and send handle message.");
        boolean wasIdle = !drawing;
        drawing = true;
        if (wasIdle) {
            frameHandler.removeMessages(0);
            frameHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The closing requestDraw renders once more; drawing is already false then, so onDrawFrame
     * skips updateVertices and draws the buffers as last uploaded. updateVertices calls this on
     * the GL thread when no path is animating.
     */
    public final void stopDrawing() {
        Log.i("CutoutEffectsView", "stop draw and remove handle message.");
        drawing = false;
        frameHandler.removeMessages(0);
        requestDraw();
    }

    /**
     * Ids at or past the list size are logged and ignored; the id must also be non-negative for
     * paths.get to succeed. Styles and flags are stored on the path itself and take effect when
     * updateVertices next reads it.
     */
    public void setPathState(int pathId, CutoutPaths.PathState state) {
        Log.i("CutoutEffectsView", "set path:" + pathId + " " + state.name());
        if (paths == null || pathId >= paths.size()) {
            Log.i("CutoutEffectsView", "mats is null or path id is more than mats size.");
            return;
        }
        switch (state) {
            case VISIBLE:
                paths.get(pathId).setFading(true);
                break;
            // VISIBLE_STREAM and VISIBLE_SOLID_WITH_FADE_IN call setFading(false) before
            // setFading(true), and INVISIBLE_WITH_FADE_OUT calls them the other way round after
            // setVisible(true); the renderer times its fades from the path's getStartTime and
            // getFadeOutTime, so keep these call orders when changing the states.
            case VISIBLE_STREAM:
                paths.get(pathId).setStyle(CutoutPaths.PathStyle.STREAM);
                paths.get(pathId).setFading(false);
                paths.get(pathId).setFading(true);
                break;
            case VISIBLE_SOLID:
                paths.get(pathId).setStyle(CutoutPaths.PathStyle.SOLID);
                paths.get(pathId).setSolidFade(false);
                paths.get(pathId).setFading(true);
                break;
            case VISIBLE_SOLID_WITH_FADE_IN:
                paths.get(pathId).setStyle(CutoutPaths.PathStyle.SOLID);
                paths.get(pathId).setSolidFade(true);
                paths.get(pathId).setFading(false);
                paths.get(pathId).setFading(true);
                break;
            case VISIBLE_DASH:
                paths.get(pathId).setStyle(CutoutPaths.PathStyle.DASH);
                paths.get(pathId).setFading(true);
                break;
            case INVISIBLE:
                paths.get(pathId).setVisible(false);
                paths.get(pathId).setFading(false);
                break;
            case INVISIBLE_WITH_FADE_OUT:
                paths.get(pathId).setVisible(true);
                paths.get(pathId).setFading(true);
                paths.get(pathId).setFading(false);
                break;
        }
        // Restarts the frame loop after any accepted change, even one that hides a path, so the
        // change is drawn; updateVertices stops it again once nothing animates.
        startDrawing();
    }

    public void setMVPMatrix(Matrix matrix) {
        // Recomputed from the current sizes, so it is null before setPaths has set a mask size or
        // while the view has no size, and the call then leaves mvpValues unchanged.
        Matrix maskToDisplay = getMaskToDisplayMatrix();
        maskMatrix = maskToDisplay;
        if (matrix == null || maskMatrix == null) {
            Log.i("CutoutEffectsView", "matrix or maskToDisplayMatrix is null");
            return;
        }
        Matrix inverse = new Matrix();
        maskMatrix.invert(inverse);
        Matrix concatenated = new Matrix();
        // setConcat(matrix, inverse) applies the inverse first: a point in display space is taken
        // back to mask space, then through the caller's matrix.
        concatenated.setConcat(matrix, inverse);
        mvpMatrix = concatenated;

        // Transposed into column-major order for glUniformMatrix3fv
        float[] storage = new float[9];
        concatenated.getValues(storage);
        mvpValues[0] = storage[0];
        mvpValues[1] = storage[3];
        mvpValues[2] = storage[6];
        mvpValues[3] = storage[1];
        mvpValues[4] = storage[4];
        mvpValues[5] = storage[7];
        // Android stores the matrix row by row with translation at storage[2] and storage[5]; here
        // they land in mvpValues[6] and [7], the third column as GLSL reads a non-transposed mat3.
        mvpValues[6] = storage[2];
        mvpValues[7] = storage[5];
        mvpValues[8] = storage[8];
        requestDraw();
    }

    /**
     * Does nothing until the view is laid out, since the checks fail while width or height is
     * zero. The UI-thread part records sizes, the mask matrix and the list; building the arrays
     * runs later on the GL thread through queueEvent.
     */
    public void setPaths(final List<CutoutPaths.CutoutPath> srcPaths, int maskWidth, int maskHeight) {
        Log.i("CutoutEffectsView", "originWidth: " + maskWidth + ", originHeight: " + maskHeight);
        if (srcPaths == null || getHeight() == 0 || getWidth() == 0) {
            Log.i("CutoutEffectsView", "mats is null or view's height and width is zero.");
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        originWidth = maskWidth;
        originHeight = maskHeight;
        maskMatrix = getMaskToDisplayMatrix();
        paths = srcPaths;
        // maskMatrix is read when the job runs, not when it is queued, so a setMVPMatrix call in
        // between supplies the matrix used here.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                drawnPaths = srcPaths;
                pathPoints = new ArrayList<>();
                for (int i = 0; i < drawnPaths.size(); i++) {
                    Path transformedPath = new Path();
                    // Each path's render path is its source path mapped into view space by
                    // maskMatrix; the points appended come from getPoints, not from this
                    // transformed copy.
                    drawnPaths.get(i).getPath().transform(maskMatrix, transformedPath);
                    drawnPaths.get(i).setRenderPath(transformedPath);
                    pathPoints.addAll(drawnPaths.get(i).getPoints());
                }
                // Example: two paths of 90 and 60 points give pathCount 150, with 450 position
                // floats, 600 colour floats and 450 attribute floats.
                pathCount = pathPoints.size();
                vertexPositions = new float[pathCount * 3];
                vertexColors = new float[pathCount * 4];
                vertexAttribs = new float[pathCount * 3];
                // shadersReady is reset so the next frame deletes the old GL buffers and creates
                // new ones sized for these arrays.
                dataReady = true;
                shadersReady = false;
                int vertexIndex = 0;
                for (int pathIdx = 0; pathIdx < drawnPaths.size(); pathIdx++) {
                    // Walks each path's getPointCount; this must equal the number of points its
                    // getPoints returned, or positions shift across paths or run past pathPoints.
                    for (int j = 0; j < drawnPaths.get(pathIdx).getPointCount(); j++) {
                        float[] nextPosition = pathPoints.get(vertexIndex);
                        vertexPositions[vertexIndex * 3 + 0] = nextPosition[0];
                        vertexPositions[vertexIndex * 3 + 1] = nextPosition[1];
                        // A w of 1 lets the 3x3 mvp matrix apply its translation column.
                        vertexPositions[vertexIndex * 3 + 2] = 1f;
                        vertexIndex++;
                    }
                }
                // Runs on the GL thread; frameHandler still handles its messages on the thread
                // that constructed the view, because the Handler was created there.
                startDrawing();
            }
        });
        requestDraw();
    }

    /**
     * Fits the mask rectangle inside the view, keeping its aspect ratio and centring it. Example:
     * a 1000x500 mask in a 1080x1920 view scales by 1.08 to 1080x540 and moves down by (1920 -
     * 540) / 2 = 690. Returns null if any of the four sizes is zero.
     */
    private Matrix getMaskToDisplayMatrix() {
        if (originWidth == 0 || originHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        RectF maskRect = new RectF(0f, 0f, originWidth, originHeight);
        RectF viewRect = new RectF(0f, 0f, getWidth(), getHeight());
        matrix.setRectToRect(maskRect, viewRect, Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /**
     * this.context must be set before the renderer is built, since the renderer's field
     * initializers read the shader sources through the outer context.
     */
    public final void init(Context context) {
        this.context = context;
        setOpaque(false);
        CutoutRenderer glRenderer = new CutoutRenderer();
        renderer = glRenderer;
        setRenderer(glRenderer);
        setRenderMode(0);
    }

    /**
     * A self-rescheduling loop: each message with what 0 requests a frame and posts the next after
     * 1000 / frameRate ms. It ends when drawing is false or frameRate is 0, because no further
     * message is posted; removeMessages before posting keeps at most one pending.
     */
    public Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (frameRate != 0 && drawing) {
                    requestDraw();
                    frameHandler.removeMessages(0);
                    frameHandler.sendEmptyMessageDelayed(0, 1000 / frameRate);
                }
            }
        }
    };

    /**
     * Runs on the GL thread: onSurfaceCreated sets blending, and onDrawFrame advances time,
     * rebuilds GL objects when shadersReady is false, updates per-point data while drawing, and
     * renders five passes.
     */
    public class CutoutRenderer implements GLRenderer {

        /**
         * mainProgram draws the instanced points; quadProgram draws the full-screen quad for both
         * bloom passes and the final composite. createProgram leaves either at 0 if compiling or
         * linking fails.
         */
        public int mainProgram;
        public int quadProgram;

        /**
         * Uniform locations in mainProgram; the names looked up must match the shader source.
         */
        public int mvpLocation;
        public int resolutionLocation;
        public int widthLocation;
        public int dashWidthLocation;
        public int lineLocation;
        public int pointSizeLocation;
        public int downRLocation;

        public int positionBuffer;
        public int colorBuffer;
        public int attribBuffer;

        /**
         * Direct float buffers staging data for the GL buffers; their capacity equals the array
         * lengths at creation, which updateVertices compares to notice that the arrays have been
         * resized.
         */
        public FloatBuffer positionFloats;
        public FloatBuffer colorFloats;
        public FloatBuffer attribFloats;

        /**
         * Attribute locations in quadProgram for the quad position and texture coordinate.
         */
        public int positionAttrib;
        public int texCoordAttrib;

        public int lightTextureLocation;
        public int bloomTextureLocation;
        public int bloomSizeLocation;
        public int scaleLocation;
        public int passLocation;

        /**
         * Each framebuffer draws into the texture named after it; main is view-sized, and small,
         * passOne and passTwo are passWidth by passHeight. passScale is passWidth over viewWidth.
         */
        public int mainFbo;
        public int mainTexture;
        public int passWidth;
        public int passHeight;
        public float passScale;
        public int smallFbo;
        public int smallTexture;
        public int passOneFbo;
        public int passOneTexture;
        public int passTwoFbo;
        public int passTwoTexture;

        /**
         * Shader sources are read when the renderer is constructed; readRawResource returns null
         * if reading fails.
         */
        public String vertexShaderSource = readRawResource(context, R.raw.vertex);
        public String fragmentShaderSource = readRawResource(context, R.raw.fragment);
        public String vertexFboSource = readRawResource(context, R.raw.vertex_fbo);
        public String fboFragmentSource = readRawResource(context, R.raw.fragment_fbo);

        public FloatBuffer quadFloats;
        /**
         * Two triangles covering clip space, five floats per vertex (x, y, z, u, v), so the stride
         * is 20 bytes and texture coordinates run from 0 to 1 across the quad.
         */
        public float[] quadVertices = {
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f
        };

        public long lastFrameTime = 0;

        public CutoutRenderer() {
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // GL objects belong to the context being created, so shadersReady is cleared to
            // rebuild them on the first frame that has data. Face culling is off, and blending
            // uses source alpha for colour and ONE, ONE_MINUS_SRC_ALPHA for alpha.
            Log.i("CutoutEffectsView", "onSurfaceCreated");
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // Reset so the first frame's delta measures from surface creation rather than from an
            // older time.
            lastFrameTime = System.currentTimeMillis();
            shadersReady = false;
            GLES20.glDisable(2884);
            GLES20.glEnable(3042);
            GLES20.glBlendFuncSeparate(770, 771, 1, 771);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Example: frames 33 ms apart give a delta of 0.033 s. Time advances even on frames
            // that return early below.
            long now = System.currentTimeMillis();
            float deltaSec = (now - lastFrameTime) * 0.001f;
            elapsedTime += deltaSec;
            lastFrameTime = now;

            // Without data nothing is drawn or cleared this frame.
            if (!dataReady) {
                Log.i("CutoutEffectsView", "data is not initialed");
                return;
            }
            if (!shadersReady) {
                Log.i("CutoutEffectsView", "initial shader");
                // Old objects are deleted before new ones are made; on the first rebuild their
                // names are still 0, which the delete calls ignore. The three init steps then
                // create the point buffers, the quad program and the framebuffers at the current
                // view size.
                deleteGlObjects();
                initMainProgram(context);
                initQuad();
                initFramebuffers();
                shadersReady = true;
            }
            if (drawing) {
                // Per-point data changes only while drawing; otherwise drawPasses redraws the
                // buffers as they stand.
                updateVertices(deltaSec);
            }
            drawPasses();
        }

        private void deleteGlObjects() {
            GLES20.glDeleteProgram(mainProgram);
            GLES20.glDeleteProgram(quadProgram);
            GLES20.glDeleteBuffers(3, new int[]{positionBuffer, colorBuffer, attribBuffer}, 0);
            GLES20.glDeleteFramebuffers(4, new int[]{mainFbo, smallFbo, passOneFbo, passTwoFbo}, 0);
            GLES20.glDeleteTextures(4, new int[]{mainTexture, smallTexture, passOneTexture, passTwoTexture}, 0);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.i("CutoutEffectsView", "onSurfaceChanged width: " + width + ", height:" + height);
            GLES20.glViewport(0, 0, width, height);
            viewWidth = width;
            viewHeight = height;
        }

        /**
         * The three GL buffers are allocated with no data as GL_DYNAMIC_DRAW and filled later by
         * updateVertices through glBufferSubData. Attributes use fixed locations 3, 4 and 5, which
         * the vertex shader must read from, with strides of 3, 4 and 3 floats.
         */
        public final void initMainProgram(Context context) {
            mainProgram = createProgram(vertexShaderSource, fragmentShaderSource);
            int[] buffers = new int[3];
            GLES20.glGenBuffers(3, buffers, 0);
            positionBuffer = buffers[0];
            colorBuffer = buffers[1];
            attribBuffer = buffers[2];

            // GL calls read vertex data from direct buffers in native byte order; each float takes
            // four bytes.
            ByteBuffer pointBuffer = ByteBuffer.allocateDirect(vertexPositions.length * 4);
            pointBuffer.order(ByteOrder.nativeOrder());
            positionFloats = pointBuffer.asFloatBuffer();
            positionFloats.put(vertexPositions);
            ((Buffer) positionFloats).position(0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positionBuffer);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexPositions.length * 4, null, 35048);

            ByteBuffer colorDataBuffer = ByteBuffer.allocateDirect(vertexColors.length * 4);
            colorDataBuffer.order(ByteOrder.nativeOrder());
            colorFloats = colorDataBuffer.asFloatBuffer();
            colorFloats.put(vertexColors);
            ((Buffer) colorFloats).position(0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, colorBuffer);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexColors.length * 4, null, 35048);

            ByteBuffer attribDataBuffer = ByteBuffer.allocateDirect(vertexAttribs.length * 4);
            attribDataBuffer.order(ByteOrder.nativeOrder());
            attribFloats = attribDataBuffer.asFloatBuffer();
            attribFloats.put(vertexAttribs);
            ((Buffer) attribFloats).position(0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, attribBuffer);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexAttribs.length * 4, null, 35048);

            GLES20.glEnableVertexAttribArray(3);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positionBuffer);
            GLES20.glVertexAttribPointer(3, 3, GLES20.GL_FLOAT, false, 12, 0);

            GLES20.glEnableVertexAttribArray(4);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, colorBuffer);
            GLES20.glVertexAttribPointer(4, 4, GLES20.GL_FLOAT, false, 16, 0);

            GLES20.glEnableVertexAttribArray(5);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, attribBuffer);
            GLES20.glVertexAttribPointer(5, 3, GLES20.GL_FLOAT, false, 12, 0);

            // One instance per path point
            GLES30.glVertexAttribDivisor(3, 1);
            GLES30.glVertexAttribDivisor(4, 1);
            GLES30.glVertexAttribDivisor(5, 1);
            // initQuad runs next and sets its attribute pointers on client memory, which needs no
            // array buffer bound at that moment.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            mvpLocation = GLES20.glGetUniformLocation(mainProgram, "mvp");
            resolutionLocation = GLES20.glGetUniformLocation(mainProgram, "uResolution");
            widthLocation = GLES20.glGetUniformLocation(mainProgram, "uWidth");
            dashWidthLocation = GLES20.glGetUniformLocation(mainProgram, "uDashWidth");
            lineLocation = GLES20.glGetUniformLocation(mainProgram, "uLine");
            pointSizeLocation = GLES20.glGetUniformLocation(mainProgram, "uPointSize");
            downRLocation = GLES20.glGetUniformLocation(mainProgram, "uDownR");
        }

        /**
         * The quad attributes point into quadFloats in client memory, so quadFloats must stay
         * referenced while the pointers are in use. Setting the position to 3 before the second
         * pointer call starts texture coordinates 12 bytes into each 20-byte vertex.
         */
        public final void initQuad() {
            quadProgram = createProgram(vertexFboSource, fboFragmentSource);
            positionAttrib = GLES20.glGetAttribLocation(quadProgram, "aPosition");
            texCoordAttrib = GLES20.glGetAttribLocation(quadProgram, "aTexCoord");

            ByteBuffer quadBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4);
            quadBuffer.order(ByteOrder.nativeOrder());
            quadFloats = quadBuffer.asFloatBuffer();
            quadFloats.put(quadVertices);
            ((Buffer) quadFloats).position(0);

            GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 20, quadFloats);
            GLES20.glEnableVertexAttribArray(positionAttrib);
            ((Buffer) quadFloats).position(3);
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 20, quadFloats);
            GLES20.glEnableVertexAttribArray(texCoordAttrib);

            lightTextureLocation = GLES20.glGetUniformLocation(quadProgram, "sLightTexture");
            bloomTextureLocation = GLES20.glGetUniformLocation(quadProgram, "sBloomTexture");
            bloomSizeLocation = GLES20.glGetUniformLocation(quadProgram, "uBloomSize");
            scaleLocation = GLES20.glGetUniformLocation(quadProgram, "uScale");
            passLocation = GLES20.glGetUniformLocation(quadProgram, "uPass");
        }

        /**
         * Example: a 1080x1920 view is taller, so passWidth is 256 and passHeight is 1920 × 256 /
         * 1080 = 455; a 1920x1080 view gives 455x256. passScale is 256 / 1080 ≈ 0.237 in the first
         * case and 455 / 1920 ≈ 0.237 in the second. The view size must be non-zero here.
         */
        public final void initFramebuffers() {
            int[] mainFramebuffer = createTextureFramebuffer((int) viewWidth, (int) viewHeight);
            mainFbo = mainFramebuffer[0];
            mainTexture = mainFramebuffer[1];

            // The shorter side of the bloom buffers is 256 pixels
            if (viewWidth < viewHeight) {
                passWidth = 256;
                passHeight = (int) ((viewHeight * passWidth) / viewWidth);
            } else {
                passHeight = 256;
                passWidth = (int) ((viewWidth * passHeight) / viewHeight);
            }

            passScale = passWidth / viewWidth;
            int[] smallFramebuffer = createTextureFramebuffer(passWidth, passHeight);
            smallFbo = smallFramebuffer[0];
            smallTexture = smallFramebuffer[1];

            int[] passOneFramebuffer = createTextureFramebuffer(passWidth, passHeight);
            int[] passTwoFramebuffer = createTextureFramebuffer(passWidth, passHeight);
            passOneFbo = passOneFramebuffer[0];
            passOneTexture = passOneFramebuffer[1];
            passTwoFbo = passTwoFramebuffer[0];
            passTwoTexture = passTwoFramebuffer[1];
        }

        /**
         * Five passes: points at full size into mainFbo, points again into the small buffer, two
         * bloom passes through passOne and passTwo, then the composite on the default framebuffer.
         * Each pass reads only textures written by earlier ones, so the order must stay.
         */
        public final void drawPasses() {
            // Lines at full resolution
            GLES20.glUseProgram(mainProgram);
            GLES20.glBindFramebuffer(36160, mainFbo);
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            GLES20.glClear(16384);

            // These uniforms stay set on mainProgram, so the second point pass reuses them and
            // only changes uLine and uDownR.
            GLES20.glUniform1f(widthLocation, scaleX);
            GLES20.glUniform1f(dashWidthLocation, scaleY);
            GLES20.glUniform1i(lineLocation, 1);
            GLES20.glUniform2f(resolutionLocation, viewWidth, viewHeight);
            GLES20.glUniform1f(pointSizeLocation, referenceDp);
            GLES20.glUniformMatrix3fv(mvpLocation, 1, false, mvpValues, 0);
            GLES20.glUniform1f(downRLocation, 1.0f);
            // Mode 0 draws points: one vertex per instance and pathCount instances, each reading
            // the next point's position, colour and attributes.
            GLES30.glDrawArraysInstanced(0, 0, 1, pathCount);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);

            // Points into the downscaled buffer
            GLES20.glBindFramebuffer(36160, smallFbo);
            GLES20.glViewport(0, 0, passWidth, passHeight);
            GLES20.glClear(16384);
            GLES20.glUniform1i(lineLocation, 0);
            // With passScale 0.237 this sends about 0.71.
            GLES20.glUniform1f(downRLocation, passScale * 3f);
            GLES30.glDrawArraysInstanced(0, 0, 1, pathCount);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);

            // First bloom pass
            GLES20.glUseProgram(quadProgram);
            GLES20.glBindFramebuffer(36160, passOneFbo);
            GLES20.glViewport(0, 0, passWidth, passHeight);
            GLES20.glClear(16384);
            // Texture unit 1 holds the bloom input in both bloom passes and the composite; unit 0
            // holds the full-size lines in the composite.
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, smallTexture);
            GLES20.glUniform1i(bloomTextureLocation, 1);
            GLES20.glUniform1i(passLocation, 0);
            GLES20.glUniform2f(bloomSizeLocation, passWidth, passHeight);
            // uScale is set once here and stays set on quadProgram for the later quad passes.
            GLES20.glUniform1f(scaleLocation, scaleFactor);
            GLES20.glDrawArrays(4, 0, 6);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);

            // Second bloom pass
            GLES20.glBindFramebuffer(36160, passTwoFbo);
            GLES20.glViewport(0, 0, passWidth, passHeight);
            GLES20.glClear(16384);
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, passOneTexture);
            GLES20.glUniform1i(bloomTextureLocation, 1);
            GLES20.glUniform1i(passLocation, 1);
            GLES20.glUniform2f(bloomSizeLocation, passWidth, passHeight);
            GLES20.glDrawArrays(4, 0, 6);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);

            // Compose lines and bloom on screen
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            // The default framebuffer is already bound from the pass before.
            GLES20.glClear(16384);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, mainTexture);
            GLES20.glUniform1i(lightTextureLocation, 0);
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, passTwoTexture);
            GLES20.glUniform1i(bloomTextureLocation, 1);
            GLES20.glUniform1i(passLocation, 2);
            GLES20.glDrawArrays(4, 0, 6);
        }

        /**
         * Returns {framebuffer, texture}. The texture is an empty RGBA image of the given size,
         * clamped at the edges and attached as colour attachment 0; an incomplete framebuffer
         * throws a RuntimeException on the GL thread.
         */
        public final int[] createTextureFramebuffer(int width, int height) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glGenerateMipmap(3553);
            GLES20.glTexParameteri(3553, 10241, 9987);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);

            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            GLES20.glBindFramebuffer(36160, framebuffers[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures[0], 0);

            int status = GLES20.glCheckFramebufferStatus(36160);
            if (status != 36053) {
                throw new RuntimeException("Framebuffer not complete: " + status);
            }
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
            return new int[]{framebuffers[0], textures[0]};
        }

        /**
         * The curve gives 1 for any input of 1 or more, so the result is 0 before time 0, rises to
         * 1 over 0.2 s (0.1 s gives 0.5 on this symmetric curve), stays 1 until 4.6 s, falls to 0
         * by 4.75 s and stays 0 after that.
         */
        public final float fadeInCurve(float time) {
            PathInterpolator curve = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            float value = 0f;
            float fadeStart = 0.0f;
            float fadeOutStart = 4.6f;
            if (!(time < fadeStart)) {
                if (time - fadeStart < 0.2f) {
                    value = curve.getInterpolation((time - fadeStart) / 0.2f);
                } else if (time < fadeOutStart) {
                    value = 1f;
                } else if (time - fadeOutStart < 4.75f) {
                    value = 1.0f - curve.getInterpolation((time - fadeOutStart) / 0.1500001f);
                }
            }
            return value;
        }

        /**
         * Stays 0 until 4.5 s, rises to 1 over 0.2 s, then stays 1. updateStreamPath ends the
         * animation once this reaches 1 and fadeInCurve reaches 0.
         */
        public final float fadeOutCurve(float time) {
            PathInterpolator curve = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            float value = 0f;
            float fadeOutStart = 4.5f;
            if (time < fadeOutStart) {
                value = 0f;
            } else if (time - fadeOutStart < 4.7f) {
                // Example: at 4.6 s the input is about 0.1 / 0.2 = 0.5, giving 0.5; from 4.7 s the
                // input is at least 1 and the curve gives 1.
                value = curve.getInterpolation((time - fadeOutStart) / 0.19999981f);
            } else {
                value = 1f;
            }
            return value;
        }

        // Nine-step colour gradient running along the path
        public final void computeGradientColor(int vertexIndex, int pointIndex, int pointCount) {
            // stepLength is a ninth of the point count, so 10 for 90 points, and the gradient is
            // shifted back by half a step. The ninth band ends on the first band's start colour,
            // so the colour loops without a seam. pointCount is added before % so the first few
            // points wrap into the last band. Only RGB is written here; callers set alpha.
            float stepLength = pointCount * 0.11111111f;
            int offset = (int) (stepLength * 0.5f);
            float phase = (pointIndex - offset + pointCount) % pointCount;
            float t;

            // Example with 90 points: offset is 5, so point 5 has phase 0 and gets the first
            // band's start colour (255, 220, 114), while point 0 has phase 85, t about 0.5 in the
            // last band, and red about (230 + 12.5) / 255.
            if (phase < stepLength) {
                t = phase / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (255.0f + t * -25.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (220.0f + t * 17.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (114.0f + t * 86.0f) / 255.0f;
            } else if (phase < stepLength * 2.0f) {
                t = (phase - stepLength) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (230.0f + t * -77.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (237.0f + t * -19.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (200.0f + t * 55.0f) / 255.0f;
            } else if (phase < stepLength * 3.0f) {
                t = (phase - stepLength * 2.0f) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (153.0f + t * -71.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (218.0f + t * -64.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (255.0f + t * 0.0f) / 255.0f;
            } else if (phase < stepLength * 4.0f) {
                t = (phase - stepLength * 3.0f) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (82.0f + t * 12.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (154.0f + t * -42.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (255.0f + t * 0.0f) / 255.0f;
            } else if (phase < stepLength * 5.0f) {
                vertexColors[vertexIndex * 4 + 0] = 94.0f / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = 112.0f / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = 1.0f;
            } else if (phase < stepLength * 6.0f) {
                t = (phase - stepLength * 5.0f) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (94.0f + t * -12.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (112.0f + t * 42.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (255.0f + t * 0.0f) / 255.0f;
            } else if (phase < stepLength * 7.0f) {
                t = (phase - stepLength * 6.0f) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (82.0f + t * 71.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (154.0f + t * 64.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (255.0f + t * 0.0f) / 255.0f;
            } else if (phase < stepLength * 8.0f) {
                t = (phase - stepLength * 7.0f) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (153.0f + t * 77.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (218.0f + t * 19.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (255.0f + t * -55.0f) / 255.0f;
            } else {
                t = (phase - stepLength * 8.0f) / stepLength;
                vertexColors[vertexIndex * 4 + 0] = (230.0f + t * 25.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 1] = (237.0f + t * -17.0f) / 255.0f;
                vertexColors[vertexIndex * 4 + 2] = (200.0f + t * -86.0f) / 255.0f;
            }
        }

        /**
         * Points are white and alternate in runs of ten: points 0 to 9 of the path are
         * transparent, 10 to 19 opaque when the path is visible, and so on. All three attributes
         * are 0. It always returns false, so a dashed path never keeps the frame loop running on
         * its own.
         */
        public final boolean updateDashPath(int startIndex, int endIndex, CutoutPaths.CutoutPath path) {
            int count = endIndex - startIndex;
            int bandSize = 10;
            for (int i = 0; i < count; i++) {
                int vertexIndex = startIndex + i;
                vertexAttribs[vertexIndex * 3 + 0] = 0.0f;
                vertexAttribs[vertexIndex * 3 + 1] = 0.0f;
                vertexAttribs[vertexIndex * 3 + 2] = 0.0f;
                vertexColors[vertexIndex * 4 + 0] = 1.0f;
                vertexColors[vertexIndex * 4 + 1] = 1.0f;
                vertexColors[vertexIndex * 4 + 2] = 1.0f;
                int band = i / bandSize;
                if (band % 2 == 0) {
                    vertexColors[vertexIndex * 4 + 3] = 0.0f;
                } else {
                    vertexColors[vertexIndex * 4 + 3] = path.isVisible() ? 1.0f : 0.0f;
                }
            }
            return false;
        }

        /**
         * One alpha is computed for the whole path and written to every point, with RGB from the
         * gradient by the point's index in the path and attribute z set to 1. Returns true while a
         * fade is under way or not yet begun, which keeps the frame loop alive.
         */
        public final boolean updateSolidPath(int startIndex, int endIndex, CutoutPaths.CutoutPath path) {
            int count = endIndex - startIndex;
            PathInterpolator interpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            float fadeDuration = 0.2f;
            boolean fading = true;
            float alpha = 0f;

            if (path.isVisible()) {
                if (path.getStartTime() > 0L && path.isFadingIn()) {
                    // Example: 0.1 s after the start time the input is 0.5 and alpha is 0.5; a
                    // start time in the future gives alpha 0 and still reports a fade.
                    float elapsed = (System.currentTimeMillis() - path.getStartTime()) * 0.001f;
                    if (elapsed < 0.0f) {
                        alpha = 0f;
                    } else if (elapsed < fadeDuration) {
                        alpha = interpolator.getInterpolation(elapsed / fadeDuration);
                    } else {
                        alpha = 1f;
                        fading = false;
                    }
                } else {
                    alpha = 1f;
                    fading = false;
                }
            } else if (path.getStartTime() > 0L && path.isFadingOut()) {
                float elapsed = (System.currentTimeMillis() - path.getFadeOutTime()) * 0.001f;
                if (elapsed < 0.0f) {
                    alpha = 1f;
                } else if (elapsed < fadeDuration) {
                    alpha = 1.0f - interpolator.getInterpolation(elapsed / fadeDuration);
                } else {
                    alpha = 0f;
                    fading = false;
                }
            } else {
                // A hidden path that is not fading out is transparent and no longer counts as
                // animating.
                alpha = 0f;
                fading = false;
            }

            for (int i = 0; i < count; i++) {
                int vertexIndex = startIndex + i;
                vertexAttribs[vertexIndex * 3 + 0] = 0.0f;
                vertexAttribs[vertexIndex * 3 + 1] = 0.0f;
                vertexAttribs[vertexIndex * 3 + 2] = 1.0f;
                computeGradientColor(vertexIndex, i, count);
                vertexColors[vertexIndex * 4 + 3] = alpha;
            }
            return fading;
        }

        /**
         * A highlight half the path long moves forward each frame and covers the whole path in
         * about 4.5 s. Returns true until the path is hidden, or fadeOutCurve reaches 1 and
         * fadeInCurve reaches 0.
         */
        public final boolean updateStreamPath(int startIndex, int endIndex, CutoutPaths.CutoutPath path, float deltaSec) {
            // For a hidden path both values are 0, so the method returns false and the path stops
            // counting as animating.
            float elapsed = (System.currentTimeMillis() - path.getStartTime()) * 0.001f;
            float pathAlpha = path.isVisible() ? fadeInCurve(elapsed) : 0f;
            float gradientFactor = path.isVisible() ? fadeOutCurve(elapsed) : 0f;

            float highlightRatio = 0.2f;
            float tailRatio = 0.2f;
            int totalCount = endIndex - startIndex;
            int halfCount = totalCount / 2;
            // Example: 300 points and a 33 ms frame give 300 × 0.033 / 4.5 = 2.2, cut to 2 points
            // per frame; any result under 1 still moves 1 point.
            int shiftAmount = (int) Math.max(totalCount * (deltaSec / 4.5f), 1.0);
            int highlightStart = path.getStartIndex();
            int highlightEnd = highlightStart + halfCount;
            int cycleLength = Math.max(totalCount, highlightEnd);

            // The highlight covers half of the path and wraps around its end
            for (int i = 0; i < cycleLength; i++) {
                // Example: 100 points starting at 70 give highlightEnd 120 and cycleLength 120; i
                // from 100 to 119 lands on points 0 to 19 and, coming later in the loop,
                // overwrites the zero weight those points got at i 0 to 19.
                int sampleIndex = cycleLength == totalCount ? i : i % totalCount;
                int vertexIndex = startIndex + sampleIndex;
                vertexAttribs[vertexIndex * 3 + 0] = i >= highlightStart && i < highlightEnd ? 1.0f : 0.0f;
                // With halfCount 50 the ramps are 10 points long: weight rises 0, 0.1 … 0.9 over i
                // 70 to 79 and falls 1, 0.9 … 0.1 over i 110 to 119.
                if (i >= highlightStart && i < highlightStart + (halfCount * tailRatio)) {
                    vertexAttribs[vertexIndex * 3 + 0] *= (i - highlightStart) / (halfCount * tailRatio);
                }
                if (i >= highlightEnd - (halfCount * highlightRatio) && i < highlightEnd) {
                    vertexAttribs[vertexIndex * 3 + 0] *= 1.0f - (i - (highlightEnd - (halfCount * highlightRatio))) / (halfCount * highlightRatio);
                }
                vertexAttribs[vertexIndex * 3 + 1] = pathAlpha;
                vertexColors[vertexIndex * 4 + 3] = gradientFactor;
                // RGB and attribute z are written once per point, on its first visit, with the
                // gradient indexed from the path's own start.
                if (i < totalCount) {
                    vertexAttribs[vertexIndex * 3 + 2] = 1.0f;
                    computeGradientColor(vertexIndex, i, totalCount);
                }
            }

            // The new start is written to the list entry at path.getIndex(), so that index must
            // match the path's position in drawnPaths.
            drawnPaths.get(path.getIndex()).setOffset((highlightStart + shiftAmount) % totalCount);
            // With these curves this becomes true once elapsed passes 4.75 s, when fadeOutCurve is
            // 1 and fadeInCurve has reached 0.
            boolean shouldStopFading = gradientFactor >= 1.0 && pathAlpha <= 0f;
            return !shouldStopFading && path.isVisible();
        }

        /**
         * Each path owns the point range from the running offset to the offset plus its
         * getPointCount, in list order. The update call comes before || animating so every path is
         * updated even after an earlier one has reported animation.
         */
        public final void updateVertices(float deltaSec) {
            boolean animating = false;
            int vertexOffset = 0;
            for (int i = 0; i < drawnPaths.size(); i++) {
                CutoutPaths.CutoutPath path = drawnPaths.get(i);
                int vertexEnd = path.getPointCount() + vertexOffset;
                switch (path.getStyle()) {
                    case STREAM:
                        animating = updateStreamPath(vertexOffset, vertexEnd, path, deltaSec) || animating;
                        break;
                    case SOLID:
                        animating = updateSolidPath(vertexOffset, vertexEnd, path) || animating;
                        break;
                    case DASH:
                        animating = updateDashPath(vertexOffset, vertexEnd, path) || animating;
                        break;
                }
                vertexOffset = vertexEnd;
            }

            // Point data changed size: rebuild the GL state on the next frame
            if (positionFloats.capacity() != vertexPositions.length) {
                shadersReady = false;
                return;
            }

            // put leaves the position at the end; resetting it to 0 lets glBufferSubData read from
            // the start.
            positionFloats.put(vertexPositions);
            ((Buffer) positionFloats).position(0);
            colorFloats.put(vertexColors);
            ((Buffer) colorFloats).position(0);
            attribFloats.put(vertexAttribs);
            ((Buffer) attribFloats).position(0);

            // 34962 is the same array-buffer target as GLES20.GL_ARRAY_BUFFER used in
            // initMainProgram; each upload replaces the whole buffer.
            GLES20.glBindBuffer(34962, positionBuffer);
            GLES20.glBufferSubData(34962, 0, vertexPositions.length * 4, positionFloats);
            GLES20.glBindBuffer(34962, colorBuffer);
            GLES20.glBufferSubData(34962, 0, vertexColors.length * 4, colorFloats);
            GLES20.glBindBuffer(34962, attribBuffer);
            GLES20.glBufferSubData(34962, 0, vertexAttribs.length * 4, attribFloats);
            GLES20.glBindBuffer(34962, 0);

            // stopDrawing runs here on the GL thread and also requests one last frame.
            if (!animating) {
                stopDrawing();
            }
        }

        /**
         * Reads the resource byte by byte, decodes it as UTF-8 and turns CRLF line ends into LF.
         * Any exception is printed and yields null; both streams are closed in finally either way.
         */
        public final String readRawResource(Context context, int resId) {
            InputStream inputStream = null;
            ByteArrayOutputStream output = null;
            String text = null;
            try {
                inputStream = context.getResources().openRawResource(resId);
                output = new ByteArrayOutputStream();
                while (true) {
                    int value = inputStream.read();
                    if (value == -1) {
                        break;
                    }
                    output.write(value);
                }
                byte[] data = output.toByteArray();
                text = new String(data, "UTF-8");
                text = text.replaceAll("\\r\\n", "\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return text;
        }

        /**
         * Returns the shader name, or 0 when it can't be created or fails to compile, after
         * logging the info log and deleting it. 35713 queries the compile status, and 1 is
         * GL_TRUE.
         */
        public final int compileShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            if (shader != 0) {
                GLES20.glShaderSource(shader, source);
                GLES20.glCompileShader(shader);
                int[] status = new int[1];
                GLES20.glGetShaderiv(shader, 35713, status, 0);
                if (status[0] != 1) {
                    Log.d("CutoutEffectsView", "shader compile error: " + GLES20.glGetShaderInfoLog(shader));
                    GLES20.glDeleteShader(shader);
                    shader = 0;
                }
            }
            return shader;
        }

        /**
         * Returns 0 if either shader or the link fails, deleting what was created. The shaders are
         * deleted once the link step is done; an attached shader stays in use by its program until
         * the program itself is deleted.
         */
        public final int createProgram(String vertexSource, String fragmentSource) {
            int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            if (vertexShader == 0) {
                return 0;
            }
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (fragmentShader == 0) {
                GLES20.glDeleteShader(vertexShader);
                return 0;
            }
            int program = GLES20.glCreateProgram();
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(program, fragmentShader);
                GLES20.glLinkProgram(program);
                int[] status = new int[1];
                GLES20.glGetProgramiv(program, 35714, status, 0);
                if (status[0] != 1) {
                    Log.d("CutoutEffectsView", "link program error");
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return program;
        }
    }

    /**
     * Example: 32 dp at density 2.75 is 88 px, rounded to the nearest pixel; a null context gives
     * 0.
     */
    public final int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
