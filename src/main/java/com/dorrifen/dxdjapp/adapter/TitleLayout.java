package com.dorrifen.dxdjapp.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorrifen.dxdjapp.R;

/**
 * The title bar of the screens: hd_top toolbar with go_back, title and right_title; each screen
 * sets their texts and clicks.
 */
public class TitleLayout extends LinearLayout {
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);
    }
}
