/*
 * Stand-in for the sign-in SDK, with no sign-in service: a sign-in result is an intent with the
 * extras "session" and "socialID". With a session it keeps the social ID and reports the
 * session to the listener; without one it reports FAIL_NO_SESSION.
 */
package gsn.zingplay;

import android.content.Intent;

public class ZingPlay {
    private static final int FAIL_NO_SESSION = 1;

    private static final ZingPlay instance = new ZingPlay();

    private IZingPlayListener listener;
    private String socialID;

    public static ZingPlay shared() {
        return instance;
    }

    public void setListener(IZingPlayListener zingPlayListener) {
        listener = zingPlayListener;
    }

    public void onNewIntent(Intent intent) {
        String session = intent.getStringExtra("session");
        if (session != null) {
            socialID = intent.getStringExtra("socialID");
            listener.onResponseSession(session);
        } else {
            listener.onResponseFail(FAIL_NO_SESSION);
        }
    }

    public String getSocialID() {
        return socialID;
    }
}
