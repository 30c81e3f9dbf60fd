/*
 * Lists the stories that match the "subtitles" extra set by CategoryAdapter, by querying
 * VideoDatabaseHelper and showing the rows through StoryAdapter. onCreate sets the heading,
 * creates the helper and shows the progress bar before calling loadSubList, since loadSubList
 * reads extras, dbHelper and progressBar. The progress bar is hidden in both outcomes. With no
 * rows a toast appears and no adapter is attached.
 */
package bane.dildar.desijugaad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bane.dildar.desijugaad.database.VideoDatabaseHelper;
import bane.dildar.desijugaad.database.VideoItem;

import java.util.Date;
import java.util.List;

public class SubListActivity extends AppCompatActivity {
    TextView subtitleView;
    List<VideoItem> subList;
    StoryAdapter adapter;
    VideoDatabaseHelper dbHelper;
    private ProgressBar progressBar;
    Bundle extras;

    public void loadSubList() {
        RecyclerView recyclerview = findViewById(R.id.videos_recycler_view2);
        // The layout manager is set before any adapter, so a vertical list is ready once rows
        // exist.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        String subtitles = extras.getString("subtitles");
        subList = dbHelper.queryVideos("no", "", subtitles);

        // Only a non-empty result gets an adapter. With zero rows the RecyclerView stays without
        // one and shows nothing.
        int loadedSize = subList.size();
        if (loadedSize > 0) {
            adapter = new StoryAdapter(subList, R.layout.sublist_item, this);
            progressBar.setVisibility(View.GONE);
            recyclerview.setAdapter(adapter);
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.no_data_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * goBack calls the superclass handling directly, so back behaves like the default activity
     * back.
     */
    public void goBack() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_list);

        // Kept in a field because loadSubList reads the same extras later.
        extras = getIntent().getExtras();

        Date date = new Date(System.currentTimeMillis());
        long hourDiff = (date.getTime() - Long.parseLong("1494086735457")) / (60 * 60 * 1000);
        if (hourDiff > AdConfig.intervalHours) {
        }
        subtitleView = findViewById(R.id.subtitleheading);
        subtitleView.setText(extras.getString("subtitles"));

        dbHelper = new VideoDatabaseHelper(this);

        progressBar=findViewById(R.id.progressBar2);
        // Shown before the synchronous query in loadSubList, which hides it again before
        // returning.
        progressBar.setVisibility(View.VISIBLE);

        loadSubList();
    }
}
