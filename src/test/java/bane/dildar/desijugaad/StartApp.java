/*
 * Starts the app the way a user would, through the manifest's launcher activity and the splash
 * button, and prints the home title and categories. It takes both activity classes from resolved
 * intents, not from class names. homeRows is shared with JobsTest, which relies on its wait for
 * the background import.
 */
package bane.dildar.desijugaad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity in Robolectric, taps the splash button,
 * waits for the home list and prints the screen's title and its categories.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the class named by the resolved launcher entry, so whatever the manifest declares
        // is what starts.
        Activity splash = launch(Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name), launcher);
        splash.findViewById(R.id.splashbutton).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds the screen the splash tap asked for.
        Activity main = launch(Class.forName(next.getComponent().getClassName()), next);
        ViewGroup rows = homeRows(main);
        System.out.println(main.getTitle());
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }

    /** The home list's rows, once the background import has filled them (or 20 s have passed). */
    static ViewGroup homeRows(Activity main) throws InterruptedException {
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.videos_recycler_view1)).getChildAt(0);
        // Polls every 20 ms and idles the main looper so posted results can fill the list. After
        // 20 s it returns the rows even if there are none.
        for (long end = System.currentTimeMillis() + 20000; rows.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows;
    }

    static Activity launch(Class<?> activityClass, Intent intent) {
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        return Robolectric.buildActivity(activityClass.asSubclass(Activity.class), intent).setup().get();
    }
}
