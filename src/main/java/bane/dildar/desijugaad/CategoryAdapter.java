/*
 * Shows VideoItem titles in a RecyclerView, inflating each row from the layout id given to the
 * constructor. onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder,
 * which find the row views, set the text and attach a click handler. A click starts
 * SubListActivity and passes the tapped item's title as the "subtitles" extra. Binding the final
 * row can ask an OnLoadMoreListener for more data, gated by the loading and hasMore flags.
 */
package bane.dildar.desijugaad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bane.dildar.desijugaad.database.VideoItem;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    private int layoutId;
    private Context context;
    /**
     * Both flags gate the onLoadMore call in bindHolder, which fires only while hasMore is true
     * and loading is false.
     */
    boolean loading = false, hasMore = true;
    /**
     * bindHolder compares getItemViewType against TYPE_TEXT to decide whether to set the title.
     */
    public final int TYPE_TEXT = 0, TYPE_IMAGE = 1;
    List<VideoItem> items;
    OnLoadMoreListener loadMoreListener;

    public CategoryAdapter(List<VideoItem> items, int layout_id, Context context) {
        this.items = items;
        this.layoutId = layout_id;
        this.context = context;
    }

    // Number of items
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;
        ImageView imageView;
        public CategoryViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.list_layout);
            titleView = v.findViewById(R.id.title);
            imageView = v.findViewById(R.id.imageviewId);
        }
    }

    /**
     * viewType is ignored, so every row inflates the same layoutId.
     */
    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                layoutId, parent, false);
        return new CategoryViewHolder(view);

    }

    // Binds an item to its view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryViewHolder) holder, position);
    }

    public void bindHolder(final CategoryViewHolder holder, final int position) {
        // Binding the last position (getItemCount() - 1) fires onLoadMore once. loading then stays
        // true until other code resets it, so later binds skip the call.
        if (position >= getItemCount() - 1 && hasMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }

        // getItemViewType always returns 0, which equals TYPE_TEXT. The check therefore passes for
        // every row, and each row shows its item's title.
        if (getItemViewType(position) == TYPE_TEXT) {
            holder.titleView.setText(items.get(position).getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from holder.getAdapterPosition() at click time, not from the
                // position argument captured at bind time.
                int pos = holder.getAdapterPosition();

                Bundle extras = new Bundle();
                // SubListActivity uses this "subtitles" value both as its heading and as the
                // argument to its database query.
                extras.putString("subtitles", items.get(pos).getTitle());
                Intent intent = new Intent(v.getContext(), SubListActivity.class);
                intent.putExtras(extras);
                v.getContext().startActivity(intent);
            }
        });
    }

    // View type of an item
    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so all rows share one view type and one holder class.
        return 0;
    }

    // Creates a view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
