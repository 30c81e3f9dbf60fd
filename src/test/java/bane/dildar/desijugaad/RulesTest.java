/*
 * Checks the database helper and the row adapters directly, below the screens JobsTest drives.
 * queryVideos is called with a favourites switch ("yes" or "no"), a heading and a title; which
 * argument is non-empty chooses the query. deleteVideos removes either every row of one id or a
 * whole table. The adapters' view types decide which rows are shown as text.
 */
package bane.dildar.desijugaad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import bane.dildar.desijugaad.database.VideoDatabaseHelper;
import bane.dildar.desijugaad.database.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on: the database queries and the row adapters' view types. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    final Application app = RuntimeEnvironment.getApplication();
    final VideoDatabaseHelper db = new VideoDatabaseHelper(app);

    @Test
    public void queryVideosListsFavouritesTitlesUnderHeadingAndRowsOfTitle() {
        // Two rows share title "A", one row has title "B" under heading "H", and one row sits
        // under another heading.
        db.insertVideo("VideoDatabaseTable", new VideoItem("1", "H", "A", "a1", "d1", "TEXT"));
        db.insertVideo("VideoDatabaseTable", new VideoItem("2", "H", "A", "a2", "d2", "TEXT"));
        db.insertVideo("VideoDatabaseTable", new VideoItem("3", "H", "B", "b1", "d3", "TEXT"));
        db.insertVideo("VideoDatabaseTable", new VideoItem("4", "Other", "C", "c1", "d4", "TEXT"));
        db.insertVideo("VideoDatabaseTableFav", new VideoItem("9", "H", "F", "f1", "d9", "IMAGE"));

        List<String> titles = new ArrayList<>();
        // With a heading, the query returns one item per distinct title under that heading. "A"
        // appears once although it has two rows, and "C" is left out.
        for (VideoItem item : db.queryVideos("no", "H", "")) {
            titles.add(item.getTitle());
        }
        assertEquals(Arrays.asList("A", "B"), titles);

        // With only a title, the query returns every row of that title in insertion order, so
        // index 1 is the second "A" row.
        List<VideoItem> rows = db.queryVideos("no", "", "A");
        assertEquals(2, rows.size());
        assertRow(rows.get(1), "2", "H", "A", "a2", "d2", "TEXT");

        // "yes" reads only the favourites table, whatever the other arguments are.
        List<VideoItem> favourites = db.queryVideos("yes", "", "");
        assertEquals(1, favourites.size());
        assertRow(favourites.get(0), "9", "H", "F", "f1", "d9", "IMAGE");
    }

    @Test
    public void deleteVideosRemovesEveryRowOfAnIdOrTheWholeTable() {
        db.insertVideo("VideoDatabaseTableFav", new VideoItem("1", "H", "A", "a", "d", "TEXT"));
        db.insertVideo("VideoDatabaseTableFav", new VideoItem("1", "H", "A", "a", "d", "TEXT"));
        db.insertVideo("VideoDatabaseTableFav", new VideoItem("2", "H", "A", "b", "d", "TEXT"));
        db.insertVideo("VideoDatabaseTable", new VideoItem("1", "H", "A", "a", "d", "TEXT"));

        // Deletes both rows with id "1", touches id "2", and leaves the other table's row with the
        // same id untouched.
        db.deleteVideos("VideoDatabaseTableFav", "", "1");
        assertFalse(db.hasVideoWithId("VideoDatabaseTableFav", "1"));
        assertTrue(db.hasVideoWithId("VideoDatabaseTableFav", "2"));
        assertTrue(db.hasVideoWithId("VideoDatabaseTable", "1"));

        // With "yes" the whole table is cleared and the id argument is ignored.
        db.deleteVideos("VideoDatabaseTableFav", "yes", "2-ignored");
        assertEquals(0, db.queryVideos("yes", "", "").size());
        assertTrue(db.hasVideoWithId("VideoDatabaseTable", "1"));
    }

    @Test
    public void storyAndFavouriteRowsAreTextOnlyForExactlyText() {
        // "TEXT", lowercase "text" and "IMAGE". Only the exact uppercase match counts as text.
        List<VideoItem> items = Arrays.asList(new VideoItem("1", "H", "A", "a", "d", "TEXT"),
                new VideoItem("2", "H", "A", "b", "d", "text"), new VideoItem("3", "H", "A", "c", "d", "IMAGE"));
        StoryAdapter stories = new StoryAdapter(items, R.layout.sublist_item, app);
        FavoriteAdapter favourites = new FavoriteAdapter(items, R.layout.fav_list_item, app);
        CategoryAdapter categories = new CategoryAdapter(items, R.layout.list_item, app);
        for (int position = 0; position < items.size(); position++) {
            // Position 0 is the only text row for the story and favourites adapters. The category
            // adapter reports text for every row.
            int expected = position == 0 ? stories.TYPE_TEXT : stories.TYPE_IMAGE;
            assertEquals(expected, stories.getItemViewType(position));
            assertEquals(expected, favourites.getItemViewType(position));
            assertEquals(categories.TYPE_TEXT, categories.getItemViewType(position));
        }
    }

    /**
     * Compares all six fields at once, so a failure shows every field together.
     */
    static void assertRow(VideoItem item, String id, String heading, String title, String subtitle, String description, String type) {
        assertEquals(Arrays.asList(id, heading, title, subtitle, description, type), Arrays.asList(item.getId(),
                item.getHeading(), item.getTitle(), item.getSubtitle(), item.getDescription(), item.getType()));
    }
}
