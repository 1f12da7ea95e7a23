/*
 * Orders launcher apps for the app list: locked apps before unlocked ones, then, within each
 * group, apps whose package is in the adapter's whitelist before the rest, and last by label
 * ignoring case. It reads the adapter's locked and whitelist lists at each comparison, so a sort
 * uses whatever they hold at that moment.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

class AppComparator implements Comparator {
    final AppListAdapter adapter;

    AppComparator(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object item1, Object item2) {
        // Raw Comparator, so any element that is not a ResolveInfo throws ClassCastException.
        return compareApps((ResolveInfo) item1, (ResolveInfo) item2);
    }

    public int compareApps(ResolveInfo item1, ResolveInfo item2) {
        // -1 is the result for each branch that assigns nothing, which is each case where item1
        // outranks item2.
        int retval = -1;
        PackageManager pm = adapter.context.getPackageManager();
        ApplicationInfo info1 = item1.activityInfo.applicationInfo;
        String pack1 = info1.packageName;
        // Both labels are loaded from the package manager on every comparison.
        String label1 = info1.loadLabel(pm)
                .toString();
        ApplicationInfo info2 = item2.activityInfo.applicationInfo;
        String pack2 = info2.packageName;
        String label2 = info2.loadLabel(pm)
                .toString();

        // Example: locked "Zebra" against unlocked, whitelisted "Alpha" fails the inner check, so
        // retval stays -1 and "Zebra" sorts first; lock state outranks the whitelist.
        if(adapter.lockedPackages.contains(pack1)) {
            if(adapter.lockedPackages.contains(pack2)) {
                if(adapter.whitelist.contains(pack1)) {
                    if (adapter.whitelist.contains(pack2)) {
                        retval = label1.compareToIgnoreCase(label2);
                    }
                }
                else {
                    retval = adapter.whitelist.contains(pack2) ? 1 : label1.compareToIgnoreCase(label2);
                }
            }
        }
        else {
            if(adapter.lockedPackages.contains(pack2)) {
                retval = 1;
            }
            else {
                if(adapter.whitelist.contains(pack1)) {
                    if (adapter.whitelist.contains(pack2)) {
                        retval = label1.compareToIgnoreCase(label2);
                    }
                }
                else {
                    retval = adapter.whitelist.contains(pack2) ? 1 : label1.compareToIgnoreCase(label2);
                }
            }
        }
        return retval;
    }
}
