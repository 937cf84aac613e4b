/*
 * Bridges the ImageReader callback to capture, holding the service, frame size and virtual display
 * that saveScreenshot needs.
 */
package com.ralrara.framework.server;

import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;

class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    final CaptureScreenService service;
    final int width, height;
    final VirtualDisplay display;

    ImageAvailableListener(final CaptureScreenService service, final int width, final int height, final VirtualDisplay display) {
        this.service = service;
        this.width = width;
        this.height = height;
        this.display = display;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // Each arriving image starts a new thread, so the sleep and file write stay off the
        // callback thread.
        new Thread(new DelayedCapture(this, imageReader)).start();
    }
}
