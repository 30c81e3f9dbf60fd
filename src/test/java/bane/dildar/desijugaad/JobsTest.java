/*
 * Drives the app's user-visible jobs through Robolectric, one test per job, and checks what each
 * shows, stores or starts. The helpers chain screens: startMain waits for the home rows,
 * openCategory and openStory tap a row and build the next activity from the intent the tap
 * recorded, and pickDrawerItem and clickDialogButton tap and then idle the main looper. The tests
 * share two pieces of state with the app. One is the database reached through VideoDatabaseHelper.
 * The other is the "Video_Preferenece" flag key_pref_isDataSeeded, which decides whether the seed
 * import runs.
 */
package bane.dildar.desijugaad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bane.dildar.desijugaad.database.VideoDatabaseHelper;
import bane.dildar.desijugaad.database.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** One test a job of the app, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Web store page for the app. Shared text ends with it, and the store links fall back to it
     * when no store app handles the market: URI.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=bane.dildar.desijugaad";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same tables the activities use, so rows inserted here show up on screen and
     * on-screen actions can be checked here.
     */
    final VideoDatabaseHelper db = new VideoDatabaseHelper(app);

    @Test
    public void splashButtonOpensMainAndFinishesSplash() throws Exception {
        // A launcher intent limited to this package, so resolveActivity returns the manifest's
        // launcher activity and nothing else.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        splash.findViewById(R.id.splashbutton).performClick();

        // Robolectric does not start the activity; it only records the intent, which is read back
        // here.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeImportsSeedOnceThenListsFromTable() throws Exception {
        MainActivity main = startMain();
        assertEquals(app.getString(R.string.nav_title_desistory), main.getTitle());
        // The seed's three categories appear in seed order, and the list is read only after
        // startMain has waited for the background import.
        assertEquals(Arrays.asList("Village Tales", "Clever Fixes", "Funny Moments"), texts(main, R.id.videos_recycler_view1, R.id.title));
        // The flag is stored as the string "true", not as a boolean.
        assertEquals("true", app.getSharedPreferences("Video_Preferenece", 0).getString("key_pref_isDataSeeded", null));

        // Adds a category title under the home heading. It appears on a fresh start, which shows
        // the home list is read from the table rather than kept from the seed.
        db.insertVideo("VideoDatabaseTable", new VideoItem("7", "Desi Stories", "Extra", "s", "d", "TEXT"));
        assertEquals(Arrays.asList("Village Tales", "Clever Fixes", "Funny Moments", "Extra"),
                texts(startMain(), R.id.videos_recycler_view1, R.id.title));
    }

    @Test
    public void homeLeftWhileImportingStillSeedsAndShowsLater() throws Exception {
        // hold keeps the default AsyncTask executor busy, and that executor runs one task at a
        // time, so anything the activity queues there waits until hold is released.
        Semaphore hold = new Semaphore(0), done = new Semaphore(0);
        AsyncTask.execute(hold::acquireUninterruptibly);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Leaves the home screen before the import can run.
        pickDrawerItem(main, R.string.nav_title_favourite);
        hold.release();
        // Queued after the import, so once done is released the import has finished; idling then
        // runs any results posted to the main thread.
        AsyncTask.execute(done::release);
        assertTrue(done.tryAcquire(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // The seed was stored even though its screen was gone by then.
        assertEquals("true", app.getSharedPreferences("Video_Preferenece", 0).getString("key_pref_isDataSeeded", null));
        pickDrawerItem(main, R.string.nav_title_desistory);
        assertEquals(Arrays.asList("Village Tales", "Clever Fixes", "Funny Moments"), texts(main, R.id.videos_recycler_view1, R.id.title));
    }

    @Test
    public void homeWithNoRowsToasts() throws Exception {
        // Marks the data as already seeded, so no import runs and the table stays empty.
        app.getSharedPreferences("Video_Preferenece", 0).edit().putString("key_pref_isDataSeeded", "true").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, rows(main, R.id.videos_recycler_view1).getChildCount());
        assertEquals(app.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryOpensItsStories() throws Exception {
        // Row 1 is "Clever Fixes". Its title becomes the heading of the story list.
        SubListActivity sub = openCategory(startMain(), 1);
        assertEquals("Clever Fixes", ((TextView) sub.findViewById(R.id.subtitleheading)).getText().toString());
        assertEquals(Arrays.asList("The Bucket Fan", "The Pressure Cooker Alarm"), texts(sub, R.id.videos_recycler_view2, R.id.subtitle));
    }

    @Test
    public void categoryWithNoStoriesToasts() throws Exception {
        // A category title that no row carries, so the story list is empty.
        Intent intent = new Intent(app, SubListActivity.class).putExtra("subtitles", "Nothing here");
        Robolectric.buildActivity(SubListActivity.class, intent).setup();
        assertEquals(app.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyShowsSubtitleAndDescription() throws Exception {
        // Category 0 is "Village Tales"; its row 1 is "The Borrowed Bullock".
        DescriptionActivity story = openStory(openCategory(startMain(), 0), 1);
        assertEquals("The Borrowed Bullock", ((TextView) story.findViewById(R.id.descriptionheading)).getText().toString());
        assertTrue(((TextView) story.findViewById(R.id.description)).getText().toString().startsWith("Ramu borrowed"));
    }

    @Test
    public void shareButtonOpensTextChooser() throws Exception {
        // Category 2 is "Funny Moments"; its first story is "The Wedding Band".
        DescriptionActivity story = openStory(openCategory(startMain(), 2), 0);
        story.findViewById(R.id.sharefab).performClick();

        Intent chooser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String description = ((TextView) story.findViewById(R.id.description)).getText().toString();
        // Shared text is built as: subtitle, a blank line, the description, a blank line, the
        // download_video text joined to the app name, a newline, then STORE.
        assertEquals("The Wedding Band\n\n" + description + "\n\n" + app.getString(R.string.download_video)
                + app.getString(R.string.app_name) + "\n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyButtonPutsDescriptionOnClipboard() throws Exception {
        DescriptionActivity story = openStory(openCategory(startMain(), 0), 0);
        story.findViewById(R.id.clipboardfab).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) story.findViewById(R.id.description)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteButtonTogglesRowAndBackground() throws Exception {
        SubListActivity sub = openCategory(startMain(), 0);
        // The first story of "Village Tales" has id "1", which is the id checked in the favourites
        // table.
        DescriptionActivity story = openStory(sub, 0);
        Button fav = story.findViewById(R.id.favfab);
        assertEquals(R.drawable.shape_action_fav_unfilled, shadowOf(fav.getBackground()).getCreatedFromResId());

        fav.performClick();
        assertTrue(db.hasVideoWithId("VideoDatabaseTableFav", "1"));
        assertEquals(R.drawable.shape_action_fav_filled, shadowOf(fav.getBackground()).getCreatedFromResId());
        // A freshly built screen for the same story shows the filled icon, so the state is read
        // from the favourites table and not held by the first screen.
        Button reopened = openStory(sub, 0).findViewById(R.id.favfab);
        assertEquals(R.drawable.shape_action_fav_filled, shadowOf(reopened.getBackground()).getCreatedFromResId());

        // A second tap on the same screen removes the row and restores the unfilled icon.
        fav.performClick();
        assertFalse(db.hasVideoWithId("VideoDatabaseTableFav", "1"));
        assertEquals(R.drawable.shape_action_fav_unfilled, shadowOf(fav.getBackground()).getCreatedFromResId());
    }

    @Test
    public void favouritesListOpensSavedStory() throws Exception {
        // Its description "Whistles." differs from the seeded story's, so the later assertion
        // shows the story screen takes its text from the favourite row.
        db.insertVideo("VideoDatabaseTableFav", new VideoItem("4", "Desi Stories", "Clever Fixes", "The Pressure Cooker Alarm", "Whistles.", "TEXT"));
        MainActivity main = startMain();
        pickDrawerItem(main, R.string.nav_title_favourite);
        assertEquals(app.getString(R.string.nav_title_favourite), main.getTitle());
        assertEquals(Arrays.asList("The Pressure Cooker Alarm"), texts(main, R.id.videos_recycler_view3, R.id.favtitle));

        rows(main, R.id.videos_recycler_view3).getChildAt(0).performClick();
        // The tap on the favourite row is recorded as an intent and then built by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DescriptionActivity story = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
        assertEquals("Whistles.", ((TextView) story.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void emptyFavouritesListToasts() throws Exception {
        pickDrawerItem(startMain(), R.string.nav_title_favourite);
        assertEquals(app.getString(R.string.toast_emptyFavVideos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearFavouritesAsksFirst() throws Exception {
        db.insertVideo("VideoDatabaseTableFav", new VideoItem("1", "Desi Stories", "Village Tales", "The Well That Sang", "Hum.", "TEXT"));
        MainActivity main = startMain();
        pickDrawerItem(main, R.string.nav_title_favourite);

        // The first menu tap is answered "no", so the row must survive. The second is answered
        // "yes", which empties the table and the list and shows the empty toast.
        shadowOf(main).clickMenuItem(R.id.action_settings_fav);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(db.hasVideoWithId("VideoDatabaseTableFav", "1"));

        shadowOf(main).clickMenuItem(R.id.action_settings_fav);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(db.hasVideoWithId("VideoDatabaseTableFav", "1"));
        assertEquals(0, rows(main, R.id.videos_recycler_view3).getChildCount());
        assertEquals(app.getString(R.string.toast_emptyFavVideos), ShadowToast.getTextOfLatestToast());

        // Clears the last dialog, so the null check below proves that clearing an empty list asks
        // nothing.
        ShadowDialog.reset();
        shadowOf(main).clickMenuItem(R.id.action_settings_fav);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutAndTermsShowTheirTextAndOpenStorePage() throws Exception {
        MainActivity main = startMain();
        pickDrawerItem(main, R.string.nav_title_tnc);
        // Terms and About both put their text in the same R.id.textView.
        assertEquals(app.getString(R.string.tncdata), ((TextView) main.findViewById(R.id.textView)).getText().toString());
        pickDrawerItem(main, R.string.nav_title_aboutus);
        assertEquals(app.getString(R.string.nav_title_aboutus), main.getTitle());
        assertEquals(app.getString(R.string.abusdata), ((TextView) main.findViewById(R.id.textView)).getText().toString());

        // The overflow item on the About screen opens the app's own store page.
        shadowOf(main).clickMenuItem(R.id.action_settings_more);
        assertEquals("market://details?id=bane.dildar.desijugaad", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeMenuItemOpensDeveloperPage() throws Exception {
        MainActivity main = startMain();
        // On the home screen, action_settings opens the developer page instead.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals("market://developer?id=Example%20Studio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerShareRateAndMoreAppsThenClose() throws Exception {
        MainActivity main = startMain();
        pickDrawerItem(main, R.string.share_app);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The app's share text is the app name, then sharetext, a space and STORE, with no line
        // breaks.
        assertEquals(app.getString(R.string.app_name) + app.getString(R.string.sharetext) + " " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        // Picking an item closes the drawer.
        assertFalse(main.findViewById(R.id.nav_view).isShown());

        // These two items are found by literal titles, not by string resources.
        pickDrawerItem(main, "Rate the app");
        assertEquals("market://details?id=bane.dildar.desijugaad", shadowOf(main).getNextStartedActivity().getDataString());
        pickDrawerItem(main, "More apps");
        assertEquals("market://developer?id=Example%20Studio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void storePagesFallBackToWebWithoutStoreApp() throws Exception {
        String developer = "https://play.google.com/store/apps/developer?id=Example%20Studio";
        // With activity checking on, startActivity fails for any intent that nothing resolves.
        // Only the https URLs get a browser below, so every market: URI fails and the app must
        // retry on the web URL.
        shadowOf(app).checkActivities(true);
        for (String url : new String[]{STORE, developer}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        MainActivity main = startMain();
        pickDrawerItem(main, "Rate the app");
        // Only the web fallback is recorded.
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        pickDrawerItem(main, "More apps");
        assertEquals(developer, shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(developer, shadowOf(main).getNextStartedActivity().getDataString());
        // The store-page overflow item exists only on the About screen, so that screen is opened
        // first.
        pickDrawerItem(main, R.string.nav_title_aboutus);
        shadowOf(main).clickMenuItem(R.id.action_settings_more);
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesDrawerThenAsksToExit() throws Exception {
        MainActivity main = startMain();
        // The first back press only closes the open drawer and shows no dialog. The second asks to
        // exit, and "no" keeps the activity running.
        openDrawer(main);
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.nav_view).isShown());
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushMessageLogsSenderDataAndBody() throws Exception {
        Intent full = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("from", "sender1").putExtra("story", "5").putExtra("body", "New story");
        // Starts the messaging service with a "from" extra, a data extra "story" and a "body"
        // extra, as a push message.
        Robolectric.buildService(MyFirebaseMessagingService.class, full).create().startCommand(0, 1);
        // Only "story" appears in the data payload, so "from" and "body" are taken out of the data
        // map. A message with only a sender logs just the "From" line.
        assertEquals(Arrays.asList("From: sender1", "Message data payload: {story=5}", "Message Notification Body: New story"), pushLogs());

        ShadowLog.clear();
        Intent bare = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "sender2");
        Robolectric.buildService(MyFirebaseMessagingService.class, bare).create().startCommand(0, 1);
        assertEquals(Arrays.asList("From: sender2"), pushLogs());
    }

    @Test
    public void upgradeFromVersionOneImportsAgain() throws Exception {
        // Builds the database file by hand at version 1, with both tables but no rows.
        android.database.sqlite.SQLiteDatabase old = app.openOrCreateDatabase("VideoDatabase", 0, null);
        old.execSQL(db.createTableSql("VideoDatabaseTable"));
        old.execSQL(db.createTableSql("VideoDatabaseTableFav"));
        old.setVersion(1);
        old.close();
        // The flag says the data is seeded, so only the upgrade can bring the seed back.
        app.getSharedPreferences("Video_Preferenece", 0).edit().putString("key_pref_isDataSeeded", "true").commit();

        // Three rows prove that opening the helper at its newer version imported the seed again.
        assertEquals(3, rows(startMain(), R.id.videos_recycler_view1).getChildCount());
    }

    /**
     * Messages logged under the service's tag, in the order they were logged.
     */
    static List<String> pushLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the home rows appear, up to 20 s.
        StartApp.homeRows(main);
        return main;
    }

    /**
     * Taps the row at that index and builds the activity from the intent the tap recorded. The row
     * must already be laid out, or getChildAt returns null.
     */
    static SubListActivity openCategory(MainActivity main, int row) {
        rows(main, R.id.videos_recycler_view1).getChildAt(row).performClick();
        return Robolectric.buildActivity(SubListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Same as openCategory, one screen further: from a story list to a story.
     */
    static DescriptionActivity openStory(SubListActivity sub, int row) {
        rows(sub, R.id.videos_recycler_view2).getChildAt(row).performClick();
        return Robolectric.buildActivity(DescriptionActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
    }

    /**
     * The view with listId holds one child, and that child's children are the rows. An empty list
     * gives that child with no children.
     */
    static ViewGroup rows(Activity activity, int listId) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    /**
     * Collects the text of textId in each row, top to bottom.
     */
    static List<String> texts(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        ViewGroup rows = rows(activity, listId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static void openDrawer(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the toolbar's navigation button by its "open" description. The toggle shows that
        // description only while the drawer is closed, so the drawer must be closed when this is
        // called.
        main.findViewById(R.id.toolbar).findViewsWithText(found, main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        assertTrue(main.findViewById(R.id.nav_view).isShown());
    }

    static void pickDrawerItem(MainActivity main, int titleId) {
        pickDrawerItem(main, main.getString(titleId));
    }

    /**
     * Reopens the drawer, because a pick closes it, then taps the first row whose text matches.
     * Idling afterwards runs any work the pick posted, such as a fragment change.
     */
    static void pickDrawerItem(MainActivity main, String title) {
        openDrawer(main);
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a button of the most recent dialog, which must be an AlertDialog, then idles so its
     * handler's posted work finishes.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
