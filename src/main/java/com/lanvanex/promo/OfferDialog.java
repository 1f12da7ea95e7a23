/*
 * Builds and runs a promotional offer dialog whose layout, texts and images come from an AdOffer.
 * configure has to supply the controller, offer, text provider and offer type before
 * createContentView runs, because that method reads the offer to build a portrait or landscape
 * card of slideshow, optional icon, title, description, action button and skip text. Slides and
 * icons load through ImageLoader, and the helper classes call back into this dialog's context,
 * offer and slideCallback. Taps on the action button or slideshow claim the offer, opening its
 * link or store page and crediting rewards; the skip text closes it.
 */
package com.lanvanex.promo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lanvanex.image.ImageCallback;
import com.lanvanex.image.ImageLoader;
import com.lanvanex.stats.AdStats;
import com.lanvanex.util.AppUtil;
import com.lanvanex.util.ScreenScaler;

final class OfferDialog extends SlideDialog implements View.OnClickListener {

    /**
     * Current offer, set by configure and read by SlideRotator on every slide tick to choose
     * between asset and network loading.
     */
    AdOffer offer;
    /**
     * Callback shared by the first slide load and every SlideRotator tick; startSlideshow assigns
     * it and dismiss sets it back to null.
     */
    ImageCallback slideCallback;
    /**
     * Static, so one flag spans all instances: show sets it and dismiss clears it.
     */
    public static boolean isShowing = false;

    /**
     * Offer type from configure, passed to stats and rewards; the value 11 with an offer level of
     * 1 to 3 switches the title and description to the leveled texts.
     */
    private int offerType;
    private AdController listener;
    private AdLevels textProvider;

    public OfferDialog(final Context context) {
        // The theme comes from OfferEngine.themeId, read when the dialog is constructed.
        super(context, OfferEngine.themeId);
    }

    /**
     * Chooses the layout by ScreenScaler.isPortrait. Portrait stacks a 7-weight image area over a
     * 4-weight text area (weight sum 11); landscape puts a 6-weight image area beside a 4-weight
     * text column (weight sum 10). Both branches read offer, so configure must have run, and both
     * finish by filling the description and calling startSlideshow, which can dismiss the dialog
     * before the returned view is used.
     */
    @Override
    public final View createContentView() {
        LinearLayout containerLayout = null;
        if (ScreenScaler.isPortrait(context)) {
            containerLayout = new LinearLayout(context);
            // Alpha 143 of 255 dims whatever is behind the card; the 20-unit scaled padding keeps
            // a dimmed border visible around it.
            containerLayout.setBackgroundColor(Color.argb(143, 0, 0, 0));
            containerLayout.setOrientation(LinearLayout.VERTICAL);
            containerLayout.setWeightSum(11f);

            int padding = (int) ScreenScaler.scaleFloat(context, 20);
            containerLayout.setPadding(padding, padding, padding, padding);

            RelativeLayout topLayout = new RelativeLayout(context);
            topLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 7f;
            containerLayout.addView(topLayout, lp);

            LinearLayout topImageLayout = new LinearLayout(context);
            topImageLayout.setOrientation(LinearLayout.VERTICAL);
            // Weight sum 15 gives the switcher 14 parts and a 1-part light strip beneath it; the
            // icon added later aligns to the bottom of topLayout, over that strip.
            topImageLayout.setWeightSum(15f);
            topLayout.addView(topImageLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            ImageSwitcher imageLayout = new ImageSwitcher(context);
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            ilp.weight = 14f;
            // onClick treats every id other than the close button's as a claim, so tapping the
            // slideshow does the same as pressing the action button.
            imageLayout.setId(R.id.alter_dialog);
            imageLayout.setOnClickListener(this);
            imageLayout.setBackgroundColor(Color.argb(85, 0, 0, 0));
            imageLayout.setFactory(new SwitcherImageFactory(this));
            topImageLayout.addView(imageLayout, ilp);

            View topImageHrLayout = new View(context);
            topImageHrLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            ilp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            ilp.weight = 1f;
            topImageLayout.addView(topImageHrLayout, ilp);

            String appIcon = offer.getIconImg();
            // The icon is optional; when getIconImg is null the portrait layout simply has no icon
            // view.
            if (appIcon != null) {
                ImageView applicationIcon = new ImageView(context);
                loadImage(appIcon, applicationIcon);
                LayoutParams lparams = new LayoutParams((int) ScreenScaler.scaleWidth(context, 96), (int) ScreenScaler.scaleHeight(context, 96));
                lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                topLayout.addView(applicationIcon, lparams);
            }

            // Stays centered over the slideshow until SlideUpdateTask hides it when a slide load
            // reports back.
            ProgressBar pg = new ProgressBar(context);
            LayoutParams lparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            topLayout.addView(pg, lparams);

            LinearLayout textLayout = new LinearLayout(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 4f;
            textLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            textLayout.setOrientation(LinearLayout.VERTICAL);
            // Weight sum 9 while the children take 2 (title), 4 (description) and 2 (buttons), so
            // one ninth of the height stays empty.
            textLayout.setWeightSum(9f);

            int inset = (int) ScreenScaler.scaleWidth(context, 15);
            textLayout.setPadding(inset, 0, inset, 0);
            containerLayout.addView(textLayout, lp);

            LinearLayout titleLayout = new LinearLayout(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 2;
            titleLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            titleLayout.setOrientation(LinearLayout.VERTICAL);
            titleLayout.setWeightSum(1f);

            int ps1 = (int) ScreenScaler.scaleWidth(context, 5);
            int ps2 = (int) ScreenScaler.scaleHeight(context, 5);
            titleLayout.setPadding(ps1, ps2, ps1, ps2);
            textLayout.addView(titleLayout, lp);

            TextView titleText = new TextView(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            lp.gravity = Gravity.CENTER;
            lp.weight = 1f;
            titleText.setGravity(Gravity.CENTER);
            titleText.setTypeface(null, Typeface.BOLD);
            // The title is set before the size is computed because computeFontSize measures its
            // length; a hidden title leaves the text empty, which measures as length 0 and keeps
            // size 28.
            setTitleText(titleText);
            // Threshold 22 in portrait: a 44-character title gives ratio 2 and size 14.
            int fontSize = computeFontSize(titleText.getText().toString(), 22f);
            titleText.setTextSize(ScreenScaler.scaleInt(context, fontSize));
            titleText.setTextColor(Color.rgb(255, 129, 0));
            titleLayout.addView(titleText, lp);

            ImageView titleImageSeparator = new ImageView(context);
            // Orange bar 3 scaled units high under the title, in the same color as the title text.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenScaler.scaleHeight(
                    context, 3));
            lp.gravity = Gravity.TOP;
            int ps = (int) ScreenScaler.scaleWidth(context, 20);
            titleImageSeparator.setPadding(ps, 0, ps, 0);
            Drawable sep = new ColorDrawable(Color.rgb(255, 129, 0));
            titleImageSeparator.setImageDrawable(sep);
            titleLayout.addView(titleImageSeparator, lp);

            TextView contentText = new TextView(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 4f;
            lp.gravity = Gravity.CENTER;
            int p3 = (int) ScreenScaler.scaleWidth(context, 25);
            int p4 = (int) ScreenScaler.scaleHeight(context, 2);
            contentText.setGravity(Gravity.CENTER);
            contentText.setTextSize(ScreenScaler.scaleInt(context, 22));
            contentText.setPadding(p3, p4, p3, p4);
            contentText.setTypeface(null, Typeface.BOLD);
            contentText.setTextColor(Color.argb(175, 67, 67, 67));
            textLayout.addView(contentText, lp);

            RelativeLayout buttonLayout = new RelativeLayout(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 2f;
            buttonLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            int ps3 = (int) ScreenScaler.scaleFloat(context, 2);
            buttonLayout.setPadding(ps3, ps3, ps3, ps3);
            textLayout.addView(buttonLayout, lp);

            Button dialogButton = new Button(context);
            LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            blp.addRule(RelativeLayout.CENTER_IN_PARENT);
            dialogButton.setBackgroundDrawable(AppUtil.createRoundedDrawable(ScreenScaler.scaleFloat(context, 4)));

            int sp1 = (int) ScreenScaler.scaleWidth(context, 30);
            int sp2 = (int) ScreenScaler.scaleHeight(context, 5);
            dialogButton.setPadding(sp1, sp2, sp1, sp2);
            dialogButton.setTextSize(ScreenScaler.scaleInt(context, 24));
            dialogButton.setTypeface(null, Typeface.BOLD);
            dialogButton.setText(offer.getButtonText());
            dialogButton.setTextColor(Color.rgb(237, 255, 221));
            dialogButton.setId(R.id.alter_dialog_ok_button);
            dialogButton.setOnClickListener(this);
            buttonLayout.addView(dialogButton, blp);

            TextView closeText = new TextView(context);
            // Only this id makes onClick close the dialog; the skip text must keep it, or a tap
            // would claim the offer instead.
            closeText.setId(R.id.alter_dialog_close_button);
            closeText.setOnClickListener(this);

            blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            blp.addRule(RelativeLayout.CENTER_VERTICAL);
            // Pinned to the right edge of the button row and centered vertically, while the action
            // button stays centered in the row.
            blp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sp1 = (int) ScreenScaler.scaleWidth(context, 20);
            sp2 = (int) ScreenScaler.scaleHeight(context, 20);
            closeText.setPadding(sp1, sp2, sp1, sp2);
            closeText.setTextSize(ScreenScaler.scaleInt(context, 15));
            closeText.setText(offer.getSkipText());
            closeText.setTextColor(Color.rgb(153, 153, 153));
            buttonLayout.addView(closeText, blp);
            // The description is filled last among the texts, and startSlideshow runs after every
            // view is added because it may dismiss the dialog when slide images are missing.
            setDescriptionText(contentText);
            startSlideshow(imageLayout, pg);

        } else {
            // Landscape places the same pieces side by side: the image area on the left and a text
            // column on the right.
            containerLayout = new LinearLayout(context);
            containerLayout.setBackgroundColor(Color.argb(143, 0, 0, 0));
            containerLayout.setWeightSum(10f);
            containerLayout.setOrientation(LinearLayout.HORIZONTAL);

            int padding = (int) ScreenScaler.scaleFloat(context, 20);
            containerLayout.setPadding(padding, padding, padding, padding);

            LayoutParams lparams;
            RelativeLayout topLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 6f;
            topLayout.setBackgroundColor(Color.argb(85, 0, 0, 0));
            containerLayout.addView(topLayout, lp);

            ImageSwitcher imageLayout = new ImageSwitcher(context);
            lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageLayout.setId(R.id.alter_dialog);
            imageLayout.setOnClickListener(this);
            imageLayout.setBackgroundColor(Color.argb(85, 0, 0, 0));
            imageLayout.setFactory(new SwitcherImageFactory(this));
            topLayout.addView(imageLayout, lparams);

            ProgressBar pg = new ProgressBar(context);
            lparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            topLayout.addView(pg, lparams);

            LinearLayout bottomLayout = new LinearLayout(context);
            lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 4;
            bottomLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            // Weight sum 8, spread as title 1, icon and description 5, action button 1, skip text
            // 1.
            bottomLayout.setWeightSum(8f);

            int inset = (int) ScreenScaler.scaleFloat(context, 2);
            bottomLayout.setPadding(inset, inset, inset, inset);
            containerLayout.addView(bottomLayout, lp);

            LinearLayout titleLayout = new LinearLayout(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1f;
            titleLayout.setBackgroundColor(Color.rgb(238, 238, 238));
            titleLayout.setOrientation(LinearLayout.VERTICAL);
            titleLayout.setWeightSum(2f);

            int ps1 = (int) ScreenScaler.scaleWidth(context, 5);
            titleLayout.setPadding(ps1, 0, ps1, 0);
            bottomLayout.addView(titleLayout, lp);

            TextView titleText = new TextView(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.weight = 1f;
            titleText.setGravity(Gravity.CENTER);
            titleText.setTypeface(null, Typeface.BOLD);
            setTitleText(titleText);
            // Landscape uses threshold 16, so titles shrink sooner: a 32-character title gets
            // ratio 2 and size 14, and a 24-character one gets 28 / 1.5 = 18.67, rounded to 19.
            int fontSize = computeFontSize(titleText.getText().toString(), 16f);
            titleText.setTextSize(ScreenScaler.scaleInt(context, fontSize));
            titleText.setTextColor(Color.rgb(255, 129, 0));
            titleLayout.addView(titleText, lp);

            ImageView separator = new ImageView(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenScaler.scaleHeight(
                    context, 2));
            lp.gravity = Gravity.TOP;
            int separatorPadding = (int) ScreenScaler.scaleWidth(context, 20);
            separator.setPadding(separatorPadding, 0, separatorPadding, 0);
            separator.setImageDrawable(new ColorDrawable(Color.rgb(255, 129, 0)));
            titleLayout.addView(separator, lp);

            LinearLayout topLpLayout = new LinearLayout(context);
            topLpLayout.setOrientation(LinearLayout.VERTICAL);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 5f;
            // Holds the optional icon row and the description, dividing a weight sum of 2 between
            // them.
            topLpLayout.setWeightSum(2f);

            bottomLayout.addView(topLpLayout, lp);
            String appIcon = offer.getIconImg();
            if (appIcon != null) {
                RelativeLayout iconImage = new RelativeLayout(context);
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                lp.weight = 1f;
                topLpLayout.addView(iconImage, lp);

                lparams = new LayoutParams((int) ScreenScaler.scaleWidth(context, 96),
                        (int) ScreenScaler.scaleHeight(context, 96));
                lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView image = new ImageView(context);
                loadImage(appIcon, image);
                iconImage.addView(image, lparams);

            }

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            // Without an icon the description takes both parts; with one it shares the block
            // evenly with the icon row.
            contentParams.weight = appIcon == null ? 2 : 1;

            TextView contentText = new TextView(context);
            contentText.setGravity(Gravity.CENTER);
            contentText.setTextSize(ScreenScaler.scaleInt(context, 22));

            int sp1 = (int) ScreenScaler.scaleWidth(context, 10);
            int sp2 = (int) ScreenScaler.scaleHeight(context, 10);
            contentText.setPadding(sp1, sp2, sp1, sp2);
            contentText.setTypeface(null, Typeface.BOLD);
            contentText.setTextColor(Color.argb(175, 67, 67, 67));
            topLpLayout.addView(contentText, contentParams);

            LinearLayout layoutBtn = new LinearLayout(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            lp.weight = 1f;
            lp.gravity = Gravity.CENTER;
            bottomLayout.addView(layoutBtn, lp);

            Button dialogButton = new Button(context);
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            dialogButton.setBackgroundDrawable(AppUtil.createRoundedDrawable(ScreenScaler.scaleFloat(context, 4)));

            sp1 = (int) ScreenScaler.scaleWidth(context, 25);
            sp2 = (int) ScreenScaler.scaleHeight(context, 5);
            dialogButton.setPadding(sp1, sp2, sp1, sp2);
            dialogButton.setTextSize(ScreenScaler.scaleInt(context, 24));
            dialogButton.setTypeface(null, Typeface.BOLD);
            dialogButton.setText(offer.getButtonText());
            dialogButton.setTextColor(Color.rgb(237, 255, 221));
            dialogButton.setId(R.id.alter_dialog_ok_button);
            dialogButton.setOnClickListener(this);
            layoutBtn.addView(dialogButton, lp);

            LinearLayout layoutCancel = new LinearLayout(context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            lp.weight = 1f;
            lp.gravity = Gravity.CENTER;
            bottomLayout.addView(layoutCancel, lp);

            TextView closeText = new TextView(context);
            closeText.setId(R.id.alter_dialog_close_button);
            closeText.setOnClickListener(this);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Bottom-right in its row, with no top padding, unlike the portrait skip text.
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            sp1 = (int) ScreenScaler.scaleWidth(context, 20);
            sp2 = (int) ScreenScaler.scaleHeight(context, 20);
            closeText.setPadding(sp1, 0, sp1, sp2);
            closeText.setTextSize(ScreenScaler.scaleInt(context, 15));
            closeText.setText(offer.getSkipText());
            closeText.setTextColor(Color.rgb(153, 153, 153));
            layoutCancel.addView(closeText, lp);
            // As in portrait, startSlideshow comes last because it can dismiss the dialog.
            setDescriptionText(contentText);
            startSlideshow(imageLayout, pg);
        }
        return containerLayout;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clicks on contentView also reach onClick; unless its id equals the close button id, they
        // take the claim path like the action button.
        contentView.setOnClickListener(this);
        // The window type is raised only when the permission is held, so the dialog can appear
        // above other apps (from 26 as an application overlay). Without it the dialog keeps its
        // normal window type.
        if (AppUtil.hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /**
     * Must be called before the content view is built or the dialog is shown, because both read
     * offer without a null check; listener may stay null, and textProvider is only used for type
     * 11 offers at level 1 to 3.
     */
    public final void configure(AdController listener, AdOffer offer, AdLevels textProvider, int type) {
        this.listener = listener;
        this.offer = offer;
        this.textProvider = textProvider;
        this.offerType = type;
    }

    /**
     * Uses the offer's source to choose between an asset name and a path relative to
     * OfferEngine.imageBaseUrl. Load failures leave the view empty.
     */
    private void loadImage(String imageLink, ImageView imageView) {
        ImageCallback callback = new ImageLoadCallback(this, imageView);
        imageView.setScaleType(ScaleType.FIT_XY);
        // Every image of one offer uses the same source, chosen by isFromAssets.
        if (offer.isFromAssets()) {
            ImageLoader.getInstance().loadFromAssets(context, callback, imageLink);
        } else {
            ImageLoader.getInstance().loadAsync(context, callback, OfferEngine.imageBaseUrl + imageLink);
        }
    }

    // Shrinks the base size of 28 for texts longer than the given length.
    private static int computeFontSize(String text, float minFontSize) {
        // The second argument works as a length threshold, not a size: null or shorter text keeps
        // 28, and longer text shrinks in proportion, e.g. 33 characters against 22 gives ratio 1.5
        // and 28 / 1.5 = 18.67, rounded to 19.
        if (text == null || (text.length() < minFontSize)) {
            return 28;
        } else {
            float ratio = text.length() / minFontSize;
            // Falls back to ratio 1 when the division is not positive or is NaN, e.g. an empty
            // text with threshold 0 gives 0 / 0, so the size stays 28.
            if (!(ratio > 0))
                ratio = 1;
            return Math.round(28 / ratio);
        }
    }

    /**
     * Leveled offers (type 11, level 1 to 3) take the title from textProvider: the fourth-level
     * text when a second package is set, the third-level text otherwise. All other offers use
     * getNonIncTitle.
     */
    private void setTitleText(TextView textView) {
        int promoLevel = offer.getLevel();
        String titleText;
        if (promoLevel > 0 && promoLevel <= 3 && offerType == 11) {
            String pkg = offer.getSecondPackage();
            if (pkg != null) {
                titleText = textProvider.getLevelFourth(promoLevel);
            } else {
                titleText = textProvider.getLevelThird(promoLevel);
            }
        } else {
            titleText = offer.getNonIncTitle();
        }
        if (titleText != null) {
            // The APP_NAME placeholder becomes the offer's app name before the emptiness check.
            titleText = titleText.replace("APP_NAME", offer.getAppName());
        }
        // An empty title, or the literal text null, hides the view rather than leaving a blank
        // line.
        if (titleText != null && !titleText.equals("") && !titleText.equalsIgnoreCase("null")) {
            textView.setText(titleText);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an HTML description from bullet lines. For leveled offers the first line is the
     * fifth-level text or a fixed download prompt. A second line naming the second app follows
     * only when a second package and a sixth-level text both exist; that case stays left-aligned,
     * and all others are centered. Non-leveled offers get one bullet with getNonIncText.
     */
    private void setDescriptionText(TextView textView) {
        String descriptionText = null;
        int gravity = Gravity.LEFT;
        int promoLevel = offer.getLevel();
        if (promoLevel > 0 && promoLevel <= 3 && offerType == 11) {
            String pkg = offer.getSecondPackage();
            String text = textProvider.getLevelFifth(promoLevel);
            if (text != null) {
                descriptionText = "\u2714       " + text;
            } else {
                descriptionText = "\u2714       Download this App.";
            }
            if (pkg != null) {
                String text2 = textProvider.getLevelSixth(promoLevel);
                if (text2 != null) {
                    // The sixth-level text is appended straight after the second app name with no
                    // separator, so any spacing has to come from the text itself.
                    descriptionText += "<BR>\u2714       " + offer.getSecondAppName() + text2;
                }
            } else {
                gravity = Gravity.CENTER_HORIZONTAL;
            }
        } else {
            descriptionText = "\u2714       " + offer.getNonIncText();
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        String collateral = offer.getPromoText();
        // A non-empty promo text goes above the bullets: a promo of Win and a fifth-level text of
        // Install it give Win, a BR tag, then the bullet line for Install it.
        if (collateral != null && !collateral.equals("") && !collateral.equalsIgnoreCase("null")) {
            descriptionText = collateral + "<BR>" + descriptionText;
        }
        if (descriptionText != null) {
            // Html.fromHtml treats plain newlines as spaces, so they become BR tags before
            // APP_NAME is replaced and the text is parsed.
            descriptionText = descriptionText.replace("\n", "<BR>");
            descriptionText = descriptionText.replace("APP_NAME", offer.getAppName());
        }
        if (descriptionText != null && !descriptionText.equals("") && !descriptionText.equalsIgnoreCase("null")) {
            textView.setGravity(gravity);
            textView.setText(Html.fromHtml(descriptionText));
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    // Loads the first slide and, if there are more, rotates them every 3 seconds.
    private void startSlideshow(final ImageSwitcher viewSwitcher, final ProgressBar pg) {
        // Replacement images take over when OfferEngine.isFetchDue reports the offer's fetch time
        // as due.
        String[] slides = offer.getImages();
        if (OfferEngine.isFetchDue(offer.getFetchTime())) {
            slides = offer.getReplaceImages();
        }
        // For offers not served from assets, allAssetsExist has to accept the slide list, or the
        // dialog dismisses itself before any load or rotation starts.
        if (!OfferEngine.allAssetsExist(slides) && !offer.isFromAssets()) {
            dismiss();
            return;
        }
        // Incoming slides start one parent width to the right and outgoing ones end one width to
        // the left, each over 500 ms, so slides move leftward.
        TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inAnimation.setDuration(500);
        TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outAnimation.setDuration(500);

        // Stored in the field rather than a local so that SlideRotator's later loads go through
        // the same callback.
        slideCallback = new SlideLoadCallback(this, viewSwitcher, slides, inAnimation, outAnimation, pg);
        if (offer.isFromAssets()) {
            // slides must hold at least one name, since the first is loaded straight away.
            ImageLoader.getInstance().loadFromAssets(context, slideCallback, slides[0]);
        } else {
            ImageLoader.getInstance().loadAsync(context, slideCallback, OfferEngine.imageBaseUrl + slides[0]);
        }

        if (slides.length > 1) {
            int delay = 3000;
            // Only the first tick is scheduled here; after that SlideRotator reposts itself every
            // 3000 ms.
            viewSwitcher.postDelayed(new SlideRotator(this, slides, viewSwitcher), delay);
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing while the inherited animationDone flag is false.
        if (animationDone) {
            if (view.getId() == R.id.alter_dialog_close_button) {
                closeWithAnimation();
            } else if (!AppUtil.isConnected(context)) {
                // An offline claim shows a one-button alert titled with this app's name, or with
                // the offer's app name when that is null, and leaves the dialog open.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setIcon(context.getApplicationInfo().icon);
                String appName = AppUtil.getAppName(context);
                dialog.setTitle(appName != null ? appName : offer.getAppName());
                String msg;
                // Levels 1 to 3 get the wording about availing the offer; every other level gets
                // the generic wording.
                switch (offer.getLevel()) {
                case 1:
                case 2:
                case 3:
                    msg = "To Avail this offer Switch On your Network Connection.";
                    break;
                default:
                    msg = "To continue kindly Switch On your Network Connection first.";
                    break;
                }
                dialog.setMessage(msg);
                dialog.setPositiveButton("Ok", null);
                AlertDialog alertDialog = dialog.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                // The controller hears of the claim before the click is recorded and before any
                // link opens.
                if (listener != null && offer != null) {
                    listener.onClaimed(offer);
                }
                AdStats.recordClick(context, offer.getAdId(), offer.getPkgName(), offerType);
                String link = offer.getLink();
                String pkgName = offer.getPkgName();
                // With a usable link, packages starting with com. that carry reward points are
                // credited through addReward and others go to onAdInstalled; the link then opens
                // and the dialog closes. Without a link the store page opens for the package, the
                // reward is credited and the offer is marked tracked.
                if (link != null && !link.equals("") && !link.equalsIgnoreCase("null")) {
                    if (pkgName.startsWith("com.") && offer.getRewardPoints() > 0) {
                        OfferEngine.addReward(pkgName, offerType);
                    } else {
                        OfferEngine.onAdInstalled(offer);
                    }
                    AppUtil.openLink(context, link);
                    dismiss();
                } else {
                    AppUtil.openPlayStore(context, pkgName);
                    OfferEngine.addReward(pkgName, offerType);
                    offer.setTracked(true);
                    dismiss();
                }
            }
        }
    }

    @Override
    public final void show() {
        // The controller is told before the window appears, and the view is recorded only after
        // super.show returns.
        if (listener != null) {
            listener.onShowAd(offer);
        }
        super.show();
        AdStats.recordView(context, offer.getAdId(), offer.getPkgName(), offerType);
        isShowing = true;
    }

    @Override
    public final void dismiss() {
        // Runs super.dismiss first, then drops the slide callback that SlideRotator reads,
        // notifies the controller and clears isShowing.
        super.dismiss();
        slideCallback = null;
        if (listener != null) {
            listener.onDismissed();
        }
        isShowing = false;
    }

    @Override
    public final void onBackPressed() {
        // Back closes the dialog only when OfferEngine.fullScreen is true; otherwise the key is
        // ignored.
        if (OfferEngine.fullScreen) {
            super.onBackPressed();
        }
    }
}
