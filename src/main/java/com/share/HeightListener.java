package com.share;

/**
 * An interface to get a one-time event when a view measures 
 * itself with a specific height
 *
 */
interface HeightListener
{
    /**
     * Called once with the height the view was measured with
     * @param height The measured height of the view
     */
    void onHeightChanged(int height);
}
