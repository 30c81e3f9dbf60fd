/*
 * Hosts a navigation drawer and swaps fragments into the content frame for the story, favorite,
 * about and terms entries. The share, rate and more entries start outside activities instead. When
 * the hour check passes, initAds initializes the ads SDK, loads a banner and prepares an
 * interstitial tied to the back button. Pressing back with the drawer closed shows that
 * interstitial if it is loaded; its close callback requests the next ad and then opens the exit
 * dialog. With no loaded ad the dialog opens at once, and confirming it finishes the activity and
 * ends the process.
 */
package bane.dildar.desijugaad;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import bane.dildar.desijugaad.ui.FavoriteFragment;
import bane.dildar.desijugaad.ui.HomeFragment;
import bane.dildar.desijugaad.ui.MoreFragment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Date;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null unless initAds ran. showInterstitialOrExit checks for that before using it.
     */
    private InterstitialAd interstitialAd;
    NavigationView navigationView;
    SharedPreferences prefs;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("Video_Preferenece", MODE_PRIVATE);

        // Ads load only once the configured number of hours has passed since a fixed point in time
        Date date = new Date(System.currentTimeMillis());
        // hourDiff counts whole hours since the parsed millisecond value. With intervalHours at 8
        // the test is strictly greater, so ads start only at a count of 9 or more.
        long hourDiff = (date.getTime() - Long.parseLong("1494086735457")) / (60 * 60 * 1000);

        if (hourDiff > AdConfig.intervalHours) {
            initAds();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer. syncState makes its icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Opens on the story list and checks its drawer entry. This must come after navigationView
        // is assigned, because showFragment calls setCheckedItem on it.
        showFragment(R.id.nav_desi_story);
    }

    /**
     * Maps a drawer item id to a new fragment and replaces the contents of content_frame. An id
     * with no matching case leaves fragment null, so no transaction runs, yet the item is still
     * marked checked. No addToBackStack call is made, so back never returns to an earlier
     * fragment.
     */
    private void showFragment(int id) {
        Fragment fragment = null;
        switch (id) {
            case R.id.nav_desi_story:
                // HomeFragment receives the same string for both of its arguments.
                fragment = HomeFragment.newInstance(getString(R.string.nav_title_desistory), getString(R.string.nav_title_desistory));
                break;
            case R.id.nav_favourite:
                fragment = new FavoriteFragment();
                break;
            case R.id.nav_about:
                fragment = MoreFragment.newInstance(getString(R.string.nav_title_aboutus), getString(R.string.abusdata));
                break;
            case R.id.nav_tnc:
                fragment = MoreFragment.newInstance(getString(R.string.nav_title_tnc), getString(R.string.tncdata));
                break;
        }
        if (fragment != null) {
            FragmentTransaction fragTxn = getSupportFragmentManager().beginTransaction();
            fragTxn.replace(R.id.content_frame, fragment);
            fragTxn.commit();
        }
        navigationView.setCheckedItem(id);
    }

    /**
     * Requests a new ad only when none is loading or loaded, and expects interstitialAd to be set
     * already.
     */
    private void loadInterstitial() {
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * When interstitialAd is null or has no ad loaded, the exit dialog opens at once. Otherwise the
     * onAdClosed callback set in initInterstitial opens it after the ad.
     */
    private void showInterstitialOrExit() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showExitDialog();
        }
    }

    /**
     * Share, rate and more are handled right here, and every other id goes to showFragment. The
     * drawer closes in all cases, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareBody = getString(R.string.app_name) + getString(R.string.sharetext) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app)));
        } else if (id==R.id.nav_rate) {
            // The market: scheme targets the store app. If no activity can handle it,
            // ActivityNotFoundException falls through to the web address.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        } else if (id==R.id.nav_more) {
            // Same store-app-first pattern as rate, but the target is the developer page.
            try {
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example%20Studio"))
                );
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio"))
                );
            }
        } else {
            showFragment(id);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * MobileAds.initialize runs before the banner and interstitial requests are made.
     */
    void initAds() {
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_advt_id));
        initBannerAd();
        initInterstitial();
    }

    public void initBannerAd() {
        adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * onAdClosed requests the next ad first, so a later back press can show one again. It then
     * opens the exit dialog that the ad interrupted.
     */
    public void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_advt_main_back));
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
                showExitDialog();
            }

            @Override
            public void onAdLoaded() {}
        });
    }

    /**
     * Builds a modal confirmation: the positive button ends the app and the negative button only
     * dismisses the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so back or a tap outside it cannot close it; the user must
        // pick a button.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.nav_title_exit));
        builder.setMessage(getString(R.string.exit_text));
        builder.setPositiveButton("हाँ, बंद करो", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // finish closes this activity, and System.exit(0) then stops the whole process.
                finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton("नहीं भाई", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the start drawer is open, back only closes it. Otherwise the interstitial-or-exit
        // path runs.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            showInterstitialOrExit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here; everything goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
