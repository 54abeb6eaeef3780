/*
 * Hosts live-wallpaper engines that each build an a_2 application around themselves and forward
 * the Android engine lifecycle to it. A subclass of GdxEngine configures that application in
 * setupApplication, which the constructor calls before taking the renderer from app.e(), so the
 * renderer only exists once setup has run. The outer service keeps the most recently created
 * engine in one shared field, and when a further engine is created the previous engine's renderer
 * gets b() called. Visibility, offset and command callbacks go on to the application, the renderer
 * and a WallpaperListener, which must be set through setListener before onCreate(SurfaceHolder)
 * runs.
 */
package com.calsano.gdxlw;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.a.a_2;
import com.badlogic.gdx.backends.android.a.d;
import com.badlogic.gdx.backends.android.a.e;

/**
 * A helper WallpaperService wrapper, which extends its inner Engine with a Gdx application.
 * The inheriting class defines how the application is set up via
 * {@link GdxEngine#setupApplication(a_2)}.
 */
public abstract class CustomWallpaperService extends WallpaperService {

    private static final String TAG = "GDX-LW-Service";
    /**
     * Every Log.d call in the service and its engines is gated on this flag, and the engine calls
     * append hashCode() so that several engines can be told apart in the log.
     */
    private boolean debug = false;

    // The most recently created engine; its renderer is paused when a new engine is created.
    private GdxEngine engine;

    @Override
    public void onCreate() {
        if (debug) Log.d(TAG, " > LibdgxWallpaperService - onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (debug) Log.d(TAG, " > LibdgxWallpaperService - onDestroy()");
        super.onDestroy();
    }

    /**
     * Each engine owns its own app and renderer, so a preview engine and the installed wallpaper
     * engine run separate applications inside the same service.
     */
    public abstract class GdxEngine extends WallpaperService.Engine {

        protected WallpaperListener listener;
        protected a_2 app;
        protected com.badlogic.gdx.backends.android.a.a.b renderer;

        /**
         * The order matters: setupApplication receives an app that is already bound to this
         * engine, but the renderer field is still null while it runs, because it is only read from
         * app.e() afterwards.
         */
        public GdxEngine(CustomWallpaperService myWallpaperService) {
            super();
            if (debug) Log.d(TAG, " > MyEngine() " + hashCode());
            app = new a_2(myWallpaperService, this);
            setupApplication(app);
            renderer = ((d) app.e()).k();
        }

        public final void setListener(WallpaperListener listener) {
            this.listener = listener;
        }

        /**
         * Runs from the GdxEngine constructor, before any field initializers or constructor body
         * of the subclass have executed.
         */
        protected abstract void setupApplication(a_2 app);

        /* Surface Lifecycle */

        @Override
        public void onCreate(SurfaceHolder holder) {
            if (debug) Log.d(TAG, " > onCreate() " + hashCode());
            super.onCreate(holder);
            setTouchEventsEnabled(true);

            // The engine field is shared by all engines of this service; only the old renderer has
            // b() called here, while the old app is left untouched.
            if (engine != null) // if this is not first instance, pause the old one
                engine.renderer.b();
            engine = this;

            // The listener is dereferenced without a check, so setListener must already have been
            // called or this throws.
            listener.onPreviewStateChanged(isPreview());
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            if (debug) Log.d(TAG, " > onSurfaceCreated() " + hashCode());
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (debug) Log.d(TAG, " > onSurfaceChanged() " + isPreview() + " " + hashCode());
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (debug) Log.d(TAG, " > onSurfaceDestroyed() " + hashCode());
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            if (debug) Log.d(TAG, " > onDestroy() " + hashCode());
            // The renderer is torn down before the application, and both happen before the
            // framework's own teardown.
            renderer.d();
            app.d();
            super.onDestroy();
        }

        /* Wallpaper Interaction Behaviour */

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (debug) Log.d(TAG, " > onVisibilityChanged(" + visible + ") " + hashCode());
            // If visible, resume the application and rendering. Otherwise pause both.
            if (visible) {
                if (debug) Log.d(TAG, " > onResume() " + hashCode());
                // On becoming visible the app is called before the renderer; on hiding the order
                // is the same, app.b() and then renderer.b().
                app.c();
                renderer.c();
            } else {
                if (debug) Log.d(TAG, " > onPause() " + hashCode());
                app.b();
                renderer.b();
            }
            super.onVisibilityChanged(visible);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            if (debug) Log.d(TAG, " > onVisibilityChanged(" + xOffset + " " + yOffset + " " + xOffsetStep + " " + yOffsetStep + " " + xPixelOffset + " " + yPixelOffset + ") " + hashCode());
            // Only the pixel x offset reaches the listener; for example a scroll reporting
            // xPixelOffset -540 passes -540, and the fractional offsets and steps are dropped.
            listener.onOffsetChanged(xPixelOffset);

            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        // User interaction with wallpaper, just forwarding to application input

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (debug) Log.d(TAG, " > onCommand(" + action + " " + x + " " + y + " " + z + " " + extras + " " + resultRequested + ")");

            // A tap calls a(x, y) on the object from app.f(), and a drop calls b(x, y); any other
            // action only reaches super, whose result is returned in every case.
            if (action.equals(WallpaperManager.COMMAND_TAP)) {
                ((e) app.f()).a(x, y);
            } else if (action.equals(WallpaperManager.COMMAND_DROP)) {
                ((e) app.f()).b(x, y);
            }

            return super.onCommand(action, x, y, z, extras, resultRequested);
        }
    }

}
