package com.share;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * A customized {@link GridView} that forwards taps to the {@link Popup} and
 * only handles touches itself while the popup is expanded
 */
class ShareGrid extends GridView implements OnGestureListener
{    
    
    /**
     * Flag being used to ensure that {@link HeightListener#onHeightChanged(int)} is fired only once
     */
    private boolean measured;    
    /**
     * A {@link GestureDetector} to detect all gestures
     */
    private GestureDetector gestureDetector;   
    /**
     * An object waiting for the onHeightChanged event fired from {@link #onMeasure(int, int)} method
     */
    private HeightListener heightListener;   
    /**
     * The {@link Popup} activity object. This is needed to dispatch TouchEvents to Popup class
     */
    private Popup popup;
    
    public ShareGrid(Context context)
    {
        this(context, null);
    }

    public ShareGrid(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ShareGrid(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Must be inflated with a Popup as its context, or this cast throws.
        popup = ((Popup)context);
        // the popup is the context, this grid receives the gestures
        gestureDetector = new GestureDetector(popup, this);
    }
    
    /**
     * Feeds the event to this grid's detector for tap forwarding, and then to GridView's own
     * scrolling.
     */
    private boolean dispatchGridTouch(MotionEvent ev)
    {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
    
    /**
     * Set a listener to fire when this grid in measured
     * @param listener
     */
    final void setHeightListener(HeightListener listener)
    {
        heightListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // forward this event to the activity, marked with the special action -999
        int tempAction = e.getAction();
        // The action is tagged -999 so Popup skips its coordinate shift. It is restored afterwards
        // because the event object is still in use.
        e.setAction(-999);  
        popup.onDown(e);
        e.setAction(tempAction);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(!measured && heightListener != null)
        {
            // Fires only once, on the first measure, with the height from the measure spec. The
            // content is also hidden with a held fade until SlideInRunnable shows it.
            heightListener.onHeightChanged(MeasureSpec.getSize(heightMeasureSpec));
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setFillAfter(true);
            LinearLayout mainContent = ((LinearLayout)((Popup)getContext()).findViewById(R.id.main_content));
            mainContent.startAnimation(alphaAnimation);
        }
            
        // Set even when no listener exists, so a listener attached later is never called.
        measured = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {}

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        int tempAction = e.getAction();
        e.setAction(-999);  
        popup.onSingleTapUp(e);
        e.setAction(tempAction);
        return true;
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        int count = getCount();
        // The grid takes touches only while the popup is expanded and the grid can scroll.
        // Otherwise they return unhandled, and the root's detector drags the whole sheet.
        if(popup.isExpanded())
        {
            if(first == 0)
            {
                if(computeVerticalScrollOffset() != 0)
                    handled = dispatchGridTouch(event);
                else
                {
                    if(last == count - 1)
                    {
                        // All items are visible and at the top. The grid only handles the touch if
                        // its content is still taller than its view.
                        if(computeVerticalScrollExtent() != computeVerticalScrollRange())
                        {
                            Log.e("Share", "Grid onTouchEvent");
                            handled = dispatchGridTouch(event);
                        }
                    }
                    else
                        handled = dispatchGridTouch(event);
                }
            }
            else
            {
                // Scrolled past the first row: handled only while the offset is non-zero.
                if(computeVerticalScrollOffset() != 0)
                    handled = dispatchGridTouch(event);
            }
        }
        return handled;
    }
}
