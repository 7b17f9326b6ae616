/*
 * Groups the device's videos by the folder that holds them and shows one row per folder with its
 * name and count. The media-store query fills an insertion-ordered map, and its values are copied
 * into a list so that a row's position picks that folder's videos. A tap swaps the folder list for
 * a grid of those videos. A tap on a video stores its path in SnapSession before HomeTab opens.
 * Both adapters draw thumbnails through the same ImageLoader.
 */
package photoeditor.videoeditor.videotoimage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import photoeditor.videoeditor.videotoimage.tablayout.HomeTab;
import unnamed.AlbumListAdapter;
import unnamed.CategoryGridAdapter;
import unnamed.MediaEntry;
import unnamed.MediaType;
import unnamed.SnapSession;
import unnamed.VideoFragment;
import unnamed.VideoInfo;

/**
 * The first screen: the device's video folders with their counts; a tapped folder shows its
 * videos, newest first, and a tapped video opens HomeTab on it. "My snaps" opens Home.
 */
public class MainActivity extends Activity {
    ImageLoader imageLoader;
    ListView folderList;
    GridView videoGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        imageLoader = VideoFragment.initImageLoader(this);
        findViewById(R.id.btn_my_snaps).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Home.class));
            }
        });
        folderList = (ListView) findViewById(R.id.list_folders);
        videoGrid = (GridView) findViewById(R.id.grid_videos);

        Map<String, ArrayList<MediaEntry>> folders = loadVideoFolders();
        // values() follows the map's insertion order, which is also the order the loop below
        // builds the rows in, so row i and folderVideos.get(i) are the same folder.
        final List<ArrayList<MediaEntry>> folderVideos = new ArrayList<ArrayList<MediaEntry>>(folders.values());
        ArrayList<VideoInfo> albums = new ArrayList<VideoInfo>();
        for (Map.Entry<String, ArrayList<MediaEntry>> folder : folders.entrySet()) {
            VideoInfo album = new VideoInfo();
            // Only the last path segment is shown, e.g. "Camera" for "/sdcard/DCIM/Camera".
            album.setPath(new File(folder.getKey()).getName());
            album.setPosition(folder.getValue().size());
            // get(0) cannot fail, because a folder enters the map only together with its first
            // entry.
            album.setTitle(folder.getValue().get(0).getTitle());
            albums.add(album);
        }
        folderList.setAdapter(new AlbumListAdapter(this, albums, imageLoader));
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showVideos(folderVideos.get(position));
            }
        });
    }

    /**
     * The media store's videos, one list per folder path, in the order the folders are first met.
     */
    private Map<String, ArrayList<MediaEntry>> loadVideoFolders() {
        Map<String, ArrayList<MediaEntry>> folders = new LinkedHashMap<String, ArrayList<MediaEntry>>();
        // With no selection and no sort order, this returns every external video in the provider's
        // order, and that order fixes the folders' order.
        Cursor cursor = getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {Video.Media._ID, Video.Media.DATA, Video.Media.DATE_ADDED},
                null, null, null);
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            // Column indexes follow the projection: 0 is _ID, 1 is DATA (the file path) and 2 is
            // DATE_ADDED.
            String path = cursor.getString(1);
            String folder = new File(path).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<MediaEntry>());
            }
            folders.get(folder).add(new MediaEntry(cursor.getInt(0), path, "file://" + path,
                    MediaType.VIDEO, cursor.getLong(2)));
        }
        cursor.close();
        return folders;
    }

    private void showVideos(final ArrayList<MediaEntry> videos) {
        // Sorts the folder's own list in place, so it stays sorted inside folderVideos and the
        // position a grid tap reports indexes the order the adapter shows.
        Collections.sort(videos);
        videoGrid.setAdapter(new CategoryGridAdapter(this, videos, imageLoader));
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HomeTab reads the path from this static field, not from the Intent, so the field
                // must be set before the start.
                SnapSession.selectedVideoPath = videos.get(position).getPath();
                startActivity(new Intent(MainActivity.this, HomeTab.class));
            }
        });
        folderList.setVisibility(View.GONE);
        videoGrid.setVisibility(View.VISIBLE);
    }
}
