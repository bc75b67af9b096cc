package com.pelnotra.music.ui.custom.waveProgress;

/** Progress in percent (0..100) of a wave view the user drags. */
public interface OnProgressListener {
    void onStartTracking(float progress);

    void onStopTracking(float progress);

    /**
     * AudioWaveView's touch handling always passes true here.
     */
    void onProgressChanged(float progress, boolean fromUser);
}
