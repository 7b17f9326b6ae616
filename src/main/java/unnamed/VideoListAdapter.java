/*
 * Lists MediaItems as small square thumbnails loaded from each item's file path through the shared
 * ImageLoader, and opens ShareSnapActivity for the tapped item. Rows of
 * R.layout.row_img_listadapter are recycled through a ViewHolder tag, and the cached screen width
 * sets the thumbnail size.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

import photoeditor.videoeditor.videotoimage.R;
import photoeditor.videoeditor.videotoimage.ShareSnapActivity;

public class VideoListAdapter extends BaseAdapter {
	
	List<MediaItem> items;
	Context context;
	LayoutInflater inflater;
	int screenWidth;
	int screenHeight;

    public VideoListAdapter(Context c,List<MediaItem> items){
    	this.inflater=(LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.items=items;
    	this.context=c;
    	 DisplayMetrics displaymetrics = this.context.getResources().getDisplayMetrics();
 	    screenWidth = displaymetrics.widthPixels;
 	    screenHeight = displaymetrics.heightPixels;
    }
	@Override
	public int getCount() {
		
		return items.size();
	}

	
	@Override
	public Object getItem(int position) {
		
		// Returns the MediaItem itself, not its position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder holder;
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.row_img_listadapter, null);
			holder=new ViewHolder();
			holder.thumbnail=(ImageView) convertView.findViewById(R.id.ivVideoThumb);
			convertView.setTag(holder);
		}
		
		else
			holder=(ViewHolder) convertView.getTag();	
		
		// Uses the singleton directly, so it must already have been initialised, as
		// VideoFragment.initImageLoader does.
		ImageLoader imageLoader =ImageLoader.getInstance();
		// Each thumbnail is a square a fifth of the screen width, for example 216 px on a 1080 px
		// screen; the padding values are raw pixels, not dp.
		holder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams(screenWidth/5,screenWidth/5));
		holder.thumbnail.setPadding(6, 0, 6, 4);
		imageLoader.displayImage("file://" + items.get(position).getPath(), holder.thumbnail, new DisplayImageOptions.Builder() .showImageForEmptyUri(R.color.trans)
		.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
		.postProcessor(new BitmapProcessor() {

			@Override
			public Bitmap process(Bitmap bitmap) {
				// Every decoded bitmap is forced to 150 x 150 px without filtering, which
				// stretches images that are not square.
				return Bitmap.createScaledBitmap(bitmap, 150, 150, false);
			}
		
		}).build());
		holder.thumbnail.setTag(items.get(position));
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {

				// Passes the item's path as imgpath, its title as projname and fromlist as false.
				// position is captured as final, so each bind of a recycled row sets a new
				// listener for that row's current position.
				Intent i =new Intent(context,ShareSnapActivity.class);
				i.putExtra("imgpath",items.get(position).getPath());
				i.putExtra("projname",items.get(position).getTitle());
				i.putExtra("fromlist", false);
				context.startActivity(i);
				
			}
			
		});
		return convertView;
	}
	class ViewHolder {
		ImageView thumbnail;
		
	}
}
