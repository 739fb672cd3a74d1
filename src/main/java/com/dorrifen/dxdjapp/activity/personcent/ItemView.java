/*
 * A horizontal, clickable row with 12 dp padding. The item_view layout is inflated straight into
 * it. The title comes from the itemTitle attribute at construction, and the right-hand text can be
 * set and read later.
 */
package com.dorrifen.dxdjapp.activity.personcent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;

/**
 * 设置/个人中心的一行: 左边标题(布局属性 itemTitle), 右边描述文字.
 */
public class ItemView extends LinearLayout {
    private TextView title;
    private TextView rightDesc;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels; at density 2.0 this is 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        // Attaching to this layout makes item_view's views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.item_view, this, true);
        title = findViewById(R.id.item_view_title);
        rightDesc = findViewById(R.id.item_view_desc);
        // From the one-argument constructor attrs is null. The array then holds no value, and the
        // title gets null, which shows as empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        title.setText(a.getString(R.styleable.ItemView_itemTitle));
        // The TypedArray must be recycled once read.
        a.recycle();
    }

    public void setRightDesc(String desc) {
        rightDesc.setText(desc);
    }

    public String getRightDesc() {
        // Returns an empty string if setRightDesc was never called.
        return rightDesc.getText().toString();
    }
}
