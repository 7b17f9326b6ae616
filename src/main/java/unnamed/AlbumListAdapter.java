/*
 * Binds a list of VideoInfo records to rows of R.layout.listitem. Each row shows the item's path
 * as its title, its position value as a count, and a thumbnail that the shared ImageLoader fetches
 * using getTitle() as the image URI. The typeface and inflater are set up once in the constructor,
 * and getView inflates a fresh row on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import photoeditor.videoeditor.videotoimage.R;

public class AlbumListAdapter extends BaseAdapter {
	
	Context context;
	final int thumbSize = 128;
	ArrayList<VideoInfo> items;
	LayoutInflater inflater=null;
	ImageLoader imageLoader;
	Typeface typeface;
	
	public AlbumListAdapter(Context c,ArrayList<VideoInfo> items,ImageLoader imageLoader) {
		super();
		this.context=c;
		this.items=items;
		this.imageLoader=imageLoader;
		// Loaded once here from the asset at AssetPaths.fontPath and applied to both text views of
		// every row.
		typeface=Typeface.createFromAsset(context.getAssets(), AssetPaths.fontPath);
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the VideoInfo, so callers of getItem get an Integer.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder and a newly inflated row are made on every call; the passed convertView is
		// replaced, and the holder is never kept as a tag.
		ViewHolder holder = new ViewHolder();	
		
		convertView=inflater.inflate(R.layout.listitem, null);
		holder.titleText = (TextView) convertView.findViewById(R.id.textViewList);
		holder.totalText = (TextView) convertView.findViewById(R.id.textViewTotal);
		holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageViewTitle);
		holder.layout = (LinearLayout) convertView.findViewById(R.id.layList2);
		
		holder.titleText.setText(items.get(position).getPath());
		holder.totalText.setText(new StringBuilder().append(items.get(position).getPosition()).toString());
		
		holder.titleText.setTypeface(typeface);
		holder.totalText.setTypeface(typeface);
		
		// RGB_565 uses half the bitmap memory of ARGB_8888. An empty URI or a failed load shows
		// videothumb_images, and a transparent colour shows while loading.
		DisplayImageOptions options= new DisplayImageOptions.Builder()
        .showImageOnLoading(android.R.color.transparent)
        .cacheInMemory(true)
        .showImageForEmptyUri(R.drawable.videothumb_images)
        .showImageOnFail(R.drawable.videothumb_images)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		
		imageLoader.displayImage(items.get(position).getTitle(), holder.thumbnail, options);
		return convertView;
	}
	
	public class ViewHolder{
		TextView titleText, totalText;
		ImageView thumbnail;
		LinearLayout layout;
	}

}
