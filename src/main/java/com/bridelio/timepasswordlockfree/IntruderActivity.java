package com.bridelio.timepasswordlockfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import o.AppUtils;
import o.CaptureDialog;

/**
 * Settings screen for intruder detection: shows the capture count, toggles detection and opens the
 * purchase screen or the photo album.
 */
public class IntruderActivity extends Activity
{
    private SharedPreferences prefs;    
    /**
     * Click handler for the layout's buttons; ids not listed below are ignored.
     */
    public void clickListener (View view)
    {
        switch (view.getId ())
        {
            case R.id.activity_intruder_capture_image_after:
                new CaptureDialog (this, new CaptureDialog.Listener (this)).show ();
                break;
                
                
            case R.id.activity_intruder_intruder_detection:                                
                // Toggling is allowed only while a share trial is active or the intruder upgrade
                // is owned; otherwise the purchase screen opens and nothing is saved.
                if (!prefs.getBoolean ("is_trail_available", false) && !prefs.getBoolean ("com.bridelio.timepasswordlockfree.is_pro_intruder", false)) {
                    startActivity (new Intent (this, IntruderIapActivity.class));
                    return;
                }
                
                // This local shadows the field but opens the same preferences file, so both see
                // the same values.
                SharedPreferences prefs= getSharedPreferences ("time_password_lock", MODE_PRIVATE);           
                Editor editor= prefs.edit ();
                boolean isOn= prefs.getBoolean ("intruder_detection", false);
                editor.putBoolean ("intruder_detection", !isOn);
                // commit writes synchronously, so the new value is on disk before the checkbox and
                // result are updated.
                editor.commit ();
                ((CheckBox) findViewById (R.id.activity_intruder_checkbox_intruder_detection)).setChecked (!isOn);
                setResult (Activity.RESULT_OK);
                break;
                
                
            case R.id.activity_intruder_buy_pro:
                startActivity (new Intent (this, IntruderIapActivity.class));
                break;
                
                
            case R.id.activity_intruder_album:
                startActivity (new Intent (this, IntruderListActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_intruder);
        
        AssetManager assetManager= getAssets ();
        AppUtils.applyFont ((LinearLayout) findViewById (R.id.activity_intruder_layout), Typeface.createFromAsset (assetManager, "Champagne_Limousines.ttf"));
        
                // header
        TextView headerView= (TextView) findViewById (R.id.header);
        Typeface headerfont= Typeface.createFromAsset (assetManager, "Champagne_Limousines_Bold.ttf");
        if (headerView instanceof TextView) {
            ((TextView) headerView).setTypeface (headerfont);
        }
        else if (headerView instanceof Button) {
            ((Button) headerView).setTypeface (headerfont);
        }
        
        prefs= getSharedPreferences ("time_password_lock", MODE_PRIVATE);
        ((TextView) findViewById (R.id.activity_intruder_value_capture_image_after)).setText (String.valueOf (prefs.getInt ("capture_image_after", 1)));
        setResult (Activity.RESULT_OK);        
    }
    
    
    @Override
    protected void onPause ()
    {
        super.onPause ();
        // Set on every pause so that returning from this screen or the screens it opens does not
        // bring the lock up again.
        MainActivity.skipLockOnResume= true;
    }
    
    
    @Override
    protected void onResume ()
    {
        super.onResume ();
        // The checkbox is refreshed on each resume because the trial or purchase screens may have
        // changed the stored flag meanwhile.
        boolean isOn= prefs.getBoolean ("intruder_detection", false);      
        if (isOn) {
            ((CheckBox) findViewById (R.id.activity_intruder_checkbox_intruder_detection)).setChecked (true);
        }
        else {
            ((CheckBox) findViewById (R.id.activity_intruder_checkbox_intruder_detection)).setChecked (false);
        }        
    }
}
