/*
 * Binds a list of category entries to two-cell list rows: each entry fills the left cell from
 * itself and the right cell from its paired item, with image, title and background drawable, and a
 * tap on either cell is passed to CategorySelector.ItemClicked with that cell's item. Rows are
 * recycled through a ViewHolder kept in the row's tag, so child views are looked up only once per
 * inflated row. addItem and DeletAll change the list that getCount reads, but nothing here
 * notifies the list view of the change.
 */
package com.ixmetro.ghicestecuvantul.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetro.ghicestecuvantul.CategorySelector;
import com.ixmetro.ghicestecuvantul.Items.CategoryItem;
import com.ixmetro.ghicestecuvantul.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	/**
	 * This is the same list object the constructor receives, not a copy, so addItem and DeletAll
	 * also change the caller's list.
	 */
	List<CategoryItem> mItems;
    CategorySelector ac;

	public CategoryAdapter(CategorySelector ac, ArrayList<CategoryItem> itemArrayList) {
		this.mItems = itemArrayList;
        this.ac=ac;
	}

	public void addItem(CategoryItem item) {
		mItems.add(item);
	}
    public void DeletAll(){mItems.clear();}

	public int getCount() {
		return this.mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * The position doubles as the id, so an id stays tied to an entry only while the list is not
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}


	@SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a fresh row is inflated and searched for its children; a recycled row gets its
		// holder back from the tag set below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.categoryitem, parent,
					false);

			holder = new ViewHolder();
			holder.imgLeft = (ImageView) convertView.findViewById(R.id.imVLogoLeft);
            holder.imgRight = (ImageView) convertView.findViewById(R.id.imVLogoRight);
			holder.tvTitleLeft = (TextView) convertView.findViewById(R.id.tVDescripLeft);
            holder.tvTitleRight = (TextView) convertView.findViewById(R.id.tVDescripRight);
            holder.lLLeft=(LinearLayout) convertView.findViewById(R.id.itemLeft);
            holder.lLRight=(LinearLayout) convertView.findViewById(R.id.itemRight);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
       // The right cell reads getItem2 with no null check, so every entry must have been built
       // with a paired item, or this bind throws.
       final CategoryItem categoryItem= mItems.get(position);
		holder.imgLeft.setImageResource(categoryItem.getImgId());
		holder.tvTitleLeft.setText(categoryItem.getTitle());

        holder.imgRight.setImageResource(categoryItem.getItem2().getImgId());
        holder.tvTitleRight.setText(categoryItem.getItem2().getTitle());

        // getBackcolor holds a drawable resource id, which is resolved again on every bind.
        Drawable dr=parent.getResources().getDrawable(categoryItem.getBackcolor());
        holder.lLLeft.setBackgroundDrawable(dr);

        dr=parent.getResources().getDrawable(categoryItem.getItem2().getBackcolor());
        holder.lLRight.setBackgroundDrawable(dr);

        // Both listeners are replaced on every bind, so a recycled row reports the entry now at
        // its position rather than the one it showed before.
        holder.lLRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ac.ItemClicked(categoryItem.getItem2());
            }
        });
        holder.lLLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ac.ItemClicked(categoryItem);
            }
        });

    return convertView;
	}

	static class ViewHolder {
		ImageView imgLeft,imgRight;
		TextView tvTitleLeft,tvTitleRight;
        LinearLayout lLLeft,lLRight;
	}


}
