/*
 * Connects a camera that is already open to this view's drawing surface. The preview starts once
 * the surface exists and is never restarted.
 */
package com.ixmetro.ghicestecuvantul.Camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview while the surface lives.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Registering this object as the holder's callback is what makes surfaceCreated run once
        // the surface is ready.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be attached before startPreview, and the holder only has a valid
            // surface from surfaceCreated onwards.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // A failure is only logged, so the view stays blank and the screen carries on.
            Log.d("CameraPreview", "preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
