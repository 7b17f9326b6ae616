/*
 * Exercises the snap screens Home, ShowSnapImageActivity and ShareSnapActivity against real files
 * in an app folder under external storage. It also covers how ZoomImageView and ExtendedViewPager
 * share pinches, pans and page turns. Helpers write JPEG files, answer the latest dialog, and
 * build multi-finger MotionEvents that are dispatched through the view tree, so the pager's
 * interception runs as it would on a device. Assertions read back adapters, intents, files or the
 * picture's matrix.
 */
package photoeditor.videoeditor.videotoimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.videoeditor.videotoimage.util.ExtendedViewPager;
import unnamed.ZoomImageView;

@RunWith(RobolectricTestRunner.class)
public class SnapScreensTest {

    /** Writes the named files into the app's folder <project>; jpg files hold a 200 x 100 picture. */
    static File snaps(String project, String... names) throws Exception {
        // Every project sits in VideoToImage under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoToImage/" + project);
        folder.mkdirs();
        for (String name : names) {
            Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            // Every name, "notes.txt" included, gets the same JPEG bytes, so a screen that skips a
            // file does so by its name.
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        return folder;
    }

    private static ShareSnapActivity shareSnaps(File folder) {
        // ShareSnapActivity gets the folder's bare name as projname and fromlist true, as
        // ShowSnapImageActivity sends them.
        Intent intent = new Intent().putExtra("projname", folder.getName()).putExtra("fromlist", true);
        return Robolectric.buildActivity(ShareSnapActivity.class, intent).setup().get();
    }

    /** Answers the dialog on screen with its button "which". */
    private static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs what the click posted to the main thread before the test looks at files and rows.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances 20 ms per event across all tests, so every event is later than the one before it.
     */
    private static long time;

    /** Sends the target one event of fingers at x0, y0, x1, y1, … */
    public static MotionEvent touch(View target, int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer id equals pointer index, so pointer index 1 in an action means the second
            // pair.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        time += 20;
        // Down time is 0, followed by the action and pointers; meta and button state are 0,
        // precision is 1 on both axes, and device, edge flags, source and flags are 0.
        MotionEvent event = MotionEvent.obtain(0, time, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatched rather than passed to onTouchEvent, so parents can intercept as they would on
        // a device.
        target.dispatchTouchEvent(event);
        return event;
    }

    /** A one-finger drag across the target in five steps. */
    public static void drag(View target, float fromX, float toX) {
        touch(target, MotionEvent.ACTION_DOWN, fromX, 200);
        for (int step = 1; step <= 5; step++) {
            // Example: 300 to 20 moves 56 px per step, through 244, 188, 132, 76 and 20.
            touch(target, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, 200);
        }
        touch(target, MotionEvent.ACTION_UP, toX, 200);
    }

    private static float[] matrix(ZoomImageView view) {
        float[] values = new float[9];
        // Nine values, read with the Matrix.MSCALE_X, MTRANS_X and MTRANS_Y indexes.
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void homeShowsEachFolderWithItsJpgSnapsOnlyAndBackClosesIt() throws Exception {
        snaps("clip_Snap_1", "a.jpg", "b.jpg", "notes.txt");
        // A folder with no jpg is still listed, with an empty grid.
        snaps("empty_Snap_2", "c.png");
        Home home = Robolectric.setupActivity(Home.class);
        LinearLayout rows = home.findViewById(R.id.ll_container);
        // A TreeMap sorts by title, so the assertion does not rely on row order.
        TreeMap<String, Integer> shown = new TreeMap<String, Integer>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.tvMyProjectTitle)).getText().toString(),
                    ((GridView) row.findViewById(R.id.gvImageList)).getAdapter().getCount());
        }
        assertEquals("{clip_Snap_1=2, empty_Snap_2=0}", shown.toString());
        home.findViewById(R.id.btn_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsNoFoldersWhereTheAppFolderCannotBeListed() throws Exception {
        // A plain file named VideoToImage sits where the folder should be, so listing it fails.
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "VideoToImage")).close();
        Home home = Robolectric.setupActivity(Home.class);
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void homeListsNewestFoldersFirstWithGridsOfOneRowPerFiveSnaps() throws Exception {
        // Each folder's date is set after its files are written, so the dates hold: none newest,
        // then six, then five.
        snaps("none", "a.txt").setLastModified(1_700_000_003_000L);
        snaps("five", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg").setLastModified(1_700_000_001_000L);
        snaps("six", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg").setLastModified(1_700_000_002_000L);
        Home home = Robolectric.setupActivity(Home.class);
        LinearLayout rows = home.findViewById(R.id.ll_container);
        // Each grid row is a fifth of the screen's width tall, so height / rowHeight counts rows:
        // six snaps need 2, five need 1 and none need 0.
        int rowHeight = home.getResources().getDisplayMetrics().widthPixels / 5;
        String shown = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown += ((TextView) row.findViewById(R.id.tvMyProjectTitle)).getText() + "="
                    + row.findViewById(R.id.gvImageList).getLayoutParams().height / rowHeight + " ";
        }
        // Rows come newest folder first.
        assertEquals("none=0 six=2 five=1 ", shown);
    }

    @Test
    public void homeDeletesAFolderOnlyWhenTheUserSaysYes() throws Exception {
        File folder = snaps("clip_Snap_1", "a.jpg", "notes.txt");
        Home home = Robolectric.setupActivity(Home.class);
        LinearLayout rows = home.findViewById(R.id.ll_container);

        rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this snaps?", shadowOf(dialog).getMessage().toString());
        // No keeps the folder and its row.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(folder, "a.jpg").exists());
        assertEquals(1, rows.getChildCount());

        rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes removes the whole folder, notes.txt included, along with its row.
        assertFalse(folder.exists());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void homeOpensATappedSnapInItsFolder() throws Exception {
        File folder = snaps("clip_Snap_1", "a.jpg");
        Home home = Robolectric.setupActivity(Home.class);
        GridView grid = ((LinearLayout) home.findViewById(R.id.ll_container)).getChildAt(0)
                .findViewById(R.id.gvImageList);
        // The click goes to the thumbnail view inside the cell, not through the grid's item click.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivVideoThumb).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareSnapActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(new File(folder, "a.jpg").getAbsolutePath(), opened.getStringExtra("imgpath"));
        // From Home, projname is the folder's whole path, not its bare name as it is from
        // ShowSnapImageActivity.
        assertEquals(folder.getPath(), opened.getStringExtra("projname"));
        // The default is true, so reading false proves the sender put false there.
        assertFalse(opened.getBooleanExtra("fromlist", true));
        ShareSnapActivity pages = Robolectric.buildActivity(ShareSnapActivity.class, opened).setup().get();
        // One page, because a.jpg is the folder's only snap.
        assertEquals(1, ((ExtendedViewPager) pages.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void showSnapImageListsTheFoldersJpgSnapsAndOpensOne() throws Exception {
        File folder = snaps("clip_Snap_1", "a.jpg", "b.jpg", "notes.txt");
        ShowSnapImageActivity activity = Robolectric.buildActivity(ShowSnapImageActivity.class,
                new Intent().putExtra("projname", "clip_Snap_1")).setup().get();
        GridView grid = activity.findViewById(R.id.gvVideoList);
        assertEquals(2, grid.getAdapter().getCount());

        // The adapter's items are the snaps' path strings.
        String second = (String) grid.getAdapter().getItem(1);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivVideoThumb).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareSnapActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second, opened.getStringExtra("imgpath"));
        assertEquals(folder.getName(), opened.getStringExtra("projname"));
        // The default is false, so reading true proves the sender put true there.
        assertTrue(opened.getBooleanExtra("fromlist", false));
        // The pager opens on the tapped snap, which share and delete then act on
        ShareSnapActivity pages = Robolectric.buildActivity(ShareSnapActivity.class, opened).setup().get();
        int shown = ((ExtendedViewPager) pages.findViewById(R.id.view_pager)).getCurrentItem();
        assertEquals(second, pages.snaps.get(shown).getPath());

        activity.onBackPressed();
        // Back opens MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSnapPagesTheJpgSnapsSharesAndDeletesTheShownOne() throws Exception {
        File folder = snaps("clip_Snap_1", "a.jpg", "b.jpg", "notes.txt");
        ShareSnapActivity activity = shareSnaps(folder);
        ExtendedViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        // Without animation, so the pager is on page 1 at once.
        pager.setCurrentItem(1, false);
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shown = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Only the folder is checked; which file page 1 shows depends on the snaps' order.
        assertEquals(folder, shown.getParentFile());

        activity.findViewById(R.id.btnDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown.exists());
        // One jpg and notes.txt are left.
        assertEquals(2, folder.list().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPinchZoomsThePictureSoThatADragPansItInsteadOfTurningThePage() throws Exception {
        ShareSnapActivity activity = shareSnaps(snaps("clip_Snap_1", "a.jpg", "b.jpg"));
        ExtendedViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager's first child is page 0's picture, the page shown.
        ZoomImageView page = (ZoomImageView) pager.getChildAt(0);
        float fitted = matrix(page)[Matrix.MSCALE_X];
        float right = pager.getWidth() - 20;

        touch(pager, MotionEvent.ACTION_DOWN, 140, 200);
        // The second finger goes down as pointer index 1, so the fingers start 40 px apart.
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 200, 180, 200);
        // The fingers move apart to 120 px; the span grows threefold, so the zoom becomes 3.
        touch(pager, MotionEvent.ACTION_MOVE, 100, 200, 220, 200);
        // The second finger lifts first, and finger 0 stays down for the up below.
        touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 220, 200);
        touch(pager, MotionEvent.ACTION_UP, 100, 200);
        assertEquals(3 * fitted, matrix(page)[Matrix.MSCALE_X], 0.01f);

        float panned = matrix(page)[Matrix.MTRANS_X];
        // Right to left while zoomed: the picture pans left and the pager keeps page 0.
        drag(pager, right, 20);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(matrix(page)[Matrix.MTRANS_X] < panned);

        touch(pager, MotionEvent.ACTION_DOWN, 100, 200);
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 220, 200);
        // From 120 px back to 40, a factor of 1/3 returns the picture to its fitted size.
        touch(pager, MotionEvent.ACTION_MOVE, 140, 200, 180, 200);
        assertEquals(fitted, matrix(page)[Matrix.MSCALE_X], 0.01f);
        touch(pager, MotionEvent.ACTION_UP, 140, 200);
        drag(pager, right, 20);
        // Once fitted, the picture cannot pan, so the same drag now turns to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void zoomStopsAtFourTimesTheFittedSizeAndPanningAtThePicturesEdges() throws Exception {
        ShareSnapActivity activity = shareSnaps(snaps("clip_Snap_1", "a.jpg"));
        ExtendedViewPager pager = activity.findViewById(R.id.view_pager);
        ZoomImageView page = (ZoomImageView) pager.getChildAt(0);
        float fitted = matrix(page)[Matrix.MSCALE_X];

        touch(pager, MotionEvent.ACTION_DOWN, 150, 200);
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 170, 200);
        // Going from 20 px to 300 px would be 15 times; the zoom stops at 4.
        touch(pager, MotionEvent.ACTION_MOVE, 10, 200, 310, 200);
        assertEquals(4 * fitted, matrix(page)[Matrix.MSCALE_X], 0.01f);
        // Going from 300 px to 2 px would shrink below fitted; the zoom stops at 1.
        touch(pager, MotionEvent.ACTION_MOVE, 159, 200, 161, 200);
        assertEquals(fitted, matrix(page)[Matrix.MSCALE_X], 0.01f);
        // Back out to 4 for the pans below.
        touch(pager, MotionEvent.ACTION_MOVE, 10, 200, 310, 200);
        touch(pager, MotionEvent.ACTION_UP, 10, 200);

        // The 200 x 100 picture, 4 x 1.6 times, is 1280 x 640: its left edge stays at the view's,
        // and vertically it never leaves a gap above or below
        drag(pager, 20, pager.getWidth() - 20);
        drag(pager, 20, pager.getWidth() - 20);
        assertEquals(0, matrix(page)[Matrix.MTRANS_X], 0.01f);
        // Sent straight to the picture, past the pager, to drag vertically.
        touch(page, MotionEvent.ACTION_DOWN, 100, 20);
        touch(page, MotionEvent.ACTION_MOVE, 100, 2000);
        // A drag far down stops with the picture's top at the view's top.
        assertEquals(0, matrix(page)[Matrix.MTRANS_Y], 0.01f);
        touch(page, MotionEvent.ACTION_MOVE, 100, -2000);
        // A drag far up stops with the picture's bottom at the view's bottom, which puts the top
        // at the view's height less 100 px of picture times 4 times fitted.
        assertEquals(page.getHeight() - 100 * 4 * fitted, matrix(page)[Matrix.MTRANS_Y], 0.01f);
    }
}
