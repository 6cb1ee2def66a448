/*
 * On any broadcast, commits booster="1" to the "pharid" preferences, then restyles
 * PhoneBooster_Fragment's static optimize button.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.fragment.PhoneBooster_Fragment;

public final class BoosterStateReceiver extends BroadcastReceiver {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor ;


    @Override
    public void onReceive(Context context, Intent intent) {


        prefs = context.getSharedPreferences("pharid", Context.MODE_PRIVATE);
        editor =  prefs.edit();
        editor.putString("booster","1");

        // commit writes synchronously before the button update, so the flag is stored even if that
        // update fails.
        editor.commit();

    try {
        // Clears background and image before setting the blue one; any exception, such as a null
        // button, is swallowed.
        PhoneBooster_Fragment.optimizebutton.setBackgroundResource(0);
        PhoneBooster_Fragment.optimizebutton.setImageResource(0);
        PhoneBooster_Fragment.optimizebutton.setImageResource(R.drawable.e_button_blue);
    }catch (Exception e){}

    }

  }
