/*
 * Backs a list of plain price-range strings, one TextView per row, with the row count and order
 * taken directly from the supplied list.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

public class GamePriceSectionAdapter extends BaseAdapter {
    private Context context;
    private List<String> prices;
    private LayoutInflater inflater;

    public GamePriceSectionAdapter(Context context, List<String> prices) {
        this.context = context;
        this.prices = prices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no null check, so a null list throws here.
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled row is reused as is; only a fresh one is inflated, with no parent, so
            // layout params from the list are not applied.
            view = inflater.inflate(R.layout.game_price_section_item, null);
        }
        // There is no view holder, so the text view is looked up again on every bind.
        TextView priceSectionView = (TextView) view.findViewById(R.id.price_section_view);
        priceSectionView.setText(prices.get(position));
        return view;
    }
}
