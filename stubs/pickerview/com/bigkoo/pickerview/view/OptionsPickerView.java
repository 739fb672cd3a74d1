/* Replacement of the unserved picker library com.bigkoo.pickerview (Android-PickerView), written from
 * the app's callers (RegistOneActivity, RegistTwoActivity, RegistThreeActivity, ZJOrderActivity):
 * only the members they call. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One to three linked wheels: the second shows the list of the first's selection, the third the
 * list of the first two. Submit hands the three indexes to the select listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> items1;
    private List<?> items2;
    private List<?> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(level));
        }
        setDefaultContent(builder.cancelText, builder.titleText, builder.submitText, () -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(value(0), value(1), value(2), submitView);
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(wheels[0], texts(items1), builder.option1);
        refill(1, builder.option2);
        refill(2, 0);
    }

    private int value(int level) {
        return wheels[level].getVisibility() == NumberPicker.VISIBLE ? wheels[level].getValue() : 0;
    }

    private void onWheelChanged(int level) {
        for (int i = level + 1; i < 3; i++) {
            refill(i, builder.restoreItem ? 0 : wheels[i].getValue());
        }
        if (builder.changeListener != null) {
            builder.changeListener.onOptionsSelectChanged(value(0), value(1), value(2));
        }
    }

    private void refill(int level, int index) {
        List<?> list = null;
        if (level == 1 && items2 != null && value(0) < items2.size()) {
            list = (List<?>) items2.get(value(0));
        } else if (level == 2 && items3 != null && value(0) < items3.size()) {
            List<?> byCity = (List<?>) items3.get(value(0));
            list = value(1) < byCity.size() ? (List<?>) byCity.get(value(1)) : null;
        }
        boolean used = level == 1 ? items2 != null : items3 != null;
        wheels[level].setVisibility(used ? NumberPicker.VISIBLE : NumberPicker.GONE);
        fill(wheels[level], texts(list), index);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
