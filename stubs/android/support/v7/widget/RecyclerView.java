// Stand-in for the support library's RecyclerView: a scrolling list that makes, binds and shows a
// holder for each of its adapter's positions.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        rows.setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(a adapter) {
        rows.removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            w holder = adapter.b(rows, adapter.b(position));
            holder.position = position;
            adapter.a(holder, position);
            rows.addView(holder.a_4);
        }
    }

    /** The adapter: a() counts the items, b(int) gives a view type, b(ViewGroup, int) makes a holder, a(w, int) binds it. */
    public abstract static class a {
        public abstract int a();

        public abstract void a(w holder, int position);

        public int b(int position) {
            return 0;
        }

        public abstract w b(ViewGroup parent, int viewType);
    }

    /** A row: its item view a_4 and its position e(). */
    public abstract static class w {
        public final View a_4;
        int position = -1;

        public w(View itemView) {
            a_4 = itemView;
        }

        public final int e() {
            return position;
        }
    }
}
