/*
 * Shows the favorites table in a list and offers a menu action that empties it. The list is
 * reloaded from the database on every resume, except once right after an interstitial has been
 * shown. The clear action shows a loaded interstitial first; closing that ad, or having none
 * loaded, leads to a confirmation dialog. The dialog's Yes button deletes every favorite and
 * reloads the list. Ads are set up only when the whole hours elapsed since a fixed timestamp
 * exceed AdConfig.intervalHours.
 */
package bane.dildar.desijugaad.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import bane.dildar.desijugaad.AdConfig;
import bane.dildar.desijugaad.FavoriteAdapter;
import bane.dildar.desijugaad.R;
import bane.dildar.desijugaad.database.VideoDatabaseHelper;
import bane.dildar.desijugaad.database.VideoItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.List;

public class FavoriteFragment extends Fragment {

    VideoDatabaseHelper database;
    FavoriteAdapter adapter;
    List<VideoItem> favoriteVideos;
    /**
     * Set when the interstitial shows, so the next call to onResume(), on return from the ad, skips
     * one reload; onResume() then resets it.
     */
    Boolean skipReload = false;

    private InterstitialAd interstitialAd;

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
     * When an ad is shown, the dialog opens later from onAdClosed, and skipReload stops the
     * following onResume from rebuilding the list. If ads were never set up, the null check sends
     * the user straight to the dialog.
     */
    private void showAdOrConfirm() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            skipReload = true;
            interstitialAd.show();
        } else {
            confirmClearFavorites();
        }
    }

    /**
     * Queries the favorites first; when there are none, only a toast appears and no dialog opens.
     * Because setCancelable is false, the user must answer Yes or No.
     */
    public void showClearFavoritesDialog() {

        if (database.queryVideos("yes", "", "").size() > 0) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.msg_unfavVideo));
            alertDialog.setMessage("Are you sure?");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // Remove records from the favorite table
                    database.deleteVideos("VideoDatabaseTableFav", "yes", "");
                    // Reload the table from favorite table
                    loadFavorites();
                    dialog.cancel();
                    Toast.makeText(getActivity(), getString(R.string.toast_emptyFavVideos), Toast.LENGTH_LONG).show();
                }
            });

            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            });
            alertDialog.create().show();

        } else {
            Toast.makeText(getActivity(), getString(R.string.toast_emptyFavVideos), Toast.LENGTH_LONG).show();
        }
    }

    public void initAds() {
        setupInterstitialAd();
    }

    public void setupInterstitialAd() {

        // Must run before any loadInterstitialAd call, because that helper uses the field without
        // a null check.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_advt_frag_fav_mrkt));

        loadInterstitialAd();

        // onAdClosed requests the next ad and then opens the clear dialog, so the clear action
        // continues after the ad.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                confirmClearFavorites();
            }

        });
    }

    public void confirmClearFavorites() {
        showClearFavoritesDialog();
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_favoruite, container, false);

        return rootView;
    }

    /**
     * Builds a new adapter from a fresh query on each call, and an empty table still gets an empty
     * adapter after the toast. getView() must be non-null, so this works only once the view
     * exists; it runs from onResume and after clearing.
     */
    public void loadFavorites() {

        RecyclerView recyclerView = getView().findViewById(R.id.videos_recycler_view3);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoriteVideos = database.queryVideos("yes", "", "");

        if (favoriteVideos.size() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.toast_emptyFavVideos), Toast.LENGTH_LONG).show();
        }

        adapter = new FavoriteAdapter(favoriteVideos, R.layout.fav_list_item, getActivity());

        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();
        inflater.inflate(R.menu.favmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.nav_title_favourite));


        // hourDiff counts whole hours since the fixed timestamp, rounded down by integer division,
        // so 7,200,000 ms gives 2. Ads start only when this is strictly greater than
        // AdConfig.intervalHours, so an interval of 2 with that difference sets up no ads.
        Date currentDate = new Date(System.currentTimeMillis());
        long currentMillis = currentDate.getTime();
        long appStartDate = Long.parseLong("1494086735457");
        long hourDiff = (currentMillis - appStartDate) / (1000 * 60 * 60);

        long intervalHours = AdConfig.intervalHours;

        if (hourDiff > intervalHours) {
            initAds();
        }


        // The database helper is created here in onViewCreated, which runs before the onResume
        // that calls loadFavorites.
        setHasOptionsMenu(true);

        // Initialize the SQLite Database
        database = new VideoDatabaseHelper(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Returns true to mark the favorites action as handled; any other item goes to the
        // superclass.
        if (id == R.id.action_settings_fav) {

            showAdOrConfirm();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Consumes the flag set by showAdOrConfirm; otherwise reloads the list from the
        // table.
        if (skipReload) {
            skipReload = false;
        } else {
            loadFavorites();
        }
    }

}
