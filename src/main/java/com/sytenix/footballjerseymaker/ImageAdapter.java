/*
 * Displays a fixed array of resource ids in a list, rendering each one according to the colors
 * flag chosen at construction. In colour mode an id becomes a background colour, and otherwise it
 * is shown as an image. A tap passes the bound id back to the caller's listener.
 */
package com.sytenix.footballjerseymaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows colour swatches or drawables in R.layout.bg_item and reports the tapped resource id.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int resId);
    }

    private Context context;
    private int[] items;
    private boolean colors;
    private OnItemClickListener listener;

    public ImageAdapter(Context context, int[] items, boolean colors, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.colors = colors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The id is copied into a final local so the click listener keeps this position's value.
        // The listener is set again on every bind because a recycled holder may be reused for
        // another position.
        final int item = items[position];
        if (colors) {
            holder.imageView.setBackgroundColor(ContextCompat.getColor(context, item));
        } else {
            holder.imageView.setImageResource(item);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives an empty list with no rows.
        return items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
