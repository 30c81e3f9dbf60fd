// Stand-in for the support library's base activity (shrunk name e), written on the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.q;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The fragment manager, whose a() begins a transaction. */
    public q e() {
        return new q(getFragmentManager());
    }
}
