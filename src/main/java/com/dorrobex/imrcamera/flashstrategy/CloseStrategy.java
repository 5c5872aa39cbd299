/*
 * Flash-off mode: auto exposure stays on but never fires the flash. The caller's builder is
 * changed and resubmitted as the session's repeating request.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class CloseStrategy implements FlashStrategy {

    @Override
    public void setCaptureRequest(CaptureRequest.Builder requestBuilder,
                                  CameraCaptureSession captureSession, CameraCaptureSession.CaptureCallback preCallback, Handler mainHandler) {
        //自动曝光模式：开启，不闪光
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        //闪光灯模式：关闭
        requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

        try {
            // The two keys stay set on the shared builder for later requests. A
            // CameraAccessException is only printed, so the caller is not told that the request
            // failed.
            captureSession.setRepeatingRequest(requestBuilder.build(), preCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }
}
