/*
 * Fills a grid with one image cell per MediaEntry, loading each cell through the shared
 * ImageLoader using the entry's getTitle() value as the image URI. The constructor caches the
 * screen size so every cell can be sized to a third of the screen width, and getView inflates a
 * new R.layout.gridtem cell on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import photoeditor.videoeditor.videotoimage.R;

public class CategoryGridAdapter extends BaseAdapter {

	Context context;
	ArrayList<MediaEntry> items;
	ImageLoader imageLoader;
	LayoutInflater inflater=null;
	int screenWidth;
	int screenHeight;
	
	public CategoryGridAdapter(Context c,ArrayList<MediaEntry> items,ImageLoader imageLoader) {
		super();
		this.context=c;
		this.items=items;
		this.imageLoader=imageLoader;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The pixel sizes are copied into ints once, at construction, and are not refreshed
		// afterwards.
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
	    screenWidth = displaymetrics.widthPixels;
	    screenHeight = displaymetrics.heightPixels;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position, not the MediaEntry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();

		 convertView=inflater.inflate(R.layout.gridtem, null);
		holder.thumbnail = (ImageView)convertView.findViewById(R.id.imageViewCategory);
		 // Power-of-two subsampling decodes large images at 1/2, 1/4 and so on of their size.
		 // resetViewBeforeLoading clears the old image first, and an empty URI shows the trans
		 // drawable.
		 DisplayImageOptions options= new DisplayImageOptions.Builder()
		 .showImageForEmptyUri(R.drawable.trans)
		 .cacheOnDisk(true)
		 .resetViewBeforeLoading(true)
         .cacheInMemory(true)
         .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
         .bitmapConfig(Bitmap.Config.ARGB_8888)
         .delayBeforeLoading(100)
         .displayer(new SimpleBitmapDisplayer())
         .build();
		  Log.d("urilog",items.get(position).getTitle());
		  // Cell height is a third of the screen width; for example, a 1080 px wide screen gives
		  // 360 px high cells.
		  holder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth/3));
		 imageLoader.displayImage(items.get(position).getTitle(), holder.thumbnail, options);
		 return convertView;
	}

	public class ViewHolder{
		ImageView thumbnail;
		
	}
}
