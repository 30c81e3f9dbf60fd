// Stand-in for the support library's fragment manager (shrunk name q), on the framework one.
package android.support.v4.b;

import android.app.FragmentManager;

public class q {
    private final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public v a() {
        return new v(manager.beginTransaction());
    }
}
