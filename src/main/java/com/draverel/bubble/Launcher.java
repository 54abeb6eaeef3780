package com.draverel.bubble;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.two.bit.admanager.AdApplication;
import com.two.bit.admanager.Admanager;
import com.two.bit.admanager.Utils;

/**
 * Launcher screen: embeds a running BubbleLWP preview and buttons to set the wallpaper, rate,
 * share and open Settings.
 */
public class Launcher extends AndroidApplication implements View.OnClickListener {
    Button setWallpaper, rateApp, settings, share;
    View gameView;
    Button featured;
    Admanager admanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_launcher);

        final AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        RelativeLayout previewLayout = findViewById(R.id.previewLayout);
        // The preview builds its own BubbleLWP, which reloads preferences into the shared
        // BubbleInit statics.
        gameView = initializeForView(new BubbleLWP(Launcher.this), configuration);

        previewLayout.addView(gameView);

        setWallpaper = initButton(R.id.setwallpaper);
        rateApp = initButton(R.id.rate);
        settings = initButton(R.id.settings);
        share = initButton(R.id.share);
        admanager = ((AdApplication) getApplication()).getAdmanager();
        String bannerID = getResources().getString(R.string.banner_id);
        admanager.loadBanner(this, null, bannerID);

    }

    private Button initButton(int id) {
        Button button = findViewById(id);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setwallpaper:
                setWallpaper(this);
                admanager.showInterstitial(this);
                break;

            case R.id.rate:
                Utils.rateThisApp(this);

                break;

            case R.id.settings:
                startActivity(new Intent(this, Settings.class));
                admanager.showInterstitial(this);
                break;
            case R.id.share:
                Utils.share(this, getResources().getString(R.string.app_name));
                break;
        }
    }


    public void setWallpaper(Activity activity) {

        Intent intent = new Intent();

        // API 16 and later can open the preview for this wallpaper directly; older versions only
        // offer the general chooser, so a toast names the entry to pick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

            // Built from BubbleInit's class, so the component follows the service class if it is
            // moved or renamed.
            final String packageName = BubbleInit.class.getPackage().getName();
            final String wallpaperClassName = BubbleInit.class.getCanonicalName();
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(packageName, wallpaperClassName));
        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(activity, "Set " + activity.getResources().getString(R.string.app_name) + " Wallpaper", Toast.LENGTH_LONG).show();
        }
        activity.startActivityForResult(intent, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, including the return from Settings or the wallpaper picker.
        admanager.reloadInterstitial(this, getString(R.string.fullpage_id));
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; leaving the screen is left to admanager.
        admanager.onBackPressedAds(this);

    }

}
