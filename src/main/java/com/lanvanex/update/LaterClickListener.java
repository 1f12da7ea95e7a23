/*
 * Handles the dialog's Later button: it clears the shared shown flag and, if the checker has an
 * UpdateListener, calls its onLater.
 */
package com.lanvanex.update;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogShower owner;
	
	LaterClickListener(UpdateDialogShower owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.isDialogShown = false;
		
		if(owner.owner.listener != null)
			owner.owner.listener.onLater();
	}
}
