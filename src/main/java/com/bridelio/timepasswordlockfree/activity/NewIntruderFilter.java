/*
 * Skips any file whose name starts with "is_new_intruder" so that IntruderListAdapter's per-folder
 * photo counts leave such marker files out.
 */
package com.bridelio.timepasswordlockfree.activity;

import java.io.File;
import java.io.FilenameFilter;

class NewIntruderFilter implements FilenameFilter {

    final IntruderListAdapter adapter;

    NewIntruderFilter(IntruderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return !filename.startsWith("is_new_intruder");
    }
}
