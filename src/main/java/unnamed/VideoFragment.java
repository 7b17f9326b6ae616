/*
 * Plays the selected video in a tab, keeps a seek bar and an elapsed-time label in step with
 * playback, and saves frames at the current position as JPEG snaps shown in a strip. onCreateView
 * builds the snap folder name and binds the static views, then calls setupPlayer, which needs
 * those views already assigned. Play starts a progressUpdater loop on the static handler that
 * reposts every 200 ms and stops itself once playback stops, while user moves of the seek bar seek
 * the player. Captures go through saveFrame and are added to snapPaths and to the strip.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Video;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import photoeditor.videoeditor.videotoimage.R;

/**
 * Player tab for SnapSession.selectedVideoPath. Views and state are static so the static
 * listeners and runnable below can reach them.
 */
public class VideoFragment extends Fragment implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Copied from SnapSession.selectedVideoPath in onCreateView and used as the capture source.
	 */
	public static String videoPath;

	/**
	 * Paths of frames saved during this view's life; recreated empty in each onCreateView.
	 */
	public static ArrayList<String> snapPaths;
	public static Handler handler = new Handler();
	public static VideoView videoView;
	public static ImageButton playButton;
	public static SeekBar seekBar;
	/**
	 * Set when the player is prepared; it is also the seek bar's maximum.
	 */
	public static int videoDuration = 0;
	InputMethodManager inputMethodManager;
	public static TextView leftPointerText;
	public static TextView rightPointerText;
	LinearLayout snapListLayout;
	String snapName;
	/**
	 * Splits milliseconds into minutes and leftover seconds: 125000 ms gives 2 min and 125 - 120 =
	 * 5 s, shown as "02:05". There is no hours field, so 3725000 ms shows "62:05".
	 */
	public static String formatTime(long time){
		
		  return String.format("%02d:%02d", 
		TimeUnit.MILLISECONDS.toMinutes(time),
		    TimeUnit.MILLISECONDS.toSeconds(time) - 
		    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
		  );
		}
	/**
	 * Must run after videoView, seekBar, playButton and both labels are assigned, as onCreateView
	 * does. Without a selected path the view gets no source, but the listeners are still attached.
	 */
	public static void setupPlayer(){
		
		
		if (SnapSession.selectedVideoPath != null) {
			videoView.setVideoPath(SnapSession.selectedVideoPath);
		}
		videoView.seekTo(100);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {

				videoView.requestFocus();
				// The duration becomes the seek bar's range, so progress values are milliseconds
				// and pass straight to seekTo and formatTime.
				videoDuration = videoView.getDuration();
				SnapSession.position = videoView.getCurrentPosition();
				seekBar.setMax(videoDuration);				
				leftPointerText.setText("00:00");
				try {
					rightPointerText.setText(VideoFragment.formatTime(videoDuration));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
				// On completion the controls reset to the start and the pending update is removed.
				// finished flips on each completion rather than being set to true.
				playButton.setImageResource(R.drawable.play);
				playButton.setVisibility(View.VISIBLE);
				seekBar.setProgress(0);
				leftPointerText.setText("00:00");
				handler.removeCallbacks(progressUpdater);
				finished=!finished;
			}
		});
	
	}
	/**
	 * While playing, copies the position to SnapSession, the bar and the label, then reposts
	 * itself 200 ms later, so the display can trail playback by up to 200 ms. The loop ends when
	 * the position equals videoDuration exactly or when playback has stopped.
	 */
	public static Runnable progressUpdater = new Runnable() {

		public void run() {
			if (videoView.isPlaying()) {
				SnapSession.position=videoView.getCurrentPosition();
				int current = videoView.getCurrentPosition();

				seekBar.setProgress(current);
				try {
					leftPointerText.setText(formatTime(current));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (current == videoDuration) {
					seekBar.setProgress(0);

					leftPointerText.setText("00:00");
					handler.removeCallbacks(progressUpdater);
				} else {
					handler.postDelayed(progressUpdater, 200);
				}
			} else {
				// Any stop, including a pause, leaves the bar and label at the position reached.
				seekBar.setProgress(videoView.getCurrentPosition());
				try {
					leftPointerText.setText(formatTime(videoView.getCurrentPosition()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				handler.removeCallbacks(progressUpdater);
			}
		}
	};
	
LayoutInflater layoutInflater;
HorizontalScrollView scrollView;
ImageLoader imageLoader;

public static Boolean finished = false;
/**
 * Initialises the shared loader singleton with RGB_565 and a 400 ms fade-in as defaults. Runs on
 * every view creation, and when MainActivity starts.
 */
public static ImageLoader initImageLoader(Context context) {
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			context)
			.diskCacheFileNameGenerator(new Md5FileNameGenerator()).defaultDisplayImageOptions(
					new DisplayImageOptions.Builder().cacheInMemory()
							.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new FadeInBitmapDisplayer(400)).build()).build();
	ImageLoader imageLoader = ImageLoader.getInstance();
	imageLoader.init(config);
	return imageLoader;
}

/**
 * Saves the frame of the video at timeMs as a jpg in <external storage>/<app_name>/<folder>/ and
 * returns the file's path. Frames come from MediaMetadataRetriever; a video it cannot open is an
 * IOException, as a missing frame is.
 */
public static String saveFrame(Context context, String video, String folder, long timeMs)
		throws IOException {
	MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	try {
		// setDataSource signals an unreadable source with a RuntimeException; the retriever is
		// released before that becomes an IOException.
		retriever.setDataSource(video);
	} catch (RuntimeException e) {
		retriever.release();
		throw new IOException("cannot read " + video);
	}
	// getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000. OPTION_CLOSEST picks the
	// frame nearest that time rather than only a key frame.
	Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
	retriever.release();
	if (frame == null) {
		throw new IOException("no frame at " + timeMs + " ms");
	}
	File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/"
			+ context.getString(R.string.app_name) + "/" + folder);
	// Creates the whole chain of folders; if that fails, opening the stream below throws
	// FileNotFoundException, which is an IOException.
	dir.mkdirs();
	// The file is named by the capture time, so two snaps at the same millisecond in one folder
	// overwrite each other.
	File file = new File(dir, "snap_" + timeMs + ".jpg");
	FileOutputStream out = new FileOutputStream(file);
	// Quality 100 is the JPEG maximum; the finally block closes the stream even when compress
	// throws.
	try {
		frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
	} finally {
		out.close();
	}
	return file.getPath();
}


	@SuppressLint("NewApi")
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.tab_video, container, false);
		imageLoader = initImageLoader(getActivity());
		snapPaths=new ArrayList<String>();
		
		if (SnapSession.selectedVideoPath != null) {
			videoPath = SnapSession.selectedVideoPath;
			// Appending the current time in milliseconds gives each view creation its own snap
			// folder; without a selected path, snapName stays null.
			SnapSession.snapName= SnapSession.getFileName(videoPath) + "_Snap_" + System.currentTimeMillis();
			snapName = SnapSession.snapName;
		}
		
		layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scrollView = (HorizontalScrollView)rootView.findViewById(R.id.horizental_scroll);
		
		captureButton = (ImageButton)rootView.findViewById(R.id.imgbtn_capture);
		captureButton.setOnClickListener(captureClickListener);
		
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		seekBar = (SeekBar)rootView.findViewById(R.id.sbVideo);
		seekBar.setOnSeekBarChangeListener(this);
		
		videoView = (VideoView) rootView.findViewById(R.id.videoView_vid);
		
		playButton = (ImageButton) rootView.findViewById(R.id.btnPlayVideo);
		playButton.setOnClickListener(playClickListener);
	
		leftPointerText = (TextView) rootView.findViewById(R.id.left_pointer);
		rightPointerText = (TextView) rootView.findViewById(R.id.right_pointer);
		// Called only after all player views are found, since it uses them immediately.
		setupPlayer();
		
		SnapSession.playButton=playButton;
		
		snapListLayout=(LinearLayout)rootView.findViewById(R.id.lnr_snap_img_list);
		SnapSession.videoView=videoView;
		// Any failure of the media lookup is swallowed, so the view is still returned.
		try{
		queryVideos(getActivity(), videoPath);
		}
		catch(Exception e){}
		return rootView;
	}
	
	
	
	/**
	 * Saves the frame at the player's position into this fragment's snap folder and adds its
	 * thumbnail at the end of the snap strip.
	 */
	View.OnClickListener captureClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				String path = saveFrame(getActivity(), videoPath, snapName, videoView.getCurrentPosition());
				snapPaths.add(path);
				ImageView thumb = new ImageView(getActivity());
				int size = AssetPaths.dpToPixel(64);
				snapListLayout.addView(thumb, new LinearLayout.LayoutParams(size, size));
				imageLoader.displayImage("file://" + path, thumb);
			} catch (IOException e) {
				Toast.makeText(getActivity(), "Snap failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Pauses a playing video, or starts a paused one and the updater that moves the seek bar.
	 */
	View.OnClickListener playClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (videoView.isPlaying()) {
				videoView.pause();
				playButton.setImageResource(R.drawable.play);
			} else {
				videoView.start();
				playButton.setImageResource(R.drawable.pause);
				handler.removeCallbacks(progressUpdater);
				handler.post(progressUpdater);
			}
		}
	};
	ImageButton captureButton;
	/**
	 * Looks up MediaStore videos whose DATA path contains srcmediaPath, newest id first. It reads
	 * the first match's content URI, path and id into local variables.
	 */
	public void queryVideos(Context context,String srcmediaPath){
		Cursor cursor = getActivity().managedQuery(Video.Media.EXTERNAL_CONTENT_URI,
			    new String[] { Video.Media._ID,
			                   Video.Media.DATA,
			                   Video.Media.DISPLAY_NAME,
			                   Video.Media.SIZE,
			                   Video.Media.DURATION, 
			                   Video.Media.DATE_ADDED, 
			                   Video.Media.ALBUM },
			                   Video.Media.DATA + "  like ?", 
			                   new String[] { "%"+srcmediaPath+"%" },
			                   " " + Video.VideoColumns._ID +" DESC");
		
		// moveToFirst returns false when nothing matches, so an empty result does nothing.
		if(cursor.moveToFirst()) {
			Uri media = Uri.withAppendedPath( Video.Media.EXTERNAL_CONTENT_URI, CursorHelper.getVideoId(cursor) ) ;
			String data = cursor.getString( cursor.getColumnIndex( Video.Media.DATA )  );
			Long videoId =  Long.valueOf(cursor.getLong( cursor.getColumnIndexOrThrow( Video.Media._ID ) ) );
		}
	}
	

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek the player. The updater's own setProgress calls arrive with
		// fromUser false, which keeps them from seeking the player to where it already is.
		if (fromUser) {
			videoView.seekTo(progress);
			try {
				leftPointerText.setText(formatTime(progress));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
