package com.share;

/**
 * Set through ShareLauncher.setShareListener. It is called on the UI thread after each share.
 */
public interface ShareListener
{
    /**
     * Callback function that will be called after the content has been sent to an application
     * @param packageName String representation of package name of the application pressed
     */
    public void onPackageShared(String packageName);
}
