/*
 * Shows a fixed page of six ImageItems starting at offset, each as a grid_single cell with the
 * item's index as its text and its path loaded by Glide.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photoeditor.videoeditor.videotoimage.R;

public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	ArrayList<ImageItem> items;
	int offset=0;
	public ImageGridAdapter(Context c,ArrayList<ImageItem> items,int offset) {
	this.context = c;
	this.items =items;
	this.offset = offset;
	}

	/**
	 * Always six cells, so items must hold at least offset + 6 entries; with offset 12 the grid
	 * shows items 12 to 17.
	 */
	public int getCount() {
		return 6;
		}

	/**
	 * No item object or id is exposed; both methods return constants.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View grid;

		if (convertView == null) {
			grid = inflater.inflate(R.layout.grid_single, null);
		} else {
			grid = convertView;
		}
		// A recycled cell is bound again, since it last showed another position.
		TextView textView = (TextView) grid.findViewById(R.id.grid_text);
		ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);

		textView.setText(""+items.get(offset+position).index);
		Glide.with(context).load(items.get(offset+position).getPath())
    	.into(imageView);

		return grid;
	}
}
