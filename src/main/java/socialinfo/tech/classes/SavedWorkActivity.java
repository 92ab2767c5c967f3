/*
 * Shows the images in the app-named folder under the public Pictures directory as a three-column
 * staggered grid, newest first, with a date header before each run of same-day images. onCreate
 * sets up the toolbar, status bar and ad loading through ActivityHelper, then calls
 * loadSavedImages. That method finds the views, lists the folder, sorts it and builds the header
 * and image item list for SavedImagesAdapter, with an AdapterListener for taps. Back, home and the
 * floating button each show the interstitial when ActivityHelper reports it ready, then close the
 * screen. saveBitmap separately inserts a bitmap into the MediaStore.
 */
package socialinfo.tech.classes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b6.ActivityHelper;
import helper.SavedImageItem;
import helper.SavedImagesAdapter;
import b6.StatusBarUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

public class SavedWorkActivity extends AppCompatActivity {
    //Views
    public RelativeLayout noImageLayout;
    public RecyclerView savedImagesList;
    public ImageView backgroundImage;
    //variables
    public String filePaths[];
    /**
     * Same indexing as filePaths, holding only the file name that becomes each image item's label.
     */
    public String fileNames[];
    /**
     * Raw, unsorted listFiles result; only its length is used after sorting, to choose between the
     * grid and the empty layout.
     */
    public File[] files;
    /**
     * Replaced by a fresh list on each load, then sorted and reversed in place.
     */
    public List<File> savedFiles = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public SavedImagesAdapter adapter;
    public SavedWorkActivity() {
    }
    @Override
    public void onBackPressed() {

        // The interstitial is shown only when its ready flag is set; the back action still goes
        // through either way.
        if (ActivityHelper.interstitialReady) {
            ActivityHelper.showInterstitial(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_work);
        //Loading Ads if not loaded yet
        if(!ActivityHelper.adLoaded)
            ActivityHelper.loadAds(SavedWorkActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Resources res = getResources();
        // Non-null here because the toolbar was installed as the action bar just above.
        getSupportActionBar().setTitle(res.getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Coloring the status bar
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        //LoadingImages
        loadSavedImages();
        StatusBarUtil.setStatusBarColor(this, R.color.cyan_800_overlay);
        StatusBarUtil.applyStatusBarStyle(this);
        //Loading InterstitialAd if not loaded
        if (!ActivityHelper.interstitialReady) {
            String interstitialAdID = getApplicationContext().getResources().getString(R.string.admob_interstitial2);
            ActivityHelper.loadInterstitial(this, interstitialAdID);
        }
        RelativeLayout layoutBottom = findViewById(R.id.adViewBanner);
        ActivityHelper.loadBanner
                (SavedWorkActivity.this
                        , getApplicationContext().getResources().getString(R.string.admob_banner1)
                        , layoutBottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the system up arrow and the menu home item close the screen; the method still falls
        // through to super for every item.
        if(item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_home) {
            if (ActivityHelper.interstitialReady) {
                ActivityHelper.showInterstitial(this);
            }
            finish();
        }
        if(item.getItemId() == R.id.action_rate) {
            // Tries the store app scheme first; if no activity handles it, the same query on the
            // https store page is opened instead.
            try {
                startActivity(createStoreIntent("market://details"));
            }
            catch (ActivityNotFoundException e) {
                startActivity(createStoreIntent("https://play.google.com/store/apps/details"));
            }
        }
        if(item.getItemId() == R.id.action_more) {
            Resources res = getResources();
            String myApp = res.getString(R.string.store_name);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The store_name string is appended as the developer id query value.
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + myApp));
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

        }
        return super.onOptionsItemSelected(item);

    }
    //############################################## Intent And Storing data
    public final Intent createStoreIntent(String path){
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", path, getPackageName())));
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return it;
    }
    //############################################# Fetching & Loading Images
    public final void loadSavedImages() {
        noImageLayout = findViewById(R.id.rlNoImageSaved);
        savedImagesList = findViewById(R.id.rvSavedImages);
        // Three columns that scroll vertically; items of unequal height are packed into whichever
        // column is shortest.
        savedImagesList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        savedImagesList.setHasFixedSize(true);
        backgroundImage = findViewById(R.id.bg_image);
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        // Sets the background image height to the device screen width in pixels.
        layoutParams.height = Resources.getSystem().getDisplayMetrics().widthPixels;
        backgroundImage.setLayoutParams(layoutParams);
        FloatingActionButton fab_add = findViewById(R.id.fab_add);
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ActivityHelper.interstitialReady) {
                    ActivityHelper.showInterstitial(SavedWorkActivity.this);
                }
                // The button only closes this screen, after the optional interstitial.
                finish();
            }
        });
        try {
            File file;
            String pathOfActualDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            file = new File(pathOfActualDirectory + "/" + getResources().getString(R.string.app_name));
            // A missing folder is created and the empty layout shown; nothing is listed, so files
            // and the name arrays keep their earlier values.
            if (!file.exists()) {
                file.mkdirs();
                noImageLayout.setVisibility(View.VISIBLE);
                savedImagesList.setVisibility(View.GONE);
            } else {
                if (file.isDirectory()) {
                    files = file.listFiles();
                    filePaths = new String[files.length];
                    fileNames = new String[files.length];
                    savedFiles = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        // Every entry listFiles returns is copied, whether a file or a subfolder.
                        savedFiles.add(new File(files[i].getAbsolutePath()));
                    }
                    // Oldest first, then reversed so the newest come first
                    Collections.sort(savedFiles, new Comparator<File>() {
                        public int compare(File o1, File o2) {
                            // The sign of the long difference is returned rather than casting it
                            // to int, which could overflow for far-apart times; e.g. 1700 minus
                            // 1200 gives 500, so 1.
                            long difference = o1.lastModified() - o2.lastModified();
                            return difference > 0L ? 1 : difference == 0L ? 0 : -1;
                        }
                    });
                    Collections.reverse(savedFiles);
                }
                // files and savedFiles have the same length here, so a zero means the folder is
                // empty.
                if (files.length != 0) {
                    savedImagesList.setVisibility(View.VISIBLE);
                    noImageLayout.setVisibility(View.GONE);
                    List<String> dates = new ArrayList<>();
                    ArrayList<SavedImageItem> mainData = new ArrayList<>();
                    int position = 0;
                    for (int i = 0; i < savedFiles.size(); i++) {
                        filePaths[i] = savedFiles.get(i).getAbsolutePath();
                        //FETCHING dates of all images
                        Date lastModDate = new Date(savedFiles.get(i).lastModified());
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat sdf = new SimpleDateFormat("EE, dd MMM yyyy");
                        String finalDate = sdf.format(lastModDate);
                        dates.add(finalDate);
                        fileNames[i] = savedFiles.get(i).getName();
                    }
                    SavedImageItem newItem, newDate;
                    // Headers are added when i is 0 or the label differs from the previous one;
                    // labels A, A, B give header A, image 0, image 1, header B, image 2.
                    for (int i = 0; i < dates.size(); i++) {
                        if (i == 0) {
                            newDate = new SavedImageItem("", dates.get(i), true);
                            // position always equals mainData.size(), so each add at position
                            // appends to the end.
                            mainData.add(position, newDate);
                            position++;
                            newItem = new SavedImageItem(filePaths[i], fileNames[i], false);
                        } else {
                            if (dates.get(i - 1).equals(dates.get(i))) {
                                newItem = new SavedImageItem(filePaths[i], fileNames[i], false);
                            } else {
                                newDate = new SavedImageItem("", dates.get(i), true);
                                mainData.add(position, newDate);
                                position++;
                                newItem = new SavedImageItem(filePaths[i], fileNames[i], false);
                            }
                        }
                        mainData.add(position, newItem);
                        position++;
                    }
                    adapter = new SavedImagesAdapter(SavedWorkActivity.this, mainData);
                    savedImagesList.setAdapter(adapter);
                    // Set after the adapter is attached; taps on image items reach
                    // AdapterListener, which runs the zoom.
                    adapter.listener = new AdapterListener(this);

                } else {
                    noImageLayout.setVisibility(View.VISIBLE);
                    savedImagesList.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // Any exception, including the one raised when listFiles returns null on an I/O error,
            // ends in the empty layout.
            e.printStackTrace();
            noImageLayout.setVisibility(View.VISIBLE);
            savedImagesList.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_saved_work, menu);
        return true;
    }
    public String saveBitmap(Context context, Bitmap bitmapFinal){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path="";
        try {
            String name="Title";
            // Inserts the bitmap with title "Title" and no description and returns the content URI
            // string from insertImage.
            path= MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapFinal, name, null);
        }
        catch (Exception e){
            e.printStackTrace();
            // On an exception the caller gets the string noPath instead of a URI.
            path="noPath";
        }
        return path;
    }
}
