/*
 * Orders files newest first by negating the ascending lastModified comparison. For times 2000 and
 * 1000 the result is -1, which puts 2000 first.
 */
package com.bridelio.timepasswordlockfree.util;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator<File> {
			public int compare(File o1, File o2) {
			return compareByModified(o1, o2);
		    }

		    public int compareByModified(File o1, File o2) {
		        return -Long.valueOf(o1.lastModified()).compareTo(o2.lastModified());
		    }
		}
