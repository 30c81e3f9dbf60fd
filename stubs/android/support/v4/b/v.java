// Stand-in for the support library's fragment transaction (shrunk name v), on the framework one.
package android.support.v4.b;

import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;

public class v {
    private final FragmentTransaction transaction;

    public v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container holds with the fragment. */
    public v a(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
