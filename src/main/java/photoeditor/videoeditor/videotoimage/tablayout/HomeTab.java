/*
 * Hosts the two-tab editor for the video picked on MainActivity and turns a chosen slice into snap
 * images. The pager and its adapter go into HomeHolder's static fields, where the tabs' code can
 * reach them. The tab strip is bound only after the adapter is set, because it reads the page
 * titles from that adapter. Save reads the interval from the Photos tab's field and the slice from
 * SnapSession, saves the frames, and then opens the folder's viewer.
 */
package photoeditor.videoeditor.videotoimage.tablayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;

import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.ShowSnapImageActivity;
import unnamed.HomeHolder;
import unnamed.SnapSession;
import unnamed.VideoFragment;
import unnamed.VideoSnapFragment;

/**
 * The picked video (SnapSession.selectedVideoPath) in two tabs: Video plays it and captures
 * frames; Photos picks a slice and an interval, which Save converts to snaps.
 */
public class HomeTab extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_tab);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                convertSlice();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        HomeHolder.viewPager = pager;
        HomeHolder.tabAdapter = adapter;
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(pager);
    }

    /**
     * Saves one snap per interval, from the slice's left end to its right end, into the folder
     * SnapSession.snapName, then shows that folder's snaps.
     */
    private void convertSlice() {
        try {
            // snaptime was formatted in the default locale, so it is read back in it
            Number seconds = NumberFormat.getInstance().parse(VideoSnapFragment.snapTime.getText().toString());
            // Converts seconds to whole milliseconds: "0.5" gives 500 and "0.3333" gives 333.
            long interval = Math.round(seconds.doubleValue() * 1000);
            // Both ends are inclusive: a slice of 1000 … 2500 ms at 500 ms saves frames at 1000,
            // 1500, 2000 and 2500.
            for (long time = SnapSession.leftPosition; time <= SnapSession.rightPosition; time += interval) {
                VideoFragment.saveFrame(this, SnapSession.selectedVideoPath, SnapSession.snapName, time);
            }
        } catch (IOException | ParseException e) {
            // The first failing frame ends the loop, and frames saved before it stay in the
            // folder.
            Toast.makeText(this, "Save failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            // The viewer opens only after every frame has been saved.
            return;
        }
        Intent intent = new Intent(this, ShowSnapImageActivity.class);
        intent.putExtra("projname", SnapSession.snapName);
        startActivity(intent);
    }

    /** Video on the first tab, Photos on the second. */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position, so each tab is built once and then kept by the fragment manager.
            return position == 0 ? new VideoFragment() : new VideoSnapFragment();
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle, which treat every position other than 0 as
            // Photos.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Video" : "Photos";
        }
    }
}
