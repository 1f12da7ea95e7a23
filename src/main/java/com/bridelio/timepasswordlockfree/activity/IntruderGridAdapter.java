/*
 * Backs the grid of one intruder folder's photos and keeps a second list of the photos the user
 * has picked. The activity loads the files once in the constructor, and getView shows each as a
 * scaled square thumbnail with an overlay when it is picked. The toggleSelection, deselect and
 * clearSelection methods edit only that picked list. deleteSelected removes the picked files from
 * disk and from the grid. When no photos remain, it removes the folder, leaves the activity's
 * selection mode and finishes the activity.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridelio.timepasswordlockfree.R;

import java.io.File;
import java.util.ArrayList;

class IntruderGridAdapter extends BaseAdapter {

    /**
     * The files shown, in the order loadIntruders returned them.
     */
    private ArrayList<File> photos;
    /**
     * Edge length in pixels of each square cell, fixed in the constructor.
     */
    private int thumbSize;
    /**
     * Matched with contains and remove, so two File objects with the same path count as one entry.
     */
    private ArrayList<File> selectedPhotos;
    /**
     * Name of the folder under ".TimePassword Intruders" whose photos are shown; used again to
     * delete that folder.
     */
    private String fileName;
    final TestIntruderListActivity activity;

    @Override
    public Object getItem(int i) {
        return getPhoto(i);
    }

    // selects the photo; returns false if it was already selected
    public boolean toggleSelection(int position) {
        File photo = photos.get(position);
        if (selectedPhotos.contains(photo)) {
            return false;
        } else {
            selectedPhotos.add(photo);
            return true;
        }
    }

    public void deselect(int position) {
        File photo = photos.get(position);
        // Removing a photo that is not picked leaves the list unchanged.
        selectedPhotos.remove(photo);
    }

    public boolean isSelectionEmpty() {
        return selectedPhotos.size() == 0;
    }

    public void deleteSelected() {
        // The loop walks the picked list while removing from the photo list, which is a separate
        // list, so the iteration is not disturbed.
        for (File photo : selectedPhotos) {
            photo.delete();
            photos.remove(photo);
        }
        selectedPhotos.clear();
        // Redraws the grid before the empty check, which may close the activity.
        notifyDataSetChanged();
        if (photos.size() == 0) {
            // delete the set
            File folder = new File(Environment.getExternalStorageDirectory() + "/.TimePassword Intruders", fileName);
            if (folder != null) {
                folder.delete();
                activity.selectionMode = false;
                activity.finish();
            }
        }
    }

    public void clearSelection() {
        selectedPhotos.clear();
    }

    public IntruderGridAdapter(TestIntruderListActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
        this.photos = new ArrayList<File>();
        this.photos.addAll(activity.loadIntruders(fileName));
        this.selectedPhotos = new ArrayList<File>();
        // Half the screen width, giving two columns; for example, 1080 px becomes 540, and a 16 px
        // unit_4 padding leaves a thumbSize of 524.
        int width = activity.getResources().getDisplayMetrics().widthPixels >> 1;
        float padding = activity.getResources().getDimension(R.dimen.unit_4);
        this.thumbSize = (int) (width - padding);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public File getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Sizing is set only on a newly inflated cell; a recycled cell keeps the square size
            // it already has.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_intruder, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
        }

        // The holder stays attached as the view's tag, so the child lookups run once per cell
        // rather than on every bind.
        IntruderGridViewHolder viewHolder = (IntruderGridViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new IntruderGridViewHolder(this);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_item_imageview);
            viewHolder.selectedOverlay = (RelativeLayout) convertView.findViewById(R.id.selectedOverlay);
            convertView.setTag(viewHolder);
        }

        File photo = getPhoto(position);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
            // The bitmap is scaled to 45% of the cell, so a 524 px cell gets a 235 px image. If
            // decodeFile returned null, this call throws and control passes to the catch block.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (thumbSize * 0.45f), (int) (thumbSize * 0.45f), true);
            viewHolder.thumbnail.setImageBitmap(bitmap);
            // The overlay is set on every bind because a recycled cell may still show the state of
            // another photo.
            if (selectedPhotos.contains(photos.get(position))) {
                viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedOverlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // an undecodable photo shows no picture, and a recycled cell keeps no earlier selection
            viewHolder.thumbnail.setImageDrawable(null);
            viewHolder.selectedOverlay.setVisibility(selectedPhotos.contains(photo) ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }
}
