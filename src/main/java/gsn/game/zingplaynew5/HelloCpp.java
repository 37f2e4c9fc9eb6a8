/*
 * Hosts the Cocos2d-x game in an activity that loads the native cocos2dcpp library, builds the GL
 * surface and lays an AdMob banner and a reloading interstitial over it. Its public methods give
 * device and network details, open web pages and other apps, share a screenshot and show or hide
 * ads. The ad, web view and app-launch methods post their work to the UI thread, and session
 * results from ZingPlay go to native code on the GL thread. onCreate must run first, because
 * adView and interstitial are set there and the ad methods use them without null checks.
 */
package gsn.game.zingplaynew5;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import gsn.zingplay.IZingPlayListener;
import gsn.zingplay.ZingPlay;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class HelloCpp extends Cocos2dxActivity implements IZingPlayListener {
    static {
        // The library is loaded in the static initializer so the native methods declared below are
        // bound before any instance code can call them.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * These are extra names used by openVNG when it launches another app, and keyContent carries
     * the multi-line report built there.
     */
    private static final String keyMyPackage = "PackageName";
    private static final String keyAccount = "Account";
    private static final String keyContent = "HoTroInterContent";
    private static final String packageHotro = "vng.cs.td.hotro";
    public native static void nativeCallbackShare(int a);
    public static native void test(String a);
    /**
     * In this class, receiveSession is called only from onResponseSession, and always on the GL
     * thread.
     */
    public static native void receiveSession(String session,String pid);

    public static boolean getAccess = false;

    private Handler handler = new Handler();
    private AdView adView;
    private InterstitialAd interstitial;
    private String MY_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String MY_AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
    boolean isNetwork = false;

    /**
     * Chooses between the two helpers by SDK level, and both return the display size in pixels.
     */
    private Point getDisplaySize(final Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getDisplaySizeGE11(display);
        } else {
            return getDisplaySizeLT11(display);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getDisplaySizeGE11(final Display display) {
        final Point r = new Point(0, 0);
        display.getSize(r);
        return r;
    }

    /**
     * Reads getWidth and getHeight by reflection, and each kind of failure maps to its own
     * negative pair. For example, a missing method gives (-1, -1) and an exception thrown inside
     * the call gives (-4, -4), so a caller can tell a failure from a real size.
     */
    private Point getDisplaySizeLT11(final Display display) {
        try {
            final Method getWidth = Display.class.getMethod("getWidth");
            final Method getHeight = Display.class.getMethod("getHeight");
            return new Point(((Integer) getWidth.invoke(display)).intValue(),
                    ((Integer) getHeight.invoke(display)).intValue());
        } catch (final NoSuchMethodException e) {
            return new Point(-1, -1);
        } catch (final IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (final IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (final InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this activity to Game right after the base setup and before any ad view is made.
        Game.getInstance().initGame(this);

        // Create the adView.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();
        // The banner sits in its own RelativeLayout, added to the base activity's mFrameLayout, so
        // layout rules can position it over the game view.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MY_AD_UNIT_ID_BANNER);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        mFrameLayout.addView(relativeLayout);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(adView, relativeParams);
        adView.loadAd(adRequest);
        adView.setBackgroundColor(Color.BLACK);
        // Only the last color set takes effect, so the banner background ends up transparent.
        adView.setBackgroundColor(Color.TRANSPARENT);

        //ads full
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(MY_AD_UNIT_ID);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        // A fresh interstitial is requested each time one is closed, because a loaded interstitial
        // can be shown only once. showAdsFull can use the new one once that load finishes.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * Set in onCreateView, and used by onResponseSession to queue work onto the GL thread.
     */
    private Cocos2dxGLSurfaceView glSurfaceView;

    /**
     * Called back by ZingPlay, and it queues the native call on the GL surface so receiveSession
     * runs on the renderer thread rather than the caller's.
     */
    public void onResponseSession(final String session) {
        System.out.println("SESSION = " + session);
        glSurfaceView.queueEvent(new Runnable() {
            public void run() {
                // The social ID is read when the queued event runs, not when the callback arrives.
                final String pId = ZingPlay.shared().getSocialID();
                receiveSession(session, pId);
            }
        });
    }

    /**
     * Failures are ignored, so native code gets no callback for them.
     */
    public void onResponseFail(int code) {

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Intents sent to an activity that is already running arrive here rather than in onCreate,
        // so each one is passed to ZingPlay.
        ZingPlay.shared().onNewIntent(newIntent);
    }

    /**
     * Calls the native test method from a new background thread with a random suffix.
     * Math.random() lies in [0, 1), so scaling by 10, adding 1 and truncating gives a whole number
     * from 1 to 10.
     */
    private void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String randomText = String.valueOf((int) (Math.random() * 10 + 1));
                test("Test MyLabel Change\u00ef\u00bc\ufffd" + randomText);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the ad view is discarded so a lifecycle call goes on regardless, and
        // onPause and onDestroy do the same.
        try {
            if (adView != null)
                adView.resume();
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (adView != null)
                adView.pause();
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (adView != null) {
                adView.removeAllViews();
                adView.destroy();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the device's ANDROID_ID secure setting as a string.
     */
    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns an int rather than a boolean: 1 when an active network is connected or connecting,
     * and 0 when there is no active network or it is down.
     */
    public int checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting() ? 1 : 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Shows url in a full-screen dialog over the game; links open inside it, and Back closes it.
     */
    public void openWebview(final String url) {
        // The dialog and WebView are built inside runOnUiThread, so this method can be called from
        // any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = new Dialog(HelloCpp.this,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                WebView webView = new WebView(HelloCpp.this);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                dialog.setContentView(webView);
                dialog.show();
            }
        });
    }

    /**
     * A package counts as installed only if it has a launch intent, so an installed app with no
     * launcher activity reports false.
     */
    public static boolean isAppInstalled(String uri) {
        PackageManager pm = getContext().getPackageManager();
        return pm.getLaunchIntentForPackage(uri) != null;
    }

    /**
     * Launches packageName at its launcher activity with a text report and account extras. If the
     * package has no launch intent, it opens the package's store page instead.
     */
    public void openVNG(final String packageName, final String account) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageInfo pinfo = null;
                try {
                    pinfo = getContext().getPackageManager()
                            .getPackageInfo(getContext().getPackageName(), 0);
                } catch (Exception ex) {
                }
                // versionCode falls back to 0 when the package lookup threw.
                int versionNumber = pinfo == null ? 0 : pinfo.versionCode;
                String versionName = pinfo.versionName;

                // get activity
                String activityName = "";
                final Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                intent2.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                List<ResolveInfo> launcherActivities = getContext().getPackageManager().queryIntentActivities(
                        intent2, 0);
                // Scans every launcher activity on the device and matches the package name without
                // regard to case. If the package has several, the last match wins, and if none
                // match, activityName stays empty.
                for (ResolveInfo ri : launcherActivities) {
                    String targetPackage = ri.activityInfo.packageName;
                    if (targetPackage.equalsIgnoreCase(packageName)) {
                        activityName = ri.activityInfo.name;
                    }
                }

                if (!isAppInstalled(packageName)) {
                    // not installed: open its store page
                    Intent intent3 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                    // The store page opens in its own task.
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(Intent.ACTION_MAIN);
                    intent3.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The component comes from the scan above, so the target app opens directly at
                    // its launcher activity.
                    intent3.setComponent(new ComponentName(packageName,
                            activityName));
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The report is a series of label and value lines separated by newlines. For
                    // example, with versionNumber 12 and account abc it begins with "GameVersion:
                    // PokerHK_gg 12" followed by "Account: abc".
                    String sValue = "GameVersion:  PokerHK_gg " + versionNumber + "\n";
                    sValue += "Account: " + account + "\n";
                    sValue += "PlayerServer: " + "PokerHK" + "\n";
                    sValue += "PlayerRole: " + "User" + "\n";
                    sValue += "PlayerLevel: " + "0" + "\n";
                    sValue += "DeviceType: " + Build.MODEL + "\n";
                    sValue += "DeviceOS: " + "Android" + "\n";
                    sValue += "OSVersion: " + Build.VERSION.RELEASE + "\n";
                    sValue += "AvailableMemory: " + "0" + "\n";
                    sValue += "Description:" + "Loi game" + "\n";
                    intent3.putExtra(keyContent, sValue);
                    System.out.print(sValue);
                    // This app's package name and the account are also sent as separate extras
                    // alongside the report.
                    intent3.putExtra(keyMyPackage, getContext().getPackageName());
                    intent3.putExtra(keyAccount, account);
                    startActivity(intent3);
                }
            }
        });

    }

    /**
     * Builds a generic ACTION_SEND chooser rather than a Facebook-specific one. It writes game.png
     * from the Cocos2d-x writable path as a PNG at the external storage root, then shares that
     * copy with a store link.
     */
    public void shareFacebook() {

        Bitmap image = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath() + "/" + "game.png");
        File mFile = new File(Environment.getExternalStorageDirectory(),
                "game.png");
        try {
            // createNewFile leaves an existing file in place, and the stream then overwrites it.
            // Any failure, including a source image that does not decode, is only printed, and the
            // share still goes ahead.
            mFile.createNewFile();
            FileOutputStream ostream = new FileOutputStream(mFile);
            try {
                // The quality value of 100 has no effect for PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            } finally {
                // Closing in finally releases the file even when compress throws.
                ostream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("PATH " + Cocos2dxHelper.getCocos2dxWritablePath() + "/" + "game.png");
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_SEND);
        localIntent.setType("image/png");

        // The shared URI points at the external copy, not at the file in the writable path.
        localIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));


        localIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talnotia.swingStick");
        startActivity(Intent.createChooser(localIntent, "Share via"));

    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Any value other than 1 hides the banner, and INVISIBLE keeps its space in the layout, unlike
     * GONE.
     */
    public void showAdsBanner(final int showAds) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (showAds == 1) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Shows the interstitial only when a load has finished, and otherwise the call does nothing.
     * The listener set in onCreate starts the next load after each close.
     */
    public void showAdsFull() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (interstitial.isLoaded()) {
                    System.out.println("SHOW ADS FULL ");
                    interstitial.show();
                }
            }
        });
    }

}
