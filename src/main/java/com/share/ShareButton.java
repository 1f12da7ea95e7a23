/*
 * An image button that skips drawing when its bitmap is missing or recycled, and never handles
 * touches itself.
 */
package com.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;

class ShareButton extends ImageButton
{
    public ShareButton(Context context)
    {
        this(context, null);
    }
    
    public ShareButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ShareButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public final void setIconBitmap(Bitmap bitmap)
    {
        setImageBitmap(bitmap);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable d = getDrawable();
        if(d != null)
        {
            // The cast assumes the drawable is a BitmapDrawable. A recycled bitmap is skipped
            // because drawing it would throw, so the problem is only logged.
            Bitmap b = ((BitmapDrawable)d).getBitmap();
            if(b != null && !b.isRecycled())
                super.onDraw(canvas);
            else
                Log.e("Share","Bitmap is " + ((b == null)? "NULL":"RECYCLED"));
        }
    }
    
    /**
     * Returning false means the button never consumes a touch, so the event is passed on to its
     * parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        return false;
    }
}
