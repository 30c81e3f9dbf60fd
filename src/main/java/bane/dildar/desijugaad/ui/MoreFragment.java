/*
 * Shows a title and a block of text that arrive through the fragment arguments, along with two
 * interstitial ads. onViewCreated sets up both ads every time without any hour check. The text ad
 * shows itself as soon as it loads. The market ad is shown from the menu item and opens this app's
 * store page when closed, and the page opens directly when no market ad is loaded.
 */
package bane.dildar.desijugaad.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bane.dildar.desijugaad.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MoreFragment extends Fragment {

    TextView textView;
    private String title;
    private String text;
    private InterstitialAd marketInterstitialAd;
    private InterstitialAd textInterstitialAd;

    /**
     * Requests a text ad only when none is loading or loaded, and textInterstitialAd must already
     * exist.
     */
    private void loadTextAd() {

        if (!textInterstitialAd.isLoading() && !textInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            textInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the ad only when one is loaded; otherwise nothing happens.
     */
    private void showTextAd() {

        if (textInterstitialAd != null && textInterstitialAd.isLoaded()) {
            textInterstitialAd.show();
        }
    }

    /**
     * onCreateView reads the arguments back, so create this fragment through this method.
     */
    public static MoreFragment newInstance(String title, String text) {

        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_title", title);
        args.putSerializable("key_text", text);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadMarketAd() {
        if (!marketInterstitialAd.isLoading() && !marketInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            marketInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * In both branches the store page opens: directly here, or from onAdClosed after the ad.
     */
    private void showMarketAdOrOpenStore() {
        if (marketInterstitialAd != null && marketInterstitialAd.isLoaded()) {
            marketInterstitialAd.show();
        } else {
            openStore();
        }
    }

    /**
     * The load helpers use their fields without null checks, so each ad must be created before its
     * load call. The text ad's onAdLoaded callback calls showTextAd. The market ad's onAdClosed
     * callback requests another ad and opens the store.
     */
    public void setupInterstitialAds() {

        textInterstitialAd = new InterstitialAd(getActivity());
        textInterstitialAd.setAdUnitId(getString(R.string.interstitial_advt_frag_text));

        loadTextAd();

        // Because onAdLoaded calls showTextAd, the text ad appears as soon as it finishes loading,
        // with no user action.
        textInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showTextAd();
            }

            @Override
            public void onAdClosed() {
            }

        });

        marketInterstitialAd = new InterstitialAd(getActivity());
        marketInterstitialAd.setAdUnitId(getString(R.string.interstitial_advt_frag_text_mrkt));

        loadMarketAd();

        marketInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadMarketAd();
                openStore();
            }

        });
    }

    /**
     * Uses this app's package name in the market URI and falls back to the web store page when no
     * app handles it. getActivity() must be non-null, so the fragment must still be attached.
     */
    public void openStore() {

        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + getActivity().getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getActivity().getApplicationContext().getPackageName())));
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Both values are read here, before onViewCreated uses them for the activity title and the
        // TextView.
        title = (String) getArguments().getSerializable("key_title");
        text = (String) getArguments().getSerializable("key_text");

        View rootView = inflater.inflate(R.layout.fragment_textview, container, false);
        return rootView;
    }

    public void initAds() {
        setupInterstitialAds();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.moremenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(title);

        // Runs on every view creation, replacing both ad objects and requesting new ads each time
        // the view is rebuilt.
        initAds();

        setHasOptionsMenu(true);

        textView = getView().findViewById(R.id.textView);
        textView.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Returns true to mark the action as handled; other items go to the superclass.
        if (id == R.id.action_settings_more) {

            showMarketAdOrOpenStore();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
