/*
 * Stand-in for the Cocos2d-x engine's GL view. No renderer runs here, and GLSurfaceView's own
 * queueEvent needs one, so queueEvent runs each event at once on the calling thread, where the
 * engine would run it on its GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }
}
