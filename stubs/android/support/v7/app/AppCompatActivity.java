// Stand-in for the support library's AppCompatActivity, written on the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        // Each call builds a new manager object, while the support library keeps returning the
        // same one.
        return new FragmentManager(getFragmentManager());
    }
}
