/*
 * Handles the dialog's Update button: it opens the app's store page through AppUtil, clears the
 * shown flag, then calls onUpdate on the checker's listener if one is set.
 */
package com.lanvanex.update;

import android.content.DialogInterface;

import com.lanvanex.util.AppUtil;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogShower owner;
	
	UpdateClickListener(UpdateDialogShower owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		AppUtil.openPlayStore(owner.owner.context, owner.owner.context.getPackageName());
		
		UpdateChecker.isDialogShown = false;
		
		if(owner.owner.listener != null)
			owner.owner.listener.onUpdate();
	}
}
