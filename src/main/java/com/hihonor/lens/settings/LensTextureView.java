/*
 * Plays the video at videoUri on this view's own SurfaceTexture through a MediaPlayer. The view is
 * its own surface listener: when the surface becomes available it attaches a Surface, sets the
 * data source and prepares asynchronously, and onPrepared marks the player ready, runs any
 * deferred start and sizes the view width to the video's aspect ratio. pause, resume, stop,
 * setLoop and start do nothing to the player until prepared is set. When the surface is destroyed
 * the player and Surface are released, and the released flag makes the next available surface
 * build a fresh player, so videoUri must be set before the surface appears.
 */
package com.hihonor.lens.settings;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Locale;

public class LensTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final String LOG_TAG = LogTagBuilder.build("SampleLens_MagicText_", LensTextureView.class.getSimpleName());
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public Uri videoUri;
    /**
     * Deferred start recorded by start() while unprepared; onPrepared runs it once and clears it.
     */
    public Runnable pendingStart;
    /**
     * Volatile because onPrepared and onSurfaceTextureDestroyed change it while the control
     * methods read it as their gate.
     */
    public volatile boolean prepared = false;
    /**
     * Set once the player has been released, so onSurfaceTextureAvailable knows to create a new
     * one instead of reusing it.
     */
    private boolean released = false;

    public LensTextureView(@NonNull Context context) {
        this(context, null);
    }

    public LensTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so they create the player and register this view as
     * its own surface listener.
     */
    public LensTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        mediaPlayer = new MediaPlayer();
        setSurfaceTextureListener(this);
        mediaPlayer.setOnErrorListener(LensTextureView::onMediaError);
    }

    public LensTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void pause() {
        if (prepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                Logger2.info(LOG_TAG, "pause->" + e);
            }
        }
    }

    public void resume() {
        if (prepared) {
            try {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                Logger2.info(LOG_TAG, "resume->" + e);
            }
        }
    }

    /**
     * Stop means pause plus rewind to 0, leaving the player prepared, so a later start or resume
     * plays from the beginning.
     */
    public void stop() {
        if (prepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.seekTo(0);
            } catch (Exception e) {
                Logger2.info(LOG_TAG, "stop->" + e);
            }
        }
    }

    public void setLoop(boolean isLoop) {
        if (prepared) {
            mediaPlayer.setLooping(isLoop);
        }
    }

    public void start() {
        if (prepared) {
            pendingStart = null;
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                Logger2.info(LOG_TAG, "start->" + e);
            }
        } else {
            // not prepared yet: start once preparation completes
            pendingStart = this::start;
        }
    }

    public int getCurrPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void setVideoUri(Uri videoUrl) {
        this.videoUri = videoUrl;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // A released player cannot be reused, so a new one is built and given the same error
        // listener.
        if (released) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(LensTextureView::onMediaError);
            released = false;
        }
        Surface s = new Surface(surface);
        // Kept in a field so onSurfaceTextureDestroyed can release it.
        this.surface = s;
        try {
            mediaPlayer.setSurface(s);
            mediaPlayer.setDataSource(getContext(), videoUri);
            // The listener is set before prepareAsync so the prepared callback cannot be missed.
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger2.error(LOG_TAG, "mediaplayer play exception: " + e);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        Surface s = this.surface;
        this.surface = null;
        // Cleared before releasing so the control methods stop touching the player.
        prepared = false;
        try {
            // stop throws IllegalStateException when the player never got prepared; catching it
            // lets reset and release still run.
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Logger2.info(LOG_TAG, "stop->" + e);
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        released = true;
        if (s != null) {
            s.release();
        }
        // Returning true lets TextureView release the SurfaceTexture. The player is released
        // above, and a new one is created if the surface becomes available again.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    public final void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (pendingStart != null) {
            pendingStart.run();
            pendingStart = null;
        }
        // scale the view width to the video's aspect ratio
        float videoRatio = mp.getVideoWidth() * 1.0f / mp.getVideoHeight();
        int viewHeight = getHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (viewHeight * videoRatio);
        setLayoutParams(params);
    }

    public static boolean onMediaError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger2.error(LOG_TAG, String.format(Locale.ROOT, "mediaplayer error: what = %d, extra = %d", what, extra));
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call any
        // completion listener.
        return false;
    }
}
