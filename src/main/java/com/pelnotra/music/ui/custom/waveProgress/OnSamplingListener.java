package com.pelnotra.music.ui.custom.waveProgress;

/** Told on the main thread once a wave view has sampled its raw data. */
public interface OnSamplingListener {
    /**
     * Called after the new samples are in place and a redraw is requested.
     */
    void onComplete();
}
