/*
 * Static slots through which other classes reach the home ViewPager and its tab adapter; both stay
 * null until something assigns them.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import photoeditor.videoeditor.videotoimage.tablayout.HomeTab;

public class HomeHolder {

	public static ViewPager viewPager;
	public static HomeTab.TabPagerAdapter tabAdapter;
	
}
