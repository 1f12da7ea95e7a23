/*
 * Watches outgoing calls and, when the dialed number equals '#' followed by the stored lock code,
 * cancels the call and opens MainActivity. The activity component is enabled just long enough to
 * launch it, then disabled again in the finally block whether or not the launch worked.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.activity.MainActivity;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class DialPasswodReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            String phoneNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
            PackageManager pm = context.getPackageManager();
            // Example: a stored code 1234 gives "#1234", so only dialing #1234 matches; any other
            // number is left alone.
            String code = "#" + LockHelper.getLockCode(context);
            System.out.println("DialSecretReceiver.onReceive()");
            if(phoneNumber.equals(code))
            {
                // Cancel the outgoing call and open the hidden app
                setResultData(null);
                // Enabling must come before startActivity, since a disabled component cannot be
                // launched.
                pm.setComponentEnabledSetting(new ComponentName(context, MainActivity.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                try {
                    Intent openAppIntent = new Intent(context, MainActivity.class);
                    openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openAppIntent);
                } catch (Exception ex) {
                    // A failed launch only shows a toast; the finally block still disables the
                    // component.
                    Toast.makeText(context, "Unable To Start Activity", Toast.LENGTH_SHORT).show();
                } finally {
                    pm.setComponentEnabledSetting(new ComponentName(context, MainActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }

            }
        }

    }
}
