/*
 * Shows the intruder pictures for one detection type in a grid, newest first, read from a folder
 * under a hidden directory on external storage that is named by an intent extra. A tap shares the
 * picture. A long press enters a selection mode that shows a deletion bar, and while in that mode
 * taps add or remove pictures from the selection. The activity and its adapter share the adapter's
 * intruders and selected lists, and selectionMode is kept in step with the bar's visibility.
 * Deleting removes the files and their list entries, and when none are left the folder is removed
 * and the screen closes.
 */
package com.bridelio.timepasswordlockfree;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import util.ShareHelper;

public class TestIntruderListActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * True while the deletion bar is shown; it decides whether a tap shares a picture or toggles
     * its selection.
     */
    private boolean selectionMode;
    private View deletionBar;
    /**
     * Read from the intent extra and used as the header text, as the end of the share message and
     * as the folder name.
     */
    private String intruderType;
    // Skips the marker files, keeping only the intruder pictures
    private FilenameFilter intruderFilter = new FilenameFilter() {
        public final boolean accept(File file, String filename) {
            return !filename.startsWith("is_new_intruder");
        }
    };

    /**
     * Takes a View so it can act as a click handler; it deletes each selected file from disk and
     * from the adapter's list, then empties the selection.
     */
    public void clickListener(View view) {
        final TestIntruderListActivity.IntruderAdapter adapter = (TestIntruderListActivity.IntruderAdapter) ((GridView) findViewById(R.id.activity_intruder_list_grid_list)).getAdapter();
        for (File file : adapter.selected) {
            file.delete();
            adapter.intruders.remove(file);
        }
        adapter.selected.clear();
        adapter.notifyDataSetChanged();
        if (adapter.intruders.size() == 0) {
            // With the last picture gone the folder itself is removed; File.delete only removes an
            // empty directory, so a folder still holding the filtered marker files stays.
            new File(Environment.getExternalStorageDirectory() +
                    "/.TimePassword Intruders", adapter.folderName).delete();
            // Cleared before finish() so the override below passes through to super.finish()
            // instead of only clearing the selection.
            this.selectionMode = false;
            finish();
        }
        // Also runs after finish(), which only schedules closing, so the bar is hidden in both
        // cases.
        selectionMode = false;
        deletionBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Activity's default back handling calls finish(), so while selecting, back clears the
     * selection and hides the bar instead of closing the screen.
     */
    public void finish() {
        if (selectionMode) {
            selectionMode = false;
            deletionBar.setVisibility(View.GONE);
            final IntruderAdapter adapter = (IntruderAdapter) ((GridView) findViewById(R.id.activity_intruder_list_grid_list)).getAdapter();
            adapter.selected.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_list_views);
        AssetManager assets = getAssets();
        View header = findViewById(R.id.header);
        intruderType = getIntent().getStringExtra("intruder_detection_type");
        ((TextView) header).setText(intruderType);
        Typeface font = Typeface.createFromAsset(assets, "Champagne_Limousines_Bold.ttf");
        // The header was already cast to TextView above, and Button extends TextView, so the first
        // branch matches either kind.
        if ((header instanceof TextView)) {
            ((TextView) header).setTypeface(font);
        } else if ((header instanceof Button)) {
            ((Button) header).setTypeface(font);
        }
        // The result is OK whenever this screen has been created, however it is left.
        setResult(Activity.RESULT_OK);
        final GridView grid = (GridView) findViewById(R.id.activity_intruder_list_grid_list);
        grid.setAdapter(new IntruderAdapter(intruderType));
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        deletionBar = findViewById(R.id.activity_intruder_deletion);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final IntruderAdapter adapter = (IntruderAdapter) parent.getAdapter();
        if (!selectionMode) {
            // The message is the try_to_unlock string, then the detection type, then a store link
            // built from this package name, sent together with the tapped picture's path.
            ShareHelper.share(this, new String[]{getString(R.string.try_to_unlock) + intruderType + "\n\nhttps://play.google.com/store/apps/details?id=" +
                    getPackageName() + "\n", adapter.intruders.get(position).getAbsolutePath()}, "Share Via", getString(R.string.app_name), 4);
            return;
        }
        // selectIntruder returns false when the picture was already selected, so a second tap
        // removes it; when the selection becomes empty, selection mode ends and the bar is hidden.
        if (!adapter.selectIntruder(position)) {
            adapter.selected.remove(adapter.intruders.get(position));
            if (adapter.selected.size() == 0) {
                selectionMode = false;
                deletionBar.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles a picture the same way as a tap in selection mode, but always leaves selection mode
     * on. Returning true consumes the press so it is not also handled as a tap.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        IntruderAdapter adapter = (IntruderAdapter) parent.getAdapter();
        if (!adapter.selectIntruder(position)) {
            adapter.selected.remove(adapter.intruders.get(position));
        }
        selectionMode = true;
        deletionBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        return true;
    }

    final class IntruderAdapter extends BaseAdapter {
        String folderName;
        ArrayList<File> intruders;
        /**
         * Holds the same File objects as intruders, so contains and remove match the entries by
         * equals.
         */
        ArrayList<File> selected;
        private int thumbSize;

        public IntruderAdapter(String folder) {
            folderName = folder;
            intruders = new ArrayList();
            File directory = new File(
                    Environment.getExternalStorageDirectory() + "/.TimePassword Intruders", folder);
            // Creating a missing folder lets listFiles return an empty array instead of null; a
            // folder that storage could not give lists nothing, so the sort below gets an array.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File[] files = directory.listFiles(intruderFilter);
            if (files == null) {
                files = new File[0];
            }
            // Newest pictures first
            Arrays.sort(files, new Comparator() {
                public final int compare(Object first, Object second) {
                    // Negating the comparison of modification times reverses the order; for times
                    // 200 and 100 the comparison gives 1, negated to -1, so the 200 file sorts
                    // first.
                    return -Long.valueOf(((File) first).lastModified()).compareTo(Long.valueOf(((File) second).lastModified()));
                }
            });
            int len = files.length;
            ArrayList list = new ArrayList();
            for (int i = 0; i < len; i++) {
                list.add(files[i]);
            }
            intruders.addAll(list);
            selected = new ArrayList();
            // Each cell is half the screen width minus the unit_4 dimension; for example, a width
            // of 1080 px with a 16 px dimension gives 540 - 16 = 524 px.
            thumbSize = (int) ((getResources().getDisplayMetrics().widthPixels >> 1) -
                    getResources().getDimension(R.dimen.unit_4));
        }

        public final int getCount() {
            return intruders.size();
        }

        public final Object getItem(int position) {
            return intruders.get(position);
        }

        public final long getItemId(int position) {
            // The position doubles as the id, so ids shift after deletions.
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_intruder,
                        parent, false);
                // Only newly inflated views get the square size; recycled views keep the size they
                // already have.
                convertView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
            }
            // The holder caches the child lookups on the view's tag, so recycled views skip
            // findViewById.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.image = ((ImageView) convertView.findViewById(R.id.grid_item_intruder_image));
                holder.selectedOverlay = ((RelativeLayout) convertView.findViewById(R.id.grid_item_intruder_selected));
                convertView.setTag(holder);
            }
            final File tempFile = intruders.get(position);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The full file is decoded, then scaled to 45% of the cell, for example 524 px
                // gives 235 px. decodeFile returns null for an unreadable file, so the catch below
                // clears that cell's picture and sets its overlay.
                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options),
                        (int) (thumbSize * 0.45F),
                        (int) (thumbSize * 0.45F),
                        true);
                holder.image.setImageBitmap(bitmap);
                // The overlay is set on every bind because recycled views keep the visibility left
                // by their previous picture.
                if (selected.contains(intruders.get(position))) {
                    holder.selectedOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.image.setImageDrawable(null);
                holder.selectedOverlay.setVisibility(selected.contains(tempFile) ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }

        /**
         * Adds the file and returns true only if it was not already selected; false means nothing
         * changed, and removing it is left to the caller.
         */
        public final boolean selectIntruder(int position) {
            if (selected.contains(intruders.get(position))) {
                return false;
            }
            selected.add(intruders.get(position));
            return true;
        }

        final class ViewHolder {
            ImageView image;
            RelativeLayout selectedOverlay;

            ViewHolder() {
            }
        }

    }
}
