/*
 * Feeds a list widget one row per CalculatorItem from the list passed to the constructor, which
 * the adapter keeps and reads on every call rather than copying. getCount, getItem and getItemId
 * all index that same list. getView reuses a recycled row when one is given and inflates
 * list_calculator only when none is. It then writes the id, the name and the logo into the row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlarex.R;

import java.util.ArrayList;

import model.CalculatorItem;

/**
 * One list row a calculator: its id, logo and name.
 */
public class CalculatorAdapter extends BaseAdapter {
    Context context;
    ArrayList<CalculatorItem> items;

    public CalculatorAdapter(Context context, ArrayList<CalculatorItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the calculator's own id, not its position, so it stays the same if the
        // list is reordered.
        return items.get(position).getCalculatorId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false, the parent only supplies layout params, and the list
            // attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_calculator, parent, false);
        }
        CalculatorItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.list_tv_id)).setText(String.valueOf(item.getCalculatorId()));
        ((TextView) convertView.findViewById(R.id.list_tv_name)).setText(item.getCalculatorName());
        ((ImageView) convertView.findViewById(R.id.list_iv_logo)).setImageResource(context.getResources()
                .getIdentifier(item.getLogo(), "drawable", context.getPackageName()));
        return convertView;
    }
}
