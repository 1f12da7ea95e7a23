/*
 * Lists the intruder folders kept under ".TimePassword Intruders" on external storage, one row per
 * folder. Each row shows the folder name and a count of its photos. The constructor fills the list
 * through loadIntruderFiles, which creates the base folder if missing, skips ".nomedia" entries
 * and sorts by name. reload repeats that load but does not call notifyDataSetChanged itself.
 * NewIntruderFilter is built once and reused for every row's count.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

class IntruderListAdapter extends BaseAdapter {

    final IntruderListActivity activity;
    /**
     * Built once and reused for every row's count.
     */
    private FilenameFilter photoFilter;
    /**
     * The list of folders shown; reload empties it and refills it in place.
     */
    private ArrayList<File> intruders;

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    public IntruderListAdapter(IntruderListActivity activity) {
        this.activity = activity;
        this.photoFilter = new NewIntruderFilter(this);
        this.intruders = new ArrayList<File>();
        this.intruders.addAll(loadIntruderFiles());
    }

    /**
     * Clears the list before refilling it, so an entry removed from disk disappears instead of
     * being kept.
     */
    public void reload() {
        intruders.clear();
        intruders.addAll(loadIntruderFiles());
    }

    public String getFileName(int position) {
        return intruders.get(position).getName();
    }

    private ArrayList<File> loadIntruderFiles() {
        File basePath = new File(Environment.getExternalStorageDirectory(), ".TimePassword Intruders");
        if (!basePath.exists()) {
            // Creating the folder first means a first run lists nothing rather than failing.
            basePath.mkdirs();
        }
        File[] filesArray = basePath.listFiles(new NoMediaFilter(this));
        // A folder that storage could not give lists nothing.
        if (filesArray == null) {
            filesArray = new File[0];
        }
        // Gives a stable, name-ordered list, so row positions match between getView, getFile and
        // getFileName.
        Arrays.sort(filesArray, new FileNameComparator(this));
        int numFiles = filesArray.length;
        ArrayList<File> intruders = new ArrayList<File>();
        for (int i = 0; i < numFiles; i++)
            intruders.add(filesArray[i]);
        return intruders;
    }

    @Override
    public int getCount() {
        return intruders.size();
    }

    public File getFile(int position) {
        return intruders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_intruder, parent, false);
        }

        IntruderListViewHolder viewHolder = (IntruderListViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new IntruderListViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.intruder_name_text);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.intruder_count_text);

            convertView.setTag(viewHolder);
        }

        File intruderFolder = getFile(position);
        viewHolder.nameText.setText(intruderFolder.getName());
        // Counts only files that NewIntruderFilter accepts; for example, three photos plus one
        // "is_new_intruder" marker show "3 Photos".
        File[] photos = intruderFolder.listFiles(photoFilter);
        if (photos != null) {
            viewHolder.countText.setText(new StringBuilder().append(photos.length).append(" Photos").toString());
        } else {
            // listFiles returns null when the entry is not a readable directory, so such a row
            // shows zero.
            viewHolder.countText.setText("0 Photos");
        }

        return convertView;
    }
}
