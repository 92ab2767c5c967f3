package b6;

import android.view.View;

import helper.SavedImagesAdapter;

/** A picture row's click listener: hands its imagePath to the adapter's listener. */
public class ImageItemListener implements View.OnClickListener {
    public final SavedImagesAdapter adapter;
    public final String imagePath;

    public ImageItemListener(SavedImagesAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        // Passes the listener itself, so the receiver reads imagePath from it.
        adapter.listener.onItemClick(this);
    }
}
