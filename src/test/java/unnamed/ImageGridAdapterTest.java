/*
 * Checks that ImageGridAdapter, given nine image items and the value 2, shows six cells labelled
 * with the ids of items 2 to 7, rebinds a cell handed back to it for another position, and gets a
 * decoded image into that cell. The images are real PNG files in the cache folder, so the loader
 * has something to decode. The closing poll both sleeps and drains the main looper, because the
 * image arrives only after work off the main thread posts its result back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.videoeditor.videotoimage.R;

@RunWith(RobolectricTestRunner.class)
public class ImageGridAdapterTest {

    @Test
    public void showsSixCellsFromTheOffsetWithImagesLoadedByGlide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        // Item i gets id 100 + i and the path of its own 8x8 blue PNG; the id is what a cell's
        // grid_text label shows, as the assertion after the loop proves.
        for (int i = 0; i < 9; i++) {
            File file = new File(context.getCacheDir(), "image" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            // The stream is closed before any cell asks for the file, so the PNG is complete when
            // it is read.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            items.add(new ImageItem(100 + i, file.getPath()));
        }
        // The asserts fix the mapping: position p shows item p + 2, so position 0 is id 102 and
        // position 5 is id 107, and item 8 (id 108) gets no cell.
        ImageGridAdapter adapter = new ImageGridAdapter(context, items, 2);
        GridView grid = new GridView(context);
        assertEquals(6, adapter.getCount());

        String labels = "";
        android.view.View cell = null;
        for (int position = 0; position < 6; position++) {
            // A null convertView makes the adapter build a fresh cell each time; the last one,
            // bound to position 5, is kept in cell to be handed back below.
            cell = adapter.getView(position, null, grid);
            labels += ((TextView) cell.findViewById(R.id.grid_text)).getText() + " ";
        }
        assertEquals("102 103 104 105 106 107 ", labels);
        // A cell handed back for another position shows that position's item
        cell = adapter.getView(0, cell, grid);
        assertEquals("102", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        // This ImageView belongs to the reused cell, now bound to position 0, so the drawable must
        // come from that item's load.
        ImageView last = cell.findViewById(R.id.grid_image);
        // Polls at most 500 times at 10 ms, about five seconds, and stops as soon as a drawable is
        // set; sleeping lets the load run, and idling the main looper delivers its result.
        for (int i = 0; i < 500 && last.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("Glide put the image in the cell", last.getDrawable());
    }
}
