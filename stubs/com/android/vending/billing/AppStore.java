package com.android.vending.billing;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Stand-in for the app store's in-app billing (the store app on the device). It answers unpaid: no
 * item is owned and a purchase does not complete, since the stand-in takes no payment. Only a test's
 * own call to markOwned records an item as owned, for the running app only (kept in memory, never
 * in a file or a setting).
 */
public final class AppStore {
    /** Answers to a purchase, as the store gives them; the stand-in never answers RESULT_OK. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_PAID = 1;
    public static final int RESULT_ALREADY_OWNED = 7;

    private static final Map<Context, Set<String>> OWNED = new WeakHashMap<Context, Set<String>>();

    private static synchronized Set<String> owned(Context context) {
        Set<String> items = OWNED.get(context.getApplicationContext());
        if (items == null) {
            items = new TreeSet<String>();
            OWNED.put(context.getApplicationContext(), items);
        }
        return items;
    }

    /** The items that the asking app's user owns. */
    public static String[] getOwnedItems(Context context) {
        return owned(context).toArray(new String[0]);
    }

    /** Starts a purchase; the stand-in never completes one. */
    public static int purchase(Context context, String sku) {
        return owned(context).contains(sku) ? RESULT_ALREADY_OWNED : RESULT_NOT_PAID;
    }

    /** For tests only: records the item as owned. */
    public static void markOwned(Context context, String sku) {
        owned(context).add(sku);
    }
}
