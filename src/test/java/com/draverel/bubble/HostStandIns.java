/*
 * Lets Robolectric tests run libgdx's Android backend with no GPU. Two shadows answer the GLES and
 * preview checks, and a proxy accepts every GL call. surface and frame then drive AndroidGraphics
 * by hand on the test thread: surface once to create the app, then frame for each step.
 */
package com.draverel.bubble;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test stand-ins for what Robolectric has no host for: the GPU, and a wallpaper engine that the
 * system has attached. Frames are driven as libgdx's GL thread drives them.
 */
public final class HostStandIns {

    /** libgdx asks EGL whether GLES 2.0 is there; Robolectric has no EGL. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            // Always reports GLES 2.0 support, so the backend goes on to build its view.
            return true;
        }
    }

    /** An engine the system never attached has no preview state to report. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        @Implementation
        public boolean isPreview() {
            // Always false, so the engine acts as the set wallpaper, not as a preview.
            return false;
        }
    }

    /** A GL that draws nothing: shaders compile and link, new ids are 1, other queries 0. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(HostStandIns.class.getClassLoader(),
            new Class<?>[]{GL10.class, GL20.class}, (proxy, method, args) -> {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                // ShaderProgram reads these statuses through the buffer; writing 1 at index 0
                // makes every shader compile and every program link.
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                        && ((Integer) args[1] == GL20.GL_COMPILE_STATUS
                        || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                    ((IntBuffer) args[2]).put(0, 1);
                }
                if (type == int.class) {
                    // GL treats 0 as no object, so gen and create calls return 1.
                    return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
                }
                if (type == boolean.class) {
                    return false;
                }
                // Strings such as info logs come back empty; void and object calls give null.
                return type == String.class ? "" : null;
            });

    /** Gives the app a surface of this size, which creates its listener on the first call. */
    static void surface(Graphics graphics, int width, int height) {
        // Set before onSurfaceChanged, as the app's create may use Gdx.gl.
        Gdx.gl = Gdx.gl20 = (GL20) GL;
        ((AndroidGraphics) graphics).onSurfaceChanged(GL, width, height);
    }

    static void frame(Graphics graphics) {
        ((AndroidGraphics) graphics).onDrawFrame(GL);
    }
}
