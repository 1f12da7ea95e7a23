/*
 * Told which button the user chose in the update dialog: Update or Later.
 */
package com.lanvanex.update;

public interface UpdateListener {
	public void onUpdate();
	public void onLater();
}
