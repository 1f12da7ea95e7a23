/*
 * Filter for listing an intruder folder: it rejects any name beginning with is_new_intruder and
 * accepts every other entry, subfolders included.
 */
package com.bridelio.timepasswordlockfree.activity;

import java.io.File;
import java.io.FilenameFilter;

class IntruderFilenameFilter implements FilenameFilter {

	final TestIntruderListActivity intruderActivity;

	IntruderFilenameFilter(TestIntruderListActivity intruderActivity) {
		this.intruderActivity = intruderActivity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return !filename.startsWith("is_new_intruder");
	}
}
