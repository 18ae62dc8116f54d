package com.oz111.apps.axelf;

/**
 * Tutorial and pad-reset calls an instrument screen must answer; Melody1, Synth1, Bass and Drum
 * implement it.
 */
public interface InstrumentFrag {
     void startTutorial();

     void stopTutorial();

     void refreshPads();
}
