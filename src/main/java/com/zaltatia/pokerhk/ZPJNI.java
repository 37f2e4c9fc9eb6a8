/*
 * Static bridge methods that act on the game activity held by Game.getInstance().cocosGame. The
 * SMS and URL methods build their intents on the calling thread and start them on that activity's
 * UI thread. The ad and share methods pass the call straight to the activity.
 */
package com.zaltatia.pokerhk;

import android.content.Intent;
import android.net.Uri;

import gsn.game.zingplaynew5.Game;

public class ZPJNI {
    public static void sendMessage(String phonenumber, String msg) {
        // The smsto scheme with ACTION_SENDTO targets a messaging app, and the sms_body extra
        // pre-fills the message text.
        final Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonenumber));
        smsIntent.putExtra("sms_body", msg);

        Game.getInstance().cocosGame.runOnUiThread(new Runnable() {
            public void run() {
                Game.getInstance().cocosGame.startActivity(smsIntent);
            }
        });
    }

    public static void showAdsFull() {
        Game.getInstance().cocosGame.showAdsFull();
    }

    public static void showAdsBanner(int show) {
        Game.getInstance().cocosGame.showAdsBanner(show);
    }

    public static void openURL(String url) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        Game.getInstance().cocosGame.runOnUiThread(new Runnable() {
            public void run() {
                Game.getInstance().cocosGame.startActivity(browserIntent);
            }
        });


    }

    public static void shareFacebook() {
        Game.getInstance().cocosGame.shareFacebook();
    }

}
