package com.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Query the target intent and sort them using a preserved order
 */
final class IntentLoader extends Thread
{    
    
    /**
     * Decides which activities match. It is used as the intent type.
     */
    private String mimeType;        
    /**
     * The Popup obejct
     */
    private Popup popup;    
    /**
     * Values of 0 or less mean no limit.
     */
    private int maxCount;
    /**
     * Text to be shared
     */
    private String text;
    /**
     * PackageManager for getting resolve info
     */
    private PackageManager packageManager;    
    /**
     * Receives Popup's title, not the subject, and is used as EXTRA_SUBJECT for the query.
     */
    private String subject;    
    /**
     * MessageHandler object to dispatch jobs to the main UI thread
     */
    private MessageHandler handler;
    
    /**
     * The shared preference access to access previously stored values
     */
    ShareConfig usageCounter;
    
    /**
     * Create a new IntentLoader
     * @param callback
     * @param mime 
     * @param _text
     * @param _subject
     * @param max
     */
    IntentLoader(Popup callback, String mime, String _text, String _subject, int max)
    {
        this.packageManager = callback.getPackageManager();
        this.mimeType = mime;       
        this.text = _text;        
        this.usageCounter = ShareConfig.getInstance(callback);
        this.popup = callback;
        subject = _subject;
        handler = MessageHandler.getInstance();
        maxCount = max;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run()
    {
        Log.e("Share", "***************************** Intent Loader  **********************************");
        Intent intent = new Intent(Intent.ACTION_SEND);
        final ArrayList<Uri> uris = new ArrayList<Uri>();
        /*
         * We will use only one category  
         */
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType(mimeType);

        // uris is always empty here, so no stream extra is ever added.
        if(uris.size() > 0)
            intent.putExtra(Intent.EXTRA_STREAM, uris);       
        
        List infos = packageManager.queryIntentActivities(intent, 0);
        
        /* we will respect used based sorting */
        Collections.sort(infos, new UsageComparator(this));
        
        final int sz = infos.size();
        
        // The list is trimmed after sorting, so the most used apps are the ones kept.
        if(maxCount >0 && maxCount < sz)
        {
            infos= infos.subList(0, maxCount);
        }
        
        if(popup != null)
            popup.setResolveInfos(infos);
        
        Message msg = handler.obtainMessage();
        msg.obj = popup;
        msg.what = 2;
        handler.sendMessage(msg);
    }
}
