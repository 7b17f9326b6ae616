/*
 * Lists the folders under the app's directory on external storage, newest first, each as a titled
 * row holding a grid of its jpg images. Every onResume rescans storage through loadProjects, which
 * fills projectDirs via scanProjects and then builds projectItems with image lists from
 * listImages, and rebuilds all rows in container. Each row's delete button asks for confirmation,
 * then removes the folder recursively through deleteProject and deleteFile, dropping just that row
 * on success. When an interstitial ad is loaded the deletion waits until the ad is closed, after
 * which a new ad is requested.
 */
package photoeditor.videoeditor.videotoimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AssetPaths;
import unnamed.MediaFolder;
import unnamed.MediaItem;
import unnamed.VideoListAdapter;

public class Home extends Activity {
    /**
     * Closes this screen; it is assigned in the constructor so it already exists when onCreate
     * binds it to the back button.
     */
    View.OnClickListener backListener;

    View rowView;
    ImageView backButton;
    ScrollView scrollView;
    LayoutInflater inflater;
    LinearLayout container;
    RowHolder rowHolder;
    int rowCount = 0;
    /**
     * Folders copied from projectDirs with their image lists attached; rebuilt by loadProjects and
     * read by onResume to draw the rows.
     */
    private List<MediaFolder> projectItems;
    VideoListAdapter imageAdapter;
    /**
     * Folders found by the last scanProjects call, sorted newest first; deleteProject also removes
     * entries from it.
     */
    private ArrayList<MediaFolder> projectDirs;
    /**
     * Replaced by a new instance each time loadInterstitialAd runs, including after every ad is
     * closed.
     */
    InterstitialAd interstitialAd;
    /**
     * Views of the row being built in onResume; a new holder is made per row, so after the loop it
     * points at the last row only.
     */
    class RowHolder {
        TextView titleView;
        GridView gridView;
        ImageButton deleteButton;
        LinearLayout rowContainer;
    }

    public Home() {
        backListener = new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * Returns one item per folder entry whose name ends in "jpg", compared case-sensitively, so
     * "a.JPG" is skipped; a missing folder gives an empty list.
     */
    private List<MediaItem> listImages(MediaFolder dir) {

        List<MediaItem> images = new ArrayList<MediaItem>();
        File file = new File(dir.getPath());
        if (file.exists()) {
            String[] files = file.list();
            for (int i = 0; i < files.length; i++) {
                File e = new File(dir.getPath() + "/" + files[i]);
                if (e.getName().endsWith("jpg")) {
                    MediaItem item = new MediaItem(e.getName(), e.getAbsolutePath(), dir.getPath());
                    images.add(item);
                }
            }
        }
        return images;
    }

    private MediaFolder createProject(String name, String path,
                                      String coverPath) {
        return new MediaFolder(name, path, coverPath);
    }

    /**
     * Creates a fresh interstitial and starts loading it; isLoaded stays false until the load
     * finishes, so a delete confirmed before then runs without an ad.
     */
    private void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(Home.this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * True for finite values with no fractional part: 2.0 gives true, 2.25 false, infinity false,
     * and NaN false because NaN never equals itself.
     */
    public static boolean isWholeNumber(double num) {
        return (num == Math.floor(num)) && !Double.isInfinite(num);
    }

    /**
     * Find the container for the list of projects in top level view of the app.
     */
    private void initContainer() {
        container = (LinearLayout) findViewById(R.id.ll_container);

    }

    /**
     * Delete the project from the storage and from the projectDirs list. False where the folder
     * is still on storage.
     */
    private boolean deleteProject(MediaFolder folder) {

        // The path is rebuilt from the folder name on the same root that scanProjects uses, so for
        // scanned folders it names the same directory as folder.getPath().
        File projFile = new File(
                new StringBuilder()
                        .append(Environment.getExternalStorageDirectory()
                                .getPath()).append("/")
                        .append(getResources().getString(R.string.app_name))
                        .append("/").append(folder.getName()).toString());
        // The entry leaves projectDirs before the delete is tried, whatever its outcome; the next
        // loadProjects rescans storage in any case.
        projectDirs.remove(folder);

        if (projFile.exists()) {
            // Recursive delete of the whole folder; a folder that is already absent counts as
            // success and returns true.
            return this.deleteFile(projFile);
        }
        return true;
    }

    /**
     * Load all the projects into memory.
     */
    private Boolean loadProjects() {
        // Starts empty on each call, so repeated resumes do not pile up duplicate projects.
        projectItems = new ArrayList<MediaFolder>();
        scanProjects();
        // Each folder is copied into a new MediaFolder before its images are attached, so setItems
        // is only called on the copies kept in projectItems.
        for (MediaFolder project : projectDirs) {
            MediaFolder proj = createProject(project.getName(),
                    project.getPath(), project.getCoverPath());
            proj.setItems(listImages(proj));
            projectItems.add(proj);
        }

        // Always true; an unreadable or empty storage folder shows up only as an empty list.
        return true;
    }

    /**
     * Scan for projects in the storage and add them to an ArrayList.
     */
    private void scanProjects() {
        // The root is <external storage>/<app_name>; each direct subfolder is one project, and
        // plain files there are ignored.
        String projectsPath = new StringBuilder()
                .append(Environment.getExternalStorageDirectory().getPath())
                .append("/").append(getResources().getString(R.string.app_name))
                .toString();

        projectDirs = new ArrayList<MediaFolder>();
        File home = new File(projectsPath);

        // list() is null where the folder cannot be listed, e.g. without the storage permission
        String[] files = home.list();
        if (home.exists() && files != null) {
            for (String file : files) {
                File projFile = new File(new StringBuilder().append(projectsPath)
                        .append("/").append(file).toString());
                if (projFile.isDirectory()) {
                    MediaFolder f = new MediaFolder(file, projFile.getPath(),
                            String.valueOf(projFile.lastModified()));
                    projectDirs.add(f);
                }
            }
            // Newest first, by the last-modified value stored as the third field
            Collections.sort(projectDirs, new Comparator<MediaFolder>() {
                @Override
                public int compare(MediaFolder f1, MediaFolder f2) {
                    // Arguments are swapped for descending order, so the folder with the later
                    // lastModified string comes first.
                    return f2.getCoverPath().compareTo(f1.getCoverPath());

                }
            });
        }
    }

    /**
     * Recursively delete a whole folder.
     */
    public boolean deleteFile(File dir) {
        // Children are deleted depth first; the first failure stops the walk and returns false,
        // leaving this directory and its remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFile(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // delete the file.
        boolean status = dir.delete();
        // A media-scan broadcast goes out for each path whose delete was attempted, even a failed
        // one, so the media store can refresh its entry.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(dir));
        sendBroadcast(intent);

        return status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_home);
        // Requested early so an ad may already be loaded by the time the user confirms a delete.
        loadInterstitialAd();
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backListener);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        initContainer();

        // onResume inflates rows with this, so it has to be set here in onCreate, which always
        // runs before onResume.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescans storage on every resume, so folders added or removed while the screen was hidden
        // show up.
        this.loadProjects();
        // Old rows are dropped before rebuilding; otherwise each resume would append a second copy
        // of every row.
        container.removeAllViews();
        for (final MediaFolder s : projectItems) {
            rowHolder = new RowHolder();
            rowView = inflater.inflate(R.layout.row_myproj_list, null);
            int rowHeightDp = 88;
            final List<MediaItem> items = s.getItems();
            // rowsOfFour is the image count divided by four, rounded up: 9 images give 2.25, so 3;
            // 8 images give exactly 2.
            double quarters = items.size() / 4d;
            Log.e("", " == size ==" + items.size());
            int rowsOfFour = 0;
            if (isWholeNumber(quarters))
            {
                rowsOfFour = (int) quarters;
            }
            else
            {
                rowsOfFour = (int)(quarters +1) ;
            }

            Log.e("", "size of all" + rowsOfFour);
            int heightDp = rowsOfFour * rowHeightDp;
            Log.e("", "dp To Pixel " + AssetPaths.dpToPixel(heightDp));
            Log.e("", " == height == " + (rowsOfFour * 190));
            rowHolder.gridView = (GridView) rowView
                    .findViewById(R.id.gvImageList);
            DisplayMetrics metrics = getApplicationContext().getResources()
                    .getDisplayMetrics();
            int screenWidth = metrics.widthPixels;

            ViewGroup.LayoutParams params = rowHolder.gridView.getLayoutParams();
            // One grid row per five images, each row a fifth of the screen width high
            int gridRowHeight = screenWidth / 5;
            // The row count is the image count divided by five, rounded up: at 1080 px screen
            // width each row is 216 px, so 12 images give 3 rows and 648 px, 10 images give 432
            // px, and no images give 0.
            params.height = (items.size() % 5 == 0) ? ((items.size() / 5) * gridRowHeight)
                    :(((items.size() / 5)+1) * gridRowHeight);

            rowHolder.gridView.setLayoutParams(params);
            // A new adapter per row; the field ends up holding only the last row's adapter.
            imageAdapter = new VideoListAdapter(Home.this, items);
            rowHolder.gridView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            rowHolder.gridView.invalidateViews();
            rowHolder.rowContainer = (LinearLayout) rowView.findViewById(R.id.llProjectList);
            rowHolder.titleView = (TextView) rowView.findViewById(R.id.tvMyProjectTitle);
            rowHolder.deleteButton = (ImageButton) rowView.findViewById(R.id.btnDelete);
            // The folder rides on the row view and the row on its delete button, so the click
            // handler reaches both through tags.
            rowView.setTag(s);
            rowHolder.deleteButton.setTag(rowView);
            rowHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View btnDelete) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // With an ad ready, the deletion waits until the ad is closed;
                                    // otherwise it runs at once. Either way only this row is
                                    // removed, once its folder is gone, with no full reload.
                                    if (interstitialAd.isLoaded())
                                    {
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                loadInterstitialAd();
                                                // The row is read from the button tag at close time;
                                                // by then loadInterstitialAd has already replaced
                                                // the ad field with a new instance.
                                                View deleteRow = (View) btnDelete.getTag();
                                                boolean deleted = deleteProject((MediaFolder) deleteRow.getTag());
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        deleted ? "Delete successfully.." : "Delete failed..",
                                                        Toast.LENGTH_SHORT).show();
                                                if (deleted) {
                                                    container.removeView(deleteRow);
                                                }

                                            }
                                        });
                                        interstitialAd.show();
                                    }
                                    else
                                    {
                                        View deleteRow = (View) btnDelete.getTag();
                                        boolean deleted = deleteProject((MediaFolder) deleteRow.getTag());
                                        Toast.makeText(
                                                getApplicationContext(),
                                                deleted ? "Delete successfully.." : "Delete failed..",
                                                Toast.LENGTH_SHORT).show();
                                        if (deleted) {
                                            container.removeView(deleteRow);
                                        }


                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            btnDelete.getContext());
                    // Yes and No share one listener, told apart by the which argument; dismissing
                    // the dialog without a button reaches neither case.
                    builder.setMessage("Delete this snaps?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });
            rowHolder.titleView.setText(s.getName());
            // Rows are added in projectItems order, which follows the newest-first sort from
            // scanProjects.
            container.addView(rowView);
            rowCount++;
        }
    }
}
