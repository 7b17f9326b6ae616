/*
 * Drives the Photos tab of HomeTab, whose views the test reads through VideoSnapFragment's static
 * fields, and the slice state kept in SnapSession's static fields. The before step registers the
 * media-store provider, opens HomeTab on VIDEO and hands a prepared 4000 ms MediaPlayer to the
 * video view's prepared listener, so every test starts with the slice bar at 0-4000. Tests drag
 * the bar's thumbs at pixel positions from x, tap interval buttons found by name, and press save.
 * Save tests register solid-colour frames with ShadowMediaMetadataRetriever at microsecond times,
 * then check the jpgs written under VideoToImage/ and the activity started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.VideoTabTest.VIDEO;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import mediastore.MediaStoreProvider;
import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.SnapScreensTest;
import photoeditor.videoeditor.videotoimage.VideoSliceSeekBarH;
import photoeditor.videoeditor.videotoimage.ShowSnapImageActivity;
import photoeditor.videoeditor.videotoimage.tablayout.HomeTab;

@RunWith(RobolectricTestRunner.class)
public class PhotosTabTest {
    HomeTab homeTab;

    /** Opens HomeTab on a video of 4 seconds, prepared in the Photos tab's player. */
    @Before
    public void openTheVideo() throws Exception {
        // Registered under the authority "media" so the app's MediaStore queries reach it; it must
        // precede building HomeTab, which may query while it starts.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Set before the activity is built, since HomeTab takes its video from this field when it
        // opens.
        SnapSession.selectedVideoPath = VIDEO;
        homeTab = Robolectric.buildActivity(HomeTab.class).setup().get();
        // MediaInfo(4000, 0) gives the source a 4000 ms duration and no preparation delay; it must
        // be registered before setDataSource so that prepare finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(VIDEO);
        player.prepare();
        // The shadow video view never prepares on its own, so the test calls its listener by hand
        // with the prepared player; this is what sets the bar's range to 0-4000.
        shadowOf(VideoSnapFragment.videoView).getOnPreparedListener().onPrepared(player);
    }

    /** The bar's x for a value, its thumbs being 8 dp wide on each side of it. */
    private static float x(int value) {
        // Thumb width in pixels, taken from the screen density, so x stays right on any qualifier
        // set.
        float inset = 8 * VideoSnapFragment.seekBar.getResources().getDisplayMetrics().density;
        // Maps a value onto the track between the two insets; with density 1 and width 216, the
        // track is 200 px and x(1500) = 8 + 200 * 1500 / 4000 = 83. The 4000f keeps the division
        // in floats.
        return inset + (VideoSnapFragment.seekBar.getWidth() - 2 * inset) * value / 4000f;
    }

    private int id(String name) {
        // Looks ids up by name because each of the 30 interval cells has its own numbered id; an
        // unknown name gives 0.
        return homeTab.getResources().getIdentifier(name, "id", homeTab.getPackageName());
    }

    private static String thumbs() {
        // Formats the thumbs as "left-right" so that one assertion checks both.
        return VideoSnapFragment.seekBar.getLeftProgress() + "-" + VideoSnapFragment.seekBar.getRightProgress();
    }

    @Test
    public void draggingTheLeftThumbSeeksAndStopsAtTheOtherThumbAndTheEnds() {
        VideoSliceSeekBarH bar = VideoSnapFragment.seekBar;
        assertEquals("0-4000", thumbs());
        // Pressing at x(0) grabs the left thumb; moving it to 1500 also seeks the video there and
        // mirrors the slice into SnapSession.
        SnapScreensTest.drag(bar, x(0), x(1500));
        assertEquals("1500-4000", thumbs());
        assertEquals(1500, VideoSnapFragment.videoView.getCurrentPosition());
        // The pointer labels show whole seconds, so 1500 ms reads as 00:01.
        assertEquals("00:01 00:04", VideoSnapFragment.leftPointer.getText() + " " + VideoSnapFragment.rightPointer.getText());
        assertEquals("1500-4000", SnapSession.leftPosition + "-" + SnapSession.rightPosition);

        // With a minimum gap of 1000, pulling the left thumb past the end stops it at 4000 - 1000
        // = 3000.
        bar.setProgressMinDiff(1000);
        SnapScreensTest.drag(bar, x(1500), x(4000) + 50);
        assertEquals("3000-4000", thumbs());
        // A drag to a negative x clamps the left thumb at 0.
        SnapScreensTest.drag(bar, x(3000), -50);
        assertEquals("0-4000", thumbs());
        // Pressing at x(4000) grabs the right thumb, which stays at 4000 when pulled past the
        // bar's end.
        SnapScreensTest.drag(bar, x(4000), x(4000) + 50);
        assertEquals("0-4000", thumbs());
    }

    @Test
    public void playRunsFromTheLeftThumbAndPausesAtTheRightWithTheThumbsHeld() {
        VideoSliceSeekBarH bar = VideoSnapFragment.seekBar;
        SnapScreensTest.drag(bar, x(0), x(1000));
        bar.setRightProgress(3000);
        // The position is put inside the slice on purpose, to show that play ignores it and
        // restarts from the left thumb.
        VideoSnapFragment.videoView.seekTo(2500);

        VideoSnapFragment.playButton.performClick();
        assertTrue(VideoSnapFragment.videoView.isPlaying());
        assertEquals(1000, VideoSnapFragment.videoView.getCurrentPosition());
        assertEquals(R.drawable.pause, VideoTabTest.drawableOf(VideoSnapFragment.playButton));
        // Lets playback run for 100 ms so that the drag below happens while the video is playing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SnapScreensTest.drag(bar, x(1000), x(2000));
        // While playing, the drag leaves the thumbs where they were.
        assertEquals("1000-3000", thumbs());

        // Reaching the right thumb is what pauses playback; the 100 ms idle gives the watcher time
        // to see it.
        VideoSnapFragment.videoView.seekTo(3000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(VideoSnapFragment.videoView.isPlaying());
        assertEquals(R.drawable.play, VideoTabTest.drawableOf(VideoSnapFragment.playButton));
        SnapScreensTest.drag(bar, x(1000), x(2000));
        // Once paused, the same drag moves the left thumb again.
        assertEquals("2000-3000", thumbs());
    }

    @Test
    public void tappingAnIntervalShowsItsTenthsAndHighlightsItAlone() {
        homeTab.findViewById(R.id.f7_select).performClick();
        assertEquals("0.7", VideoSnapFragment.snapTime.getText().toString());
        String highlighted = "";
        // Scans all 30 interval cells and records each one that has either sign of selection,
        // white text or the pressed border, so a second lit cell would show up in the string.
        for (int n = 1; n <= 30; n++) {
            TextView text = homeTab.findViewById(id("txt" + n));
            ImageView frame = homeTab.findViewById(id("frame" + n));
            if (text.getCurrentTextColor() == Color.WHITE
                    || VideoTabTest.drawableOf(frame) == R.drawable.image_border_pressed) {
                highlighted += n + " ";
            }
        }
        assertEquals("7 ", highlighted);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void saveConvertsTheSliceToOneSnapPerIntervalAndShowsThem() {
        // Frames at 0, 500, 1000, 1500 and 2000 ms, registered in microseconds, each with a
        // distinct colour: red is ms / 10 and blue 200 - ms / 10, so the 1000 ms frame is rgb(100,
        // 0, 100).
        for (int ms = 0; ms <= 2000; ms += 500) {
            ShadowMediaMetadataRetriever.addFrame(VIDEO, ms * 1000L, VideoTabTest.frame(Color.rgb(ms / 10, 0, 200 - ms / 10)));
        }
        // The slice 0-2000 with a 0.5 s interval yields 2000 / 500 + 1 = 5 snaps, both ends
        // included.
        VideoSnapFragment.seekBar.setRightProgress(2000);
        homeTab.findViewById(R.id.f5_select).performClick();
        // Shown in the German way, and read back in it
        assertEquals("0,5", VideoSnapFragment.snapTime.getText().toString());
        homeTab.findViewById(R.id.btn_save).performClick();

        // Snaps go to VideoToImage/<snapName> on external storage, one snap_<ms>.jpg per interval
        // point, which the loop below checks by colour.
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoToImage/" + SnapSession.snapName);
        assertEquals(5, folder.list().length);
        for (int ms = 0; ms <= 2000; ms += 500) {
            VideoTabTest.assertFrame(Color.rgb(ms / 10, 0, 200 - ms / 10), new File(folder, "snap_" + ms + ".jpg").getPath());
        }
        Intent opened = shadowOf(homeTab).getNextStartedActivity();
        assertEquals(ShowSnapImageActivity.class.getName(), opened.getComponent().getClassName());
        // The snap folder's name reaches the viewer as the "projname" extra.
        assertEquals(SnapSession.snapName, opened.getStringExtra("projname"));
    }

    @Test
    public void saveStopsAtAMissingFrameAndOpensNoSnaps() {
        // Only the 0 ms frame exists, so with a 1.0 s interval over 0-1000 the second snap, at
        // 1000 ms, has no frame.
        ShadowMediaMetadataRetriever.addFrame(VIDEO, 0, VideoTabTest.frame(Color.RED));
        VideoSnapFragment.seekBar.setRightProgress(1000);
        homeTab.findViewById(R.id.f10_select).performClick();
        homeTab.findViewById(R.id.btn_save).performClick();
        assertEquals("Save failed: no frame at 1000 ms", ShadowToast.getTextOfLatestToast());
        // A failed save starts no activity.
        assertEquals(null, shadowOf(homeTab).getNextStartedActivity());
    }
}
