// Stand-in for the support library's Fragment, written on the framework Fragment.
package android.support.v4.app;

import android.view.MenuItem;

public class Fragment extends android.app.Fragment {

    /** Turns this fragment's options menu on or off. */
    public void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    /** Receives the options items; true when handled. */
    public boolean a(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    /** Runs each time the fragment resumes. */
    public void p() {
    }
}
