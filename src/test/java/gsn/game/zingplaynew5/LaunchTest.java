/*
 * Launches the game through the manifest's launcher intent under Robolectric and checks the view
 * tree and the ads it sets up. The first test only creates the activity, so it sees the GL view's
 * EGL sizes, the game registered in Game's singleton, a bottom-centred transparent banner still
 * loading, and a loaded interstitial. The second runs the full setup and then drives pause, stop
 * and destroy through the controller to follow the banner's state string. The frame and banner
 * helpers walk children by index, so they depend on the order in which the views were added.
 */
package gsn.game.zingplaynew5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** The game's frame: the GL view, then the RelativeLayout that holds the banner. */
    static ViewGroup frame(HelloCpp game) {
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The frame's second child is the RelativeLayout and the AdView is its first child; a change
     * in add order makes these casts throw ClassCastException.
     */
    static AdView banner(HelloCpp game) {
        return (AdView) ((ViewGroup) frame(game).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void launchShowsGlViewWithBannerAndLoadsInterstitial() {
        // Only create() runs, so the banner has not been resumed and still holds the "loading"
        // state that loadAd sets.
        HelloCpp game = Start.tap().create().get();

        Cocos2dxGLSurfaceView glView = (Cocos2dxGLSurfaceView) frame(game).getChildAt(0);
        // The config chooser and its size fields are private to GLSurfaceView, so they are read by
        // reflection by name.
        Object chooser = ReflectionHelpers.getField(glView, "mEGLConfigChooser");
        int[] egl = new int[6];
        String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < 6; i++) {
            egl[i] = ReflectionHelpers.getField(chooser, sizes[i]);
        }
        // The order is red, green, blue, alpha, depth, stencil: an RGB565 surface with no alpha,
        // 16-bit depth and 8-bit stencil.
        assertEquals("[5, 6, 5, 0, 16, 8]", java.util.Arrays.toString(egl));
        assertSame(game, Game.getInstance().cocosGame);

        AdView banner = banner(game);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // getRule returns 0 for a rule that was never added, so a nonzero value means the rule is
        // set.
        assertNotEquals(0, place.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertNotEquals(0, place.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals("loading", ReflectionHelpers.getField(banner, "state"));
        InterstitialAd interstitial = ReflectionHelpers.getField(game, "interstitial");
        // The interstitial's loadAd is what sets loaded, so true shows an ad was requested during
        // create.
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void bannerFollowsResumePauseAndDestroy() {
        // setup() runs create, start, postCreate and resume, so the banner reaches "resumed"
        // before any assertion.
        ActivityController<HelloCpp> controller = Start.tap().setup();
        AdView banner = banner(controller.get());
        assertEquals("resumed", ReflectionHelpers.getField(banner, "state"));
        controller.pause();
        assertEquals("paused", ReflectionHelpers.getField(banner, "state"));
        controller.stop().destroy();
        assertEquals("destroyed", ReflectionHelpers.getField(banner, "state"));
    }
}
