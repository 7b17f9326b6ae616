/*
 * Shows the jpg snaps of one folder in a swipeable pager of zoomable pages, opened on the snap
 * named by the imgpath extra. The folder comes from the projname extra, read as a name under
 * <external storage>/<app_name> when the fromlist extra is true, or as a full directory path
 * otherwise. The share button sends the current page's file through a chooser; the delete button
 * confirms, removes that file with a media-scan broadcast and leaves the screen. Leaving goes
 * through onBackPressed, which first shows an interstitial ad if one is loaded, and the banner ad
 * follows the activity's pause, resume and destroy.
 */
package photoeditor.videoeditor.videotoimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;

import photoeditor.videoeditor.videotoimage.util.ExtendedViewPager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import unnamed.MediaItem;
import unnamed.ZoomImageView;

public class ShareSnapActivity extends Activity {
    ImageView backButton, shareButton, deleteButton;
    DisplayImageOptions fullOptions, exactOptions;
    /**
     * projectName is a folder name or a full path depending on fromList; imagePath starts as the
     * snap to open and is overwritten with the path being deleted.
     */
    String projectName, imagePath;
    ExtendedViewPager viewPager;
    Uri imageUri;
    /**
     * Filled once in onCreate; the pager's page count and the share and delete handlers all read
     * it by the current page index.
     */
    List<MediaItem> snaps;
    private ImageLoader imageLoader;
    private AdView adView;
    View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Read by loadSnaps to decide how projectName becomes a directory, so it must be set before
     * loadSnaps runs.
     */
    Boolean fromList = false;
    InterstitialAd interstitialAd;
    View.OnClickListener deleteListener = new View.OnClickListener() {
        public void onClick(View v) {


            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // finish only schedules the close; the rest of this case still runs,
                            // reading the current page and deleting its file.
                            finish();
                            // Both branches delete the page being shown and then go through
                            // onBackPressed, which may show an ad before the activity closes.
                            if (fromList) {
                                int pos = viewPager.getCurrentItem();
                                imagePath = snaps.get(pos)
                                        .getPath();
                                deleteSnap(imagePath);
                                onBackPressed();

                            } else {
                                Log.e("", "=== Home is Running ");
                                int pos = viewPager.getCurrentItem();
                                imagePath = snaps.get(pos)
                                        .getPath();
                                deleteSnap(imagePath);
                                onBackPressed();
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(ShareSnapActivity.this);
            builder.setMessage("Delete this snap?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

        }
    };
    View.OnClickListener shareListener = new View.OnClickListener() {
        public void onClick(View v) {
            int pos = viewPager.getCurrentItem();

            imageUri = Uri.parse("file://" + snaps.get(pos).getPath());

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.snap_imagepreview_layout);

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        loadInterstitialAd();

        Intent intent = getIntent();
        projectName = intent.getStringExtra("projname");
        imagePath = intent.getStringExtra("imgpath");
        imageUri = Uri.parse("file://" + imagePath);
        // Read before loadSnaps on the next line, which depends on it; the default false makes
        // projname count as a full directory path.
        fromList = intent.getBooleanExtra("fromlist", false);
        snaps = loadSnaps(projectName);
        // The loader and fullOptions must exist before bindViews sets the adapter, since every
        // page it creates is displayed through them.
        initImageLoader();
        bindViews();

    }
    private void loadInterstitialAd()
    {
        // A new instance per call; onBackPressed calls this again after an ad is closed.
        interstitialAd = new InterstitialAd(ShareSnapActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    private List<MediaItem> loadSnaps(String projectName) {
        // Used as-is as a directory when fromList is false; only a launch from the list prefixes
        // the storage root and app name.
        String snapDirectory = projectName;
        if (fromList) {
            snapDirectory = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append("/")
                    .append(getResources().getString(R.string.app_name)).append("/")
                    .append(projectName).toString();
        }
        List<MediaItem> list = new ArrayList<MediaItem>();
        File dir = new File(snapDirectory);
        if (dir.exists()) {
            String[] files = dir.list();
            // Keeps names ending in "jpg", compared case-sensitively; a missing folder gives an
            // empty list and so an empty pager.
            for (int i = 0; i < files.length; i++) {
                File e = new File(new StringBuilder().append(snapDirectory)
                        .append("/").append(files[i]).toString());
                if (e.getName().endsWith("jpg")) {
                    MediaItem item = new MediaItem(e.getName(),
                            e.getAbsolutePath(), snapDirectory);
                    list.add(item);
                }
            }
        }
        return list;
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backListener);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(shareListener);
        deleteButton = (ImageView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(deleteListener);

        viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // The pager opens on the snap passed as imgpath, or on the first one if it is not listed.
        viewPager.setCurrentItem(0);
        // Paths are compared exactly, and items hold absolute paths, so imgpath has to be absolute
        // to match.
        for (int i = 0; i < snaps.size(); i++) {
            if (snaps.get(i).getPath().equals(imagePath)) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Initialize Image Loader with customized configurations.
     */
    private void initImageLoader() {

        imageLoader = ImageLoader.getInstance();

        // fullOptions keeps images at their own size and is used for the pager pages; exactOptions
        // scales to the target size and becomes the loader's default. Both decode at ARGB_4444,
        // two bytes per pixel instead of four.
        fullOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
        exactOptions = new DisplayImageOptions.Builder().considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(exactOptions).diskCacheFileNameGenerator(new Md5FileNameGenerator()).build());

    }

    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Path and view of the most recently created page; the pager also builds neighbouring
         * pages ahead of time, so these need not match the page on screen.
         */
        String currentPath;
        ZoomImageView photoView;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the very view it
            // added to the container.
            return view == object;
        }

        @Override
        public int getCount() {
            return snaps.size();
        }

        /**
         * Create new image view using ImageLoader and add to the view pager
         */
        public View createPage(ViewGroup container, int position) {
            currentPath = snaps.get(position).getPath();


            photoView = new ZoomImageView(container.getContext());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;


            // Decodes the whole file on the calling thread at four bytes per pixel and shows it at
            // once; displayImage below then loads the same path through the loader and replaces it
            // when done.
            Bitmap bitmap = BitmapFactory.decodeFile(currentPath, options);

            photoView.setImageBitmap(bitmap);
            imageLoader.displayImage(currentPath, photoView, fullOptions);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

    }


    public void deleteSnap(String pathName) {
        File snapFile = new File(pathName);
        // Nothing happens, not even a message, when the file is already gone.
        if (snapFile.exists()) {
            boolean deleted = snapFile.delete();
            // The scan broadcast goes out whether or not the delete succeeded, and the toast
            // reports which.
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(snapFile));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(),
                    deleted ? "Snap deleted successfully.." : "Snap delete failed..", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // With a loaded ad, leaving waits for the ad to close, then a new ad is requested and the
        // activity finishes; otherwise it leaves at once.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    finish();
                }
            });
            interstitialAd.show();


        }
        else
        {
            super.onBackPressed();
            finish();
        }

    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
