/*
 * Sorts intruder folders by name: it is handed to Arrays.sort in
 * IntruderListAdapter.loadIntruderFiles, and its casts take only File elements.
 */
package com.bridelio.timepasswordlockfree.activity;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator<Object> {

    final IntruderListAdapter adapter;

    FileNameComparator(IntruderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByName((File) obj1, (File) obj2);
    }

    /**
     * Uses String.compareTo, which compares character codes one by one, so "10" sorts before "9"
     * and "B" before "a".
     */
    public int compareByName(File o1, File o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
