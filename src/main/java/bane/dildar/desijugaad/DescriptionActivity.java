/*
 * Displays one story passed in through Intent extras and lets the user share it, copy it to the
 * clipboard or toggle it as a favorite. onCreate reads the extras, fills the heading and body
 * views and wires three buttons. The favorite button asks VideoDatabaseHelper whether the story id
 * is stored in "VideoDatabaseTableFav", then deletes or inserts a VideoItem and swaps its own
 * background. A native ad view and an interstitial load only when the hour check passes. Otherwise
 * nativeAdView and interstitialAd stay null, which is why the lifecycle methods test nativeAdView
 * before using it.
 */
package bane.dildar.desijugaad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bane.dildar.desijugaad.database.VideoDatabaseHelper;
import bane.dildar.desijugaad.database.VideoItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.util.Date;

public class DescriptionActivity extends AppCompatActivity {
    TextView headingView;
    TextView descriptionView;
    Button shareButton;
    Button clipboardButton;
    Button favButton;
    VideoDatabaseHelper dbHelper;
    NativeExpressAdView nativeAdView;
    VideoController videoController;
    private InterstitialAd interstitialAd;

    /**
     * Sends a request only when no ad is loading or loaded, so repeated calls don't stack
     * requests. It expects interstitialAd to be assigned already, as initInterstitial does before
     * calling it.
     */
    private void loadInterstitial() {
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Does nothing when the ad was never created or has not finished loading.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Runs from onCreate after setContentView, because initNativeAd looks up its view in the
     * inflated layout.
     */
    public void loadAds() {
        initNativeAd();
        initInterstitial();
    }

    public void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_advt_desc));
        loadInterstitial();
        // The listener is attached after the first load request. Its onAdLoaded callback shows the
        // interstitial directly on this screen, with no delay.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {}

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    /**
     * Prepares the layout's native ad view: video starts muted, the video controller is fetched
     * and given callbacks, an ad listener is attached and one ad request is sent.
     */
    public void initNativeAd() {
        nativeAdView = findViewById(R.id.nativeAdViewId);

        nativeAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());

        // The onAdLoaded listener below reads the controller through this field, so the field must
        // be set before the ad can load.
        videoController = nativeAdView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        nativeAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if (videoController.hasVideoContent()) {}
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        nativeAdView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        // Ads load only once the configured number of hours has passed since a fixed point in time
        Date date = new Date(System.currentTimeMillis());
        // Dividing by 3,600,000 ms truncates to whole hours. A difference of 32,399,999 ms gives
        // 8, which fails the strict > 8 test. A difference of 32,400,000 ms gives 9 and loads ads.
        // A clock set before the parsed value gives a negative count, so no ads load.
        long hourDiff = (date.getTime() - Long.parseLong("1494086735457")) / (60 * 60 * 1000);
        if (hourDiff > AdConfig.intervalHours) {
            loadAds();
        }

        dbHelper = new VideoDatabaseHelper(this);

        // These keys match the ones StoryAdapter and FavoriteAdapter put before starting this
        // activity. The values are final so the click listeners below can capture them.
        Bundle extras = getIntent().getExtras();
        final String description = extras.getString("description");
        final String subtitle = extras.getString("subtitle");
        final String storyId = extras.getString("storyid");
        final String heading = extras.getString("heading");
        final String title = extras.getString("title");
        final String type = extras.getString("type");

        headingView = findViewById(R.id.descriptionheading);
        // The heading view shows the subtitle extra. The heading extra is only stored when the
        // story is saved as a favorite.
        headingView.setText(subtitle);

        descriptionView = findViewById(R.id.description);
        descriptionView.setText(description);

        shareButton = findViewById(R.id.sharefab);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the subtitle, a blank line, the description, a blank line,
                // then the download text and app name, and finally a store address built from this
                // app's package name.
                String shareBody = subtitle + "\n\n" + description + "\n\n" + getString(R.string.download_video) + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                // The chooser lets the user pick the receiving app on every share.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_story)));
            }
        });

        clipboardButton = findViewById(R.id.clipboardfab);
        clipboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The subtitle is only the clip's label, so the description alone becomes the
                // copied text.
                ClipData clip = ClipData.newPlainText(subtitle, description);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(DescriptionActivity.this, getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();
            }
        });

        favButton = findViewById(R.id.favfab);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database is checked on each tap, so the toggle follows the stored state
                // rather than a local flag. If the id is present it is deleted and the icon goes
                // unfilled. If not, a VideoItem built from the extras (id, heading, title,
                // subtitle, description, type) is inserted and the icon goes filled.
                if (dbHelper.hasVideoWithId("VideoDatabaseTableFav", storyId)) {
                    dbHelper.deleteVideos("VideoDatabaseTableFav", "", storyId);
                    favButton.setBackgroundResource(R.drawable.shape_action_fav_unfilled);
                } else {
                    VideoItem newItem = new VideoItem(storyId, heading, title,subtitle, description, type);
                    dbHelper.insertVideo("VideoDatabaseTableFav", newItem);
                    favButton.setBackgroundResource(R.drawable.shape_action_fav_filled);
                }
            }
        });
        // Sets the starting icon from the database, so it matches whether the story was already a
        // favorite when the screen opened.
        if (dbHelper.hasVideoWithId("VideoDatabaseTableFav", storyId)) {
            favButton.setBackgroundResource(R.drawable.shape_action_fav_filled);
        } else {
            favButton.setBackgroundResource(R.drawable.shape_action_fav_unfilled);
        }
    }

    @Override
    public void onDestroy() {
        // nativeAdView is null when the hour check skipped ads, so destroy runs only on a created
        // view.
        if(nativeAdView != null) {
            nativeAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause. onResume mirrors this by resuming the ad after
        // super.onResume.
        if(nativeAdView != null) {
            nativeAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdView != null) {
            nativeAdView.resume();
        }
    }
}
