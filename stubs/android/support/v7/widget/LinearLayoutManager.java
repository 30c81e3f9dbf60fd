// Stand-in for the support library's LinearLayoutManager: it lays a RecyclerView's rows out one under another.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    /**
     * The context is ignored.
     */
    public LinearLayoutManager(Context context) {
    }
}
