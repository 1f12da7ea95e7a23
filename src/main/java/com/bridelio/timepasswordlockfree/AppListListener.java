package com.bridelio.timepasswordlockfree;

import android.content.pm.ResolveInfo;

import com.bridelio.timepasswordlockfree.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * This AppListTask.onPostExecute() callback is run on the UI thread after pulling and
 * storing the app list.
 */
public interface AppListListener {
    /**
     * The adapter already holds the same results, sorted in place when it was built.
     */
    void onAppsLoaded(ArrayList<ResolveInfo> results, AppListAdapter adapter);
}
