package com.bridelio.timepasswordlockfree.lockscreen;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the intruder photo the camera took to its file with the folder's new-photo mark
 * (is_new_intruder, which the lock preview reads), frees the camera, and leaves the folder with the
 * lock screen so that the photo is shown after the next unlock.
 */
class IntruderPhotoCallback implements Camera.PictureCallback {

	final LockScreen lockScreen;
	final File photo;
	final String folder;

	IntruderPhotoCallback(LockScreen lockScreen, File photo, String folder) {
		this.lockScreen = lockScreen;
		this.photo = photo;
		this.folder = folder;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The camera is freed before the file is written, so a failed write still leaves it free
		// for the next capture.
		camera.release();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(data);
			new File(photo.getParentFile(), "is_new_intruder").createNewFile();
			// Set only after both the photo and its mark were written; finishUnlock reads it to
			// show the photo once.
			lockScreen.intruderFolder = folder;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
