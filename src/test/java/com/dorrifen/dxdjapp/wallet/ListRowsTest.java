/*
 * Binds two list adapters directly, outside any activity, to check what a reused row shows. The
 * row helper builds the map rows that the history adapter takes. rebind creates a holder for
 * position 0's view type and binds positions 0 and 1 into it in turn, so any value set for the
 * first item must be replaced or cleared by the second.
 */
package com.dorrifen.dxdjapp.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.lookhistoryorder.adapter.recy_item_Adapter;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.Recy_jf_Adapter;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A history row reused for another order shows that order's own values only; wallet amounts of any form bind. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves only as a parent for inflating rows; it is never laid out or shown.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys sit at even indexes with their values right after them; an odd number of arguments
        // throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Binds position 0, then position 1 into the same holder, as a scrolled list does. */
    private static <H extends RecyclerView.ViewHolder> View rebind(RecyclerView.Adapter<H> adapter, FrameLayout parent) {
        H holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    @Test
    public void aHistoryRowReusedForAnOrderWithoutBookingTimeShowsNone() {
        // The first row has a booking time and the second has null, so a leftover time would still
        // show if binding skipped the null value.
        View history = rebind(new recy_item_Adapter(Arrays.asList(
                row("status", 8, "tradeno", "1", "trade_yyd", "国贸", "trade_yysj", DateUtil.DateToString(new Date())),
                row("status", 8, "tradeno", "2", "trade_yyd", "西单", "trade_yysj", null)), context), parent);
        assertEquals("", ((TextView) history.findViewById(R.id.trade_yysj)).getText().toString());
    }

    @Test
    public void walletAmountsWithDecimalsOrNoneAreColoured() {
        // empty is bound first and charge second, so the colour checked is the one set for charge
        // over a row that was already bound.
        DriverWallet charge = new DriverWallet(), empty = new DriverWallet();
        charge.setTotal_fee("-1.5");
        empty.setTotal_fee("");
        charge.setType(5);
        empty.setType(1);
        charge.setCreate_time(new Date());
        empty.setCreate_time(new Date());
        View row = rebind(new Recy_jf_Adapter(Arrays.asList(empty, charge), context), parent);
        // The negative amount "-1.5" of type 5 is expected in red even after the holder showed a
        // row with an empty amount.
        assertEquals(Color.parseColor("#FF0000"), ((TextView) row.findViewById(R.id.jf_price)).getCurrentTextColor());
    }
}
