/*
 * Shows one row per team at the end of a game: name, score, a correct/wrong count line, and a pie
 * graph of correct against wrong words. Rows are recycled through a ViewHolder kept in the tag,
 * and each bind rebuilds the graph's slices and its click listener. Tapping a slice shows a toast
 * with the count for that slice. The stored Context ct supplies colours, strings and the toast
 * context, while the count line's label comes from the row's own resources.
 */
package com.ixmetro.ghicestecuvantul.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetro.ghicestecuvantul.Items.EndGameItem;
import com.ixmetro.ghicestecuvantul.Items.PieGraph;
import com.ixmetro.ghicestecuvantul.Items.PieSlice;
import com.ixmetro.ghicestecuvantul.R;

import java.util.ArrayList;
import java.util.List;

public class EndGameAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, held directly rather than copied.
	 */
	List<EndGameItem> list;
    Context ct;

	public EndGameAdapter(Context ct, ArrayList<EndGameItem> list) {
		this.list = list;
        this.ct=ct;

	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.endgameelement, parent,
					false);

			holder = new ViewHolder();
			holder.tvNev = (TextView) convertView.findViewById(R.id.tVEchipaName);
			holder.tvScore = (TextView) convertView.findViewById(R.id.tVScore);
			holder.pg=(PieGraph)  convertView.findViewById(R.id.piegraph);
            holder.tvGoodorNot=(TextView)  convertView.findViewById(R.id.tvGoodperNot);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // getItem returns Object, so the entry is cast back; the final local is what the slice
        // listener below captures.
        final EndGameItem ed=(EndGameItem)getItem(position);

        holder.tvNev.setText(ed.getName());
        holder.tvScore.setText(String.valueOf(ed.getScore()));
        // For example, 7 correct words out of 10 give "7/3", a newline, and then the localized
        // label.
        holder.tvGoodorNot.setText( String.valueOf(ed.getWordsOK())+
                "/"+String.valueOf(ed.getWordsWrong())+"\n"+convertView.getResources().
                getString(R.string.correct_incorrect));





        // Slice order matters: index 0 holds the correct words and index 1 the wrong ones, and the
        // click listener below relies on that order. A recycled row drops its earlier slices first.
        holder.pg.removeSlices();
        PieSlice slice = new PieSlice();

        slice.setColor(ct.getResources().getColor(R.color.zold_main));
        slice.setSelectedColor(ct.getResources().getColor(R.color.zold_second));
        slice.setValue(ed.getWordsOK());
        slice.setTitle("first");
        holder.pg.addSlice(slice);

        PieSlice slice1 = new PieSlice();
        slice1.setColor(ct.getResources().getColor(R.color.red_main));
        slice1.setValue(ed.getWordsWrong());
        holder.pg.addSlice(slice1);

        // With both counts at zero, the first two slices have value 0, so this third red slice of
        // value 1 is the only non-zero one; it sits at index 2, which the switch below ignores.
        if(ed.getWordsOK()==0&&ed.getWordsWrong()==0){
            PieSlice slice2 = new PieSlice();
            slice2.setColor(ct.getResources().getColor(R.color.red_main));
            slice2.setValue(1);
            holder.pg.addSlice(slice2);
        }


        // The index follows the order in which slices were added: 0 is correct words and 1 is
        // wrong words.
        holder.pg.setOnSliceClickedListener(new PieGraph.OnSliceClickedListener() {
            @Override
            public void onClick(int index) {
                switch (index){
                    case 0:
                        Toast.makeText(ct.getApplicationContext(),ct.getString(R.string.cuvant_corect)+" "+String.valueOf(ed.getWordsOK()), Toast.LENGTH_SHORT).show();
                        break;


                    case 1:
                        Toast.makeText(ct.getApplicationContext(),ct.getString(R.string.cuvant_incorect)+" "+String.valueOf(ed.getWordsWrong()), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });


		return convertView;
	}

    /**
     * Caches the looked-up child views of one inflated row so rebinding skips findViewById.
     */
    class  ViewHolder {
        TextView tvNev,tvScore,tvGoodorNot;
        PieGraph pg;

        LinearLayout ll1,ll2,ll3;

    }

}
