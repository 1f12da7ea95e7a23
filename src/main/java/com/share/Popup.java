package com.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet style share chooser. The content slides up from the bottom, can be dragged or flung
 * up to expand and down to close, and a tap on an app sends the intent to it.
 */
public class Popup extends Activity implements OnGestureListener, OnClickListener, OnTouchListener, HeightListener
{   
    /**
     * Icon cache implementation
     */
    ShareCache iconLoader; 
    /**
     * List of resolved activity information
     */
    List resolveInfos;   
    /**
     * Apk File(if applicable)
     */
    File apkFile;    
    /**
     * Package manager
     */
    PackageManager packageManager;      
    /**
     * Minimum top margin of the main content view
     */
    int minTopMargin;
    /**
     * The main content view. We will animate it vertically
     */
    LinearLayout mainContent;
    /**
     * Spacing between the grid items in pixels
     */
    private int itemSpacing;    
    /**
     * The grid view to display apps 
     */
    private ShareGrid grid;    
    /**
     * The Adapter of the grid view
     */
    private GridAdapter adapter;
    /**
     * Usage counts per package and the launcher label used in the default subject.
     */
    ShareConfig shareManager;   
    /**
     * Screen orientation
     */
    private int orientation;    
    /**
     * DisplayMetric for density pixel conversion
     */
    private DisplayMetrics displayMetrics;
    /**
     * A {@link GestureDetector} to detect all the gesture performed by the user
     */
    private GestureDetector gestureDetector;
    /**
     * The tail padding of the drawable icon. This is applied so that no item is clipped
     */
    private int padding;    
    /**
     * Last vertical scroll distance. Used by {@link #onTouch} on release to decide
     * whether the content should expand or close
     */
    private float lastScrollY;
    
    /**
     * A {@link Thread} to animate the content to expand and shrink
     */
    private ExpandThread scroller;
    /**
     * Set while the APK of share type 3 is being extracted 
     */
    boolean extracting = false;
    /**
     * Type of share. This affects how intent should be populated 
     */
    int shareType;
    /**
     * Screen height in pixels
     */
    private int screenHeight;    
    /**
     * Number of apps to be displayed at a time
     */
    private int appCount;    
    /**
     * Text to be shared
     */
    private String shareText = "";    
    /**
     * Title to be shared
     */
    private String title;    
    /**
     * Subject of the message
     */
    private String subject;    
    /**
     * Mime type to be shared
     */
    private String mimeType;    
    /**
     * File path for the file need to be shared
     */
    private String filePath;    
    /**
     * Top of the all apps section which is equals to the coordinate of the top edge of the main content
     * plus height of the drawable item rows
     */
    private int listTop;    
    
    /**
     * Create an animation to slide content vertically
     * 
     * @param fromType Type of the source coordinate. can be Animation.ABSOLUTE, Animation.RELATIVE_TO_PARENT etc.
     * @param fromValue Source coordinate
     * @param toValue Destination coordinate
     * @return The animation
     */
    static TranslateAnimation createSlideAnimation(int fromType, float fromValue, float toValue)
    {
        // The end value is always relative to the view's own height, so a toValue of 1 moves the
        // content a full height down and 0 brings it back to its laid-out place. X never changes.
        TranslateAnimation slideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, fromType, fromValue, Animation.RELATIVE_TO_SELF, toValue);
        slideAnimation.setDuration(200);
        return slideAnimation;
    }
    
    /**
     * Returns a file named after the package inside the app's external "Apk" folder, creating it
     * when it is missing. Returns null when external storage is not mounted or the folder cannot
     * be obtained. A failed create is only logged and the file is still returned.
     */
    private File createApkFile(final String name)
    {
        final boolean ext_present = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(ext_present)
        {
            File file, dir = getExternalFilesDir("Apk");
            if(dir != null)
            {
                file = new File(dir, name + ".apk");
                if(!file.exists())
                {
                    try
                    {
                        file.createNewFile();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                return file;
            }
        }
        return null;
    }
    
    /**
     * Sends the share explicitly to the chosen activity and then slides the popup out. The extras
     * depend on shareType: 3 attaches apkFile, 4 attaches one or many image URIs, and 5 attaches
     * filePath. Types 1 and 2 carry text only.
     */
    void shareWith(ResolveInfo info)
    {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        final ActivityInfo activity = info.activityInfo;
        final String packageName = activity.applicationInfo.packageName;        
        final ComponentName name = new ComponentName(packageName, activity.name);        
        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK starts the target in its own task rather than on top of this popup.
        shareIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | 
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        shareIntent.setComponent(name);
        
        switch(shareType)
        {
            // own apk
            case 3:
                Uri uri = apkFile == null ? null : Uri.fromFile(apkFile);
                if(uri != null)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                else
                    Log.e("Share","URI is NULL");
                break;
                
            // images
            case 4:
                ArrayList<Uri> list = ShareConfig.resolveUris(this, filePath);
                // With fewer than two URIs the action stays ACTION_SEND. With an empty list, the
                // else branch still puts an empty list extra.
                shareIntent.setAction(list.size() < 2 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
                if(list.size() == 1)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, list.get(0));
                else
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
                break;
            
            // single file
            case 5:
                uri = Uri.fromFile(new File(filePath));
                if(uri != null)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                else
                    Log.e("Share","URI is NULL");
                break;
        }
        Log.e("Share", "Text>" + shareText);
        // setType runs after the switch, so every case shares the mimeType chosen in onCreate.
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(shareIntent);
        // callback
        ShareListener listener = ShareConfig.getCallback();
        if(listener != null)
            listener.onPackageShared(packageName);
        slideOut();
    }
    
    /**
     * Make the main content visible and slide it in
     */
    static void slideIn(Popup popup, int fromType, float fromValue, float toValue)
    {
        TranslateAnimation slideAnimation = createSlideAnimation(fromType, fromValue, toValue);
        popup.mainContent.setVisibility(View.VISIBLE);
        popup.mainContent.startAnimation(slideAnimation);
    }
    
    static void share(Popup popup, ResolveInfo info)
    {
        popup.shareWith(info);
    }
    
    /**
     * Bind a resolved activity to a grid item: tag, icon and label
     */
    static void bindItem(Popup popup, ResolveInfo info, LinearLayout item)
    {
        item.setTag(info);
        // The tag must be set first, because the icon is loaded from the item view.
        Bitmap bitmap = popup.iconLoader.getBitmap(item);
        ((ImageButton)item.getChildAt(0)).setImageBitmap(bitmap);
        ((TextView)item.getChildAt(1)).setText(info.loadLabel(popup.packageManager));
    }
    
    /**
     * Copies this app's installed APK into the external file from createApkFile and returns it.
     * Returns null when no external file is available or the copy fails.
     */
    final File copyApk()
    {
        final String pack = getPackageName();
        final File tempFile = createApkFile(pack);
        if(tempFile != null)
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pack);
            final PackageManager pm = getPackageManager();
            // Takes the first launcher activity of this package, only to reach the application's
            // sourceDir.
            ResolveInfo info = pm.queryIntentActivities(intent, 0).get(0);
            final File originalFile = new File(info.activityInfo.applicationInfo.sourceDir);
            
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try
            {
                inputStream = new FileInputStream(originalFile);
                // The whole APK is read into a single array sized by available(), so the full file
                // is held in memory at once.
                int length = inputStream.available();
                byte[] data = new byte[length];
                new DataInputStream(inputStream).readFully(data);
                outputStream = new FileOutputStream(tempFile);
                outputStream.write(data);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }
            finally
            {
                if(inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                if(outputStream != null)
                {
                    try
                    {
                        outputStream.flush();
                        outputStream.close();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            return tempFile;
        }
        return null;
    }
    
    /**
     * Does nothing until resolveInfos is set. The first call creates the adapter and shows the
     * all-apps section, and later calls only refresh it. Each call replays the pop-in animation on
     * the grid items.
     */
    private void showAppGrid()
    {
        if(resolveInfos != null)
        {
            // Delayed by 50 ms so the slide-in starts after this layout pass.
            mainContent.postDelayed(new SlideInRunnable(this), 50);

            if(adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            else
            {
                adapter = new GridAdapter(this);
                grid.setAdapter(adapter);
                findViewById(R.id.all_apps).setVisibility(View.VISIBLE);
            }
            
            AnimationSet set = new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(-90, 0, 
                                        Animation.RELATIVE_TO_SELF, 0.5f, 
                                        Animation.RELATIVE_TO_SELF, 0.5f);
            ScaleAnimation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, 
                                        Animation.RELATIVE_TO_SELF, 0.5f, 
                                        Animation.RELATIVE_TO_SELF, 0.5f);
            Animation zoomin = new AlphaAnimation(0, 1);
            set.addAnimation(zoomin);
            set.addAnimation(scale);
            set.addAnimation(rotate);
            set.setDuration(230);
            // An overshoot tension of 2 makes each icon grow slightly past full size before it
            // settles.
            set.setInterpolator(new OvershootInterpolator(2));
            LayoutAnimationController controller = new LayoutAnimationController(set);
            grid.setLayoutAnimation(controller);
            grid.startLayoutAnimation();
        }

    }
    
    /**
     * Slides the content down by its own height. PopupAnimationListener handles the end of the
     * animation.
     */
    private void slideOut()
    {
        // animate out
        TranslateAnimation slideAnimation = createSlideAnimation(Animation.RELATIVE_TO_SELF, 0, 1);
        slideAnimation.setAnimationListener(new PopupAnimationListener(this));
        mainContent.startAnimation(slideAnimation);
    }
    
    /**
     * Implementation of the {@link HeightListener}
     */
    @Override
    public final void onHeightChanged(int ht)
    {
        // Called once from ShareGrid.onMeasure. It sets two things: minTopMargin, the smallest top
        // margin, which is the fully expanded state; and the starting margin, which leaves three
        // icon rows visible.
        final LinearLayout layout = (LinearLayout)findViewById(R.id.all_apps);
        listTop = layout.getTop();
        listTop += ht;
        listTop += 4 * padding;
        listTop += 56;
        // Expanding raises the content until listTop reaches the bottom edge of the screen.
        minTopMargin = screenHeight - listTop;
        
        // start with three rows of icons visible above the bottom of the screen
        final LayoutParams params = (LayoutParams)mainContent.getLayoutParams();
        int calculatedHeight = iconLoader.getIconSize() * 3;
        calculatedHeight += 2 * itemSpacing;
        calculatedHeight += layout.getTop();
        calculatedHeight += grid.getTop();
        // For example, with a screenHeight of 1920, an icon size of 150, a spacing of 45, and tops
        // of 100 and 60, the margin is 1920 - (450 + 90 + 160) = 1220.
        params.topMargin = screenHeight - calculatedHeight;
        mainContent.setLayoutParams(params);
        showAppGrid();
    }

    @Override
    public boolean onTouch(View parent, MotionEvent event)
    {
        Log.e("Share", "Popup.onTouch");
        final boolean handled = gestureDetector.onTouchEvent(event);
        
        // for up/cancel event we track if the content should be animated in/out
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            Log.e("Share", "onTouch> ACTION UP");
            // last scroll moved the content up: expand it; moved it down: close
            if(lastScrollY > 0 && (scroller == null || !scroller.isRunning()))
            {
                scroller = new ExpandThread(this);
                scroller.start();
            }
            else if(lastScrollY < 0)
                onBackPressed();
        }
        return handled;
    }

    /**
     * Set the Apk File
     * @param file
     */
    final void setApkFile(File file)
    {
        apkFile = file;
    }
    
    /**
     * Set the resolve info
     * @param _infos List of resolve info
     */
    final void setResolveInfos(List _infos)
    {
        resolveInfos = _infos;
        Log.e("Share", "Resolve Info >" + resolveInfos.size());
    }
    
    final void onResolveInfosFetched()
    {
        showAppGrid();
    }
    
    final void onApkExtractFailed()
    {
        Toaster.show(this, "Apk file can not be extracted");
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        shareManager = ShareConfig.getInstance(this);
        Intent dataIntent = getIntent();
        String[] textArray = dataIntent.getStringArrayExtra("text");
        if(textArray != null)
        {
            if(textArray.length>0)
            {
                shareText = TextUtils.isEmpty(textArray[0])?"":textArray[0];
            }
            if(textArray.length>1)
            {
                filePath = textArray[1];
            }
        }
        title = dataIntent.getStringExtra("title");
        String tempSubject = dataIntent.getStringExtra("subject");
        subject = TextUtils.isEmpty(tempSubject)?"Try a new "+shareManager.getLabel()+" app":tempSubject;
        title = TextUtils.isEmpty(title)?"Share":title;
        // The type defaults to 1 (plain text). A no_of_apps value of -1, or any value of 0 or
        // less, means no limit in IntentLoader.
        shareType = dataIntent.getIntExtra("type", 1);
        appCount = dataIntent.getIntExtra("no_of_apps", -1);
        mimeType = "*/*";
        switch(shareType)
        {
            // app link
            case 2:
                mimeType = "text/plain";
                // A missing text stays empty, so the link starts on the second line.
                String tempText = String.valueOf(shareText)+"\n";
                String link = "http://play.google.com/store/apps/details?id="+getPackageName();
                shareText = tempText + link;
                break;
            // plain text
            case 1:
                mimeType = "text/plain";
                break;
            // own apk
            case 3:
                mimeType = "application/vnd.android.package-archive";
                break;
            // images
            case 4:
                mimeType = "image/*";
                break;
            // single file
            case 5:
                // Type 5 assumes filePath is set, which ShareLauncher checks. MimeTypeMap returns
                // null for unknown extensions, leaving mimeType null.
                if(filePath.lastIndexOf(".") != -1)
                {
                    String ext = filePath.substring(filePath.lastIndexOf(".")+1);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                }else
                {
                    mimeType = "*/*";
                }
                break;
                
        }
        // The promo footer is appended for every share type, after the type-specific text.
        shareText = shareText +"\n"+"Try this and more amazing apps \n"+" http://apps.example/app/";
        Log.e("Share","Type >" + mimeType + "\n<Text>"+ shareText +"\n<Title>"+title);
        /* Start loading Intent in a separate thread */
        new IntentLoader(this, mimeType, shareText,title,appCount).start();
        
        if(shareType == 3)
            new ExtractThread(this).start();
       
        Resources res = getResources();
        displayMetrics = res.getDisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Display.getSize exists from API 13 on. Older versions use the deprecated getHeight.
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            display.getSize(size);
            screenHeight = size.y;
        }else
            screenHeight = display.getHeight();
        orientation = res.getConfiguration().orientation;
        
        // retrieve padding
        padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_popup);
    }
    
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // This assignment replaces all existing window flags with FLAG_DIM_BEHIND alone.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.3f;      
        window.setAttributes(layoutParams);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // Back closes the popup with the slide-out animation instead of finishing at once.
        slideOut();
    }

    @Override
    public void onClick(View v)
    {
        final LinearLayout layout = (LinearLayout)v.getParent();
        ResolveInfo info = (ResolveInfo)layout.getTag();
        if(info != null)
        {
            String packageName = info.activityInfo.packageName;
            // Each tap adds one to the package's usage count, which moves it earlier in the next
            // sort.
            shareManager.setUsage(packageName, shareManager.getUsage(packageName) + 1);
            shareWith(info);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        final DisplayMetrics dm = displayMetrics;
        iconLoader = ShareCache.getInstance(this);
        packageManager = getPackageManager();
        // Views are looked up here, after setContentView in onCreate has run.
        mainContent = (LinearLayout)findViewById(R.id.main_content);
        grid = (ShareGrid)findViewById(R.id.more_apps);
        // A gesture detector is used to detect the gestures performed on the screen
        // by the user
        gestureDetector = new GestureDetector(this, this);
        
        ((TextView)findViewById(R.id.title)).setText(title);
        
        findViewById(R.id.root).setOnTouchListener(this);

        boolean portrait = Configuration.ORIENTATION_PORTRAIT == orientation;
        // Portrait shows 4 columns and landscape shows 6.
        grid.setNumColumns(portrait?4:6);
        itemSpacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        grid.setHeightListener(this);
        
    }
    
    /**
     * Expanded means the margin has reached minTopMargin. onScroll never lets it go below that
     * value.
     */
    final boolean isExpanded()
    {
        LayoutParams params = (LayoutParams)mainContent.getLayoutParams();
        return params.topMargin <= minTopMargin;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        int pos;
        // -999 marks an event forwarded from ShareGrid. Its coordinates are already in grid space.
        if(e.getAction() == -999)
        {
            pos = grid.pointToPosition((int)e.getX(), (int)e.getY());
        }
        else
        {
            // we turned on scrolling, so whenever we find a motion down, we reset the variable
            lastScrollY = 0;
            // convert the touch point into grid coordinates
            final LinearLayout layout = (LinearLayout)findViewById(R.id.all_apps);
            int top = layout.getTop();
            // main content's top
            top += mainContent.getTop();
            // grid's top
            top += grid.getTop();
            top += padding;
            // A raw event from the root is in root coordinates. It is shifted by the summed tops
            // and the padding to get grid coordinates.
            pos = grid.pointToPosition((int)e.getX() - padding, (int)e.getY() - top);
        }
        if(pos != AdapterView.INVALID_POSITION)
        {
            // Assumes the adapter exists, so a touch before the infos arrive throws on a valid
            // position.
            final LinearLayout item = (LinearLayout)adapter.getCachedView(pos);
            final View child = item.getChildAt(0);
            child.setPressed(true);
            child.postDelayed(new UnpressRunnable(this, child), 100);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY)
    {
        // flinging up shows the rest of the apps and flinging down
        // closed the dialog
        if(velY < 0 && Math.abs(velY) > Math.abs(velX))
        {
            scroller = new ExpandThread(this);
            scroller.start();
        }
        else if(velY > 0 && Math.abs(velY) > Math.abs(velX))
            onBackPressed();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY)
    {
        final LayoutParams params = (LayoutParams)mainContent.getLayoutParams();
        // distY is the previous position minus the current one, so dragging down increases the
        // margin.
        int newMargin = (int)(params.topMargin + -distY);
        
        // The margin is clamped to at least minTopMargin. The check for below zero only matters
        // when minTopMargin is negative.
        if(newMargin < 0)
            newMargin = 0;
        if(newMargin < minTopMargin)
            newMargin = minTopMargin;
        
        params.topMargin = newMargin;
        mainContent.setLayoutParams(params);  
        // remember the last scroll distance for the release in onTouch
        lastScrollY = distY;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {}

    /**
     * Click handler fires when the user taps a drawable in the grid. It basically tracks the
     * tapped item and fires a click handler at it
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        Log.e("Share", "onSingleTapUp");
        int pos;
        // This uses the same coordinate handling as onDown: -999 comes from ShareGrid in grid
        // coordinates.
        if(e.getAction() == -999)
        {
            pos = grid.pointToPosition((int)e.getX(), (int)e.getY());
        }
        else
        {
            // convert the touch point into grid coordinates
            final LinearLayout layout = (LinearLayout)findViewById(R.id.all_apps);
            int top = layout.getTop();
            // main content's top
            top += mainContent.getTop();
            // grid's top
            top += grid.getTop();
            top += padding;
            pos = grid.pointToPosition((int)e.getX() - padding, (int)e.getY() - top);
        }
        if(pos != AdapterView.INVALID_POSITION)
        {
            final LinearLayout item = (LinearLayout)adapter.getCachedView(pos);
            final View child = item.getChildAt(0);
            // The icon's tag is expected to be its click listener. Items without a tag ignore
            // taps.
            Object tag = child.getTag();
            if(tag != null)
            {
	            // get the click listener and fire click event on the image
	            ((OnClickListener)tag).onClick(child);
	            // fake the press event for ux
	            child.setPressed(true);
	            child.postDelayed(new UnpressRunnable(this, child), 100);
            }
        }
        return true;
    }
    
}
