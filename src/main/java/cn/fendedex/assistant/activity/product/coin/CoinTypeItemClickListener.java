/*
 * Reports the tapped subtype's id and name to the fragment's listener, reading from the same
 * subtypes list the adapter shows.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.view.View;
import android.widget.AdapterView;

    class CoinTypeItemClickListener implements AdapterView.OnItemClickListener {
        private final CoinTypeFragment typeFragment;

        CoinTypeItemClickListener(CoinTypeFragment fragment) {
            typeFragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            // Taps are ignored while no listener is set; position 0 is the "-1" all entry whenever
            // the list holds more than one row.
            if (typeFragment.listener != null) {
                typeFragment.listener.onSubtypeSelected(typeFragment.subtypes.get(position).getId(),
                        typeFragment.subtypes.get(position).getName());
            }
        }
    }
