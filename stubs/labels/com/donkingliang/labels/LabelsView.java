// Replacement of the LabelsView library (com.donkingliang.labels), not served by Maven Central:
// written from the app's calls. A column of tappable text labels; with SINGLE selection a tap selects
// that label alone. The click listener hears a tap before the selection is applied.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends LinearLayout implements View.OnClickListener {

    public enum SelectType {
        NONE, SINGLE
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<TextView> labels = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels stack one per row here, unlike the LabelsView library, whose labels flow left to
        // right and wrap onto new lines.
        setOrientation(VERTICAL);
    }

    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        data.clear();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < list.size(); i++) {
            TextView label = new TextView(getContext());
            // Padding, text size and colours are fixed in this stub, while the library takes them
            // from the view's XML attributes.
            label.setPadding(pad, pad, pad, pad);
            label.setTextSize(16);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#FF9800")));
            bg.addState(new int[]{}, new ColorDrawable(Color.parseColor("#EEEEEE")));
            label.setBackground(bg);
            label.setTextColor(Color.BLACK);
            label.setText(provider.getLabelText(label, i, list.get(i)));
            label.setTag(i);
            label.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = pad / 2;
            addView(label, lp);
            labels.add(label);
            data.add(list.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = (Integer) label.getTag();
        if (clickListener != null) {
            clickListener.onLabelClick(label, data.get(position), position);
        }
        // A tap on the already selected label leaves it selected here, unlike the library's
        // SINGLE, which deselects it (its SINGLE_IRREVOCABLY keeps it); this stub has only NONE
        // and SINGLE.
        if (selectType == SelectType.SINGLE && !label.isSelected()) {
            for (TextView other : labels) {
                if (other != label && other.isSelected()) setSelected(other, false);
            }
            setSelected(label, true);
        }
    }

    private void setSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTextColor(selected ? Color.WHITE : Color.BLACK);
        if (selectChangeListener != null) {
            int position = (Integer) label.getTag();
            selectChangeListener.onLabelSelectChange(label, data.get(position), selected, position);
        }
    }

    public void clearAllSelect() {
        for (TextView label : labels) {
            if (label.isSelected()) setSelected(label, false);
        }
    }

    /** No label is ever held selected by force in this replacement, so there is nothing to clear. */
    public void clearCompulsorys() {
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        clearAllSelect();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }
}
