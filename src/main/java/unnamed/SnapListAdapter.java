/*
 * Shows saved snap image files in a list, one R.layout.row_all_list row per path, loading each
 * from the local file through the shared ImageLoader. Rows are recycled through a ViewHolder kept
 * as the row's tag, and tapping a thumbnail hands its path to the hosting ShowSnapImageActivity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.ShowSnapImageActivity;

public class SnapListAdapter extends BaseAdapter {
	
	
	Context context;
	
	ArrayList<String> paths;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	int screenWidth;
	int screenHeight;
	/**
	 * The screen width is cached here so each thumbnail can be sized to a third of it.
	 */
	public SnapListAdapter(Context c,ImageLoader imageLoader,ArrayList<String> paths) {
		this.inflater=(LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader=imageLoader;
		this.paths=paths;
		this.context=c;
		DisplayMetrics displaymetrics = this.context.getResources().getDisplayMetrics();
	    screenWidth = displaymetrics.widthPixels;
	    screenHeight = displaymetrics.heightPixels;
	    }

	public int getCount() {
		return paths.size();
	}

	/**
	 * Returns the file path string at that position.
	 */
	public Object getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		 // Only a new row looks up its ImageView; a recycled row reuses the holder stored in its
		 // tag.
		 if(convertView==null) {
			 convertView=inflater.inflate(R.layout.row_all_list, null);
			 holder = new ViewHolder();
			 holder.thumbnail = (ImageView)convertView.findViewById(R.id.ivVideoThumb);
			 convertView.setTag(holder);
		 }
		 else
			 holder = (ViewHolder)convertView.getTag();
		  // EXACTLY scales the image to the view's target size. A black colour shows while waiting
		  // and for an empty URI.
		  DisplayImageOptions options= new DisplayImageOptions.Builder()
		 .showImageForEmptyUri(R.color.black)
		 .cacheOnDisk(true)
		 .showStubImage(R.color.black)
         .resetViewBeforeLoading(true)
         .imageScaleType(ImageScaleType.EXACTLY)
         .bitmapConfig(Bitmap.Config.ARGB_8888)
         .delayBeforeLoading(100)
         .postProcessor(null)
         .displayer(new SimpleBitmapDisplayer())
         .build();
		  holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth/3));
		 imageLoader.displayImage("file://" + paths.get(position), holder.thumbnail, options);
		 holder.thumbnail.setTag(paths.get(position));
		 holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			 	
			 
				@Override
				public void onClick(View view) {
					// The adapter's context must be a ShowSnapImageActivity, or this cast throws
					// ClassCastException on tap.
					ShowSnapImageActivity sp=(ShowSnapImageActivity)context;
					sp.openSnap(paths.get(position));
				}
			});
		 return convertView;
	}
	
	class ViewHolder {
		
		ImageView thumbnail;
	}

}
