/*
 * Calls the game's native entry points, the static ZPJNI methods and public HelloCpp methods, on
 * an activity brought up by Start.tap().setup() before each test. Effects are checked through what
 * Robolectric records: view visibility, started intents, shown dialogs, loaded URLs and written
 * files. The ZPJNI calls take no game reference, so each test relies on the fresh activity that
 * launch creates. Device and package state is set through Robolectric shadows first; install adds
 * a package with or without a launcher activity so isAppInstalled and openVNG can take both
 * branches.
 */
package gsn.game.zingplaynew5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zaltatia.pokerhk.ZPJNI;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** What the native game calls through ZPJNI and HelloCpp. */
@RunWith(RobolectricTestRunner.class)
public class NativeCallsTest {
    private HelloCpp game;

    @Before
    public void launch() {
        game = Start.tap().setup().get();
    }

    private Intent started() {
        // getNextStartedActivity removes and returns the oldest intent not yet taken, or null when
        // there is none, so successive calls in one test see the starts in order.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void showAdsBannerShowsOnOneAndHidesOtherwise() {
        AdView banner = LaunchTest.banner(game);
        ZPJNI.showAdsBanner(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Any value other than 1 is expected to hide the banner as INVISIBLE, not GONE.
        ZPJNI.showAdsBanner(0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void showAdsFullShowsTheLoadedAdAndLoadsTheNext() {
        InterstitialAd interstitial = ReflectionHelpers.getField(game, "interstitial");
        // The game's own listener is captured before it is replaced, and the wrapper forwards to
        // it, so the game's close handling still runs.
        final AdListener gameListener = ReflectionHelpers.getField(interstitial, "listener");
        final boolean[] closed = {false};
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
                gameListener.onAdClosed();
            }
        });
        // The interstitial's show clears loaded and calls onAdClosed at once, so the close has
        // happened by the next line; loaded being true again means a new load followed the show.
        ZPJNI.showAdsFull();
        assertTrue(closed[0]);
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void openURLViewsTheUrl() {
        ZPJNI.openURL("https://example.com/page");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());
    }

    @Test
    public void shareFacebookCopiesGamePngAndOpensChooser() throws Exception {
        // The copy is expected on external storage, while the source is game.png in the engine's
        // writable path, which Cocos2dxHelper gives as the activity's files directory.
        File copy = new File(Environment.getExternalStorageDirectory(), "game.png");
        try (FileOutputStream out = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/game.png")) {
            // A 4x4 bitmap compressed as PNG gives a real PNG file, so the copy's first bytes can
            // be checked.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ZPJNI.shareFacebook();
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(copy)) {
            in.read(magic);
        }
        // ISO-8859-1 maps each byte to one char, so byte 0x89 becomes U+0089 and the four bytes
        // compare with the start of the PNG signature.
        assertEquals("\u0089PNG", new String(magic, "ISO-8859-1"));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://play.google.com/store/apps/details?id=com.talnotia.swingStick",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // With the source file deleted, the share is still expected to open a chooser rather than
        // fail.
        new File(Cocos2dxHelper.getCocos2dxWritablePath(), "game.png").delete();
        ZPJNI.shareFacebook();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void sendMessageOpensSmsComposer() {
        ZPJNI.sendMessage("0901234567", "hello");
        Intent intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The number goes into the smsto URI and the text into the "sms_body" extra.
        assertEquals("smsto:0901234567", intent.getDataString());
        assertEquals("hello", intent.getStringExtra("sms_body"));
    }

    @Test
    public void openWebviewShowsUrlAndBackClosesIt() {
        game.openWebview("https://example.com/news");
        // getLatestDialog returns the dialog most recently shown, here the one openWebview opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The WebView is expected as the first child of the dialog's content view.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/news", shadowOf(webView).getLastLoadedUrl());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        // ANDROID_ID is written first so getDeviceId_2 can be compared with a known value; version
        // and model are compared with the Build constants Robolectric sets.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", game.getDeviceId_2());
        assertEquals(Build.VERSION.RELEASE, game.getOsVersion());
        assertEquals(Build.MODEL, game.getDeviceName());
    }

    @Test
    public void checkNetworkIsOneOnlyWhenConnectedOrConnecting() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING counts as connected and gives 1; DISCONNECTED gives 0; no active network at
        // all (null) also gives 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertEquals(1, game.checkNetwork());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, game.checkNetwork());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, game.checkNetwork());
    }

    @Test
    public void isAppInstalledOnlyWithLauncherActivity() {
        install("com.example.game", true);
        install("com.example.service", false);
        // isAppInstalled is static and takes no context; a package with no launcher activity
        // answers false, the same as an unknown one.
        assertTrue(HelloCpp.isAppInstalled("com.example.game"));
        assertFalse(HelloCpp.isAppInstalled("com.example.service"));
        assertFalse(HelloCpp.isAppInstalled("com.example.unknown"));
    }

    @Test
    public void openVNGOpensStorePageOrSupportAppWithReport() {
        // Without the package installed, openVNG starts a market details URI for it.
        game.openVNG("vng.cs.td.hotro", "player1");
        assertEquals("market://details?id=vng.cs.td.hotro", started().getDataString());

        // Once the package has a launcher activity, openVNG is expected to start that activity
        // directly, carrying a fixed PackageName, the account and a report text.
        ComponentName support = install("vng.cs.td.hotro", true);
        game.openVNG("vng.cs.td.hotro", "player1");
        Intent intent = started();
        assertEquals(support, intent.getComponent());
        assertEquals("com.talnotia.switchCircle", intent.getStringExtra("PackageName"));
        assertEquals("player1", intent.getStringExtra("Account"));
        // The report text is expected to hold the account on a line of its own.
        assertTrue(intent.getStringExtra("HoTroInterContent").contains("\nAccount: player1\n"));
    }

    /** Installs pkg, with a launcher activity when launcher is true. */
    private static ComponentName install(String pkg, boolean launcher) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        // The ".Main" name is only used to register and compare the component; it is returned so
        // the openVNG test can check the started component.
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        if (launcher) {
            // Registering the activity with a MAIN/LAUNCHER filter makes it resolvable as a
            // launcher; without it the package is installed but has no launchable activity.
            pm.addActivityIfNotPresent(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(activity, filter);
        }
        return activity;
    }
}
