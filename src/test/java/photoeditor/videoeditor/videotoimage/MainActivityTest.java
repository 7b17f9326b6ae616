/*
 * Checks MainActivity's path from the folder list to the video grid to HomeTab, plus the My snaps
 * button. The test makes empty video files with set modification times in two folders and
 * registers MediaStoreProvider. It then drives the list and the grid through their adapters and
 * item clicks.
 */
package photoeditor.videoeditor.videotoimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mediastore.MediaStoreProvider;
import photoeditor.videoeditor.videotoimage.tablayout.HomeTab;
import unnamed.SnapSession;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static File video(String folder, String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Milliseconds since the epoch; the gaps between the three files decide which one is
        // newest.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsFoldersThenVideosNewestFirstAndOpensTheTappedVideo() throws Exception {
        video("Camera", "old.mp4", 1_000_000_000L);
        File newer = video("Camera", "new.mp4", 1_500_000_000L);
        video("Movies", "film.mp4", 1_200_000_000L);
        // The provider is registered after the files exist and before the activity runs its query.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView folders = activity.findViewById(R.id.list_folders);
        // Three videos in two folders give two rows.
        assertEquals(2, folders.getAdapter().getCount());
        String rows = "";
        for (int i = 0; i < 2; i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            rows += ((TextView) row.findViewById(R.id.textViewList)).getText() + "="
                    + ((TextView) row.findViewById(R.id.textViewTotal)).getText() + " ";
        }
        assertEquals("Camera=2 Movies=1 ", rows);

        // Row 0 is Camera, per the assertion above.
        folders.performItemClick(null, 0, 0);
        GridView videos = activity.findViewById(R.id.grid_videos);
        assertEquals(View.VISIBLE, videos.getVisibility());
        // Both Camera videos, and not the Movies one.
        assertEquals(2, videos.getAdapter().getCount());
        ImageView first = videos.getAdapter().getView(0, null, videos)
                .findViewById(R.id.imageViewCategory);
        // The loader keys a view's load by its URI and the view's size
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(first)
                .startsWith("file://" + newer.getAbsolutePath() + "_"));

        videos.performItemClick(null, 0, 0);
        // The tapped cell's path is left in SnapSession for HomeTab.
        assertEquals(newer.getAbsolutePath(), SnapSession.selectedVideoPath);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeTab.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.btn_my_snaps).performClick();
        // Each getNextStartedActivity takes the next intent off the queue, so this one is the
        // button's.
        assertEquals(Home.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
