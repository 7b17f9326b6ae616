package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.concurrent.TimeUnit;

import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.VideoSliceSeekBarH;

public class VideoSnapFragment extends Fragment {

    ImageLoader imageLoader;
    /**
     * Static so the static handler and setupPlayer can reach it. Each onCreateView overwrites it
     * with the newly inflated view.
     */
    public static VideoView videoView;


    public static ImageView playButton;
    InputMethodManager inputMethodManager;
    static VideoSliceSeekBarH seekBar;


    String videoPath;

    static TextView leftPointer, rightPointer;
    public static TextView snapTime;
    static String durationText;
    /**
     * Slice thumb positions in milliseconds, written by the seek bar listener.
     */
    static int rightPosition = 0;

    public static Boolean isPlaying = false;

    static String leftTimeText = "00";
    static int leftPosition = 0;

    /**
     * onCreateView may replace this with the instance retained across a configuration change.
     */
    public static TimeMarker progressRecorder = new TimeMarker();



    TextView fontLabel1;
    TextView fontLabel2;
    TextView fontLabel3;
    TextView fontLabel4;
    TextView fontLabel5;
    TextView fontLabel6;
    TextView fontLabel7;
    TextView fontLabel8;
    TextView fontLabel9;
    TextView fontLabel10;
    TextView fontLabel11;
    TextView fontLabel12;
    TextView fontLabel13;
    TextView fontLabel14;
    TextView fontLabel15;
    TextView fontLabel16;
    TextView fontLabel17;
    TextView fontLabel18;
    TextView fontLabel19;
    TextView fontLabel20;
    TextView fontLabel21;
    TextView fontLabel22;
    TextView fontLabel23;
    TextView fontLabel24;
    TextView fontLabel25;
    TextView fontLabel26;
    TextView fontLabel27;
    TextView fontLabel28;
    TextView fontLabel29;
    TextView fontLabel30;


    RelativeLayout fontSelector1;
    RelativeLayout fontSelector2;
    RelativeLayout fontSelector3;
    RelativeLayout fontSelector4;
    RelativeLayout fontSelector5;
    RelativeLayout fontSelector6;
    RelativeLayout fontSelector7;
    RelativeLayout fontSelector8;
    RelativeLayout fontSelector9;
    RelativeLayout fontSelector10;
    RelativeLayout fontSelector11;
    RelativeLayout fontSelector12;
    RelativeLayout fontSelector13;
    RelativeLayout fontSelector14;
    RelativeLayout fontSelector15;
    RelativeLayout fontSelector16;
    RelativeLayout fontSelector17;
    RelativeLayout fontSelector18;
    RelativeLayout fontSelector19;
    RelativeLayout fontSelector20;
    RelativeLayout fontSelector21;
    RelativeLayout fontSelector22;
    RelativeLayout fontSelector23;
    RelativeLayout fontSelector24;
    RelativeLayout fontSelector25;
    RelativeLayout fontSelector26;
    RelativeLayout fontSelector27;
    RelativeLayout fontSelector28;
    RelativeLayout fontSelector29;
    RelativeLayout fontSelector30;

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
     * One instance for the whole class. The no-argument Handler constructor binds it to the looper
     * of the thread that first initializes this class.
     */
    public static PlaybackHandler handler = new PlaybackHandler();

    // Follows the playback position every 50 ms and stops the video at the right end of the slice.
    public static class PlaybackHandler extends Handler {
        /**
         * Set while a message is queued, so repeated requestUpdate calls before it is handled
         * queue only one message and the 50 ms loop never runs twice at once.
         */
        private boolean updatePending = false;
        private Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                requestUpdate();
            }
        };

        private void requestUpdate() {
            if (!updatePending) {
                updatePending = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared before the checks below so the next postDelayed tick can queue a fresh
            // message.
            updatePending = false;
            seekBar.setPlayingProgress(videoView.getCurrentPosition());
            // The loop ends as soon as playback stops or the position reaches the right thumb.
            // Only requestUpdate starts it again.
            if (videoView.isPlaying() &&
                    videoView.getCurrentPosition() < seekBar.getRightProgress()) {
                postDelayed(progressTask, 50);
            } else {
                // When the right thumb ended the loop, the player is still running, so it is
                // paused here and the play icon and isPlaying are brought back in line. After a
                // user pause, only the seek bar is reset.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.play);
                }
                // Runs on both exit paths, so the slice is unblocked and the playing marker
                // cleared whenever the loop ends.
                seekBar.setSliceBlocked(false);
                seekBar.clearPlayingProgress();
            }
        }
    }



    /**
     * Renders milliseconds as H:MM:SS. Hours are not wrapped and seconds are always padded to two
     * digits. Example with leading zeros: 125000 ms gives hours 0, minutes 2, seconds 5, so
     * "00:02:05".
     */
    public static String formatClock(int milli, boolean useLeadingZeros) {
        // minutes holds total minutes. The display below takes it modulo 60, while seconds use
        // the total to strip whole minutes.
        int hours = milli / 1000 / 60 / 60,
                minutes = milli / 1000 / 60,
                seconds = (milli - minutes * 60 * 1000) / 1000;
        String clockText = useLeadingZeros && hours < 10 ? "0" : "";
        clockText += hours + ":";
        clockText += useLeadingZeros && minutes % 60 < 10 ? "0" : "";
        clockText += minutes % 60 + ":";
        clockText += seconds < 10 ? "0" + seconds : seconds;
        return clockText;
    }


    /**
     * Minutes are not folded into hours, so 3725000 ms gives "62:05" and 125000 ms gives "02:05".
     */
    public static String formatDuration(long milillis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milillis),
                TimeUnit.MILLISECONDS.toSeconds(milillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milillis))
        );
    }



    /**
     * Wires the static videoView, seekBar, playButton and pointer labels, so all of them must be
     * assigned before this runs, as onCreateView does. Each call replaces the previous listeners.
     */
    public static void setupPlayer() {
        if (SnapSession.selectedVideoPath != null) {
            videoView.setVideoPath(SnapSession.selectedVideoPath);
        }
        try {
            // Seeks 200 ms in before playback. Any exception is ignored and setup continues.
            videoView.seekTo(200);
        } catch (Exception e) {
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.pause();
                playButton.setImageResource(R.drawable.play);
                isPlaying = false;
            }
        });
        // The seek bar range and its change listener are set only once the player is prepared,
        // because the duration comes from the MediaPlayer passed in here.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                seekBar.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {
                    @Override
                    public void onSeekBarValueChanged(int leftThumb, int rightThumb) {
                        Log.e("", "Left "+leftThumb);
                        Log.e("", "Right "+rightThumb);
                        // Only when the bar reports thumb 1 does the video move, to the left
                        // progress, as a preview. Other changes leave the playback position alone.
                        if (seekBar.getSelectedThumb() == 1) {
                            Log.e("", "Video View Seekbar seek " + seekBar.getLeftProgress());
                            videoView.seekTo(seekBar.getLeftProgress());
                        } else {
                            Log.e("", "==running ");
                        }

                        // Both labels use mm:ss, while leftTimeText and durationText use the
                        // longer form from formatClock.
                        leftPointer.setText(formatDuration(leftThumb));
                        rightPointer.setText(formatDuration(rightThumb));

                        leftTimeText = formatClock(leftThumb, true);
                        // Thumb values are milliseconds of the video. They are copied into the
                        // TimeMarker, the static fields and SnapSession, so each of them holds the
                        // same range.
                        progressRecorder.setStartTime(leftThumb);

                        durationText = formatClock(rightThumb, true);
                        progressRecorder.setEndTime(rightThumb);


                        leftPosition = leftThumb;
                        rightPosition = rightThumb;
                        try {
                            int totalSeconds = leftThumb / 1000;
                            int rightT = rightThumb / 1000;
                        } catch (Exception e) {
                        }

                        SnapSession.leftPosition = leftPosition;
                        SnapSession.rightPosition = rightPosition;
                    }
                });


                durationText = formatClock(mp.getDuration(), true);
                // The range runs from 0 to the full duration with both thumbs at the ends. A
                // minimum difference of 0 lets the thumbs meet.
                seekBar.setMaxValue(mp.getDuration());
                seekBar.setLeftProgress(0);
                seekBar.setRightProgress(mp.getDuration());
                seekBar.setProgressMinDiff(0);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // The flag and icon flip before togglePlayback. That method decides by
                // videoView.isPlaying(), not by this flag.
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
        // Read before preparation finishes; onPrepared later overwrites durationText with the
        // player's duration.
        durationText = formatClock(videoView.getDuration(), true);
    }


    /**
     * Pausing keeps the current position, but starting always jumps back to the left thumb.
     * Playback therefore begins inside the selected slice and is stopped at its right end by the
     * handler.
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
            // Starts the polling loop in handler, which pauses playback at the right thumb.
            handler.requestUpdate();
        }
    }


    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(400))
                        .build())
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }



    // Shows tenths as one decimal, e.g. 20 -> "2.0".
    public String formatSpeed(int spd){
        // String.format uses the default locale, so the decimal separator may be a comma, as in
        // "2,0".
        return String.format("%.01f", 0.1f * spd );
    }



    /**
     * Sets all 30 labels black and all 30 frames to the plain border, so a click can then
     * highlight exactly one entry. Every field must already be found, so this may run only after
     * the findViewById block.
     */
    public void resetHighlights(){

        fontLabel1.setTextColor(Color.BLACK);
        fontLabel2.setTextColor(Color.BLACK);
        fontLabel3.setTextColor(Color.BLACK);
        fontLabel4.setTextColor(Color.BLACK);
        fontLabel5.setTextColor(Color.BLACK);
        fontLabel6.setTextColor(Color.BLACK);
        fontLabel7.setTextColor(Color.BLACK);
        fontLabel8.setTextColor(Color.BLACK);
        fontLabel9.setTextColor(Color.BLACK);
        fontLabel10.setTextColor(Color.BLACK);
        fontLabel11.setTextColor(Color.BLACK);
        fontLabel12.setTextColor(Color.BLACK);
        fontLabel13.setTextColor(Color.BLACK);
        fontLabel14.setTextColor(Color.BLACK);
        fontLabel15.setTextColor(Color.BLACK);
        fontLabel16.setTextColor(Color.BLACK);
        fontLabel17.setTextColor(Color.BLACK);
        fontLabel18.setTextColor(Color.BLACK);
        fontLabel19.setTextColor(Color.BLACK);
        fontLabel20.setTextColor(Color.BLACK);
        fontLabel21.setTextColor(Color.BLACK);
        fontLabel22.setTextColor(Color.BLACK);
        fontLabel23.setTextColor(Color.BLACK);
        fontLabel24.setTextColor(Color.BLACK);
        fontLabel25.setTextColor(Color.BLACK);
        fontLabel26.setTextColor(Color.BLACK);
        fontLabel27.setTextColor(Color.BLACK);
        fontLabel28.setTextColor(Color.BLACK);
        fontLabel29.setTextColor(Color.BLACK);
        fontLabel30.setTextColor(Color.BLACK);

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
        // Matches any row whose DATA contains videoPath. With several matches, the highest _ID
        // comes first.
        Cursor cursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.ALBUM

        }, MediaStore.Video.VideoColumns.DATA+"  like ?", new String[]{"%" + videoPath + "%"}, " " + MediaStore.Video.VideoColumns._ID+" DESC");

        // Only the first row is read; an empty result skips the block.
        if (cursor.moveToFirst()) {
            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CursorHelper.getVideoId(cursor));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            Long id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_photos, container, false);

        // isPlaying is static and outlives earlier views, so it is reset for each new view.
        isPlaying = false;

        initImageLoader();


        if (SnapSession.selectedVideoPath != null) {
            videoPath = SnapSession.selectedVideoPath;
            progressRecorder.setText(videoPath);

            String[] fullPathStr = videoPath.split("\\.");
            String extension = fullPathStr[fullPathStr.length - 1];


            // The millisecond suffix gives each opening of this view a distinct snap name for the
            // same video.
            SnapSession.snapName = SnapSession.getFileName(videoPath) + "_Snap_" + System.currentTimeMillis();

        }

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // These static views must be assigned before setupPlayer runs and before the handler
        // ticks, since both reach them only through the static fields.
        seekBar = (VideoSliceSeekBarH) view.findViewById(R.id.seek_bar);
        videoView = (VideoView) view.findViewById(R.id.videoView);
        playButton = (ImageView) view.findViewById(R.id.btnPlayVideo);
        leftPointer = (TextView) view.findViewById(R.id.left_pointer);
        rightPointer = (TextView) view.findViewById(R.id.right_pointer);

        String fullPath = videoPath == null ? "" : videoPath.substring(videoPath.lastIndexOf("/") + 1);
        String videoEffMediaPath = SnapSession.getFileName(fullPath);
        SnapSession.playButton = playButton;

        snapTime = (TextView) view.findViewById(R.id.snaptime);
        snapTime.setText( formatSpeed(20) );

        // A TimeMarker kept across a configuration change replaces the current one; otherwise the
        // current one is pointed at this video.
        Object data = getActivity().getLastNonConfigurationInstance();
        if (data != null) {
            progressRecorder = (TimeMarker) data;
        } else {
            progressRecorder.setText(videoPath);
        }

        setupPlayer();



        fontLabel1 = (TextView)view.findViewById(R.id.txt1);
        fontLabel2 = (TextView)view.findViewById(R.id.txt2);
        fontLabel3 = (TextView)view.findViewById(R.id.txt3);
        fontLabel4 = (TextView)view.findViewById(R.id.txt4);
        fontLabel5 = (TextView)view.findViewById(R.id.txt5);
        fontLabel6 = (TextView)view.findViewById(R.id.txt6);
        fontLabel7 = (TextView)view.findViewById(R.id.txt7);
        fontLabel8 = (TextView)view.findViewById(R.id.txt8);
        fontLabel9 = (TextView)view.findViewById(R.id.txt9);
        fontLabel10 = (TextView)view.findViewById(R.id.txt10);
        fontLabel11 = (TextView)view.findViewById(R.id.txt11);
        fontLabel12 = (TextView)view.findViewById(R.id.txt12);
        fontLabel13 = (TextView)view.findViewById(R.id.txt13);
        fontLabel14 = (TextView)view.findViewById(R.id.txt14);
        fontLabel15 = (TextView)view.findViewById(R.id.txt15);
        fontLabel16 = (TextView)view.findViewById(R.id.txt16);
        fontLabel17 = (TextView)view.findViewById(R.id.txt17);
        fontLabel18 = (TextView)view.findViewById(R.id.txt18);
        fontLabel19 = (TextView)view.findViewById(R.id.txt19);
        fontLabel20 = (TextView)view.findViewById(R.id.txt20);
        fontLabel21 = (TextView)view.findViewById(R.id.txt21);
        fontLabel22 = (TextView)view.findViewById(R.id.txt22);
        fontLabel23 = (TextView)view.findViewById(R.id.txt23);
        fontLabel24 = (TextView)view.findViewById(R.id.txt24);
        fontLabel25 = (TextView)view.findViewById(R.id.txt25);
        fontLabel26 = (TextView)view.findViewById(R.id.txt26);
        fontLabel27 = (TextView)view.findViewById(R.id.txt27);
        fontLabel28 = (TextView)view.findViewById(R.id.txt28);
        fontLabel29 = (TextView)view.findViewById(R.id.txt29);
        fontLabel30 = (TextView)view.findViewById(R.id.txt30);


        fontSelector1 = (RelativeLayout)view.findViewById(R.id.f1_select);
        fontSelector2 = (RelativeLayout)view.findViewById(R.id.f2_select);
        fontSelector3 = (RelativeLayout)view.findViewById(R.id.f3_select);
        fontSelector4 = (RelativeLayout)view.findViewById(R.id.f4_select);
        fontSelector5 = (RelativeLayout)view.findViewById(R.id.f5_select);
        fontSelector6 = (RelativeLayout)view.findViewById(R.id.f6_select);
        fontSelector7 = (RelativeLayout)view.findViewById(R.id.f7_select);
        fontSelector8 = (RelativeLayout)view.findViewById(R.id.f8_select);
        fontSelector9 = (RelativeLayout)view.findViewById(R.id.f9_select);
        fontSelector10 = (RelativeLayout)view.findViewById(R.id.f10_select);
        fontSelector11 = (RelativeLayout)view.findViewById(R.id.f11_select);
        fontSelector12 = (RelativeLayout)view.findViewById(R.id.f12_select);
        fontSelector13 = (RelativeLayout)view.findViewById(R.id.f13_select);
        fontSelector14 = (RelativeLayout)view.findViewById(R.id.f14_select);
        fontSelector15 = (RelativeLayout)view.findViewById(R.id.f15_select);
        fontSelector16 = (RelativeLayout)view.findViewById(R.id.f16_select);
        fontSelector17 = (RelativeLayout)view.findViewById(R.id.f17_select);
        fontSelector18 = (RelativeLayout)view.findViewById(R.id.f18_select);
        fontSelector19 = (RelativeLayout)view.findViewById(R.id.f19_select);
        fontSelector20 = (RelativeLayout)view.findViewById(R.id.f20_select);

        fontSelector21 = (RelativeLayout)view.findViewById(R.id.f21_select);
        fontSelector22 = (RelativeLayout)view.findViewById(R.id.f22_select);
        fontSelector23 = (RelativeLayout)view.findViewById(R.id.f23_select);
        fontSelector24 = (RelativeLayout)view.findViewById(R.id.f24_select);
        fontSelector25 = (RelativeLayout)view.findViewById(R.id.f25_select);
        fontSelector26 = (RelativeLayout)view.findViewById(R.id.f26_select);
        fontSelector27 = (RelativeLayout)view.findViewById(R.id.f27_select);
        fontSelector28 = (RelativeLayout)view.findViewById(R.id.f28_select);
        fontSelector29 = (RelativeLayout)view.findViewById(R.id.f29_select);
        fontSelector30 = (RelativeLayout)view.findViewById(R.id.f30_select);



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


        // Clears all entries before entry 2 is marked as the initial selection.
        resetHighlights();

        fontLabel2.setTextColor(Color.WHITE);

        frameImage2.setImageResource(R.drawable.image_border_pressed);




        fontSelector1.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel1.setTextColor(Color.WHITE);
                frameImage1.setImageResource(R.drawable.image_border_pressed);

                // Entry N shows formatSpeed(N), i.e. N tenths: entry 1 shows "0.1", entry 30 shows
                // "3.0". Literals 01 to 07 are octal but equal their decimal values; 08 or 09
                // would not compile, so 8 and 9 are written plainly.
                snapTime.setText( formatSpeed(01) );

            }
        });


        fontSelector2.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel2.setTextColor(Color.WHITE);
                frameImage2.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(02) );

            }
        });



        fontSelector3.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel3.setTextColor(Color.WHITE);
                frameImage3.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(03) );

            }
        });


        fontSelector4.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel4.setTextColor(Color.WHITE);
                frameImage4.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(04) );

            }
        });


        fontSelector5.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel5.setTextColor(Color.WHITE);
                frameImage5.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(05) );

            }
        });


        fontSelector6.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel6.setTextColor(Color.WHITE);
                frameImage6.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(06) );

            }
        });


        fontSelector7.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel7.setTextColor(Color.WHITE);
                frameImage7.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(07) );

            }
        });



        fontSelector8.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel8.setTextColor(Color.WHITE);
                frameImage8.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(8) );

            }
        });


        fontSelector9.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel9.setTextColor(Color.WHITE);
                frameImage9.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(9) );

            }
        });


        fontSelector10.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel10.setTextColor(Color.WHITE);
                frameImage10.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(10) );

            }
        });


        fontSelector11.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel11.setTextColor(Color.WHITE);
                frameImage11.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(11) );

            }
        });


        fontSelector12.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel12.setTextColor(Color.WHITE);
                frameImage12.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(12) );

            }
        });


        fontSelector13.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel13.setTextColor(Color.WHITE);
                frameImage13.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(13) );

            }
        });


        fontSelector14.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel14.setTextColor(Color.WHITE);
                frameImage14.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(14) );

            }
        });


        fontSelector15.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel15.setTextColor(Color.WHITE);
                frameImage15.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(15) );

            }
        });


        fontSelector16.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel16.setTextColor(Color.WHITE);
                frameImage16.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(16) );

            }
        });


        fontSelector17.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel17.setTextColor(Color.WHITE);
                frameImage17.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(17) );

            }
        });


        fontSelector18.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel18.setTextColor(Color.WHITE);
                frameImage18.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(18) );

            }
        });


        fontSelector19.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel19.setTextColor(Color.WHITE);
                frameImage19.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(19) );

            }
        });



        fontSelector20.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();

                fontLabel20.setTextColor(Color.WHITE);
                frameImage20.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(20) );

            }
        });



        fontSelector21.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel21.setTextColor(Color.WHITE);
                frameImage21.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(21) );

            }
        });


        fontSelector22.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel22.setTextColor(Color.WHITE);
                frameImage22.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(22) );

            }
        });


        fontSelector23.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel23.setTextColor(Color.WHITE);
                frameImage23.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(23) );

            }
        });


        fontSelector24.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel24.setTextColor(Color.WHITE);
                frameImage24.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(24) );

            }
        });


        fontSelector25.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel25.setTextColor(Color.WHITE);
                frameImage25.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(25) );

            }
        });


        fontSelector26.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel26.setTextColor(Color.WHITE);
                frameImage26.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(26) );

            }
        });


        fontSelector27.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel27.setTextColor(Color.WHITE);
                frameImage27.setImageResource(R.drawable.image_border_pressed);

                snapTime.setText( formatSpeed(27) );

            }
        });


        fontSelector28.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel28.setTextColor(Color.WHITE);
                frameImage28.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(28) );

            }
        });


        fontSelector29.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel29.setTextColor(Color.WHITE);
                frameImage29.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(29) );

            }
        });



        fontSelector30.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v){

                resetHighlights();


                fontLabel30.setTextColor(Color.WHITE);
                frameImage30.setImageResource(R.drawable.image_border_pressed);


                snapTime.setText( formatSpeed(30) );

            }
        });



        // SnapSession gets the same VideoView instance as the static field.
        SnapSession.videoView = videoView;

        // Any failure of the media store lookup is ignored so the view is still returned.
        try {
            findVideoByPath(getActivity(), videoPath);
        } catch (Exception e) {
        }


        Log.e("", " == System Calcute Time " + SnapSession.systemCalculateTime);



        return view;
    }


}
