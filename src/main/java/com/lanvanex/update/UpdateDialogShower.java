/*
 * Main-thread step that shows the update dialog, building it on first use with the server message
 * rendered as HTML.
 */
package com.lanvanex.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Button;

final class UpdateDialogShower implements Runnable {
	
	final UpdateChecker owner;
	
	UpdateDialogShower(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void run() {

		// An already assigned dialog is shown again; the dialog built below is held only in a
		// local variable.
		if(owner.dialog != null)
			owner.dialog.show();
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setIcon(owner.context.getApplicationInfo().icon);
			builder.setTitle("Update Notice");
			// The dialog cannot be cancelled, so its two buttons are the only way out.
			builder.setCancelable(false);
			builder.setMessage(Html.fromHtml(owner.config.getMessage()));
			builder.setPositiveButton("Update", new UpdateClickListener(this));
			builder.setNegativeButton("Later", new LaterClickListener(this));
			
			AlertDialog dialog = builder.create(); 
			dialog.show();
			
			UpdateChecker.isDialogShown = true;
			
			// getButton returns the button only after show, hence this order; the Later button
			// starts disabled showing 5, and a background CountdownRunnable enables it after five
			// seconds.
			Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			later.setText("5");
			later.setEnabled(false);
			new Thread(new CountdownRunnable(this, later)).start();

		}
	}
}
