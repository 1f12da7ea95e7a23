/*
 * compare casts both arguments to UsageStats, so only such lists can be sorted with it. For
 * last-used times 500 and 900 it returns 1, which puts 900 first, and equal times return 0.
 */
package com.bridelio.timepasswordlockfree.service;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.os.Build;

import java.util.Comparator;

// Orders usage stats by most recently used first.
class UsageStatsComparator implements Comparator {
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public int compare(Object o1, Object o2) {
		return compareLastUsed((UsageStats) o1, (UsageStats) o2);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public int compareLastUsed(UsageStats o1,
			UsageStats o2) {
		if (o1.getLastTimeUsed() > o2
				.getLastTimeUsed())
			return -1;
		if (o1.getLastTimeUsed() == o2
				.getLastTimeUsed())
			return 0;
		return 1;
	}
}
