/*
 * Runs a render loop on one worker thread that owns the EGL display, context and window surface
 * for the view's SurfaceTexture. UI-thread callbacks and public setters only change fields under a
 * shared lock and notify it. The worker waits on that lock, takes a snapshot of queued events, the
 * resize flag and the size, and then runs events, onSurfaceChanged and onDrawFrame outside the
 * lock before swapping buffers. A thread is started only when a renderer is set, the texture is
 * available and the view is not paused. Stopping sets exit, wakes the loop and joins it, so EGL
 * teardown ends before the texture is dropped.
 */
package com.dorbebex.hnphotoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView drawn by a {@link GLRenderer} on its own GL thread (OpenGL ES 3 on EGL), in the
 * manner of GLSurfaceView. Frames are drawn when asked for (requestDraw), or continuously in
 * {@link #RENDER_MODE_CONTINUOUSLY}. Events queued with queueEvent run on the GL thread before the
 * next frame. onPause stops the thread and releases the GL state; onResume starts it again while
 * the texture is available.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int RENDER_MODE_WHEN_DIRTY = 0;

    public static final int RENDER_MODE_CONTINUOUSLY = 1;

    private static final String TAG = "GLTextureView";

    /**
     * EGL attribute key that eglCreateContext uses to request the client API version given by
     * GLES_VERSION.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Renderable-type bit in the config request, so only configs that support ES 3 are chosen.
     */
    private static final int EGL_OPENGL_ES3_BIT = 0x40;

    private static final int GLES_VERSION = 3;

    /**
     * Guards every field shared by the UI thread and the GL thread, and is the monitor the GL loop
     * waits on.
     */
    private final Object lock = new Object();

    /**
     * The loop copies and clears this list under the lock, then runs the copy without it, so an
     * event may queue further events for the next pass.
     */
    private final List<Runnable> events = new ArrayList<>();

    private GLRenderer renderer;

    /**
     * The default is continuous, which makes the loop's wait condition false, so it draws back to
     * back until switched to RENDER_MODE_WHEN_DIRTY.
     */
    private int renderMode = RENDER_MODE_CONTINUOUSLY;

    private SurfaceTexture surfaceTexture;

    private int width;

    private int height;

    /**
     * Set on each new or resized texture and cleared by the loop, which then calls
     * onSurfaceChanged once with the latest size.
     */
    private boolean sizeChanged;

    /**
     * Starts true so that the first frame is drawn even in RENDER_MODE_WHEN_DIRTY.
     */
    private boolean drawRequested = true;

    private boolean paused;

    /**
     * Non-null from start until stop; only startThreadIfReady sets it and only stopThread clears
     * it.
     */
    private GLThread glThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * The thread captures the renderer when it starts, so replacing it while a thread runs has no
     * effect until the thread is restarted.
     */
    public void setRenderer(GLRenderer glRenderer) {
        synchronized (lock) {
            renderer = glRenderer;
        }
        startThreadIfReady();
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            renderMode = mode;
            // Wakes a waiting loop, so switching to continuous mode starts drawing at once.
            lock.notifyAll();
        }
    }

    /**
     * Asks for one frame.
     */
    public void requestDraw() {
        synchronized (lock) {
            drawRequested = true;
            lock.notifyAll();
        }
    }

    /**
     * Runs the event on the GL thread before the next frame.
     */
    public void queueEvent(Runnable event) {
        // Null is dropped here because the loop runs every stored event without checking it.
        if (event == null) {
            return;
        }
        synchronized (lock) {
            events.add(event);
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            // paused is set before stopping so that a surface callback in between cannot start a
            // new thread.
            paused = true;
        }
        stopThread();
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            // Makes the restarted thread draw a frame even in RENDER_MODE_WHEN_DIRTY.
            drawRequested = true;
        }
        startThreadIfReady();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int surfaceWidth, int surfaceHeight) {
        synchronized (lock) {
            surfaceTexture = surface;
            width = surfaceWidth;
            height = surfaceHeight;
            // Makes the new thread's first pass call onSurfaceChanged with this size before
            // drawing.
            sizeChanged = true;
            drawRequested = true;
        }
        startThreadIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int surfaceWidth, int surfaceHeight) {
        synchronized (lock) {
            width = surfaceWidth;
            height = surfaceHeight;
            sizeChanged = true;
            drawRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The thread is stopped and joined before the texture reference is cleared. Returning true
        // lets the TextureView release the SurfaceTexture.
        stopThread();
        synchronized (lock) {
            surfaceTexture = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Called by every event that can complete the start conditions. It starts at most one thread
     * because glThread is checked and set under the lock.
     */
    private void startThreadIfReady() {
        synchronized (lock) {
            if (glThread != null || paused || renderer == null || surfaceTexture == null) {
                return;
            }
            glThread = new GLThread(surfaceTexture, renderer);
            glThread.start();
        }
    }

    /**
     * The reference is taken and cleared under the lock, but the join happens outside it because
     * the exiting loop needs the lock to see exit. The join is skipped on the GL thread itself,
     * which would otherwise wait forever. An interrupted join restores the flag and returns
     * without waiting.
     */
    private void stopThread() {
        GLThread thread;
        synchronized (lock) {
            thread = glThread;
            glThread = null;
            if (thread != null) {
                thread.exit = true;
                lock.notifyAll();
            }
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The GL thread: sets up EGL on the texture, then runs events and draws frames until asked to
     * exit.
     */
    private final class GLThread extends Thread {
        private final SurfaceTexture texture;

        private final GLRenderer glRenderer;

        private volatile boolean exit;

        GLThread(SurfaceTexture texture, GLRenderer glRenderer) {
            super("GLTextureView");
            this.texture = texture;
            this.glRenderer = glRenderer;
        }

        @Override
        public void run() {
            // On each setup failure this logs and ends the thread, releasing what was already made
            // and never calling the renderer.
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!egl.eglInitialize(display, new int[2])) {
                Log.e(TAG, "eglInitialize failed");
                return;
            }
            // Asks for an RGBA 8-8-8-8 config that can render ES 3, and takes only the first
            // match.
            int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES3_BIT, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
                Log.e(TAG, "no EGL config");
                egl.eglTerminate(display);
                return;
            }
            EGLConfig config = configs[0];
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[] {EGL_CONTEXT_CLIENT_VERSION, GLES_VERSION, EGL10.EGL_NONE});
            // The window surface wraps the texture captured at thread start, so frames land in
            // this view's SurfaceTexture.
            EGLSurface surface = egl.eglCreateWindowSurface(display, config, texture, null);
            if (context == EGL10.EGL_NO_CONTEXT || surface == EGL10.EGL_NO_SURFACE
                    || !egl.eglMakeCurrent(display, surface, surface, context)) {
                Log.e(TAG, "EGL setup failed");
                release(egl, display, surface, context);
                return;
            }
            GL10 gl = (GL10) context.getGL();
            // Runs once per thread. Release destroys the context on each stop, so after pause and
            // resume the renderer must recreate its GL objects here.
            glRenderer.onSurfaceCreated(gl, config);
            // The finally block releases EGL however the loop ends, including when the renderer
            // throws.
            try {
                loop(egl, display, surface, gl);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                release(egl, display, surface, context);
            }
        }

        private void loop(EGL10 egl, EGLDisplay display, EGLSurface surface, GL10 gl) throws InterruptedException {
            while (true) {
                List<Runnable> pending;
                boolean resized;
                int frameWidth;
                int frameHeight;
                synchronized (lock) {
                    // Waits only in RENDER_MODE_WHEN_DIRTY with no exit, event, draw request or
                    // resize pending. For example, after one requestDraw the loop draws once,
                    // clears the request and waits again.
                    while (!exit && events.isEmpty() && !drawRequested && !sizeChanged
                            && renderMode == RENDER_MODE_WHEN_DIRTY) {
                        lock.wait();
                    }
                    // exit is checked before pending work is taken, so events still queued when
                    // the thread stops are never run.
                    if (exit) {
                        return;
                    }
                    pending = new ArrayList<>(events);
                    events.clear();
                    resized = sizeChanged;
                    sizeChanged = false;
                    // The request is cleared before drawing, so a requestDraw made during the
                    // frame causes one more frame.
                    drawRequested = false;
                    frameWidth = width;
                    frameHeight = height;
                }
                for (Runnable event : pending) {
                    event.run();
                }
                if (resized) {
                    glRenderer.onSurfaceChanged(gl, frameWidth, frameHeight);
                }
                glRenderer.onDrawFrame(gl);
                egl.eglSwapBuffers(display, surface);
            }
        }

        /**
         * Unbinds the context before destroying anything. The EGL_NO_SURFACE and EGL_NO_CONTEXT
         * checks let this run after a partly failed setup.
         */
        private void release(EGL10 egl, EGLDisplay display, EGLSurface surface, EGLContext context) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
                egl.eglDestroySurface(display, surface);
            }
            if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                egl.eglDestroyContext(display, context);
            }
            egl.eglTerminate(display);
        }
    }
}
