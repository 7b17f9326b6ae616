/*
 * Plays one chosen video inside a slice bar and lets the user pick a snap interval from thirty
 * tiles. onCreateView inflates the layout and copies SnapSession.selectedVideoPath. It binds the
 * player views into static fields and calls setupPlayer. It then binds the tile views and gives
 * each tile a click listener. setupPlayer registers completion, prepared and click listeners: once
 * the video is prepared, the seek bar spans the full duration, and every thumb move updates the
 * pointer labels, progressRecorder and the SnapSession positions. The play button goes through
 * togglePlayback, which restarts from the left thumb and starts PlaybackHandler polling; the
 * handler stops playback at the right thumb. The static player fields are shared by the static
 * handler and static methods, so onCreateView must bind them before setupPlayer runs or any
 * handler message arrives.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.TimeUnit;

import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.VideoSliceSeekBarH;

public class VideoSnapFragment extends Fragment {

    /**
     * Filled in onCreateView from VideoFragment.initImageLoader(getActivity()).
     */
    ImageLoader imageLoader;
    /**
     * Static so that the static PlaybackHandler and setupPlayer, which have no fragment instance,
     * can reach it; onCreateView rebinds it for each new view and also copies it to
     * SnapSession.videoView.
     */
    public static VideoView videoView;


    /**
     * Its icon is swapped between the play and pause drawables to mirror isPlaying; onCreateView
     * also copies it to SnapSession.playButton.
     */
    public static ImageView playButton;
    /**
     * Fetched from the activity's input method service in onCreateView.
     */
    InputMethodManager inputMethodManager;
    /**
     * Slice bar whose values are milliseconds, because onPrepared sets its maximum to the media
     * duration; the left progress is where playback starts and the right progress is where
     * PlaybackHandler stops it.
     */
    static VideoSliceSeekBarH seekBar;


    /**
     * Copy of SnapSession.selectedVideoPath taken in onCreateView; it stays null when no path was
     * selected and is then passed on as null to progressRecorder.setText and findVideoByPath.
     */
    String videoPath;

    /**
     * Show the left and right thumbs as mm:ss via formatDuration, e.g. 65000 becomes "01:05".
     */
    static TextView leftPointer, rightPointer;
    public static TextView snapTime;
    /**
     * Overwritten by formatClock in three places: at the end of setupPlayer, in onPrepared with
     * the media duration, and on every thumb move with the right thumb; after the first move it
     * holds the right thumb's time, not the full length.
     */
    static String durationText;
    /**
     * Last right and left thumb values in milliseconds, mirrored into SnapSession on every thumb
     * move.
     */
    static int rightPosition = 0;

    /**
     * Tracks the play button's icon; it is flipped by the click listener and reset to false by
     * onCreateView, by the completion listener and by the handler when it pauses at the right end.
     * togglePlayback itself decides by videoView.isPlaying(), not by this flag.
     */
    public static Boolean isPlaying = false;

    /**
     * Holds "00" until the first thumb move, then full clock text such as "00:01:05".
     */
    static String leftTimeText = "00";
    static int leftPosition = 0;

    /**
     * One static instance created with the class; onCreateView may replace it with the activity's
     * retained non-configuration object, and thumb moves feed it start and end times.
     */
    public static TimeMarker progressRecorder = new TimeMarker();



    /**
     * Label N belongs to tile N; resetHighlights turns every label black, and a click turns only
     * the clicked tile's label white.
     */
    TextView intervalLabel1;
    TextView intervalLabel2;
    TextView intervalLabel3;
    TextView intervalLabel4;
    TextView intervalLabel5;
    TextView intervalLabel6;
    TextView intervalLabel7;
    TextView intervalLabel8;
    TextView intervalLabel9;
    TextView intervalLabel10;
    TextView intervalLabel11;
    TextView intervalLabel12;
    TextView intervalLabel13;
    TextView intervalLabel14;
    TextView intervalLabel15;
    TextView intervalLabel16;
    TextView intervalLabel17;
    TextView intervalLabel18;
    TextView intervalLabel19;
    TextView intervalLabel20;
    TextView intervalLabel21;
    TextView intervalLabel22;
    TextView intervalLabel23;
    TextView intervalLabel24;
    TextView intervalLabel25;
    TextView intervalLabel26;
    TextView intervalLabel27;
    TextView intervalLabel28;
    TextView intervalLabel29;
    TextView intervalLabel30;


    /**
     * Clickable tile containers; tile N sets snapTime to formatInterval(N).
     */
    RelativeLayout intervalSelector1;
    RelativeLayout intervalSelector2;
    RelativeLayout intervalSelector3;
    RelativeLayout intervalSelector4;
    RelativeLayout intervalSelector5;
    RelativeLayout intervalSelector6;
    RelativeLayout intervalSelector7;
    RelativeLayout intervalSelector8;
    RelativeLayout intervalSelector9;
    RelativeLayout intervalSelector10;
    RelativeLayout intervalSelector11;
    RelativeLayout intervalSelector12;
    RelativeLayout intervalSelector13;
    RelativeLayout intervalSelector14;
    RelativeLayout intervalSelector15;
    RelativeLayout intervalSelector16;
    RelativeLayout intervalSelector17;
    RelativeLayout intervalSelector18;
    RelativeLayout intervalSelector19;
    RelativeLayout intervalSelector20;
    RelativeLayout intervalSelector21;
    RelativeLayout intervalSelector22;
    RelativeLayout intervalSelector23;
    RelativeLayout intervalSelector24;
    RelativeLayout intervalSelector25;
    RelativeLayout intervalSelector26;
    RelativeLayout intervalSelector27;
    RelativeLayout intervalSelector28;
    RelativeLayout intervalSelector29;
    RelativeLayout intervalSelector30;

    /**
     * Border images of the tiles; image_border_pressed marks the selected tile and image_border
     * marks every other tile.
     */
    ImageView frameImage1;
    ImageView frameImage2;
    ImageView frameImage3;
    ImageView frameImage4;
    ImageView frameImage5;
    ImageView frameImage6;
    ImageView frameImage7;
    ImageView frameImage8;
    ImageView frameImage9;
    ImageView frameImage10;

    ImageView frameImage11;
    ImageView frameImage12;
    ImageView frameImage13;
    ImageView frameImage14;
    ImageView frameImage15;
    ImageView frameImage16;
    ImageView frameImage17;
    ImageView frameImage18;
    ImageView frameImage19;
    ImageView frameImage20;
    ImageView frameImage21;
    ImageView frameImage22;
    ImageView frameImage23;
    ImageView frameImage24;
    ImageView frameImage25;
    ImageView frameImage26;
    ImageView frameImage27;
    ImageView frameImage28;
    ImageView frameImage29;
    ImageView frameImage30;



    /**
     * Shared by all instances of this fragment; the no-argument Handler constructor binds it to
     * the looper of the thread that initializes this class.
     */
    public static PlaybackHandler handler = new PlaybackHandler();

    // Follows the playback position every 50 ms and stops the video at the right end of the slice.
    public static class PlaybackHandler extends Handler {
        /**
         * Allows at most one queued message 0 at a time; requestUpdate sets it, and handleMessage
         * clears it before doing anything else.
         */
        private boolean updatePending = false;
        /**
         * Posted 50 ms after each tick; it goes back through requestUpdate, so a tick that races
         * with another request still queues only one message.
         */
        private Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                requestUpdate();
            }
        };

        /**
         * Called by togglePlayback and by progressTask; a second call while a message is already
         * queued is dropped, so pressing play twice quickly still gives a single polling chain.
         */
        private void requestUpdate() {
            if (!updatePending) {
                updatePending = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so that the progressTask posted below can queue the next message.
            updatePending = false;
            // Moves the playing marker on the slice bar to the video's current position on every
            // tick.
            seekBar.setPlayingProgress(videoView.getCurrentPosition());
            // Polling continues only while the video plays and is before the right thumb; with a
            // right progress of 5000, a position of 4980 schedules another tick 50 ms later, while
            // 5030 falls into the stop branch.
            if (videoView.isPlaying() &&
                    videoView.getCurrentPosition() < seekBar.getRightProgress()) {
                postDelayed(progressTask, 50);
            } else {
                // Pauses only if the video is still playing; if togglePlayback has already paused
                // it, this branch only clears the marker. Resetting isPlaying and the icon here
                // keeps the button in line with the stopped video.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.play);
                }
                // Runs in both stop cases: it unblocks the slice and removes the playing marker.
                seekBar.setSliceBlocked(false);
                seekBar.clearPlayingProgress();
            }
        }
    }



    /**
     * Worked example for 3725000 ms: hours 1, minutes 62, seconds (3725000 - 3720000) / 1000 = 5,
     * giving "01:02:05" with leading zeros or "1:2:05" without. Hours are not wrapped, so 100
     * hours prints three digits.
     */
    public static String formatClock(int milli, boolean useLeadingZeros) {
        // minutes holds total minutes. The display below takes it modulo 60, while seconds use
        // the total to strip whole minutes.
        int hours = milli / 1000 / 60 / 60,
                minutes = milli / 1000 / 60,
                seconds = (milli - minutes * 60 * 1000) / 1000;
        // Hours get a leading zero only when leading zeros are requested and the hour count is
        // below 10.
        String clockText = useLeadingZeros && hours < 10 ? "0" : "";
        clockText += hours + ":";
        clockText += useLeadingZeros && minutes % 60 < 10 ? "0" : "";
        clockText += minutes % 60 + ":";
        // Seconds are padded to two digits whether or not leading zeros are requested.
        clockText += seconds < 10 ? "0" + seconds : seconds;
        return clockText;
    }


    /**
     * Formats as mm:ss with total minutes, not capped at 60: 3725000 ms gives 62 minutes and 3725
     * - 62 * 60 = 5 seconds, so "62:05". The format uses the default locale.
     */
    public static String formatDuration(long millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }



    /**
     * Uses videoView, seekBar, playButton, leftPointer and rightPointer, so those static fields
     * must already be bound; onCreateView calls it right after binding them.
     */
    public static void setupPlayer() {
        // Sets the video path only when one was chosen; otherwise the view keeps whatever source
        // it already had.
        if (SnapSession.selectedVideoPath != null) {
            videoView.setVideoPath(SnapSession.selectedVideoPath);
        }
        // Positions the video at 200 ms; any exception is caught and ignored so that the listener
        // setup below still runs.
        try {
            videoView.seekTo(200);
        } catch (Exception e) {
        }
        // When the media reaches its end, the player returns to the paused state: play icon shown
        // and isPlaying set to false.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.pause();
                playButton.setImageResource(R.drawable.play);
                isPlaying = false;
            }
        });
        // The seek bar listener and the bar's range are set only here, once the media duration is
        // known.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                seekBar.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {
                    @Override
                    public void onSeekBarValueChanged(int leftThumb, int rightThumb) {
                        Log.e("", "Left "+leftThumb);
                        Log.e("", "Right "+rightThumb);
                        // When getSelectedThumb() returns 1, the video seeks to the left progress
                        // so the view follows that edge; any other value only logs.
                        if (seekBar.getSelectedThumb() == 1) {
                            Log.e("", "Video View Seekbar seek " + seekBar.getLeftProgress());
                            videoView.seekTo(seekBar.getLeftProgress());
                        } else {
                            Log.e("", "==running ");
                        }

                        // Both pointers are refreshed on every change, whichever thumb moved.
                        leftPointer.setText(formatDuration(leftThumb));
                        rightPointer.setText(formatDuration(rightThumb));

                        // Full clock strings; a left thumb at 65000 gives "00:01:05", and the same
                        // value goes to progressRecorder as the start time.
                        leftTimeText = formatClock(leftThumb, true);
                        progressRecorder.setStartTime(leftThumb);

                        durationText = formatClock(rightThumb, true);
                        progressRecorder.setEndTime(rightThumb);


                        // Stored both in this class's static fields and in SnapSession's static
                        // fields.
                        leftPosition = leftThumb;
                        rightPosition = rightThumb;

                        SnapSession.leftPosition = leftPosition;
                        SnapSession.rightPosition = rightPosition;
                    }
                });


                // Example for a 90000 ms video: max 90000, left 0, right 90000, durationText
                // "00:01:30"; the whole video starts selected, and a minimum difference of 0 lets
                // the thumbs meet.
                durationText = formatClock(mp.getDuration(), true);
                seekBar.setMaxValue(mp.getDuration());
                seekBar.setLeftProgress(0);
                seekBar.setRightProgress(mp.getDuration());
                seekBar.setProgressMinDiff(0);
            }
        });

        // The click flips isPlaying and the icon first; togglePlayback then chooses pause or start
        // from the video view's real state.
        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                if (isPlaying) {
                    playButton.setImageResource(R.drawable.play);
                    isPlaying = false;
                } else {
                    playButton.setImageResource(R.drawable.pause);
                    isPlaying = true;
                }

                togglePlayback();
            }
        });
        // Read before the media is prepared; onPrepared overwrites it once the real duration is
        // known.
        durationText = formatClock(videoView.getDuration(), true);
    }


    /**
     * Each start replays from the left thumb rather than resuming: with a slice of 2000 to 5000,
     * pausing at 3500 and pressing play again starts at 2000. Pausing unblocks the slice and
     * clears the marker, which the handler also does when it stops at the right edge.
     */
    private static void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            seekBar.setSliceBlocked(false);
            seekBar.clearPlayingProgress();
        } else {
            videoView.seekTo(seekBar.getLeftProgress());
            videoView.start();
            seekBar.setPlayingProgress(seekBar.getLeftProgress());
            // Starts the 50 ms polling chain that ends at the right thumb.
            handler.requestUpdate();
        }
    }



    // Shows an interval in tenths of a second as seconds with one decimal, e.g. 20 -> "2.0".
    public String formatInterval(int tenths){
        // Precision 1 rounds the float product, so 3 gives 0.3000000119 and prints "0.3"; the
        // decimal separator follows the default locale.
        return String.format("%.01f", 0.1f * tenths );
    }



    /**
     * Returns all thirty tiles to the unselected look; each tile listener calls it before marking
     * itself, so only one tile stays marked. The fields are null until onCreateView binds them, so
     * it must run after that binding.
     */
    public void resetHighlights(){

        intervalLabel1.setTextColor(Color.BLACK);
        intervalLabel2.setTextColor(Color.BLACK);
        intervalLabel3.setTextColor(Color.BLACK);
        intervalLabel4.setTextColor(Color.BLACK);
        intervalLabel5.setTextColor(Color.BLACK);
        intervalLabel6.setTextColor(Color.BLACK);
        intervalLabel7.setTextColor(Color.BLACK);
        intervalLabel8.setTextColor(Color.BLACK);
        intervalLabel9.setTextColor(Color.BLACK);
        intervalLabel10.setTextColor(Color.BLACK);
        intervalLabel11.setTextColor(Color.BLACK);
        intervalLabel12.setTextColor(Color.BLACK);
        intervalLabel13.setTextColor(Color.BLACK);
        intervalLabel14.setTextColor(Color.BLACK);
        intervalLabel15.setTextColor(Color.BLACK);
        intervalLabel16.setTextColor(Color.BLACK);
        intervalLabel17.setTextColor(Color.BLACK);
        intervalLabel18.setTextColor(Color.BLACK);
        intervalLabel19.setTextColor(Color.BLACK);
        intervalLabel20.setTextColor(Color.BLACK);
        intervalLabel21.setTextColor(Color.BLACK);
        intervalLabel22.setTextColor(Color.BLACK);
        intervalLabel23.setTextColor(Color.BLACK);
        intervalLabel24.setTextColor(Color.BLACK);
        intervalLabel25.setTextColor(Color.BLACK);
        intervalLabel26.setTextColor(Color.BLACK);
        intervalLabel27.setTextColor(Color.BLACK);
        intervalLabel28.setTextColor(Color.BLACK);
        intervalLabel29.setTextColor(Color.BLACK);
        intervalLabel30.setTextColor(Color.BLACK);

        // Frames go back to the plain border drawable.
        frameImage1.setImageResource(R.drawable.image_border);
        frameImage2.setImageResource(R.drawable.image_border);
        frameImage3.setImageResource(R.drawable.image_border);
        frameImage4.setImageResource(R.drawable.image_border);
        frameImage5.setImageResource(R.drawable.image_border);
        frameImage6.setImageResource(R.drawable.image_border);
        frameImage7.setImageResource(R.drawable.image_border);
        frameImage8.setImageResource(R.drawable.image_border);
        frameImage9.setImageResource(R.drawable.image_border);
        frameImage10.setImageResource(R.drawable.image_border);

        frameImage11.setImageResource(R.drawable.image_border);
        frameImage12.setImageResource(R.drawable.image_border);
        frameImage13.setImageResource(R.drawable.image_border);
        frameImage14.setImageResource(R.drawable.image_border);
        frameImage15.setImageResource(R.drawable.image_border);
        frameImage16.setImageResource(R.drawable.image_border);
        frameImage17.setImageResource(R.drawable.image_border);
        frameImage18.setImageResource(R.drawable.image_border);
        frameImage19.setImageResource(R.drawable.image_border);
        frameImage20.setImageResource(R.drawable.image_border);


        frameImage21.setImageResource(R.drawable.image_border);
        frameImage22.setImageResource(R.drawable.image_border);
        frameImage23.setImageResource(R.drawable.image_border);
        frameImage24.setImageResource(R.drawable.image_border);
        frameImage25.setImageResource(R.drawable.image_border);
        frameImage26.setImageResource(R.drawable.image_border);
        frameImage27.setImageResource(R.drawable.image_border);
        frameImage28.setImageResource(R.drawable.image_border);
        frameImage29.setImageResource(R.drawable.image_border);
        frameImage30.setImageResource(R.drawable.image_border);

    }



    // Looks the video up in the media store; the values read are not used further.
    public void findVideoByPath(Context context, String videoPath) {
        // The LIKE pattern matches any DATA value that contains the path, e.g. "%/sdcard/a.mp4%",
        // and a null path becomes "%null%" by string concatenation. Rows are sorted by _ID in
        // descending order, and the query runs through getActivity().
        Cursor cursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.ALBUM

        }, MediaStore.Video.VideoColumns.DATA+"  like ?", new String[]{"%" + videoPath + "%"}, " " + MediaStore.Video.VideoColumns._ID+" DESC");

        // Reads only the first row, which has the highest matching _ID; an empty result skips the
        // block.
        if (cursor.moveToFirst()) {
            // Builds a content URI by appending CursorHelper.getVideoId(cursor) to the external
            // video URI.
            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CursorHelper.getVideoId(cursor));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            Long id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
        }

    }



    /**
     * The order matters: inflate, reset state, bind the player views, set up the player, then bind
     * the tile views and attach their listeners, and finally copy the video view to SnapSession
     * and run the media lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_photos, container, false);

        // Reset because the static flag keeps its value from any earlier instance of this
        // fragment.
        isPlaying = false;

        // Obtained once per view creation from VideoFragment.initImageLoader.
        imageLoader = VideoFragment.initImageLoader(getActivity());


        if (SnapSession.selectedVideoPath != null) {
            videoPath = SnapSession.selectedVideoPath;
            progressRecorder.setText(videoPath);

            SnapSession.snapName = SnapSession.getFileName(videoPath) + "_Snap_" + System.currentTimeMillis();

        }

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        seekBar = (VideoSliceSeekBarH) view.findViewById(R.id.seek_bar);
        videoView = (VideoView) view.findViewById(R.id.videoView);
        playButton = (ImageView) view.findViewById(R.id.btnPlayVideo);
        leftPointer = (TextView) view.findViewById(R.id.left_pointer);
        rightPointer = (TextView) view.findViewById(R.id.right_pointer);

        SnapSession.playButton = playButton;

        snapTime = (TextView) view.findViewById(R.id.snaptime);
        // The snap interval starts as formatInterval(20), i.e. "2.0".
        snapTime.setText( formatInterval(20) );

        // A non-configuration object retained by the activity replaces the static
        // progressRecorder; otherwise the existing recorder is given the current path again.
        Object data = getActivity().getLastNonConfigurationInstance();
        if (data != null) {
            progressRecorder = (TimeMarker) data;
        } else {
            progressRecorder.setText(videoPath);
        }

        // Called only after seekBar, videoView, playButton and both pointers are bound, because
        // setupPlayer uses all of them.
        setupPlayer();



        // View ids txt1 to txt30 map one to one onto intervalLabel1 to intervalLabel30.
        intervalLabel1 = (TextView)view.findViewById(R.id.txt1);
        intervalLabel2 = (TextView)view.findViewById(R.id.txt2);
        intervalLabel3 = (TextView)view.findViewById(R.id.txt3);
        intervalLabel4 = (TextView)view.findViewById(R.id.txt4);
        intervalLabel5 = (TextView)view.findViewById(R.id.txt5);
        intervalLabel6 = (TextView)view.findViewById(R.id.txt6);
        intervalLabel7 = (TextView)view.findViewById(R.id.txt7);
        intervalLabel8 = (TextView)view.findViewById(R.id.txt8);
        intervalLabel9 = (TextView)view.findViewById(R.id.txt9);
        intervalLabel10 = (TextView)view.findViewById(R.id.txt10);
        intervalLabel11 = (TextView)view.findViewById(R.id.txt11);
        intervalLabel12 = (TextView)view.findViewById(R.id.txt12);
        intervalLabel13 = (TextView)view.findViewById(R.id.txt13);
        intervalLabel14 = (TextView)view.findViewById(R.id.txt14);
        intervalLabel15 = (TextView)view.findViewById(R.id.txt15);
        intervalLabel16 = (TextView)view.findViewById(R.id.txt16);
        intervalLabel17 = (TextView)view.findViewById(R.id.txt17);
        intervalLabel18 = (TextView)view.findViewById(R.id.txt18);
        intervalLabel19 = (TextView)view.findViewById(R.id.txt19);
        intervalLabel20 = (TextView)view.findViewById(R.id.txt20);
        intervalLabel21 = (TextView)view.findViewById(R.id.txt21);
        intervalLabel22 = (TextView)view.findViewById(R.id.txt22);
        intervalLabel23 = (TextView)view.findViewById(R.id.txt23);
        intervalLabel24 = (TextView)view.findViewById(R.id.txt24);
        intervalLabel25 = (TextView)view.findViewById(R.id.txt25);
        intervalLabel26 = (TextView)view.findViewById(R.id.txt26);
        intervalLabel27 = (TextView)view.findViewById(R.id.txt27);
        intervalLabel28 = (TextView)view.findViewById(R.id.txt28);
        intervalLabel29 = (TextView)view.findViewById(R.id.txt29);
        intervalLabel30 = (TextView)view.findViewById(R.id.txt30);


        // View ids f1_select to f30_select map onto the tile containers in the same order.
        intervalSelector1 = (RelativeLayout)view.findViewById(R.id.f1_select);
        intervalSelector2 = (RelativeLayout)view.findViewById(R.id.f2_select);
        intervalSelector3 = (RelativeLayout)view.findViewById(R.id.f3_select);
        intervalSelector4 = (RelativeLayout)view.findViewById(R.id.f4_select);
        intervalSelector5 = (RelativeLayout)view.findViewById(R.id.f5_select);
        intervalSelector6 = (RelativeLayout)view.findViewById(R.id.f6_select);
        intervalSelector7 = (RelativeLayout)view.findViewById(R.id.f7_select);
        intervalSelector8 = (RelativeLayout)view.findViewById(R.id.f8_select);
        intervalSelector9 = (RelativeLayout)view.findViewById(R.id.f9_select);
        intervalSelector10 = (RelativeLayout)view.findViewById(R.id.f10_select);
        intervalSelector11 = (RelativeLayout)view.findViewById(R.id.f11_select);
        intervalSelector12 = (RelativeLayout)view.findViewById(R.id.f12_select);
        intervalSelector13 = (RelativeLayout)view.findViewById(R.id.f13_select);
        intervalSelector14 = (RelativeLayout)view.findViewById(R.id.f14_select);
        intervalSelector15 = (RelativeLayout)view.findViewById(R.id.f15_select);
        intervalSelector16 = (RelativeLayout)view.findViewById(R.id.f16_select);
        intervalSelector17 = (RelativeLayout)view.findViewById(R.id.f17_select);
        intervalSelector18 = (RelativeLayout)view.findViewById(R.id.f18_select);
        intervalSelector19 = (RelativeLayout)view.findViewById(R.id.f19_select);
        intervalSelector20 = (RelativeLayout)view.findViewById(R.id.f20_select);

        intervalSelector21 = (RelativeLayout)view.findViewById(R.id.f21_select);
        intervalSelector22 = (RelativeLayout)view.findViewById(R.id.f22_select);
        intervalSelector23 = (RelativeLayout)view.findViewById(R.id.f23_select);
        intervalSelector24 = (RelativeLayout)view.findViewById(R.id.f24_select);
        intervalSelector25 = (RelativeLayout)view.findViewById(R.id.f25_select);
        intervalSelector26 = (RelativeLayout)view.findViewById(R.id.f26_select);
        intervalSelector27 = (RelativeLayout)view.findViewById(R.id.f27_select);
        intervalSelector28 = (RelativeLayout)view.findViewById(R.id.f28_select);
        intervalSelector29 = (RelativeLayout)view.findViewById(R.id.f29_select);
        intervalSelector30 = (RelativeLayout)view.findViewById(R.id.f30_select);



        // View ids frame1 to frame30 map onto the tile borders in the same order.
        frameImage1 = (ImageView)view.findViewById(R.id.frame1);
        frameImage2 = (ImageView)view.findViewById(R.id.frame2);
        frameImage3 = (ImageView)view.findViewById(R.id.frame3);
        frameImage4 = (ImageView)view.findViewById(R.id.frame4);
        frameImage5 = (ImageView)view.findViewById(R.id.frame5);
        frameImage6 = (ImageView)view.findViewById(R.id.frame6);
        frameImage7 = (ImageView)view.findViewById(R.id.frame7);
        frameImage8 = (ImageView)view.findViewById(R.id.frame8);
        frameImage9 = (ImageView)view.findViewById(R.id.frame9);
        frameImage10 = (ImageView)view.findViewById(R.id.frame10);

        frameImage11 = (ImageView)view.findViewById(R.id.frame11);
        frameImage12 = (ImageView)view.findViewById(R.id.frame12);
        frameImage13 = (ImageView)view.findViewById(R.id.frame13);
        frameImage14 = (ImageView)view.findViewById(R.id.frame14);
        frameImage15 = (ImageView)view.findViewById(R.id.frame15);
        frameImage16 = (ImageView)view.findViewById(R.id.frame16);
        frameImage17 = (ImageView)view.findViewById(R.id.frame17);
        frameImage18 = (ImageView)view.findViewById(R.id.frame18);
        frameImage19 = (ImageView)view.findViewById(R.id.frame19);
        frameImage20 = (ImageView)view.findViewById(R.id.frame20);

        frameImage21 = (ImageView)view.findViewById(R.id.frame21);
        frameImage22 = (ImageView)view.findViewById(R.id.frame22);
        frameImage23 = (ImageView)view.findViewById(R.id.frame23);
        frameImage24 = (ImageView)view.findViewById(R.id.frame24);
        frameImage25 = (ImageView)view.findViewById(R.id.frame25);
        frameImage26 = (ImageView)view.findViewById(R.id.frame26);
        frameImage27 = (ImageView)view.findViewById(R.id.frame27);
        frameImage28 = (ImageView)view.findViewById(R.id.frame28);
        frameImage29 = (ImageView)view.findViewById(R.id.frame29);
        frameImage30 = (ImageView)view.findViewById(R.id.frame30);


        // Every tile is cleared, then tile 2 is marked as the initial selection.
        resetHighlights();

        intervalLabel2.setTextColor(Color.WHITE);

        frameImage2.setImageResource(R.drawable.image_border_pressed);




        // All thirty listeners follow one pattern: clear every tile, mark this one, then write its
        // interval to snapTime.
        intervalSelector1.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel1.setTextColor(Color.WHITE);
                frameImage1.setImageResource(R.drawable.image_border_pressed);

                // Entry N shows formatInterval(N), i.e. N tenths: entry 1 shows "0.1", entry 30 shows
                // "3.0".
                snapTime.setText( formatInterval(1) );

            }
        });


        // Tile 2 is the one marked at creation; clicking it sets snapTime to "0.2".
        intervalSelector2.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel2.setTextColor(Color.WHITE);
                frameImage2.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(2) );

            }
        });



        intervalSelector3.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel3.setTextColor(Color.WHITE);
                frameImage3.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(3) );

            }
        });


        intervalSelector4.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel4.setTextColor(Color.WHITE);
                frameImage4.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(4) );

            }
        });


        intervalSelector5.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel5.setTextColor(Color.WHITE);
                frameImage5.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(5) );

            }
        });


        intervalSelector6.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel6.setTextColor(Color.WHITE);
                frameImage6.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(6) );

            }
        });


        intervalSelector7.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel7.setTextColor(Color.WHITE);
                frameImage7.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(7) );

            }
        });



        intervalSelector8.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel8.setTextColor(Color.WHITE);
                frameImage8.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(8) );

            }
        });


        intervalSelector9.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel9.setTextColor(Color.WHITE);
                frameImage9.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(9) );

            }
        });


        intervalSelector10.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel10.setTextColor(Color.WHITE);
                frameImage10.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(10) );

            }
        });


        intervalSelector11.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel11.setTextColor(Color.WHITE);
                frameImage11.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(11) );

            }
        });


        intervalSelector12.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel12.setTextColor(Color.WHITE);
                frameImage12.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(12) );

            }
        });


        intervalSelector13.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel13.setTextColor(Color.WHITE);
                frameImage13.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(13) );

            }
        });


        intervalSelector14.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel14.setTextColor(Color.WHITE);
                frameImage14.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(14) );

            }
        });


        intervalSelector15.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel15.setTextColor(Color.WHITE);
                frameImage15.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(15) );

            }
        });


        intervalSelector16.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel16.setTextColor(Color.WHITE);
                frameImage16.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(16) );

            }
        });


        intervalSelector17.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel17.setTextColor(Color.WHITE);
                frameImage17.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(17) );

            }
        });


        intervalSelector18.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel18.setTextColor(Color.WHITE);
                frameImage18.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(18) );

            }
        });


        intervalSelector19.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel19.setTextColor(Color.WHITE);
                frameImage19.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(19) );

            }
        });



        intervalSelector20.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                intervalLabel20.setTextColor(Color.WHITE);
                frameImage20.setImageResource(R.drawable.image_border_pressed);


                // Tile 20 writes "2.0", the same text snapTime shows when the view is created.
                snapTime.setText( formatInterval(20) );

            }
        });



        intervalSelector21.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel21.setTextColor(Color.WHITE);
                frameImage21.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(21) );

            }
        });


        intervalSelector22.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel22.setTextColor(Color.WHITE);
                frameImage22.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(22) );

            }
        });


        intervalSelector23.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel23.setTextColor(Color.WHITE);
                frameImage23.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(23) );

            }
        });


        intervalSelector24.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel24.setTextColor(Color.WHITE);
                frameImage24.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(24) );

            }
        });


        intervalSelector25.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel25.setTextColor(Color.WHITE);
                frameImage25.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(25) );

            }
        });


        intervalSelector26.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel26.setTextColor(Color.WHITE);
                frameImage26.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(26) );

            }
        });


        intervalSelector27.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel27.setTextColor(Color.WHITE);
                frameImage27.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatInterval(27) );

            }
        });


        intervalSelector28.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel28.setTextColor(Color.WHITE);
                frameImage28.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(28) );

            }
        });


        intervalSelector29.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel29.setTextColor(Color.WHITE);
                frameImage29.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatInterval(29) );

            }
        });



        intervalSelector30.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                intervalLabel30.setTextColor(Color.WHITE);
                frameImage30.setImageResource(R.drawable.image_border_pressed);


                // Tile 30 gives the largest interval, "3.0".
                snapTime.setText( formatInterval(30) );

            }
        });



        // Copied to SnapSession only after setupPlayer has attached its listeners.
        SnapSession.videoView = videoView;

        // Any exception from the lookup, such as a query failure, is caught and ignored so that
        // view creation still completes.
        try {
            findVideoByPath(getActivity(), videoPath);
        } catch (Exception e) {
        }


        // Logs the current value of SnapSession.systemCalculateTime.
        Log.e("", " == System Calcute Time " + SnapSession.systemCalculateTime);



        return view;
    }


}
