/*
 * Sorts usage records by last-used time, most recent first, which is the order
 * getForegroundPackage relies on when it reads the first element.
 */
package com.bridelio.timepasswordlockfree.util;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.os.Build;

import java.util.Comparator;

class UsageStatsComparator implements Comparator<UsageStats> {
	
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public int compare(UsageStats o1, UsageStats o2) {
    	
        return compareByLastUsed(o1, o2);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public int compareByLastUsed(UsageStats o1, UsageStats o2) {
		// The long times are compared directly, so no subtraction can overflow; equal times return
		// 0.
		return o1.getLastTimeUsed() > o2.getLastTimeUsed() ? -1 : (o1.getLastTimeUsed() == o2.getLastTimeUsed() ? 0 : 1);
    }
}
