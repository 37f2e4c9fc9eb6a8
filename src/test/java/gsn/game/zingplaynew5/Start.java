/*
 * Starts the game as the launcher would and prints the resulting view tree, one line per view with
 * its class, its bottom and centre placement rules and whether it is visible. tap is shared by the
 * other tests, so all of them build HelloCpp from the manifest's launcher intent. print recurses
 * into view groups, indenting each level by two more spaces.
 */
package gsn.game.zingplaynew5;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): does what Android does when the icon is tapped, then prints what the game
 * shows. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void tapIcon() {
        HelloCpp game = tap().setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        print((ViewGroup) content.getChildAt(0), "");
    }

    /** The launcher intent of the app's package, resolved from the manifest, builds HelloCpp. */
    static ActivityController<HelloCpp> tap() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest
        // and returns null when none is declared.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(HelloCpp.class, launch);
    }

    private static void print(ViewGroup group, String indent) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            String place = "";
            // Only views laid out in a RelativeLayout carry these rules; any other view prints
            // with no placement.
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                place = (params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0 ? " bottom" : "")
                        + (params.getRule(RelativeLayout.CENTER_IN_PARENT) != 0 ? " centre" : "");
            }
            // A banner at the bottom centre prints as, for example,
            // "com.google.android.gms.ads.AdView bottom centre visible"; INVISIBLE and GONE both
            // print "not visible".
            System.out.println(indent + view.getClass().getName() + place
                    + (view.getVisibility() == View.VISIBLE ? " visible" : " not visible"));
            if (view instanceof ViewGroup) {
                print((ViewGroup) view, indent + "  ");
            }
        }
    }
}
