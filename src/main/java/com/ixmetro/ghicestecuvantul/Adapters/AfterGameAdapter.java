/*
 * Binds two parallel lists to the rows of a list view: each row is the platform's one-line text
 * item, showing a word on a colour chosen by the flag at the same index.
 */
package com.ixmetro.ghicestecuvantul.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetro.ghicestecuvantul.R;

import java.util.ArrayList;

/**
 * One row a word of the turn, green when it was guessed and red when it was skipped.
 */
public class AfterGameAdapter extends BaseAdapter {
    Context ct;
    /**
     * The row count follows this list, so correct must hold at least as many flags, with
     * correct.get(i) being the result of words.get(i).
     */
    ArrayList<String> words;
    ArrayList<Boolean> correct;

    public AfterGameAdapter(Context ct, ArrayList<String> words, ArrayList<Boolean> correct) {
        this.ct = ct;
        this.words = words;
        this.correct = correct;
    }

    public int getCount() {
        return words.size();
    }

    public Object getItem(int position) {
        return words.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; this works only because every row is a
        // simple_list_item_1, whose root view is itself a TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(ct).inflate(android.R.layout.simple_list_item_1, parent, false));
        tv.setText(words.get(position));
        // Both the text and the background are set on every call, so a recycled row never keeps
        // the colour of the word it showed before.
        tv.setBackgroundResource(correct.get(position) ? R.color.zold_main : R.color.red_main);
        return tv;
    }
}
