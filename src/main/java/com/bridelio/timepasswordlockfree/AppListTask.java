/*
 * Loads the launcher apps off the UI thread while a modal loading dialog is shown, then hands them
 * to an AppListListener. onPreExecute shows the dialog, doInBackground queries the package manager
 * and builds the sorted AppListAdapter, and onPostExecute closes the dialog and passes on both the
 * list and the adapter. The adapter is kept in a field because doInBackground can return only the
 * list.
 */
package com.bridelio.timepasswordlockfree;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.bridelio.timepasswordlockfree.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * Async class that pulls a list of apps from the operating system, and displays
 * them to the user.
 */
public class AppListTask extends AsyncTask<Void, Void, ArrayList<ResolveInfo>> {

    /**
     * Built in doInBackground and handed to the listener in onPostExecute.
     */
    private AppListAdapter adapter;
    private Context context;
    private AppListListener listener;
    private ProgressDialog progressDialog;

    public AppListTask(Context context, AppListListener listener) {

        this.context = context;
        this.listener = listener;

        // Honeycomb introduced the theme 'Dialog_Theme_Holo'.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
        }
        else {
            progressDialog = new ProgressDialog(context);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Any exception while setting up or showing the dialog is printed, and the load still goes
        // ahead.
        try {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getResources().getString(
                    R.string.dialog_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected ArrayList<ResolveInfo> doInBackground(Void... params) {

        // Matches activities declared with the MAIN action and the LAUNCHER category, which are
        // the apps with a home-screen entry.
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<ResolveInfo> apps = (ArrayList<ResolveInfo>) context
                .getPackageManager().queryIntentActivities(main, 0);
        // Building the adapter here keeps its constructor's sort, which loads a label for each
        // compared app, off the UI thread.
        adapter = new AppListAdapter(context, apps);
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList<ResolveInfo> result) {
        super.onPostExecute(result);
        try {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // The dialog is closed in every case, but nothing is delivered when there is no listener
        // or the query gave null.
        if(listener != null && result != null) {
            listener.onAppsLoaded(result, adapter);
        }
    }

}
