/*
 * Shows a list of game types to pick from for orders. When the view is created it seeds the list
 * with an all-games entry, asks the server for the user's game types, and appends the reply after
 * that entry. Taps on a row or on the space view go out through TypeSelectListener. A load that is
 * empty or fails goes out through EmptyCallback. Both listeners are read only when an event
 * happens, so they must be set before the tap or the reply for it to be seen.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.order.adapter.OrderGameTypeAdapter;
import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderGameProTypeParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 订单-游戏分类选择
 */
public class SuccessOrderTypeGameFragment extends BaseFragment implements ResultListener {

    public interface EmptyCallback {
        public void onEmpty();
    }

    private ListView listView;
    private OrderGameTypeAdapter adapter;
    /**
     * This field is package-private so that GameItemClickListener and GameSpaceClickListener can
     * report selections through it.
     */
    TypeSelectListener listener;

    private EmptyCallback emptyListener;

    private View spaceView;

    /**
     * Once the view is created, index 0 holds the all-games entry and server results follow it.
     * That is why a size above 1 means real data arrived.
     */
    List<OrderGameProTypeModel> gameTypes = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_type_game, null);
        listView = (ListView) v.findViewById(R.id.lst_type_game);
        spaceView = v.findViewById(R.id.space_view);

        spaceView.setOnClickListener(new GameSpaceClickListener(this));

        // The all-games entry has game id "0", a name taken from resources and an empty product
        // type list. Choosing it therefore carries no product types.
        OrderGameProTypeModel proTypeModel = new OrderGameProTypeModel();
        proTypeModel.setGame_id("0");
        proTypeModel.setGame_name(getString(R.string.quanbuyouxi));
        proTypeModel.setProduct_type_list(new ArrayList<OrderGameProTypeModel.ProType>());

        gameTypes.add(proTypeModel);




        adapter = new OrderGameTypeAdapter(gameTypes, getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new GameItemClickListener(this));


        // The reply comes back through onSuccess or onError on this fragment.
        GetOrderGameProTypeParam param = new GetOrderGameProTypeParam();
        param.setUid(AppPrefs.getUid());
        param.setStatus(6);
        new CancelOrderRequest(this).getOrderGameProType(param);


        return v;
    }

    /**
     * The callback is fired when no real game type can be shown: a null result, an empty result or
     * any error.
     */
    public void setEmptyListener(EmptyCallback emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled(int requestId, Object... args) {

    }

    @Override
    public void onSuccess(int requestId, Object result, Object... args) throws Exception {
        switch (requestId) {
            // 游戏分类列表
            case 2636532:
                if (result != null) {
                    // The result is cast unchecked to a collection of game models. A result of
                    // another type would fail here or when the adapter reads the list.
                    gameTypes.addAll((Collection<? extends OrderGameProTypeModel>) result);

                    // For example, 3 games from the server give size 4, so the list is redrawn. An
                    // empty collection leaves size 1 and calls onEmpty instead.
                    if(gameTypes.size() > 1) {
                        adapter.notifyDataSetChanged();
                    } else if (emptyListener != null) {
                        emptyListener.onEmpty();
                    }
                } else if (emptyListener != null) {
                    emptyListener.onEmpty();
                }

                break;
        }
    }

    @Override
    public void onError(int requestId, Exception e, Object... args) {
        // Any request error is reported the same way as an empty list.
        if (emptyListener != null) {
            emptyListener.onEmpty();
        }
    }
}
