package com.share;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * A {@link Comparator} implementation to sort ResolveInfo based on use.
 * Usage counts are read through the linked IntentLoader
 */
final class UsageComparator implements Comparator
{
    final IntentLoader loader;
    UsageComparator(IntentLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        final ResolveInfo left = (ResolveInfo)lhs;
        final ResolveInfo right = (ResolveInfo)rhs;

        // A missing usage record is read through ShareConfig. The comparison order is descending.
        final int left_uses = loader.usageCounter.getUsage(left.activityInfo.packageName);
        final int right_uses = loader.usageCounter.getUsage(right.activityInfo.packageName);

        if(left_uses > right_uses)
            return -1;
        else if(left_uses < right_uses)
            return 1;
        return 0;
    }
}
