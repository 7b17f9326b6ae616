/*
 * The session between screens is held in static fields, so whichever code sets a field last wins.
 * getFileName strips a path down to a bare name.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.VideoView;

/**
 * State that the Video and Photos tabs share: the picked video, the snap folder's name, the slice
 * (in milliseconds) and the views of the tab that was created last.
 */
public class SnapSession {

	public static String selectedVideoPath;
	public static String snapName;
	public static int leftPosition = 0;
	public static int rightPosition = 0;
	public static int position = 0;
	public static long systemCalculateTime = 0;
	public static ImageView playButton;
	public static VideoView videoView;

	/**
	 * The file's name without its folder and extension, e.g. "clip" for "/sdcard/clip.mp4".
	 */
	public static String getFileName(String path) {
		// With no "/", lastIndexOf gives -1 and the whole path is kept. Only the last dot counts,
		// so "a.tar.gz" gives "a.tar".
		String name = path.substring(path.lastIndexOf("/") + 1);
		int dot = name.lastIndexOf(".");
		return dot < 0 ? name : name.substring(0, dot);
	}
}
