/*
 * Orders File objects by last-modified time, newest first; the intruder list sorts its photo files
 * with it.
 */
package com.bridelio.timepasswordlockfree.activity;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {

	final TestIntruderListActivity intruderActivity;

	ModifiedTimeComparator(TestIntruderListActivity intruderActivity) {
		this.intruderActivity = intruderActivity;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByModified((File) first, (File) second);
	}

	// Newest files first
	public int compareByModified(File f1, File f2) {
		Long o1 = f1.lastModified();
		Long o2 = f2.lastModified();
		int result = o1.compareTo(o2);
		// Negating reverses ascending order. For example, times 100 and 200 compare to -1, which
		// becomes 1, so the file at 200 sorts first. Equal times stay 0.
		return -1 * result;
	}
}
