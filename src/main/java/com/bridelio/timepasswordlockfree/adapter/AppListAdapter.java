/*
 * Backs a filterable list of launcher apps, each row showing an icon, a label and a padlock for
 * its lock state. The constructor loads the locked packages from LockedAppStore and sorts the apps
 * with AppComparator; AppFilter narrows the rows by replacing displayedApps while allApps stays
 * whole. toggleLock flips a package in the store and calls notifyDataSetChanged, which rereads the
 * locked list before the rows redraw, so lock state lives in the store and this class only caches
 * it.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.storage.LockedAppStore;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A filterable list adapter of launcher apps and their lock state.
 */
public class AppListAdapter extends BaseAdapter implements Filterable {

    /**
     * Package-private so AppComparator and AppFilter can read these fields directly.
     */
    Context context;
    ArrayList<String> whitelist;
    /**
     * Created before the constructor body runs, but it reads lockedPackages and whitelist only
     * while comparing, which happens after both are set.
     */
    Comparator<ResolveInfo> comparator = new AppComparator(this);
    List<ResolveInfo> allApps;
    /**
     * Starts as the same list object as allApps; AppFilter replaces it with a new filtered list.
     */
    List<ResolveInfo> displayedApps;
    List<String> lockedPackages;

    public AppListAdapter(Context c, List<ResolveInfo> allApps) {

        this.context = c;
        this.allApps = allApps;
        // Packages that sort ahead of the others inside the locked and unlocked groups, matched by
        // exact package name.
        this.whitelist = new ArrayList<String>();
        whitelist.add("com.evernote");
        whitelist.add("com.whatsapp");
        whitelist.add("com.tencent.mm");
        whitelist.add("com.facebook.katana");
        whitelist.add("com.google.android.gm");
        whitelist.add("com.facebook.ocra");

        lockedPackages = LockedAppStore.getInstance(c).getLockedPackages();
        displayedApps = allApps;
        // Sorts in place, so allApps is reordered too, since both fields point at one list.
        Collections.sort(displayedApps, comparator);
    }

    @Override
    public int getCount() {

        // The number of displayed apps.
        return displayedApps.size();
    }

    /**
     * The count before any filtering, unlike getCount.
     */
    public int getAllCount() {
        return allApps.size();
    }
    @Override
    public void notifyDataSetChanged() {
        // Rereads the store so that each redraw, including the one after toggleLock, shows the
        // current lock state.
        lockedPackages = LockedAppStore.getInstance(context)
                .getLockedPackages();
        super.notifyDataSetChanged();
    }

    public ResolveInfo getAppAt(int index) {

        return displayedApps.get(index);
    }

    @Override
    public Object getItem(int position) {

        return getAppAt(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row builds a ViewHolder, loading the font from assets and decoding both
        // padlock bitmaps; recycled rows reuse them through the tag.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.application_list_item,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.app_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.app_label);
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "Champagne_Limousines.ttf");
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.list_item_container);
            LockHelper.applyTypeface(ll, tf);
            viewHolder.lockIcon = (ImageView) convertView
                    .findViewById(R.id.right_image);
            viewHolder.lockedBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.padlock_locked);
            viewHolder.unlockedBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.padlock_unlocked);

            convertView.setTag(viewHolder);
        }

        // Then the app's properties.
        ResolveInfo app = getAppAt(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        PackageManager packageManager = context.getPackageManager();
        viewHolder.icon.setImageDrawable(app.loadIcon(packageManager));
        viewHolder.label.setText(app.loadLabel(packageManager));
        // Lock state is matched on the package name from LockHelper, the same key toggleLock
        // writes to the store.
        String pkgName = LockHelper.getResolvePackageName(app, packageManager);

        if(lockedPackages.contains(pkgName)) {
            viewHolder.lockIcon.setImageBitmap(viewHolder.lockedBitmap);
        }
        else {
            viewHolder.lockIcon.setImageBitmap(viewHolder.unlockedBitmap);
        }

        return convertView;
    }




    @Override
    public Filter getFilter() {
        // A new filter on each call; it reads allApps when it runs.
        return new AppFilter(this);
    }

    /**
     * Chooses add or remove from the cached lockedPackages, then the refresh rereads the store.
     * The list is not re-sorted, so the row keeps its place.
     */
    public void toggleLock(ResolveInfo item, PackageManager packageManager) {
        String packageStr = LockHelper.getResolvePackageName(item, packageManager);
        if(lockedPackages.contains(packageStr)) {
            LockedAppStore.getInstance(context).removePackage(packageStr);
        }
        else {
            LockedAppStore.getInstance(context).addPackage(packageStr);
        }
        // Update view.
        notifyDataSetChanged();
    }
}
