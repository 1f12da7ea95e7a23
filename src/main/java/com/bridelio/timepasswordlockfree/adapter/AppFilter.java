/*
 * Narrows the adapter's full app list to apps whose label starts with the typed text, ignoring
 * case, and publishes the matches as the adapter's displayed list. allApps is never changed, so a
 * shorter query can widen the list again.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.content.pm.ResolveInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AppFilter extends Filter {
    final AppListAdapter adapter;

    AppFilter(AppListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.displayedApps = (List<ResolveInfo>) results.values;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        System.out.println(constraint);
        List<ResolveInfo> filtered = new ArrayList<>();

        // Matches keep allApps' order, which the adapter sorted at construction. An empty
        // constraint matches every app.
        for (int i = 0; i < adapter.allApps.size(); i++) {
            if (adapter.allApps.get(i).loadLabel(adapter.context.getPackageManager()).toString()
                    .toLowerCase()
                    .startsWith(constraint.toString().toLowerCase())) {
                filtered.add(adapter.allApps.get(i));
            }
        }

        FilterResults results = new FilterResults();
        results.values = filtered;

        return results;
    }
}
