/*
 * Edits one picked photo. onCreate decodes the Uri passed as "imageUri" and turns it upright by
 * its EXIF tag. On the first focus change the photo is scaled to fit the editing layout, and the
 * layout is shrunk to the photo's size. The sticker strip and the filter thumbnails both work on
 * currentBitmap: a filter tap only shows a filtered copy, and "done" flattens the editing layout
 * into historyBitmaps and currentBitmap, which back then unwinds. Save asks first, gets storage
 * permission when needed and writes a capture of the layout as a JPEG; share works only after a
 * save has succeeded.
 */
package socialinfo.tech.classes;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import a6.ThumbnailCallback;

import b6.ActivityHelper;
import b6.ClickListenerBase;
import b6.ImageTouchListener;

import imaging.ImageProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

import app.dialogs.StickerClickListener;
import app.dialogs.ThumbnailLoader;

public class SelfieEditingActivity extends AppCompatActivity implements View.OnClickListener, ThumbnailCallback {

    public LinearLayout hsvSelectionLayout;
    public HorizontalScrollView mainScrollView;
    /**
     * Sticker drawables for the strip; each strip view's tag is its index into this array.
     */
    public TypedArray starImages;
    /**
     * mainImage shows the photo being edited; selectedImage is the overlay that resetEditing
     * offsets from mainImage and hides.
     */
    public ImageView mainImage, selectedImage;
    public RecyclerView thumbnails;
    public RelativeLayout effectsLayout, imageEditingLayout;
    public ImageView doneButton;
    public Animation dropButtonAnimation;
    /**
     * viewWidth and viewHeight hold the editing layout's size at first focus, and imageWidth and
     * imageHeight the fitted photo's size; saveCount counts successful saves and gates share.
     */
    public int viewWidth, saveCount = 0, viewHeight, imageWidth, imageHeight;
    /**
     * originalBitmap is the decoded, rotated and, after first focus, scaled photo that back
     * returns to once history is empty; currentBitmap is what filters and captures start from.
     */
    public Bitmap originalBitmap, currentBitmap;
    public File savedFile;
    /**
     * Set by a successful save and cleared by resetEditing; while true, save only shows an info
     * dialog, and closing the editor opens SavedWorkActivity.
     */
    public boolean imageSaved = false;
    /**
     * Captures made by "done", oldest first; back drops entries from the end.
     */
    public ArrayList<Bitmap> historyBitmaps;
    /**
     * Makes the fit in onWindowFocusChanged run on the first focus change only.
     */
    public boolean sizeInitialized = false;

    /**
     * Serves the save, share, back and done views, which onCreate registers with this listener.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        AlertDialog.Builder adb;

        switch (view.getId()) {
            case R.id.save:
                if (!imageSaved) {
                    // The actual capture and save happen in the Yes handler, and only when
                    // permission is already held; otherwise they wait for
                    // onRequestPermissionsResult.
                    adb = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Save").setMessage("Are you sure you want to save it?\nIn " + this.getResources().getString(R.string.app_name) + " folder.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Below API level M the permission is granted at install, so there is
                            // no runtime check; request code 1 is what onRequestPermissionsResult
                            // matches.
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                ActivityCompat.requestPermissions(SelfieEditingActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                saveBitmap(captureEditedImage());
                            }
                        }
                    }).setNegativeButton("No", null);
                    adb.show();

                } else {
                    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Info").setMessage("You have already saved image!").setPositiveButton("Ok", null).show();

                }
                break;

            case R.id.share:
                // saveCount rises only after a file is fully written, so savedFile points at a
                // real image whenever this branch runs.
                if (saveCount >= 1) {
                    Environment.getExternalStorageDirectory();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    Uri bmpUri = null;

                    try {
                        // FileProvider turns the saved file into a content Uri under this
                        // authority. If the file lies outside the provider's configured paths it
                        // throws, and the catch leaves the intent without the stream and text
                        // extras before the chooser opens.
                        bmpUri = FileProvider.getUriForFile(SelfieEditingActivity.this, "socialinfo.tech.provider", savedFile);

                        share.setType("text/plain");

                        share.setType("image/*");
                        String shareBody = "Take a " + this.getResources().getString(R.string.app_name) + " \n" + "Let me recommend you this application" + "\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
                        String shareSub = this.getResources().getString(R.string.app_name);
                        share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                        share.putExtra(Intent.EXTRA_STREAM, bmpUri);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(Intent.createChooser(share, "Share Using: "));
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else {
                    adb = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Info").setMessage("Please edit and saved image then click on share!").setPositiveButton("Ok", null);
                    adb.show();
                }
                break;

            case R.id.change_back:
                // With two or more captures, the second-to-last becomes shown and current and the
                // last is dropped; for example, history [A, B, C] becomes [A, B] with B showing.
                if (historyBitmaps.size() > 1) {
                    // What is shown is what the next filter and capture start from.
                    currentBitmap = historyBitmaps.get(historyBitmaps.size() - 2);
                    mainImage.setImageBitmap(historyBitmaps.get(historyBitmaps.size() - 2));
                    historyBitmaps.remove(historyBitmaps.size() - 1);
                } else if (historyBitmaps.size() == 1) {
                    // With a single capture, history empties and a fresh mutable copy of
                    // originalBitmap is shown and made current, so later edits do not draw on
                    // originalBitmap itself; resetEditing then hides the overlay.
                    historyBitmaps.remove(0);
                    Bitmap bitmap = copyBitmap(originalBitmap);

                    try {
                        mainImage.setImageBitmap(bitmap);
                        currentBitmap = bitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    resetEditing();
                } else
                    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Info").setMessage("Edit photo with stars and stickers! Thanks").setPositiveButton("Ok", null).show();

                return;

            case R.id.done:

                // Flattens the photo plus the placed overlay into one bitmap, pushes it onto
                // history and makes it current; once it is shown as the base, resetEditing can
                // hide the overlay without losing it.
                Bitmap bitmap = captureView(imageEditingLayout, true);

                mainImage.setImageBitmap(bitmap);

                resetEditing();
                break;
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_editing);

        // Ads and the interstitial are requested only while ActivityHelper's static flags show
        // none is loaded.
        if (!ActivityHelper.adLoaded)
            ActivityHelper.loadAds(this);
        if (!ActivityHelper.interstitialReady)
            ActivityHelper.loadInterstitial(this, getApplicationContext().getResources().getString(R.string.admob_interstitial2));

        imageEditingLayout = findViewById(R.id.rlImageEditing);
        mainScrollView = findViewById(R.id.mainHSV);
        hsvSelectionLayout = findViewById(R.id.llHSVSelection);
        starImages = getResources().obtainTypedArray(R.array.star_images);
        effectsLayout = findViewById(R.id.rlEffects);
        thumbnails = findViewById(R.id.thumbnails);

        RelativeLayout topButtonLayout = findViewById(R.id.rlTopButtons);

        historyBitmaps = new ArrayList<>();

        selectedImage = findViewById(R.id.selectedImage);
        mainImage = findViewById(R.id.mainImage);

        // Precondition: the starting intent carries the picked image's Uri under "imageUri", as
        // StartViewActivity supplies it.
        Uri saveUri = (Uri) getIntent().getExtras().get("imageUri");

        try {
            // The decoded pixels are not turned by the EXIF tag, which is why the orientation
            // switch below exists.
            originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), saveUri);

            ExifInterface ei = null;
            // EXIF is read from the picked image's own stream, so content URIs count as well as file
            // URIs; if it can't be read the exception leaves orientation as normal.
            try (InputStream in = getContentResolver().openInputStream(saveUri)) {
                ei = new ExifInterface(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            int orientation;
            if (ei == null) {
                orientation = ExifInterface.ORIENTATION_NORMAL;
            } else {
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }

            // Only the three pure rotations are handled; normal, missing and mirrored tags leave
            // the bitmap as decoded. For example, ROTATE_90 on a 4000x3000 bitmap yields
            // 3000x4000.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    originalBitmap = rotateBitmap(originalBitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    originalBitmap = rotateBitmap(originalBitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    originalBitmap = rotateBitmap(originalBitmap, 270);
                    break;
            }
        } catch (IOException e) {
            // An IOException from getBitmap leaves originalBitmap null, and the check below then
            // closes the screen.
            e.printStackTrace();
        }
        // An image that can't be read or decoded leaves nothing to edit.
        if (originalBitmap == null) {
            Toast.makeText(this, "Image could not be opened!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Displays a mutable ARGB_8888 copy, keeping originalBitmap as the base that back
        // restores.
        Bitmap bitmap = copyBitmap(originalBitmap);

        try {
            mainImage.setImageBitmap(bitmap);
            currentBitmap = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        dropButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        dropButtonAnimation.reset();
        // fillAfter keeps the view at the animation's final frame after it ends.
        dropButtonAnimation.setFillAfter(true);

        Button stickersButton = findViewById(R.id.btn_tikstars);
        // These two buttons switch between the sticker strip and the filter panel, so only one of
        // them is visible at a time.
        stickersButton.setOnClickListener(new ClickListenerBase() {
            @Override
            public void onSingleClick(View v) {
                effectsLayout.setVisibility(View.GONE);
                mainScrollView.setVisibility(View.VISIBLE);
            }
        });

        Button effectsButton = findViewById(R.id.btn_effects);
        effectsButton.setOnClickListener(new ClickListenerBase() {
            @Override
            public void onSingleClick(View v) {
                effectsLayout.setVisibility(View.VISIBLE);
                mainScrollView.setVisibility(View.GONE);
            }
        });

        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        ImageView editedSave = findViewById(R.id.save);
        editedSave.setOnClickListener(this);

        ImageView share = findViewById(R.id.share);
        share.setOnClickListener(this);

        ImageView back = findViewById(R.id.change_back);
        back.setOnClickListener(this);

        selectedImage.setOnTouchListener(new ImageTouchListener());
        mainImage.setOnTouchListener(new ImageTouchListener());

        // The strip is cleared before it is filled, so rebuilding it never duplicates stickers; it
        // holds one 120x120 view per drawable in starImages.
        hsvSelectionLayout.removeAllViews();

        for (int i = 0; i < starImages.length(); i++) {
            ImageView imageView = new ImageView(this);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(120, 120); // value is in pixels
            imageView.setLayoutParams(params);

            imageView.setMaxHeight(120);
            imageView.setMaxWidth(120);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(starImages.getResourceId(i, 0));
            imageView.setTag(i);
            imageView.setOnClickListener(new StickerClickListener(this));
            hsvSelectionLayout.addView(imageView);
        }

        // The screen opens on the sticker strip, with filters hidden.
        effectsLayout.setVisibility(View.GONE);

        mainScrollView.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        // Thumbnails scroll horizontally; setHasFixedSize tells RecyclerView that item changes do
        // not alter its own size.
        thumbnails.setLayoutManager(layoutManager);
        thumbnails.setHasFixedSize(true);

        // Posting defers thumbnail loading to the current thread's queue, after onCreate has
        // returned.
        new Handler().post(new ThumbnailLoader(this, getApplication()));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Layout sizes are zero until the first layout pass, so the fit waits for window focus
        // instead of running in onCreate; the flag stops later focus changes from rescaling again.
        if (!sizeInitialized) {
            sizeInitialized = true;

            viewWidth = imageEditingLayout.getWidth();
            viewHeight = imageEditingLayout.getHeight();

            try {
                imageWidth = originalBitmap.getWidth();
                imageHeight = originalBitmap.getHeight();

                // Fits the photo inside the layout while keeping its aspect ratio: a photo wider
                // than the view fills the width, otherwise the height. For example, a 1080x1500
                // view and a 4000x3000 image give ratio 1.333 > 0.72, so 1080 wide and
                // round(1080/1.333) = 810 high.
                float ratio = (float) imageWidth / imageHeight;

                int defaultWidth = viewWidth;
                int defaultHeight = viewHeight;

                if (ratio > (float) viewWidth / viewHeight) {
                    defaultHeight = Math.round(defaultWidth / ratio);
                } else {
                    defaultWidth = Math.round(defaultHeight * ratio);
                }
                // If both sides come out under 300 px, the photo is enlarged instead: landscape to
                // 450 wide, otherwise to 600 high. For example, ratio 1.5 gives 450x300.
                if (defaultWidth < 300 && defaultHeight < 300) {
                    if (ratio > 1) {
                        defaultWidth = 450;

                        defaultHeight = Math.round(defaultWidth / ratio);
                    } else {
                        defaultHeight = 600;
                        defaultWidth = Math.round(defaultHeight * ratio);
                    }
                }

                // originalBitmap itself is replaced with the scaled bitmap, so back later restores
                // this size; filter false means no bilinear smoothing.
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, defaultWidth, defaultHeight, false);
                mainImage.setImageBitmap(originalBitmap);
                currentBitmap = originalBitmap;

                imageWidth = currentBitmap.getWidth();
                imageHeight = originalBitmap.getHeight();

                // The editing layout is sized to the exact bitmap, so a capture holds the photo
                // and stickers with no margin.
                ViewGroup.LayoutParams layoutParams = imageEditingLayout.getLayoutParams();

                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;

                imageEditingLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new bitmap through a rotation matrix; 90 and 270 swap width and height, and filter
     * true smooths the resampled pixels.
     */
    public static Bitmap rotateBitmap(Bitmap input, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
    }

    /**
     * The capture used for saving; it is neither added to history nor made current.
     */
    public Bitmap captureEditedImage() {
        return captureView(imageEditingLayout, false);
    }

    @Override
    public void onBackPressed() {
        // Closes only after confirmation: the interstitial is shown if ready, then after a save
        // SavedWorkActivity is opened, and this activity finishes either way.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Closing Editor").setMessage("Are you sure you want to close " + this.getResources().getString(R.string.app_name) + "?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (ActivityHelper.interstitialReady) {
                    ActivityHelper.showInterstitial(SelfieEditingActivity.this);
                }
                if (imageSaved) {
                    Intent selfieAlizeh = new Intent(SelfieEditingActivity.this, SavedWorkActivity.class);
                    startActivity(selfieAlizeh);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                finish();
            }
        }).setNegativeButton("No", null).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets ClickListenerBase's shared static counter each time this screen comes back.
        ClickListenerBase.clickCount = 0;
    }

    /**
     * Returns a mutable ARGB_8888 copy; for null input, or if copy throws, the argument itself is
     * returned, so callers may get back the same object.
     */
    public final Bitmap copyBitmap(Bitmap yourBitmap) {
        if (yourBitmap != null) {
            try {
                return yourBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return yourBitmap;
    }

    /**
     * Ends a sticker placement: hides done and the overlay, offsets the overlay 10 px right and
     * down from mainImage's translation, and clears imageSaved so that the new edit can be saved.
     */
    public final void resetEditing() {
        doneButton.clearAnimation();
        doneButton.setVisibility(View.GONE);
        selectedImage.setTranslationX(mainImage.getTranslationX() + 10);
        selectedImage.setTranslationY(mainImage.getTranslationY() + 10);
        selectedImage.setVisibility(View.GONE);

        imageSaved = false;
    }

    /**
     * Renders the view through its drawing cache; copyBitmap then makes the mutable ARGB_8888 copy
     * that outlives the cache being disabled at the end. keepInHistory true pushes the result onto
     * history and makes it current, while false only returns it.
     */
    public final Bitmap captureView(View view, boolean keepInHistory) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(false);

        Bitmap bitmap = copyBitmap(Bitmap.createBitmap(view.getDrawingCache()));

        if (keepInHistory) {
            historyBitmaps.add(bitmap);
            currentBitmap = bitmap;
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Storage permission request made before saving
        if (requestCode == 1) {
            boolean permissionsGranted = false;

            // Counts as granted only when the arrays match in length and every entry is
            // PERMISSION_GRANTED; an empty result, such as from an interrupted request, counts as
            // denied, and on denial nothing is saved or shown.
            if (grantResults.length > 0 && permissions.length == grantResults.length) {

                permissionsGranted = true;

                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;
                    }
                }
            }

            if (permissionsGranted) {
                saveBitmap(captureEditedImage());
            }
        }
    }

    /**
     * Writes to the shared Pictures folder under a subfolder named after the app; if the folder
     * cannot be made, creating the file throws, and the catch below shows the error dialog.
     */
    public void saveBitmap(final Bitmap bitmap) {
        File cdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String localPath = cdir.toString();
        File dire = new File(localPath + "/" + getResources().getString(R.string.app_name));
        if (!dire.exists())
            dire.mkdirs();
        // The current time in milliseconds gives each save its own file name.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(dire, name);
        try {
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 keeps JPEG loss lowest; a full disk makes compress return false.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                    throw new IOException("Image not written");
                out.flush();
            }
            // Set only once written, so share never names a failed save.
            savedFile = file;
            saveCount++;
            imageSaved = true;
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Success").setMessage("Image saved successfully!").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Error").setMessage("Image could not be saved!").setPositiveButton("Ok", null).show();
        }
    }

    /**
     * The filtered result is only shown, never made current or added to history; it persists only
     * once "done" captures the layout.
     */
    @Override
    public void onThumbnailClick(ImageProcessor filter) {
        // Filters a copy, so the next tap starts again from currentBitmap.
        mainImage.setImageBitmap(filter.applyTransforms(copyBitmap(currentBitmap)));
    }

    static {
        // Loaded once when the class initialises; if the library is missing, UnsatisfiedLinkError
        // is thrown at that point.
        System.loadLibrary("NativeImageProcessor");
    }
}
