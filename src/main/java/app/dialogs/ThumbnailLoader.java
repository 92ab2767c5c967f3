/*
 * Builds the editor's filter strip. It scales the activity's current bitmap down to a fixed
 * height, renders one copy per filter with the empty holder first, then installs a RecyclerView
 * adapter over the results. The filters and images lists are built in the same order and never
 * change afterwards, so one position indexes both. Running it again replaces the adapter with
 * freshly rendered thumbnails.
 */
package app.dialogs;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.ResultHolder;
import filters.Filters;
import socialinfo.tech.classes.SelfieEditingActivity;
import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

/**
 * Fills the editor's thumbnails with the current photo, first unfiltered, then under each
 * filter; a tap hands that filter to the activity.
 */
public class ThumbnailLoader implements Runnable {
    private static final int THUMBNAIL_HEIGHT = 120; // pixels

    final SelfieEditingActivity activity;
    final Application application;

    public ThumbnailLoader(SelfieEditingActivity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void run() {
        Bitmap photo = activity.currentBitmap;
        // Keeps the aspect ratio with integer math. A 1080x1920 photo gives width 120*1080/1920 =
        // 67 (truncated) and height 120. The photo's height must be nonzero.
        Bitmap scaled = Bitmap.createScaledBitmap(photo, THUMBNAIL_HEIGHT * photo.getWidth() / photo.getHeight(), THUMBNAIL_HEIGHT, false);

        // A holder with no steps leaves the photo as it is.
        final List<ResultHolder> filters = new ArrayList<>();
        filters.add(new ResultHolder());
        filters.addAll(Filters.create());

        final List<Bitmap> images = new ArrayList<>();
        for (ResultHolder filter : filters) {
            // Each filter gets a fresh copy because the Filters steps change the bitmap they are
            // given; without the copy, filters would stack on one image.
            images.add(filter.applyTransforms(activity.copyBitmap(scaled)));
        }

        activity.thumbnails.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(application).inflate(R.layout.item_thumbnail, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ImageView image = (ImageView) holder.itemView;
                // Position 0 shows the unfiltered photo, and later positions follow the order that
                // Filters.create returns.
                image.setImageBitmap(images.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time. This holds because neither list
                        // changes after the adapter is set.
                        activity.onThumbnailClick(filters.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }
}
