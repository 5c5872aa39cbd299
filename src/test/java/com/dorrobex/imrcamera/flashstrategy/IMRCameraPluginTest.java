/*
 * Runs the plugin end to end under Robolectric. Each test presses a button on HostActivity, builds
 * whatever page the plugin started, drives it, and hands its result back with finish. It then
 * parses the JSON that the host printed as "method: json". setUp registers one back camera with
 * fixed output sizes and a MediaStore provider of three small PNG files. Robolectric produces no
 * camera frames, so deliverJpeg feeds mocked images straight to onImageAvailable.
 */
package com.dorrobex.imrcamera.flashstrategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.HostActivity;
import os.arvin.selector.data.SelectorParams;
import os.arvin.selector.uis.SelectorActivity;

/** The plugin's jobs, started from the example host page as the engine starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMRCameraPluginTest {
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        // A back-facing camera "0" whose 1280x960 size becomes the camera page's preview, giving
        // the 960:1280 portrait ratio checked later.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 960)).addOutputSize(0x21, new Size(4000, 3000)).build());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);

        // Moves the id range past the previous test's rows: ids 1 to 3 in the first test, 4 to 6
        // in the next, so the URIs never repeat.
        MediaProvider.firstId += MediaProvider.images.size();
        MediaProvider.images.clear();
        // Images of side 2, 3 and 4, each with a red value equal to its side, so row i draws red i
        // + 2.
        for (int side = 2; side <= 4; side++) {
            File image = File.createTempFile("image", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(side, 0, 0));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaProvider.images.add(image);
        }
        // Registered under MediaStore's authority, so the plugin's and Glide's queries for image
        // URIs reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void startCameraAnswersThePathsOfTheTakenPhotos() throws Exception {
        YbzOcrCameraActivity page = openCameraPage();
        page.textureView.measure(exactly(1080), exactly(1920));
        // 1080 × 1280 / 960 = 1440.
        assertEquals(1440, page.textureView.getMeasuredHeight());   // portrait 960:1280
        page.shutterButton.performClick();
        // Each shutter tap is followed by one delivered JPEG, so the paths come back in this
        // order.
        deliverJpeg(page, new byte[]{1, 2, 3});
        page.shutterButton.performClick();
        deliverJpeg(page, new byte[]{4, 5});
        page.doneButton.performClick();
        finish(host, page);

        JSONArray paths = answer("startCamera").getJSONArray("paths");
        assertEquals(2, paths.length());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(paths.getString(0)).toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(paths.getString(1)).toPath()));
    }

    @Test
    public void cameraPageBackAnswersNothingAndDoneWithoutPhotoAnswersEmptyPaths() throws Exception {
        YbzOcrCameraActivity page = openCameraPage();
        // Back sets no result, so no callback fires and the output stays empty.
        page.onBackPressed();
        finish(host, page);
        assertEquals("", host.output.getText().toString());

        page = openCameraPage();
        page.doneButton.performClick();
        finish(host, page);
        assertEquals(0, answer("startCamera").getJSONArray("paths").length());
    }

    @Test
    public void startCameraWithoutPermissionAsksForItAndStartsNoPage() {
        // Without the CAMERA grant, the plugin's permission request appears as the only started
        // activity, and no camera page follows it.
        host.startCamera.performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(host).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void flashButtonCyclesAutoOnTorchOff() {
        YbzOcrCameraActivity page = openCameraPage();
        // One row per state, in tap order. The fifth row repeats the first, which shows the wrap;
        // five taps from index 0 stop at 5 % 4 = 1, "Flash on".
        int[][] modes = {
                {CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, CaptureRequest.FLASH_MODE_OFF},
                {CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH, CaptureRequest.FLASH_MODE_OFF},
                {CaptureRequest.CONTROL_AE_MODE_ON, CaptureRequest.FLASH_MODE_TORCH},
                {CaptureRequest.CONTROL_AE_MODE_ON, CaptureRequest.FLASH_MODE_OFF},
                {CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, CaptureRequest.FLASH_MODE_OFF}};
        for (int[] mode : modes) {
            assertEquals(mode[0], (int) page.previewBuilder.get(CaptureRequest.CONTROL_AE_MODE));
            assertEquals(mode[1], (int) page.previewBuilder.get(CaptureRequest.FLASH_MODE));
            page.flashButton.performClick();
        }
        assertEquals("Flash on", page.flashButton.getText().toString());
    }

    @Test
    public void albumFromCameraPageAnswersTheCameraCallback() throws Exception {
        YbzOcrCameraActivity page = openCameraPage();
        page.albumButton.performClick();
        assertEquals(IMRCameraPlugin.REQ_IMG_CODE_IN_CAMERA, shadowOf(page).peekNextStartedActivityForResult().requestCode);
        SelectorActivity selector = started(page, SelectorActivity.class);
        // Child 1 is the second provider row; its path has to come back through the camera page
        // under startCamera.
        selector.grid.getChildAt(1).performClick();
        selector.done.performClick();
        // The selector's answer goes to the camera page first; that page finishes and forwards it,
        // and then its result reaches the host.
        finish(page, selector);
        finish(host, page);

        assertEquals(paths(1), answer("startCamera").getJSONArray("paths").toString());
    }

    @Test
    public void openAlbumAnswersThePathsOfTheChosenImages() throws Exception {
        host.openAlbum.performClick();
        SelectorActivity selector = started(host, SelectorActivity.class);
        selector.grid.getChildAt(0).performClick();
        selector.grid.getChildAt(2).performClick();
        selector.done.performClick();
        finish(host, selector);

        assertEquals(paths(0, 2), answer("openAlbum").getJSONArray("paths").toString());
    }

    @Test
    public void selectorDrawsEveryThumbnailThroughThePluginsEngine() throws InterruptedException {
        host.openAlbum.performClick();
        SelectorActivity selector = started(host, SelectorActivity.class);
        assertEquals(3, selector.grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView cell = (ImageView) selector.grid.getChildAt(i);
            // Glide decodes on its own threads and shows the image on the main looper.
            for (int wait = 0; wait < 500 && cell.getDrawable() == null; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            cell.getDrawable().setBounds(0, 0, 1, 1);
            cell.getDrawable().draw(new Canvas(shown));
            // The single pixel has to carry red i + 2, the value written for row i in setUp, so
            // each cell shows its own image.
            assertEquals(Color.rgb(i + 2, 0, 0), shown.getPixel(0, 0));
        }
    }

    @Test
    public void selectorChoosesNoMoreThanChooseSizeAndATapAgainUnchooses() throws Exception {
        host.openAlbum.performClick();
        Intent intent = shadowOf(host).peekNextStartedActivity();
        SelectorParams params = (SelectorParams) intent.getSerializableExtra(SelectorActivity.KEY_PARAMS);
        assertEquals(9, params.chooseSize);
        // The test relies on started() building the selector from this same peeked intent, so the
        // lowered limit of 2 reaches it.
        params.chooseSize = 2;
        intent.putExtra(SelectorActivity.KEY_PARAMS, params);
        SelectorActivity selector = started(host, SelectorActivity.class);
        // Taps 0 and 1 choose two images; tap 2 is refused at the limit; tapping 0 again unchooses
        // it; the second tap on 2 then fits, which leaves rows 1 and 2.
        for (int i : new int[]{0, 1, 2, 0, 2}) {
            selector.grid.getChildAt(i).performClick();
        }
        selector.done.performClick();
        finish(host, selector);

        assertEquals(paths(1, 2), answer("openAlbum").getJSONArray("paths").toString());
    }

    @Test
    public void cancelledAlbumAnswersNothing() {
        host.openAlbum.performClick();
        SelectorActivity selector = started(host, SelectorActivity.class);
        selector.grid.getChildAt(0).performClick();
        // Back after choosing an image still answers nothing.
        selector.onBackPressed();
        finish(host, selector);
        assertEquals("", host.output.getText().toString());
    }

    private YbzOcrCameraActivity openCameraPage() {
        // Granted first, so startCamera opens the page instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.startCamera.performClick();
        YbzOcrCameraActivity page = started(host, YbzOcrCameraActivity.class);
        // Robolectric never creates the surface, so the listener is called by hand. Idling the
        // looper then runs the open and configure callbacks that were posted to the page's
        // handler, which sets previewBuilder.
        page.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The camera hands the reader a JPEG: an Image whose one plane holds the bytes. */
    private static void deliverJpeg(YbzOcrCameraActivity page, byte[] jpeg) {
        Image.Plane plane = mock(Image.Plane.class);
        when(plane.getBuffer()).thenReturn(ByteBuffer.wrap(jpeg));
        Image image = mock(Image.class);
        when(image.getPlanes()).thenReturn(new Image.Plane[]{plane});
        ImageReader reader = mock(ImageReader.class);
        when(reader.acquireNextImage()).thenReturn(image);
        page.onImageAvailable(reader);
    }

    /** Builds the page that `from` started last, as the system does. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Peeks without removing the intent, so finish can take it later with
        // getNextStartedActivity.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished page's result back to the Activity that started it. */
    private static void finish(Activity from, Activity page) {
        assertTrue(page.isFinishing());
        // Pairs the intent that started the page with the page's result code and data; this calls
        // `from`'s onActivityResult, as the system would.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(),
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private JSONObject answer(String method) throws JSONException {
        String text = host.output.getText().toString();
        assertTrue(text, text.startsWith(method + ": "));
        // The + 2 skips the colon and space that follow the method name.
        return new JSONObject(text.substring(method.length() + 2));
    }

    private static String paths(int... rows) {
        JSONArray paths = new JSONArray();
        for (int row : rows) {
            paths.put(MediaProvider.images.get(row).getAbsolutePath());
        }
        return paths.toString();
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** The device's MediaStore: image rows with _id and _data, and each image's file. */
    public static class MediaProvider extends ContentProvider {
        static final List<File> images = new ArrayList<>();
        /** Glide keeps its loads across tests, so each test's images get new ids and URIs. */
        static int firstId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            // Ids run from firstId to firstId + size − 1. The collection URI is tested first, so
            // parseId only reads item URIs, and those return their single row.
            for (int id = firstId; id < firstId + images.size(); id++) {
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == id) {
                    cursor.addRow(new Object[]{id, images.get(id - firstId).getAbsolutePath()});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Subtracting firstId turns an item id back into a list index for the file that Glide
            // opens.
            return ParcelFileDescriptor.open(images.get((int) ContentUris.parseId(uri) - firstId),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
