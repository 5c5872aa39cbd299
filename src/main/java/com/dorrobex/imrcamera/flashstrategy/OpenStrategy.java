/*
 * Forced-flash mode: the exposure mode chosen fires the flash on every capture. FLASH_MODE is left
 * off, and the builder is resubmitted as the repeating request.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class OpenStrategy implements FlashStrategy {
    @Override
    public void setCaptureRequest(CaptureRequest.Builder requestBuilder,
                                  CameraCaptureSession captureSession, CameraCaptureSession.CaptureCallback preCallback, Handler mainHandler) {
        //自动曝光模式：拍照时总是闪光
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
        //闪光灯模式：关闭，由自动曝光控制闪光
        requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

        try {
            // The builder is shared with the caller, so this exposure mode stays on it for later
            // requests. A CameraAccessException is only printed, and the caller gets no signal of
            // failure.
            captureSession.setRepeatingRequest(requestBuilder.build(), preCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }
}
