/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bridelio.timepasswordlockfree.activity;

class PlaceholderClass {
}
