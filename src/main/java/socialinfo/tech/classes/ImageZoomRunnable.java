/*
 * Shows the image at listener.imagePath in a dialog with no title bar, using owner.activity as the
 * context, and does nothing when that path is null or empty. The file is decoded once, and that
 * same bitmap is handed to both the share and the wallpaper buttons. The delete button instead
 * receives the path and the dialog itself.
 */
package socialinfo.tech.classes;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.ImageView;

import b6.ImageItemListener;

import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

import app.dialogs.DeleteConfirmListener;
import app.dialogs.ShareImageListener;
import app.dialogs.WallpaperSetListener;

public class ImageZoomRunnable implements Runnable {
    public final ImageItemListener listener;
    public final AdapterListener owner;

    public ImageZoomRunnable(AdapterListener owner, ImageItemListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The null test comes first so that equals is never called on null; an empty path counts
        // as no image, and no dialog is built.
        if ((listener.imagePath != null) && (!listener.imagePath.equals(""))) {
            Dialog zoomDialog = new Dialog(owner.activity);

            // No title bar
            zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            zoomDialog.setContentView(R.layout.image_zoomdialog);

            ImageView img = zoomDialog.findViewById(R.id.imageView1);

            // decodeFile yields null for a file it cannot decode; that null then goes to the
            // ImageView and to both the share and wallpaper listeners alike.
            Bitmap bmp = BitmapFactory.decodeFile(listener.imagePath);

            img.setImageBitmap(bmp);

            zoomDialog.findViewById(R.id.btnzoomShare).setOnClickListener(new ShareImageListener(owner.activity, bmp));

            zoomDialog.findViewById(R.id.btnwallpaper).setOnClickListener(new WallpaperSetListener(owner.activity, bmp));

            // Only delete is given the dialog, alongside the path rather than the decoded bitmap.
            zoomDialog.findViewById(R.id.btnzoomDelete).setOnClickListener(new DeleteConfirmListener(owner.activity, listener.imagePath, zoomDialog));

            zoomDialog.show();
        }
    }
}
