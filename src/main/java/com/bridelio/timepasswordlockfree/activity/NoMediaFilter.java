/*
 * Skips any entry whose name ends with ".nomedia" so that IntruderListAdapter lists only the
 * intruder folders, not that marker file.
 */
package com.bridelio.timepasswordlockfree.activity;

import java.io.File;
import java.io.FilenameFilter;

class NoMediaFilter implements FilenameFilter {

    final IntruderListAdapter adapter;

    NoMediaFilter(IntruderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return !filename.endsWith(".nomedia");
    }
}
