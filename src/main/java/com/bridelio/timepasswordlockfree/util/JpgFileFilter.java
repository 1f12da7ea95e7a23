/*
 * Filename filter for listFiles; the suffix test is case-sensitive, so "a.JPG" is rejected.
 */
package com.bridelio.timepasswordlockfree.util;

import java.io.File;
import java.io.FilenameFilter;

// accepts only .jpg file names
final class JpgFileFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        return name.endsWith(".jpg");
    }
}
