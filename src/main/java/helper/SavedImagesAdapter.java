/*
 * Builds the saved-work grid from a flat list of SavedImageItem rows. Header rows become text
 * views that span every column of a staggered grid. Picture rows become image views decoded at
 * reduced size, and each one is wired to an ImageItemListener made from this adapter and the
 * file's path. The view type chosen for each position decides both which layout is inflated and
 * how the row is bound. The list is kept by reference, so whoever changes items must notify the
 * adapter.
 */
package helper;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import b6.ImageItemListener;
import socialinfo.tech.classes.SavedWorkActivity;
import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

/** Date headers across the whole grid width, and scaled-down pictures that report taps. */
public class SavedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemListener {
        void onItemClick(ImageItemListener item);
    }

    public OnItemListener listener;
    public final SavedWorkActivity activity;
    public final ArrayList<SavedImageItem> items;

    public SavedImagesAdapter(SavedWorkActivity activity, ArrayList<SavedImageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and pictures type 1, and onCreateViewHolder relies on exactly these
        // two values.
        return items.get(position).isHeader ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the view the RecyclerView's
        // layout params, which the full-span cast below needs.
        View v = LayoutInflater.from(activity).inflate(viewType == 0 ? R.layout.item_saved_header : R.layout.item_saved_image, parent, false);
        // This cast assumes the list uses a StaggeredGridLayoutManager, and it throws
        // ClassCastException under any other layout manager.
        if (viewType == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams()).setFullSpan(true);
        }
        // An empty holder is enough because binding works directly on itemView, whose root is the
        // TextView or the ImageView itself.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedImageItem item = items.get(position);
        if (item.isHeader) {
            ((TextView) holder.itemView).setText(item.name);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps one pixel in four on each side, so a 4000x3000 file decodes
            // to 1000x750, a sixteenth of the memory; an unreadable file decodes to null and
            // leaves the view empty.
            options.inSampleSize = 4;
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(item.path, options));
            // The click listener is set again on every bind because a reused holder may now show a
            // different path.
            holder.itemView.setOnClickListener(new ImageItemListener(this, item.path));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
