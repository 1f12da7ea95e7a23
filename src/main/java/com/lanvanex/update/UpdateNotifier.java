/*
 * Tells the user an update exists. While AdScheduler reports the app resumed, it posts the dialog
 * step; otherwise it shows a notification that opens the app's Play Store page.
 */
package com.lanvanex.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvanex.AdScheduler;
import com.lanvanex.util.AppUtil;

final class UpdateNotifier implements Runnable {
	final UpdateChecker owner;
	
	UpdateNotifier(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void run() {
		// The dialog is posted as a separate main-thread step instead of being built inline.
		if(AdScheduler.resumed)
			owner.handler.post(new UpdateDialogShower(owner));
		else {
			Context context = owner.context;
			PendingIntent pendingIntent = 
				PendingIntent.getActivity(owner.context,
											  0,
											  new Intent(Intent.ACTION_VIEW,
											  		Uri.parse("https://play.google.com/store/apps/details?id="+owner.context.getPackageName())),
											  0);
			
			// The title and text come from the stored nTitle and nMsg values; nMsg is passed
			// twice.
			AppUtil.showNotification(context, 
					pendingIntent, 
					owner.config.getNotifyTitle(), 
					owner.config.getNotifyMessage(), 
					owner.context.getApplicationInfo().icon
					, owner.config.getNotifyMessage(), 0);
		}
	}
}
