/*
 * Adds no behaviour: DividerItemDecoration draws every divider, using the theme's list divider
 * drawable.
 */
package com.dorrifen.dxdjapp.activity.mymoney.adapter;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线; orientation 同 DividerItemDecoration (0 横向, 1 纵向).
 */
public class GridItemDecoration extends DividerItemDecoration {

    public GridItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
