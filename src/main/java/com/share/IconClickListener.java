/*
 * Handles a tap on a grid cell's icon. It reads the ResolveInfo held as the cell's tag, adds one
 * use for that package in shareManager's counts, then asks the popup to share with that app.
 */
package com.share;

import android.content.pm.ResolveInfo;
import android.view.View;

final class IconClickListener implements View.OnClickListener {
	final GridAdapter	 adapter;
	private final View	 view;

	IconClickListener(GridAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	public final void onClick(View item) {
		// The tap is refused only for share type 3 while no APK file exists yet and extraction is
		// still running; in that case a toast asks the user to wait.
		if (this.adapter.popup.shareType != 3 || this.adapter.popup.apkFile != null || !this.adapter.popup.extracting) {
			ResolveInfo info = (ResolveInfo) this.view.getTag();
			if (info != null) {
				String key = info.activityInfo.packageName;
				this.adapter.popup.shareManager.setUsage(key, this.adapter.popup.shareManager.getUsage(key) + 1);
				this.adapter.popup.shareWith(info);
			}
		} else {
			Toaster.show(this.adapter.popup, "please wait, file is extracting...");
		}
	}
}
