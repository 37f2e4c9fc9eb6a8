/*
 * Checks two paths into the game: install-referrer broadcasts handled by ZingPlayReferrer, and
 * sign-in results delivered as new intents to a running HelloCpp. A broadcast is sent through the
 * context and the main looper is idled, so the receiver has run before anything is asserted; the
 * referrer is then read back whole or by key. Sign-in results go through controller.newIntent, and
 * what reaches the native game is observed through standard output.
 */
package gsn.game.zingplaynew5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;

/** The sign-in result and the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerAndSessionTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own launched activity from these
     * initialisers.
     */
    private final ActivityController<HelloCpp> controller = Start.tap().setup();
    private final Context context = controller.get();

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper; idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean referrerKept() {
        // The preferences file name and the key inside it are both REFERRER.
        return context.getSharedPreferences(ZingPlayReferrer.REFERRER, Context.MODE_PRIVATE)
                .contains(ZingPlayReferrer.REFERRER);
    }

    @Test
    public void installReferrerIsKeptAndReadByKey() throws Exception {
        // The referrer extra is URL-encoded once, and the getters return it decoded.
        broadcast(new Intent(ZingPlayReferrer.INTENT_ACTION)
                .putExtra("referrer", URLEncoder.encode("utm_source=a&utm_medium=b", "UTF-8")));
        assertEquals("utm_source=a&utm_medium=b", ZingPlayReferrer.getFullReferrer());
        assertEquals("b", ZingPlayReferrer.getReferrerKey("utm_medium"));
        // A key absent from the referrer returns DEFAULT.
        assertEquals(ZingPlayReferrer.DEFAULT, ZingPlayReferrer.getReferrerKey("utm_term"));
        // A percent sign in a value survives: the stored referrer is decoded once only.
        broadcast(new Intent(ZingPlayReferrer.INTENT_ACTION)
                .putExtra("referrer", URLEncoder.encode("utm_content=50%off", "UTF-8")));
        assertEquals("50%off", ZingPlayReferrer.getReferrerKey("utm_content"));
    }

    @Test
    public void otherActionOrNoReferrerKeepsNothing() {
        // A direct call with another action, then the right action with no referrer extra: neither
        // stores anything.
        new ZingPlayReferrer().onReceive(context, new Intent("other.ACTION").putExtra("referrer", "a=b"));
        broadcast(new Intent(ZingPlayReferrer.INTENT_ACTION));
        assertFalse(referrerKept());
    }

    /** Delivers a sign-in result to the running game and returns what was printed. */
    private String signIn(Intent result) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every println is in the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            controller.newIntent(result);
        } finally {
            // Restoring in finally keeps a failing newIntent from leaving System.out redirected
            // for later tests.
            System.setOut(console);
        }
        return printed.toString();
    }

    @Test
    public void signInSessionReachesNativeGame() {
        String printed = signIn(new Intent().putExtra("session", "s-42").putExtra("socialID", "p-7"));
        assertTrue(printed, printed.contains("receiveSession s-42 p-7"));
    }

    @Test
    public void failedSignInCallsNoReceiveSession() {
        // With no session extra, ZingPlay reports FAIL_NO_SESSION through onResponseFail, and no
        // receiveSession line may be printed.
        assertFalse(signIn(new Intent()).contains("receiveSession"));
    }
}
