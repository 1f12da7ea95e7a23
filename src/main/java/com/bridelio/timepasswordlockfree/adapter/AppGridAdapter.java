/*
 * Supplies a grid of launcher apps, each cell showing one app's icon and label from the list given
 * at construction, with no lock state or filtering. The list is held by reference, so changes made
 * to it show on the next notifyDataSetChanged.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.util.ArrayList;

/**
 * Presents a gridview of app icons and labels.
 */
public class AppGridAdapter extends BaseAdapter {

    private ArrayList<ResolveInfo> apps;
    private LayoutInflater inflater;
    private PackageManager packageManager;

    private Typeface typeface;

    public AppGridAdapter(Context context, ArrayList<ResolveInfo> apps) {

        this.apps = apps;
        packageManager = context.getPackageManager();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Fetched once here and set on each label as it is bound.
        typeface = LockHelper.getAppTypeface(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an app when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a missing cell is inflated, here with no parent; a recycled cell keeps its views,
        // and its label, font and icon are set again for the new position.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lock_fragment_grid_item, null);
        }

        TextView label = (TextView) convertView.findViewById(R.id.app_label_bottom);
        label.setTypeface(typeface);
        ImageView icon = (ImageView) convertView.findViewById(R.id.grid_app_icon);
        label.setText(apps.get(position).loadLabel(packageManager));
        icon.setImageDrawable(apps.get(position).loadIcon(packageManager));

        return convertView;
    }
}
