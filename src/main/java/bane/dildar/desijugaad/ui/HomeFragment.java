/*
 * Shows the distinct titles listed under one heading, which arrives through the fragment
 * arguments, and fills the catalogue table when needed. onViewCreated creates the database helper
 * and calls loadVideos, which reads a seeded flag from shared preferences. If the flag is "true"
 * the list shows at once; otherwise a background task runs prepareDatabase. That task either
 * imports three JSON assets or copies and decrypts a bundled database, then markDataSeeded sets
 * the flag and posts showVideos to the UI thread. A menu item shows a loaded interstitial before
 * opening a store developer page, or opens the page directly.
 */
package bane.dildar.desijugaad.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import bane.dildar.desijugaad.AdConfig;
import bane.dildar.desijugaad.CategoryAdapter;
import bane.dildar.desijugaad.R;
import bane.dildar.desijugaad.crypto.StringCipher;
import bane.dildar.desijugaad.database.VideoDatabaseHelper;
import bane.dildar.desijugaad.database.VideoItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    VideoDatabaseHelper database;
    CategoryAdapter adapter;
    /**
     * prefs and activity are set in loadVideos and kept in fields so the background seeding path
     * can use them without calling getActivity().
     */
    SharedPreferences prefs;
    Activity activity;

    /**
     * Stays null unless the hour check in onViewCreated passes, and showAdOrOpenStore checks for
     * that.
     */
    private InterstitialAd interstitialAd;
    List<VideoItem> videos;

    private ProgressBar progressBar;

    private String navTitle;
    private String heading;

    /**
     * Values go through the argument Bundle so they survive fragment recreation, and onCreateView
     * reads them back.
     */
    public static HomeFragment newInstance(String navTitle, String heading) {

        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_PASS_NAVTITLE", navTitle);
        args.putSerializable("KEY_PASS_HEADING", heading);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests a new ad only when none is loading or loaded. The field must already be created.
     */
    private void loadInterstitialAd() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Nothing is skipped on resume here. When an ad is shown, onAdClosed opens the developer page
     * after it.
     */
    private void showAdOrOpenStore() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openDeveloperPage();
        }
    }

    /**
     * Uses the distinct-title query, so each item carries only its title. The progress bar is
     * hidden in both branches, and an empty result shows a toast while leaving any earlier adapter
     * in place. This must run on the UI thread while the view exists.
     */
    public void showVideos() {

        RecyclerView recyclerView = getView().findViewById(R.id.videos_recycler_view1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        videos = database.queryVideos("no", heading, "");
        if (videos.size() > 0) {
            adapter = new CategoryAdapter(videos, R.layout.list_item, getActivity());
            progressBar.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.no_data_available), Toast.LENGTH_LONG).show();
        }
    }


    public void prepareDatabase() {

        /*
         * When isDataEncrypted is true, the bundled database is copied from the assets
         * and its fields are decrypted; otherwise the videos are imported from the JSON assets.
         */
        Boolean isDataEncrypted = false;

        if (isDataEncrypted) {
            if (database.copyDatabaseFromAssets(getActivity())) {
                refreshVideos();
            }
        } else {
            importVideosFromJson();
        }
    }

    /**
     * Runs on the background thread. It empties the catalogue, then inserts every entry of the
     * "items" array in three asset files; each entry needs title, subtitle, heading, description,
     * type and id strings. A missing key or bad JSON is printed, the rows already inserted stay,
     * and the flag is not set, so the next load starts over.
     */
    public void importVideosFromJson() {

        try {

            database.deleteVideos("VideoDatabaseTable", "yes", "");

            JSONObject sample1Object = new JSONObject(readAssetText("samplenew_1.json"));
            JSONArray sample1Items = sample1Object.getJSONArray("items");

            for (int i = 0; i < sample1Items.length(); i++) {

                JSONObject sample1Item = sample1Items.getJSONObject(i);

                String title = sample1Item.getString("title");
                String subtitle = sample1Item.getString("subtitle");
                String heading = sample1Item.getString("heading");
                String description = sample1Item.getString("description");
                String type = sample1Item.getString("type");
                String videoId = sample1Item.getString("id");

                VideoItem videoItem = new VideoItem(videoId, heading, title, subtitle, description, type);
                database.insertVideo("VideoDatabaseTable", videoItem);

            }

            // Uses the same field mapping as the first file, and rows from all three files go into
            // the one table.
            JSONObject sample2Object = new JSONObject(readAssetText("samplenew_2.json"));
            JSONArray sample2Items = sample2Object.getJSONArray("items");

            for (int i = 0; i < sample2Items.length(); i++) {

                JSONObject sample2Item = sample2Items.getJSONObject(i);

                String title = sample2Item.getString("title");
                String subtitle = sample2Item.getString("subtitle");
                String heading = sample2Item.getString("heading");
                String description = sample2Item.getString("description");
                String type = sample2Item.getString("type");
                String videoId = sample2Item.getString("id");

                VideoItem videoItem = new VideoItem(videoId, heading, title, subtitle, description, type);
                database.insertVideo("VideoDatabaseTable", videoItem);
            }

            JSONObject sample3Object = new JSONObject(readAssetText("samplenew_3.json"));
            JSONArray sample3Items = sample3Object.getJSONArray("items");

            for (int i = 0; i < sample3Items.length(); i++) {

                JSONObject sample3Item = sample3Items.getJSONObject(i);

                String title = sample3Item.getString("title");
                String subtitle = sample3Item.getString("subtitle");
                String heading = sample3Item.getString("heading");
                String description = sample3Item.getString("description");
                String type = sample3Item.getString("type");
                String videoId = sample3Item.getString("id");

                VideoItem videoItem = new VideoItem(videoId, heading, title, subtitle, description, type);
                database.insertVideo("VideoDatabaseTable", videoItem);
            }

            // Reached only after all three files are inserted; it sets the flag and also triggers
            // the list display.
            markDataSeeded();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread after copyDatabaseFromAssets succeeds, and ends with
     * markDataSeeded like the JSON import.
     */
    public void refreshVideos() {

        List<VideoItem> videosForTableRefresh = database.queryVideos("no", heading, "");

        database.deleteVideos("VideoDatabaseTable", "yes", "");

        for (int i = 0; i < videosForTableRefresh.size(); i++) {

            database.insertVideo("VideoDatabaseTable", decryptVideo(videosForTableRefresh.get(i)));
        }

        markDataSeeded();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // getArguments() must be non-null here, so create this fragment through newInstance.
        navTitle = (String) getArguments().getSerializable("KEY_PASS_NAVTITLE");
        heading = (String) getArguments().getSerializable("KEY_PASS_HEADING");

        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    //decrypt every field except the heading by invoking decryptField method
    public VideoItem decryptVideo(VideoItem item) {

        // The heading stays as stored, so rows still match the plain heading this fragment queries
        // with. Any field whose decryption fails comes back null.
        String id = item.getId();
        String title = item.getTitle();
        String subtitle = item.getSubtitle();
        String heading = item.getHeading();
        String description = item.getDescription();
        String type = item.getType();

        String idDecrypted = decryptField(id);
        String titleDecrypted = decryptField(title);
        String subtitleDecrypted = decryptField(subtitle);
        String descriptionDecrypted = decryptField(description);
        String typeDecrypted = decryptField(type);

        VideoItem videoItem = new VideoItem(idDecrypted, heading, titleDecrypted, subtitleDecrypted,
                descriptionDecrypted, typeDecrypted);

        return videoItem;
    }

    /**
     * A null flag (first run) or "false" (reset by onUpgrade) both start seeding in the
     * background. Only "true" shows the list directly. prefs and activity are assigned here and
     * later used on the background thread, which may outlive this fragment's attachment.
     */
    public void loadVideos() {

        activity = getActivity();
        prefs = getActivity().getSharedPreferences("Video_Preferenece", Context.MODE_PRIVATE);

        // closeDatabase opens the database before closing it, and a first open at version 2 over
        // version 1 runs onUpgrade, which writes "false" to the flag. Doing this before reading
        // the flag lets an upgrade trigger seeding in this same call.
        database.closeDatabase();

        String retrievedIsDataSeeded = prefs.getString("key_pref_isDataSeeded", null);

        if (retrievedIsDataSeeded != null) {
            if (retrievedIsDataSeeded.equals("false")) {

                Toast.makeText(getActivity(), getString(R.string.loading_please_wait), Toast.LENGTH_LONG).show();

                // AsyncTask.execute queues the Runnable on the serial background executor, so
                // seeding runs started back to back do not overlap.
                AsyncTask.execute(new Runnable() {

                    @Override
                    public void run() {

                        prepareDatabase();

                    }
                });
            } else {

                showVideos();

            }
        } else {

            Toast.makeText(getActivity(), getString(R.string.loading_please_wait), Toast.LENGTH_LONG).show();

            AsyncTask.execute(new Runnable() {

                @Override
                public void run() {

                    prepareDatabase();

                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(navTitle);
        // Uses the same hour check as the favorites screen. When it fails, interstitialAd stays
        // null and the menu opens the developer page directly.
        Date currentDate = new Date(System.currentTimeMillis());
        long currentMillis = currentDate.getTime();
        long appStartDate = Long.parseLong("1494086735457");
        long hourDiff = (currentMillis - appStartDate) / (1000 * 60 * 60);

        long intervalHours = AdConfig.intervalHours;

        if (hourDiff > intervalHours) {
            initAds();
        }

        setHasOptionsMenu(true);

        // Initialize the SQLite Database
        database = new VideoDatabaseHelper(getActivity());

        // Must be assigned before loadVideos, because showVideos hides it on both the direct path
        // and the background path.
        progressBar = getView().findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        loadVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings) {

            showAdOrOpenStore();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on the background thread. commit writes before the list is posted, so a later
     * loadVideos reads "true"; it uses the prefs field set in loadVideos.
     */
    public void markDataSeeded() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_pref_isDataSeeded", "true");
        editor.commit();
        showVideosOnUiThread();
    }

    public void showVideosOnUiThread() {

        // Posts to the UI thread, because showVideos touches the RecyclerView, the progress bar
        // and toasts.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The view is gone once the user has left this screen; the list then shows on
                // return.
                if (getView() != null) {
                    showVideos();
                }
            }
        });
    }

    public void initAds() {
        setupInterstitialAd();
    }

    public void setupInterstitialAd() {

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_advt_frag_home_mrkt));

        loadInterstitialAd();

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                openDeveloperPage();
            }

        });
    }

    /**
     * Tries the store app's market URI first and falls back to the web page when no activity
     * handles it. The fallback startActivity is outside any catch.
     */
    public void openDeveloperPage() {

        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://developer?id=Example%20Studio")));
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio")));
        }
    }

    /**
     * Allocates a buffer of is.available() bytes, fills it with one read call and decodes it as
     * UTF-8. Returns null on IOException, and needs the activity field that loadVideos sets.
     */
    public String readAssetText(String fileName) {

        String json = null;

        try {
            InputStream is = activity.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    //to decrypt
    public String decryptField(String encryptedField) {

        String password = "YOUR_PASSPHRASE";

        // A new StringCipher is built on every call, so the key is derived again for each field;
        // five fields per row means five derivations.
        StringCipher desCrypter = new StringCipher(password);

        String decryptedField = desCrypter.decrypt(encryptedField);

        return decryptedField;
    }

}
