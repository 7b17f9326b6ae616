/*
 * Tests the Video tab of HomeTab, read through VideoFragment's static fields: the tab strip and
 * pager, opening without a usable video, playing and seeking, and capturing single frames into the
 * snap folder. Before each test it registers the media-store provider and opens HomeTab on VIDEO.
 * The helpers VIDEO, drawableOf, frame and assertFrame are shared with PhotosTabTest, which
 * imports them. Frames are served by ShadowMediaMetadataRetriever, keyed by the path and a time in
 * microseconds, and failures are read from the latest toast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import mediastore.MediaStoreProvider;
import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.SnapScreensTest;
import photoeditor.videoeditor.videotoimage.tablayout.HomeTab;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    /**
     * The key under which tests register frames, media info and exceptions, and the path HomeTab
     * is opened on.
     */
    static final String VIDEO = "/sdcard/DCIM/clip.mp4";
    HomeTab homeTab;

    @Before
    public void openTheVideo() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        SnapSession.selectedVideoPath = VIDEO;
        homeTab = Robolectric.buildActivity(HomeTab.class).setup().get();
    }

    static int drawableOf(ImageView view) {
        // Gives the resource id the drawable was created from, so tests can compare a view's icon
        // with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Bitmap frame(int colour) {
        // A solid 32x24 frame, so every pixel, the centre included, carries the colour.
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(colour);
        return frame;
    }

    /** The colour of the saved jpg's centre, each channel within the jpg's loss of the frame's. */
    static void assertFrame(int colour, String jpg) {
        Bitmap saved = BitmapFactory.decodeFile(jpg);
        // Reads only the centre pixel; decodeFile gives null for a missing or unreadable file, so
        // getPixel then throws and the test fails as well.
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // A tolerance of under 8 per channel absorbs the loss of JPEG compression.
        assertTrue(jpg, Math.abs(Color.red(pixel) - Color.red(colour)) < 8
                && Math.abs(Color.green(pixel) - Color.green(colour)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8);
    }

    private String tabState(ViewPager pager) {
        // The pager settles in the frames that draw it; a second on, one frame ends the scroll
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();
        // The tabs sit in the first child of sliding_tabs; its private selectedPosition and
        // positionOffset are read by reflection to check where the underline is.
        ViewGroup strip = (ViewGroup) ((ViewGroup) homeTab.findViewById(R.id.sliding_tabs)).getChildAt(0);
        // Builds "page underline position at offset colours first second"; the two text colours,
        // in hex, swap when the selected tab changes.
        return pager.getCurrentItem() + " underline " + ReflectionHelpers.getField(strip, "selectedPosition")
                + " at " + ReflectionHelpers.getField(strip, "positionOffset")
                + " colours " + Integer.toHexString(((TextView) strip.getChildAt(0)).getCurrentTextColor())
                + " " + Integer.toHexString(((TextView) strip.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void tabsFollowTapsAndSwipes() {
        ViewPager pager = homeTab.findViewById(R.id.pager);
        // The pager found in the layout must be the same object that HomeHolder holds.
        assertEquals(pager, HomeHolder.viewPager);
        ViewGroup strip = (ViewGroup) ((ViewGroup) homeTab.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("Video", ((TextView) strip.getChildAt(0)).getText());
        assertEquals("Photos", ((TextView) strip.getChildAt(1)).getText());
        assertEquals("0 underline 0 at 0.0 colours ffc618cd ff000000", tabState(pager));

        // A drag from the right edge to the left edge swipes the pager to page 1, and the strip
        // must follow it.
        SnapScreensTest.drag(pager, pager.getWidth() - 10, 10);
        assertEquals("1 underline 1 at 0.0 colours ff000000 ffc618cd", tabState(pager));

        // Tapping the first tab must bring both the pager and the underline back to page 0.
        strip.getChildAt(0).performClick();
        assertEquals("0 underline 0 at 0.0 colours ffc618cd ff000000", tabState(pager));
    }

    @Test
    public void opensOnAVideoNamedWithoutAnExtensionAndWithNoVideoPicked() {
        SnapSession.selectedVideoPath = "/sdcard/DCIM/clip";
        Robolectric.buildActivity(HomeTab.class).setup();
        // With no extension in the path, the whole file name starts the snap name.
        assertTrue(SnapSession.snapName.startsWith("clip_Snap_"));

        // As after the app's process was restarted on this screen
        SnapSession.selectedVideoPath = null;
        VideoFragment.videoPath = null;
        HomeTab empty = Robolectric.buildActivity(HomeTab.class).setup().get();
        // Even with no video in either static field, HomeTab still builds its pager with both
        // tabs.
        assertEquals(2, ((ViewPager) empty.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void playTogglesThePlayerAndItsIconWhileTheSeekBarFollowsAndSeeks() {
        VideoView player = VideoFragment.videoView;
        assertEquals(VIDEO, shadowOf(player).getVideoPath());
        // The duration is set on the shadow, and the listener is called with a null player, so the
        // fragment must read the length from the view.
        shadowOf(player).setDuration(5000);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(5000, VideoFragment.seekBar.getMax());
        // A 5000 ms video shows 00:05 at the right.
        assertEquals("00:05", VideoFragment.rightPointerText.getText().toString());

        VideoFragment.playButton.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, drawableOf(VideoFragment.playButton));
        player.seekTo(1500);
        // After 200 ms of playing, the seek bar and left label have caught up with the 1500 ms
        // position.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1500, VideoFragment.seekBar.getProgress());
        assertEquals("00:01", VideoFragment.leftPointerText.getText().toString());

        VideoFragment.playButton.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, drawableOf(VideoFragment.playButton));
        // Runs time on after the pause so that no playback updates are left pending before the
        // drag.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // Dragging from the left edge to the middle of a 5000 ms bar lands near 2500; the range
        // 1500 to 3500 allows for the bar's padding.
        SnapScreensTest.drag(VideoFragment.seekBar, 0, VideoFragment.seekBar.getWidth() / 2f);
        int dragged = VideoFragment.seekBar.getProgress();
        assertTrue(dragged > 1500 && dragged < 3500);
        // The dragged value must also become the player's position.
        assertEquals(dragged, player.getCurrentPosition());
    }

    @Test
    public void captureSavesTheFrameAtEachPositionAndShowsItsThumbnail() {
        // Frames at 1 s and 2 s, given in microseconds, so each capture is checked against the
        // colour at the position it was taken.
        ShadowMediaMetadataRetriever.addFrame(VIDEO, 1_000_000L, frame(Color.RED));
        ShadowMediaMetadataRetriever.addFrame(VIDEO, 2_000_000L, frame(Color.BLUE));
        View capture = homeTab.findViewById(R.id.imgbtn_capture);
        VideoFragment.videoView.seekTo(1000);
        capture.performClick();
        VideoFragment.videoView.seekTo(2000);
        capture.performClick();

        // Each capture appends its file's path, in order, so the first path holds the red frame.
        assertEquals(2, VideoFragment.snapPaths.size());
        assertFrame(Color.RED, VideoFragment.snapPaths.get(0));
        assertFrame(Color.BLUE, VideoFragment.snapPaths.get(1));
        File folder = new File(VideoFragment.snapPaths.get(0)).getParentFile();
        // Captures go into a clip_Snap_ folder directly under VideoToImage on external storage,
        // holding just the two files.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoToImage"), folder.getParentFile());
        assertTrue(folder.getName().startsWith("clip_Snap_"));
        assertEquals(2, folder.list().length);
        // One thumbnail view per capture appears in the snap list.
        assertEquals(2, ((ViewGroup) homeTab.findViewById(R.id.lnr_snap_img_list)).getChildCount());
    }

    @Test
    public void captureWhereTheVideoHasNoFrameOrCannotBeReadSavesNothingAndSaysSo() {
        VideoFragment.videoView.seekTo(700);
        homeTab.findViewById(R.id.imgbtn_capture).performClick();
        // No frame is registered at 700 ms, so the first capture fails on the missing frame.
        assertEquals("Snap failed: no frame at 700 ms", ShadowToast.getTextOfLatestToast());
        // From here on, setDataSource on VIDEO throws, so the second capture fails for a different
        // reason with its own message.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(VIDEO), new IllegalArgumentException());
        homeTab.findViewById(R.id.imgbtn_capture).performClick();
        assertEquals("Snap failed: cannot read " + VIDEO, ShadowToast.getTextOfLatestToast());
        // Neither failure leaves a path, a file or a thumbnail behind.
        assertTrue(VideoFragment.snapPaths.isEmpty());
        assertEquals(0, ((ViewGroup) homeTab.findViewById(R.id.lnr_snap_img_list)).getChildCount());
    }
}
