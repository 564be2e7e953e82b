/*
 * Drives one Camera and one MediaRecorder for a screen. The camera is opened and previewed first.
 * Each recording unlocks it, hands it to a fresh recorder writing to a file, and locks it again
 * when the recording stops or fails. Calls should go create, then startRecord/stopRecord pairs,
 * then destroy. stop only halts the preview and keeps the camera open.
 */
package com.draledor.specialcard.widget;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

/** The recording screen's camera: previews on a SurfaceView and records an mp4 into a folder. */
public class CameraUtils {
    private Camera camera;
    private MediaRecorder recorder;
    private SurfaceHolder holder;
    private String realPath;

    /** Opens the camera and shows its preview on the surface. */
    public void create(SurfaceView surfaceView, Activity activity) {
        holder = surfaceView.getHolder();
        try {
            // Camera.open() with no id opens the first back-facing camera or returns null. A null
            // here makes the next call throw, which is caught, leaving camera null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Records from the camera into path/name.mp4. */
    public void startRecord(String path, String name) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Set before recording starts and cleared on failure, so getRealPath gives null after a
        // failed start; e.g. path /sdcard/v and name a give /sdcard/v/a.mp4.
        realPath = new File(folder, name + ".mp4").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                // The camera must be unlocked before setCamera so the recorder can use it; the
                // later lock() calls give it back to this process.
                camera.unlock();
                recorder.setCamera(camera);
            }
            // MediaRecorder needs sources, then output format, then encoders and output file
            // before prepare; another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.setOutputFile(realPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Frees the half-configured recorder so stopRecord finds null and does nothing.
            recorder.release();
            recorder = null;
            realPath = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                // stop() throws when no valid data was recorded, e.g. right after start; the
                // recorder is still released below.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    /** The file of the last recording. */
    public String getRealPath() {
        return realPath;
    }

    /** Stops the preview. */
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Stops recording and frees the camera. */
    public void destroy() {
        // Ends any recording first, so the camera is relocked before it is released.
        stopRecord();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
