/*
 * Shows the jpg snaps of the folder named by the projname extra, under <external
 * storage>/<app_name>, as a grid that is rebuilt from storage on every onResume. openSnap starts
 * ShareSnapActivity with fromlist set to true, so that screen resolves the same folder name under
 * the same root. Leaving through back or destroy clears the thumbnail loader's memory and disk
 * caches, and back also returns to MainActivity.
 */
package photoeditor.videoeditor.videotoimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import unnamed.SnapListAdapter;

public class ShowSnapImageActivity extends Activity {
    ImageView backButton;
    GridView gridView;
    TextView titleView;
    SnapListAdapter gridAdapter;
    /**
     * Both fields hold the one ImageLoader singleton, configured in initImageLoaders.
     */
    ImageLoader thumbLoader, imageLoader;
    String projectName;
    View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View v) {
            onBackPressed();
        }
    };
    public ArrayList<String> imagePaths = null;
    Boolean fromList = false;

    private void bindViews() {
        gridView = (GridView) findViewById(R.id.gvVideoList);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backListener);
    }

    /**
     * The default options cache in memory and on disk, decode at RGB_565 (two bytes per pixel, no
     * alpha) and fade each image in over 400 ms.
     */
    private void initImageLoaders() {
        ImageLoaderConfiguration primaryImageLoaderConfig = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(
                        new DisplayImageOptions.Builder().cacheInMemory(true)
                                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new FadeInBitmapDisplayer(400)).build())
                .build();

        thumbLoader = ImageLoader.getInstance();
        thumbLoader.init(primaryImageLoaderConfig);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(primaryImageLoaderConfig);
    }

    /**
     * Each call builds a fresh path list and a new adapter, so returning to this screen shows
     * files deleted or added meanwhile.
     */
    private void loadImages(String projectName) {
        String snapDirectory = new StringBuilder()
                .append(Environment.getExternalStorageDirectory().getPath())
                .append("/").append(getResources().getString(R.string.app_name))
                .append("/").append(projectName).toString();
        imagePaths = new ArrayList<String>();
        File dir = new File(snapDirectory);
        if (dir.exists()) {
            String[] files = dir.list();
            for (int i = 0; i < files.length; i++) {
                File e = new File(new StringBuilder().append(snapDirectory)
                        .append("/").append(files[i]).toString());
                // Every entry is sent to the media scanner, jpg or not, before the filter below.
                scanFile(e);

                if (e.getName().endsWith("jpg")) {
                    imagePaths.add(e.getAbsolutePath());
                }
            }

        }
        gridAdapter = new SnapListAdapter(this, this.thumbLoader,
                imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    void scanFile(File e) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(e));
        sendBroadcast(intent);
    }

    /**
     * Passes the folder name, not its path; fromlist true makes ShareSnapActivity prefix the
     * storage root and app name.
     */
    public void openSnap(String imagePath) {
        Intent intent = new Intent(this, ShareSnapActivity.class);
        intent.putExtra("imgpath", imagePath);
        intent.putExtra("projname", projectName);
        intent.putExtra("fromlist", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 with RESULT_OK changes fromList; the result data is read only in
        // that case.
        if ((resultCode == RESULT_OK) && requestCode == 99) {

            fromList = data.getBooleanExtra("fromlist", false);
        }
    }

    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (thumbLoader != null) {
            thumbLoader.clearMemoryCache();
            thumbLoader.clearDiskCache();
        }
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity in the task and brings it
        // forward; this screen then finishes itself as well.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.snapimage_list_layout);

        initImageLoaders();

        titleView = (TextView) findViewById(R.id.toolbar_title);
        bindViews();

        Intent intent = getIntent();
        projectName = intent.getStringExtra("projname");
        Log.e("", "Proj name " + projectName);
        // projectName is set here, before onResume first calls loadImages with it.
        fromList = intent.getBooleanExtra("fromlist", false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (thumbLoader != null) {
            thumbLoader.clearMemoryCache();
            thumbLoader.clearDiskCache();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadImages(projectName);
    }
}
