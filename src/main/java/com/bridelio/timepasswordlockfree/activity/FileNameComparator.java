package com.bridelio.timepasswordlockfree.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name using String.compareTo; anything other than a File causes a
 * ClassCastException.
 */
class FileNameComparator implements Comparator<Object> {

    final IntruderListAdapter adapter;

    FileNameComparator(IntruderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        int comparison = 0;

        final File file1 = (File) obj1;
        final File file2 = (File) obj2;

        comparison = compareByName(file1, file2);

        return comparison;
    }

    public int compareByName(File o1, File o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
