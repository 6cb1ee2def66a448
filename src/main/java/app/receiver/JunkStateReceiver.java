/*
 * On any broadcast, commits junk="1" to the same "pharid" preferences file that
 * BoosterStateReceiver writes booster to.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class JunkStateReceiver extends BroadcastReceiver {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor ;


    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences("pharid", Context.MODE_PRIVATE);
        editor =  prefs.edit();
        editor.putString("junk","1");
        // Synchronous write; its boolean result is ignored.
        editor.commit();

    }

  }
