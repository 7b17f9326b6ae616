// Stand-in for the device's media store, which Robolectric does not provide: a ContentProvider for
// the authority "media" that answers MediaStore.Video.Media queries from the video files that
// external storage holds, through an in-memory SQLite table so that the callers' selection and
// order apply as they would on a device. The start run and the tests register it; the app's
// manifest does not.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "video";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, album TEXT,"
                + " bucket_display_name TEXT)");
        return true;
    }

    /** Rescans external storage, then runs the caller's query on the fresh table. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Other URIs give null here, whereas the real provider also serves images, audio and other
        // volumes.
        if (!uri.getPath().startsWith("/external/video/media")) {
            return null;
        }
        List<File> videos = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), videos);
        // Oldest first, so that a higher _ID is a newer file, as on a device
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        db.delete(TABLE, null, null);
        for (File file : videos) {
            String folder = file.getParentFile().getName();
            ContentValues row = new ContentValues();
            row.put(Video.Media.DATA, file.getAbsolutePath());
            row.put(Video.Media.DISPLAY_NAME, file.getName());
            row.put(Video.Media.SIZE, file.length());
            row.put(Video.Media.DURATION, duration(file));
            row.put(Video.Media.DATE_ADDED, file.lastModified() / 1000);
            row.put(Video.Media.ALBUM, folder);
            row.put(Video.Media.BUCKET_DISPLAY_NAME, folder);
            db.insert(TABLE, null, row);
        }
        // Every query runs on a table rebuilt from disk, so a video written since the last call
        // shows up at once, unlike a device, where it appears only after a media scan.
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void collect(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                    || name.endsWith(".webm")) {
                videos.add(file);
            }
        }
    }

    /** The video's length in milliseconds, or 0 where the retriever can't read it. */
    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return millis == null ? 0 : Long.parseLong(millis);
        } catch (RuntimeException | IOException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given here, whereas the real media provider names one for its video
        // URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is written here, and insert, delete and update return null or 0, whereas the
        // real provider stores, removes and changes rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
