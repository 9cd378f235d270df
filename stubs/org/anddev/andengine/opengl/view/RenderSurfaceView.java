/* Stand-in for AndEngine's RenderSurfaceView: a plain View with no OpenGL; the engine it is given
 * gets its touches. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /**
     * Empty here; AndEngine's GLSurfaceView-based view picks an EGL config with it.
     */
    public void setEGLConfigChooser(boolean pMultiSampling) {
    }

    public void setRenderer(Engine pEngine) {
        setOnTouchListener(pEngine);
    }
}
