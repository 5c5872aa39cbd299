/*
 * Shows a full-screen Camera2 preview on a TextureView with a row of four buttons over its bottom
 * edge, and returns either the photos it took or the album's answer. Once the texture's surface
 * exists, openCamera picks the camera and the two output sizes and opens the device. startPreview
 * then builds one session that holds both the preview surface and the JPEG ImageReader, and when
 * that session is configured, applyFlash hands the preview builder and session to the current
 * flash strategy. The shutter sends one still request; its JPEG reaches onImageAvailable on the
 * main thread, which saves it and appends the path to imageList for Done to return. The device,
 * session and reader kept in fields are closed in onDestroy.
 */
package com.dorrobex.imrcamera.flashstrategy;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拍照页面: a Camera2 preview with a flash mode button, a shutter that saves each JPEG to a new
 * file, done (the paths go back in the "imageList" extra) and an album that answers through
 * IMRCameraPlugin.RESULT_IMG_CODE.
 */
public class YbzOcrCameraActivity extends Activity implements ImageReader.OnImageAvailableListener {
    /** 闪光灯模式, in the order the flash button cycles them. */
    private static final FlashStrategy[] FLASH_STRATEGIES = {
            new AutoStrategy(), new OpenStrategy(), new KeepOpenStrategy(), new CloseStrategy()};
    /**
     * Button labels that line up index for index with FLASH_STRATEGIES; flashIndex wraps by the
     * length of FLASH_STRATEGIES and indexes both arrays, so the two must stay the same length.
     */
    private static final String[] FLASH_WORDS = {"Flash auto", "Flash on", "Torch", "Flash off"};
    /** Preview sizes above 1080p are not bound to stream to a SurfaceTexture. */
    private static final int MAX_PREVIEW_AREA = 1920 * 1080;

    /**
     * Camera callbacks and the ImageReader listener are all posted here, so they run on the main
     * thread, as the buttons do, and share the fields below without locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Paths of saved JPEGs in capture order. Done returns the whole list, and it can be empty;
     * photos chosen through the album never enter it.
     */
    private final ArrayList<String> imageList = new ArrayList<>();
    /**
     * Starts at 0, auto flash, matching the first label. onCreate does not read
     * savedInstanceState, so a recreated page starts on auto again.
     */
    private int flashIndex;
    /**
     * The page's views and the preview builder are package-private, and the tests in this package
     * read them directly.
     */
    AutoFitTextureView textureView;
    Button flashButton;
    Button shutterButton;
    Button doneButton;
    Button albumButton;
    /**
     * Null until the camera opens; takePicture copies its AE and flash values into each still
     * request.
     */
    CaptureRequest.Builder previewBuilder;
    /**
     * Device, session and reader stay null until the camera opens or the session is configured,
     * which is why onDestroy checks each one.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private ImageReader imageReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textureView = new AutoFitTextureView(this);
        // Only the available callback acts. Returning true from onSurfaceTextureDestroyed lets the
        // TextureView release the SurfaceTexture itself.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera can only be opened here, because openCamera sizes this texture's
                // buffer and wraps it in the preview Surface.
                openCamera(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        flashButton = button(FLASH_WORDS[0]);
        flashButton.setOnClickListener(v -> {
            // The index wraps around, so from 3 (Flash off) one tap gives (3 + 1) % 4 = 0, back to
            // auto.
            flashIndex = (flashIndex + 1) % FLASH_STRATEGIES.length;
            flashButton.setText(FLASH_WORDS[flashIndex]);
            // Before the session is configured this does nothing, but onConfigured later applies
            // the same index.
            applyFlash();
        });
        shutterButton = button("Shutter");
        shutterButton.setOnClickListener(v -> takePicture());
        doneButton = button("Done");
        doneButton.setOnClickListener(v -> {
            // Back never calls setResult, so the caller then sees RESULT_CANCELED and gets no
            // list.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("imageList", imageList));
            finish();
        });
        albumButton = button("Album");
        // Uses its own request code so onActivityResult can tell the album's answer apart.
        albumButton.setOnClickListener(v -> startActivityForResult(
                IMRCameraPlugin.albumIntent(this), IMRCameraPlugin.REQ_IMG_CODE_IN_CAMERA));

        LinearLayout bar = new LinearLayout(this);
        for (Button button : new Button[]{flashButton, shutterButton, doneButton, albumButton}) {
            // Width 0 with weight 1 gives each of the four buttons an equal share of the bar.
            bar.addView(button, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        }
        FrameLayout page = new FrameLayout(this);
        page.addView(textureView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));
        // FrameLayout draws its later children on top, so the bar sits over the bottom of the
        // preview.
        page.addView(bar, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(page);
    }

    private Button button(String word) {
        Button button = new Button(this);
        button.setText(word);
        return button;
    }

    /** The back camera, else the first; the view takes the preview's ratio. */
    private void openCamera(SurfaceTexture surfaceTexture) {
        CameraManager manager = getSystemService(CameraManager.class);
        try {
            // The first camera is kept unless a back-facing one is found; the loop stops at the
            // first back camera.
            String[] ids = manager.getCameraIdList();
            String cameraId = ids[0];
            for (String id : ids) {
                // LENS_FACING can be absent, so it is null-checked before being unboxed and
                // compared.
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The largest SurfaceTexture size up to 1920x1080 is used for the preview, and the
            // largest JPEG size is used for stills. With the sizes in the tests, 1280x960 is
            // 1,228,800 pixels, which is within 2,073,600, so it becomes the preview size.
            Size preview = largest(map.getOutputSizes(SurfaceTexture.class), MAX_PREVIEW_AREA);
            Size jpeg = largest(map.getOutputSizes(ImageFormat.JPEG), Integer.MAX_VALUE);
            // Output sizes are given in landscape, so in portrait the ratio is swapped. A 1280x960
            // preview gives 960:1280, and a 1080-pixel-wide view is then measured 1440 high.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                textureView.setAspectRatio(preview.getHeight(), preview.getWidth());
            } else {
                textureView.setAspectRatio(preview.getWidth(), preview.getHeight());
            }
            // The buffer keeps the unswapped camera size. Only the view's ratio follows the
            // screen's orientation.
            surfaceTexture.setDefaultBufferSize(preview.getWidth(), preview.getHeight());
            // At most two JPEGs can be held at once. onImageAvailable closes each image, which
            // frees its slot for the next shot.
            imageReader = ImageReader.newInstance(jpeg.getWidth(), jpeg.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this, mainHandler);
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // Stored before startPreview, which creates its requests from this field.
                    cameraDevice = camera;
                    startPreview(new Surface(surfaceTexture));
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // After a disconnect or error the device is closed and nothing reopens it, so
                    // the preview stops.
                    camera.close();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                }
            }, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /** The largest size within maxArea, else the smallest offered. */
    private static Size largest(Size[] sizes, int maxArea) {
        // Sorts largest area first, in place; the products use long arithmetic so large sizes
        // cannot overflow int. For example, 4000x3000, 1920x1080 and 1280x720 with maxArea
        // 2,073,600: 12,000,000 is skipped and 1920x1080 (2,073,600) is returned. With
        // Integer.MAX_VALUE the first, largest size is returned.
        Arrays.sort(sizes, (a, b) -> Long.compare((long) b.getWidth() * b.getHeight(),
                (long) a.getWidth() * a.getHeight()));
        for (Size size : sizes) {
            if ((long) size.getWidth() * size.getHeight() <= maxArea) {
                return size;
            }
        }
        // When no size fits, the last entry after the sort is the smallest one.
        return sizes[sizes.length - 1];
    }

    private void startPreview(Surface previewSurface) {
        try {
            // The repeating preview request targets only the preview surface, so the reader gets
            // frames only from takePicture.
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            // A request may only target surfaces listed in its session, so the reader's surface
            // has to be added here for still capture to work.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            captureSession = session;
                            // The first call that can reach the strategy, since applyFlash needs a
                            // session.
                            applyFlash();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            // captureSession stays null after this, so the shutter and the flash
                            // button then do nothing.
                            session.close();
                        }
                    }, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /** The current flash mode, set on the preview's repeating request. */
    private void applyFlash() {
        if (captureSession != null) {
            FLASH_STRATEGIES[flashIndex].setCaptureRequest(previewBuilder, captureSession, null, mainHandler);
        }
    }

    /** A still capture to the ImageReader with the preview's flash settings. */
    private void takePicture() {
        // A tap before the session is ready is dropped without feedback.
        if (captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder still = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            still.addTarget(imageReader.getSurface());
            // Copies the flash choice from the preview. For example, Torch gives AE mode ON with
            // FLASH_MODE_TORCH in the still request too.
            still.set(CaptureRequest.CONTROL_AE_MODE, previewBuilder.get(CaptureRequest.CONTROL_AE_MODE));
            still.set(CaptureRequest.FLASH_MODE, previewBuilder.get(CaptureRequest.FLASH_MODE));
            // The capture has no listener; its only result is the image that arrives in
            // onImageAvailable.
            captureSession.capture(still.build(), null, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /** Each JPEG is written whole to a new file in the app's pictures folder. */
    @Override
    public void onImageAvailable(ImageReader reader) {
        // try-with-resources closes the Image even when the write fails, which frees its reader
        // slot.
        try (Image image = reader.acquireNextImage()) {
            // A JPEG image has one plane that holds the compressed bytes.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // createTempFile picks a new unique IMG_…jpg name each time, so earlier shots are
            // never overwritten.
            File file = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // The path is added only after the write finishes. An IOException skips the add, so
            // Done never returns an unwritten file.
            imageList.add(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled album, leaves the camera page open.
        if (requestCode == IMRCameraPlugin.REQ_IMG_CODE_IN_CAMERA && resultCode == RESULT_OK) {
            // Forwards the album's own intent under RESULT_IMG_CODE, so the caller can tell it
            // apart from Done's RESULT_OK list.
            setResult(IMRCameraPlugin.RESULT_IMG_CODE, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The session is closed before the device it belongs to, then the reader; any of them may
        // still be null if the camera never opened.
        if (captureSession != null) {
            captureSession.close();
        }
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        if (imageReader != null) {
            imageReader.close();
        }
        super.onDestroy();
    }
}
