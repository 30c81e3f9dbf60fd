/*
 * Lists VideoItems in a RecyclerView, with rows inflated from the given layout id, and shows the
 * subtitle of each text item. The framework callbacks hand off to createHolder and bindHolder.
 * bindHolder sets the row text and a click handler that copies the item's six fields into extras
 * and starts DescriptionActivity, where the favorite can be viewed or removed. Binding the final
 * row may call an OnLoadMoreListener, gated by the loading and hasMore flags.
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

public class FavoriteAdapter extends RecyclerView.Adapter {
    private int layoutId;
    private Context context;
    /**
     * bindHolder calls onLoadMore only while hasMore is true and loading is false.
     */
    boolean loading = false, hasMore = true;
    public final int TYPE_TEXT = 0, TYPE_IMAGE = 1;
    List<VideoItem> items;
    OnLoadMoreListener loadMoreListener;

    public FavoriteAdapter(List<VideoItem> items, int layout_id, Context context) {
        this.items = items;
        this.layoutId = layout_id;
        this.context = context;
    }

    // Number of items
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;
        ImageView imageView;
        public FavoriteViewHolder(View v) {
            super(v);
            // These ids come from the favorite row layout, which differs from the ids StoryAdapter
            // and CategoryAdapter look up.
            container = v.findViewById(R.id.fav_list_layout);
            titleView = v.findViewById(R.id.favtitle);
            imageView = v.findViewById(R.id.favimageviewId);
        }
    }

    /**
     * viewType is not used, so both view types share layoutId.
     */
    public FavoriteViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                layoutId, parent, false);
        return new FavoriteViewHolder(view);

    }

    // Binds an item to its view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FavoriteViewHolder) holder, position);
    }

    public void bindHolder(final FavoriteViewHolder holder, final int position) {
        // Binding the last position (getItemCount() - 1) fires onLoadMore once. loading then stays
        // true until other code resets it, so later binds skip the call.
        if (position >= getItemCount() - 1 && hasMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_TEXT) {
            // Only items typed "TEXT" get their subtitle shown; other types set no text here.
            holder.titleView.setText(items.get(position).getSubtitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from holder.getAdapterPosition() at click time, not from the
                // position argument captured at bind time.
                int pos = holder.getAdapterPosition();

                Bundle extras = new Bundle();
                // These keys are the ones DescriptionActivity reads. "storyid" lets it find this
                // entry in the favorites table and toggle it off.
                extras.putString("description", items.get(pos).getDescription());
                extras.putString("subtitle", items.get(pos).getSubtitle());
                extras.putString("storyid", items.get(pos).getId());
                extras.putString("heading", items.get(pos).getHeading());
                extras.putString("title", items.get(pos).getTitle());
                extras.putString("type", items.get(pos).getType());

                Intent intent = new Intent(v.getContext(), DescriptionActivity.class);
                intent.putExtras(extras);
                v.getContext().startActivity(intent);
            }
        });
    }

    // View type of an item
    @Override
    public int getItemViewType(int position) {
        // getType must equal "TEXT" exactly to be TYPE_TEXT; any other value counts as TYPE_IMAGE.
        if (items.get(position).getType().equals("TEXT"))
            return TYPE_TEXT;
        else
            return TYPE_IMAGE;
    }

    // Creates a view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types go through the same createHolder, and therefore the same holder class.
        return createHolder(parent, viewType);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
