/*
 * Shows a splash screen whose button opens MainActivity and finishes this activity, so back from
 * MainActivity does not return here. When the hour check passes, an interstitial is requested.
 * Once it loads, it is shown one second later through a Handler.
 */
package bane.dildar.desijugaad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    Button splashButton;
    /**
     * Stays null when the hour check skips ads. showInterstitial guards against that.
     */
    private InterstitialAd interstitialAd;

    /**
     * Requests only when no ad is loading or loaded, and needs interstitialAd assigned first.
     */
    private void loadInterstitial() {
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * finish removes the splash screen from the back stack after MainActivity starts.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void loadAds() {
        initInterstitial();
    }

    /**
     * The ad unit comes from the splash-specific string resource. The load request goes out before
     * the listener is attached.
     */
    public void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_advt_splash));
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {}

            @Override
            public void onAdLoaded() {
                final Handler handler = new Handler();
                // The interstitial is shown 1000 ms after the onAdLoaded callback. Handler() binds to
                // the looper of the thread running the callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Ads load only once the configured number of hours has passed since a fixed point in time
        Date date = new Date(System.currentTimeMillis());
        // For example, a difference of exactly 28,800,000 ms is 8 hours, which is not greater than
        // intervalHours, so no ad is requested.
        long hourDiff = (date.getTime() - Long.parseLong("1494086735457")) / (60 * 60 * 1000);
        if (hourDiff > AdConfig.intervalHours) {
            loadAds();
        }

        splashButton = findViewById(R.id.splashbutton);
        splashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });
    }

}
