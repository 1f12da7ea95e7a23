package com.bridelio.timepasswordlockfree.dialog;

// This is listener for click events of example dialog
public interface TimeExampleListener {

    // Defines what to do when offset reset setting applied
	void onOffsetReset();

    // Defines what to do when PreSet mode selected
    void onPreSetEnabled();

    // Defines what to do when PostSet mode selected
    void onPreSetDisabled();
}
