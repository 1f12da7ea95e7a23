/*
 * Shows a sliding reward dialog with a title bar, a message built from the ad's level texts and a
 * Claim Now button. setup must run before the dialog is first shown, since createContentView reads
 * the ad and levels when onCreate runs. Showing and dismissing report to the controller, and the
 * button closes through the slide-out animation.
 */
package com.lanvanex.promo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvanex.util.AppUtil;
import com.lanvanex.util.ScreenScaler;

final class RewardDialog extends SlideDialog implements View.OnClickListener {
	private AdController controller;
	private AdOffer ad;
	private AdLevels levels;
	private boolean incentive;

	public RewardDialog(Context context) {
		super(context, OfferEngine.themeId);
	}

	@Override
	public final View createContentView() {
		// A dimmed full-screen layer holds a 400 by 350 scaled panel, split 1:5 between header and
		// body; the body splits 5:2 between message and button.
		RelativeLayout rlayout = new RelativeLayout(context);
		rlayout.setBackgroundColor(0x8f000000);
		int p=(int)ScreenScaler.scaleWidth(context, 50);
		int p1=(int)ScreenScaler.scaleHeight(context, 50);
		rlayout.setPadding(p,p1,p,p1);
		RelativeLayout.LayoutParams rlplp = new RelativeLayout.LayoutParams((int)ScreenScaler.scaleWidth(context, 400), (int)ScreenScaler.scaleHeight(context, 350));
		LinearLayout llayout = new LinearLayout(context);
		llayout.setWeightSum(6f);
		llayout.setOrientation(LinearLayout.VERTICAL);
		rlplp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlayout.addView(llayout, rlplp);
		LinearLayout.LayoutParams llplp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		llplp.weight = 1f;
		TextView tv = new TextView(context);
		tv.setBackgroundColor(0xff689f39);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(ScreenScaler.scaleInt(context, 32));
		tv.setText("Reward");
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextColor(Color.WHITE);
		llayout.addView(tv, llplp);
		llplp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		llplp.weight = 5f;
		LinearLayout l = new LinearLayout(context);
		l.setBackgroundColor(0xffeeeeee);
		l.setWeightSum(7f);
		l.setOrientation(LinearLayout.VERTICAL);
		llayout.addView(l, llplp);
		llplp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		llplp.weight = 5f;
		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(ScreenScaler.scaleInt(context, 24));
		tv.setTextColor(Color.BLACK);
		int lv = ad.getLevel();
		String msg;
		// Incentive dialogs use part eight of the level text and others part seven; a missing,
		// empty or "null" part falls back to a thank-you line with the app name.
		if(incentive) msg = levels.getLevelEighth(lv);
		else msg = levels.getLevelSeventh(lv);
		if(msg == null || msg.equals("") || msg.equalsIgnoreCase("null")) {
			msg = "Thank You for Downloading <BR>" + ad.getAppName() + ".";
		}
		// Only non-incentive dialogs add the action line, the action text followed by level part
		// six, after two line breaks.
		if(ad.getAction() != null && !incentive) {
			String msg1 = levels.getLevelSixth(lv);
			if(msg1 != null) {
				msg += "<BR><BR>" + ad.getActionText() + msg1;
			}
		}
		// Newlines become <BR> and APP_NAME becomes the app name before the text is read as HTML,
		// so "Get APP_NAME\nnow" renders on two lines.
		tv.setText(Html.fromHtml(msg.replace("\n", "<BR>").replace("APP_NAME", ad.getAppName())));
		l.addView(tv, llplp);
		llplp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		llplp.weight = 2f;
		RelativeLayout rl = new RelativeLayout(context);
		l.addView(rl, llplp);
		rlplp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlplp.addRule(RelativeLayout.CENTER_IN_PARENT);
		Button b = new Button(context);
		b.setOnClickListener(this);
		// onClick matches this same id to find the button.
		b.setId(7890);
		b.setBackgroundDrawable(AppUtil.createRoundedDrawable(ScreenScaler.scaleFloat(context, 3f)));
		b.setGravity(Gravity.CENTER);
		b.setTextSize(ScreenScaler.scaleInt(context, 24));
		b.setText("Claim Now");
		b.setTextColor(Color.WHITE);
		b.setTypeface(null, Typeface.BOLD);
		int adR=(int)ScreenScaler.scaleWidth(context, 50);
		int adB=(int)ScreenScaler.scaleHeight(context, 5);
		b.setPadding(adR,adB,adR,adB);
		rl.addView(b, rlplp);
		return rlayout;
	}

	public final void setup(AdController controller, AdOffer ad, AdLevels levels, boolean incentive) {
		this.controller = controller;
		this.ad = ad;
		this.levels = levels;
		this.incentive = incentive;
	}

	@Override
	public final void show() {
		// The controller hears of the ad before the dialog appears.
		if(controller != null) controller.onShowAd(ad);
		super.show();
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// Reports dismissal after the dialog closes, whether by the button, the back key or a
		// direct dismiss.
		if(controller != null) controller.onDismissed();
	}

	public final void onClick(View v) {
		switch(v.getId()) {
			case 7890:
				// Claim Now only slides the dialog out; dismiss then calls onDismissed, and
				// onClaimed is not called here.
				closeWithAnimation();
				break;
		}
	}
}
