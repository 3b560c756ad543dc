/*
 * Shows a list of product types to pick from, filled by the caller through updateProTypes. Taps go
 * out through TypeSelectListener: a row reports its product type and the space view reports all
 * types. Until updateProTypes gets a non-empty list, the list shows nothing.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.order.adapter.ProTypeAdapter;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单-道具分类选择
 */
public class SuccessOrderTypeProFragment extends BaseFragment implements ResultListener {

    private ListView listView;
    private ProTypeAdapter adapter;
    /**
     * This field is package-private so that ProItemClickListener and ProSpaceClickListener can
     * report selections through it.
     */
    TypeSelectListener listener;

    private View spaceView;

    /**
     * This same list object is handed to the adapter and refilled in place, never replaced.
     */
    List<OrderGameProTypeModel.ProType> proTypes = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_type_product, null);
        listView = (ListView) v.findViewById(R.id.lst_type_product);
        spaceView = v.findViewById(R.id.space_view);

        spaceView.setOnClickListener(new ProSpaceClickListener(this));

        adapter = new ProTypeAdapter(getActivity(), proTypes);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ProItemClickListener(this));


        return v;
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Call this only after onCreateView, because the adapter is used. A null or empty list leaves
     * the current types and the display unchanged, so it cannot clear the picker.
     */
    public void updateProTypes(List<OrderGameProTypeModel.ProType> pros) {
        if(pros != null && pros.size() > 0) {
            proTypes.clear();
            proTypes.addAll(pros);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(int requestId, Object... args) {

    }

    @Override
    public void onSuccess(int requestId, Object result, Object... args) throws Exception {

    }

    @Override
    public void onError(int requestId, Exception e, Object... args) {

    }
}
