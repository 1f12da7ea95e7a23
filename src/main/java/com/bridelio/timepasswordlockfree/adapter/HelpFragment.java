/*
 * Shows one of fourteen help screenshots, chosen by an index set through newInstance and decoded
 * at a size near the screen. onCreateView maps the index to a drawable resource and decodes it
 * through decodeSampledBitmap, which first reads only the image bounds, gets a power-of-two
 * reduction from calculateSampleSize, then decodes the pixels. The index and a content string go
 * into the saved state and are read back in onCreate when the fragment is recreated.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridelio.timepasswordlockfree.R;

/**
 * A fragment that shows one help screenshot, scaled down to the display size.
 */
public final class HelpFragment extends Fragment {
    private BitmapDrawable drawable;

    private String content = "???";
    /**
     * Indexes 0 to 13 each select a screenshot in onCreateView.
     */
    private int imageIndex;

    /**
     * Valid indexes are 0 to 13, one per page of HelpPagerAdapter.
     */
    public static HelpFragment newInstance(int index) {
        HelpFragment f = new HelpFragment();
        // The index is kept in a field and saved with the state, so a recreated fragment keeps it.
        f.imageIndex = index;
        return f;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content key marks state saved by this fragment; without it, the index set by
        // newInstance stays.
        if(savedInstanceState != null && savedInstanceState.containsKey("HelpFragment:Content")) {
            content = savedInstanceState.getString("HelpFragment:Content");
            imageIndex = savedInstanceState.getInt("HelpFragment:ImageIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // TODO: not sure whether to dither this drawable or not... how to test?
        View v = inflater.inflate(R.layout.activity_help_image, null);
        // Screen width and height in pixels are the target size the screenshot is decoded toward.
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        ImageView image = (ImageView) v.findViewById(R.id.help_image);

        // TODO: image index is too error prone.
        switch(imageIndex) {
            // Case 0 and cases 9 to 13 use the settings screenshots, cases 1 to 8 the step
            // screenshots.
            case 0:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_main_settings_help, metrics.widthPixels, metrics.heightPixels));
                break;
            case 1:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step00, metrics.widthPixels, metrics.heightPixels));
                break;
            case 2:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step01, metrics.widthPixels, metrics.heightPixels));
                break;
            case 3:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step02, metrics.widthPixels, metrics.heightPixels));
                break;
            case 4:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step03, metrics.widthPixels, metrics.heightPixels));
                break;
            case 5:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step04, metrics.widthPixels, metrics.heightPixels));
                break;
            case 6:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step05, metrics.widthPixels, metrics.heightPixels));
                break;
            case 7:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step06, metrics.widthPixels, metrics.heightPixels));
                break;
            case 8:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_help_step07, metrics.widthPixels, metrics.heightPixels));
                break;
            case 9:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_main_settings_help_step0, metrics.widthPixels, metrics.heightPixels));
                break;
            case 10:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_main_settings_help_step1, metrics.widthPixels, metrics.heightPixels));
                break;
            case 11:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_main_settings_help_step2, metrics.widthPixels, metrics.heightPixels));
                break;
            case 12:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_main_settings_help_step3, metrics.widthPixels, metrics.heightPixels));
                break;
            case 13:
                drawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(),
                        R.drawable.activity_main_settings_help_step4, metrics.widthPixels, metrics.heightPixels));
                break;
        }
        // For an index outside 0 to 13 no case matches, and drawable keeps its earlier value, null
        // on a first call, which leaves the image empty.
        image.setImageDrawable(drawable);

        return v;
    }

    /**
     * First pass with inJustDecodeBounds set fills options.outWidth and outHeight without
     * allocating pixels; the second pass decodes with the computed inSampleSize.
     */
    private Bitmap decodeSampledBitmap(Resources res, int imageResource, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        // RGB_565 stores two bytes per pixel instead of four, with no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(res, imageResource, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        // Must be cleared, or the second call would again return null with only the bounds filled.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, imageResource, options);
    }

    /**
     * Example: a 2000 by 3000 image on a 720 by 1280 screen gives halves of 1000 and 1500; at size
     * 1 both exceed the target, so it doubles to 2, then 750 is not above 1280, so 2 is returned
     * and the image decodes at 1000 by 1500.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the target on either side keeps sample size 1.
        if(outHeight > height || outWidth > width) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;

            // Doubling stops once either halved side would reach the target or fall below it, so
            // when the result is above 1 both decoded sides still exceed the target.
            while((halfHeight / inSampleSize) > height && (halfWidth / inSampleSize) > width) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The content string is saved with the index because onCreate uses its key to tell that saved
     * state is present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("HelpFragment:Content", content);
        outState.putInt("HelpFragment:ImageIndex", imageIndex);
    }
}
