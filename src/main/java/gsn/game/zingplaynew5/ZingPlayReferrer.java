/*
 * Receives the install-referrer broadcast, URL-decodes the referrer text and saves it in a private
 * preferences file named referrer. Static getters later read it back through the game activity's
 * application context and pick out single parameters. Reading needs Game.getInstance().cocosGame
 * to be set.
 */
package gsn.game.zingplaynew5;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URLDecoder;

public class ZingPlayReferrer extends BroadcastReceiver {

    public static final String REFERRER = "referrer";
    public static final String INTENT_ACTION = "com.android.vending.INSTALL_REFERRER";
    public static final String DEFAULT = "";
    public static final String S_KEY = "&";
    public static final String S_VALUE = "=";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only the install-referrer action is handled. Any exception here, including one
            // caused by a missing referrer extra, is logged and dropped.
            if (intent != null && intent.getAction().equals(INTENT_ACTION)) {
                String rawReferrer = intent.getStringExtra(REFERRER);
                rawReferrer = URLDecoder.decode(rawReferrer);
                if (rawReferrer != null) {
                    SharedPreferences pref = context.getSharedPreferences(
                            REFERRER, Context.MODE_PRIVATE);
                    // commit writes synchronously, so the value is on disk before onReceive
                    // returns.
                    pref.edit().putString(REFERRER, rawReferrer).commit();
                    System.out.println("REFFERER  " + rawReferrer);
                }
            }
        } catch (Exception e) {
            Log.i("INSTALL_REFERRER", "ZP Get Referrer fail !");
        }

    }

   
    public static String getFullReferrer() {
        Activity act = Game.getInstance().cocosGame;
        SharedPreferences pref = act.getApplicationContext()
                .getSharedPreferences(REFERRER, Context.MODE_PRIVATE);
        // The value was decoded once when it was received, and is returned as stored.
        return pref.getString(REFERRER, DEFAULT);
    }
   
    /**
     * Returns the value of the first pair whose name equals key exactly, or an empty string if
     * none does. For example, with "a=b=c&d=e" and key a the result is "b=c", because the split on
     * "=" stops after two parts.
     */
    public static String getReferrerKey(String key) {
        String ref = ZingPlayReferrer.getFullReferrer();
        System.out.println("REFFERER  " + ref);
        // The referrer is "name=value" pairs joined by "&".
        for (String pair : ref.split(S_KEY)) {
            String[] nameValue = pair.split(S_VALUE, 2);
            if (nameValue.length == 2 && nameValue[0].equals(key)) {
                return nameValue[1];
            }
        }
        return DEFAULT;
    }

}
