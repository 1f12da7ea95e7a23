package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * Public entry point for starting the share popup.
 */
public class ShareLauncher
{
    
    /**
     * Update the list of applications that we want to target while using a particular {@link Intent}
     * The packages listed here will be shown in the Popup when the intent is being launched
     * @param context Application {@link Context}
     * @param packages {@link String} array containing package names
     */
    public static void updateTargets(Context context, String[] packages)
    {
        ShareConfig.getInstance(context).initDefaults(packages);
    }
    
    /**
     * Launches share chooser
     * @param context Application {@link Context}
     * @param text Parcelable content that needs to be shared
     * @param title Title to be shown in the top navigation title of the Popup
     * @param subject Text to be appeared in the message box if intent targets to a messaging application
     * @param type Type of sharable content
     * @param no_of_apps Maximum number of applications to show
     */
    public static void startShare(Context context, String[] text, String title, String subject, int type, int no_of_apps)
    {
        // type 5 shares a single file whose path is text[1]
        if(type == 5)
        {
            // Type 5 requires that text[1] names an existing regular file. Otherwise a toast is
            // shown and nothing starts.
            if(text != null && text.length>1 && !TextUtils.isEmpty(text[1]))
            {
                File file = new File(text[1]);
                if(!file.exists() ||  !file.isFile())
                {
                    Toaster.show(context, "File not exist in external storage");
                    return;
                }
            }
            else
            {
                if(text == null || text.length < 2 || TextUtils.isEmpty(text[1]))
                {
                    Toaster.show(context, "file path is null");
                    return;
                }
            }
        }
        Intent intent = new Intent(context, Popup.class);
        intent.putExtra("text", text)
            .putExtra("type", type)
            .putExtra("title", title)
            .putExtra("subject", subject)
            .putExtra("no_of_apps", no_of_apps);
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if(!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public static void setShareListener(ShareListener listener)
    {
        ShareConfig.setCallback(listener);
    }
}
