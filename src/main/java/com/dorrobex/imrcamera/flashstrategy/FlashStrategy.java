/*
 * Each implementation sets exposure and flash keys on the given builder, then submits it as a
 * repeating request on the given session.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

/**
 * 闪光灯模式
 */
public interface FlashStrategy {

    void setCaptureRequest(CaptureRequest.Builder requestBuilder,
                           CameraCaptureSession captureSession,
                           CameraCaptureSession.CaptureCallback preCallback, Handler mainHandler);
}
