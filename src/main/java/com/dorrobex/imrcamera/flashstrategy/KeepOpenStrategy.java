/*
 * Torch mode keeps the flash lit all the time, during preview as well. FLASH_MODE_TORCH is sent in
 * the repeating request, while auto exposure stays on without flash control.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class KeepOpenStrategy implements FlashStrategy {


    @Override
    public void setCaptureRequest(CaptureRequest.Builder requestBuilder,
                                  CameraCaptureSession captureSession, CameraCaptureSession.CaptureCallback preCallback, Handler mainHandler) {

        //自动曝光模式：开启，不闪光
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        //闪光灯模式：torch模式会保持闪光灯常亮。
        requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);

        try {
            // The keys stay on the caller's builder, so later requests built from it keep the
            // torch on. A CameraAccessException is only printed, and the caller is not told of it.
            captureSession.setRepeatingRequest(requestBuilder.build(), preCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }
}
