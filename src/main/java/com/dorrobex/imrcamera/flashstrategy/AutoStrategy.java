/*
 * Flash mode in which auto exposure decides whether to fire the flash. It writes two keys onto the
 * caller's builder and resubmits that builder as the session's repeating request.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class AutoStrategy implements FlashStrategy {

    @Override
    public void setCaptureRequest(CaptureRequest.Builder requestBuilder,
                                  CameraCaptureSession captureSession, CameraCaptureSession.CaptureCallback preCallback, Handler mainHandler) {
        //自动曝光模式：自动闪光
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        //闪光灯模式：关闭
        requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

        try {
            // The builder belongs to the caller, so both settings stay on it for later requests. A
            // CameraAccessException is only printed, and the caller gets no sign of the failure.
            captureSession.setRepeatingRequest(requestBuilder.build(), preCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }
}
