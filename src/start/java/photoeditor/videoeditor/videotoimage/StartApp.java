// The app's start in Robolectric, its host here (not a test): copies the folder named by
// -Dvideos onto the device's external storage, registers the media-store stand-in, opens
// MainActivity and saves a PNG of its screen as target/start.png.
//   mvn test -Dtest=StartApp -Dvideos=/path/to/videos
package photoeditor.videoeditor.videotoimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mediastore.MediaStoreProvider;

/**
 * Runs under RobolectricTestRunner only to host the app; its single method does the work and
 * asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The copy lands before the activity starts, so the videos are on the storage when
        // MainActivity runs its query.
        copy(new File(System.getProperty("videos")), Environment.getExternalStorageDirectory());
        // Registers MediaStoreProvider under the authority "media", which the MediaStore content
        // URIs use, so MainActivity's query reaches it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Lets the thumbnails that load in the background reach the screen
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/start.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/start.png");
    }

    /** Copies the folder's tree, keeping the files' dates, which order the videos. */
    private static void copy(File from, File to) throws IOException {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                // REPLACE_EXISTING lets a second run copy over the files of the first.
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES,
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
