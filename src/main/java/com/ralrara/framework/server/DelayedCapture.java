/*
 * Waits 200 milliseconds, then has the owning service save a screenshot from the reader.
 */
package com.ralrara.framework.server;

import android.media.ImageReader;

class DelayedCapture implements Runnable {
    final ImageAvailableListener listener;
    final ImageReader reader;

    DelayedCapture(final ImageAvailableListener listener, final ImageReader reader) {
        this.listener = listener;
        this.reader = reader;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.service.saveScreenshot(reader, listener.width, listener.height, listener.display);
    }
}
