/*
 * Grid adapter that shows an array of drawable resource ids as square, centre-cropped images, each
 * PW pixels a side, loaded with Glide. Cells are recycled through a view holder kept in the view's
 * tag. setListPatternAdapter can swap in a different array.
 */
package com.selratia.photogridcollage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

public class cutepic_ResourceGridAdapter extends BaseAdapter {
	private static final String TAG = "ImageGridAdapter";
	private Activity mActivity;
	private  LayoutInflater inflater;
	private   ProgressBar mProgressBar;
	private int[] listImage;
	/**
	 * Side length of every cell image, used as both its width and its height.
	 */
	private int PW;

	public cutepic_ResourceGridAdapter(Activity activity, int[] listImage, int PW) {
		this.listImage = listImage;
		this.mActivity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.PW = PW;
	}

	/**
	 * Replaces the array and returns this for chaining; it does not notify the grid, so the caller
	 * must call notifyDataSetChanged for a redraw.
	 */
	public cutepic_ResourceGridAdapter setListPatternAdapter(int[] list) {
		listImage = list;
		return this;
	}
	@Override
	public int getCount() {
		return listImage.length;
	}

	@Override
	public Object getItem(int position) {
		return listImage[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cutepic_resource_item, parent, false);

			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		// Params are rebuilt on every call because convertView may be a recycled cell.
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		l.width = PW;
		l.height = PW;
		l.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		holder.ivIcon.setLayoutParams(l);
		holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

		Glide.with(mActivity).load(listImage[position]).into(holder.ivIcon);

		return convertView;
	}

	private class MyViewHolder {
		ImageView ivIcon;

		public MyViewHolder(View view) {
			ivIcon = view.findViewById(R.id.image_display);
			// The progress bar is stored in the adapter's shared field, so it ends up holding the
			// bar of the most recently inflated cell.
			mProgressBar = view.findViewById(R.id.progressBar);
		}
	}

}
