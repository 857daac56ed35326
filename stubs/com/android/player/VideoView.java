// Stand-in for the player library's com.android.player.VideoView: hands playing on to android.media.MediaPlayer on a TextureView.
package com.android.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class VideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private final MediaPlayer player = new MediaPlayer();
    private int zoomModel;
    private boolean prepared;
    private boolean paused;
    private Surface surface;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!paused) {
                mp.start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> applyZoom(w, h));
    }

    /** 1 fills the view and crops the overflow; any other value fits the whole frame in. */
    public void setZoomModel(int model) {
        zoomModel = model;
    }

    public void setLoop(boolean loop) {
        player.setLooping(loop);
    }

    public void setSoundMute(boolean mute) {
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    /** A path or a URI, e.g. android.resource://package/id; a source that cannot be opened plays nothing. */
    public void setDataSource(String source) {
        try {
            player.setDataSource(getContext(), Uri.parse(source));
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            android.util.Log.w("VideoView", "cannot open " + source, e);
        }
    }

    public void prepareAsync() {
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            android.util.Log.w("VideoView", "no source to prepare", e);
        }
    }

    public void onPause() {
        paused = true;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void onResume() {
        paused = false;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        prepared = false;
        player.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void applyZoom(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = getWidth() / (float) videoWidth;
        float sy = getHeight() / (float) videoHeight;
        float scale = zoomModel == 1 ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        // The texture is stretched to the view first; scale back to the frame's own shape.
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (prepared) {
            applyZoom(player.getVideoWidth(), player.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            player.setSurface(null);
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
