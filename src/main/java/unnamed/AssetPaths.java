/*
 * Holds the font asset's name and a dp-to-pixel helper.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Asset names and unit conversion shared by the screens.
 */
public class AssetPaths {

	/** The font that AlbumListAdapter applies to its rows, in src/main/assets. */
	public static final String fontPath = "DejaVuSans.ttf";

	/** Density-independent pixels to pixels at the device's density, rounded. */
	public static int dpToPixel(int dp) {
		// Uses the system's display metrics, not an activity's: at density 2.75, 8 dp gives 22 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
