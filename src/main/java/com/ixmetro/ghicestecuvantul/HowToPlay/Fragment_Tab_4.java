/*
 * A tab page that only inflates its fixed layout.
 */
package com.ixmetro.ghicestecuvantul.HowToPlay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetro.ghicestecuvantul.R;

public class Fragment_Tab_4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is not attached to container because the fragment machinery attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_tab_4, container, false);
    }
}
