/*
 * Mutable public-field message; readers check type before trusting progress.
 */
package com.bb.lucky.download.dialog.event;

/**
 * Download state posted on the EventBus; type 1 is a progress update (progress in percent).
 */
public class DownloadEvent {
    public int type;
    public int progress;
}
