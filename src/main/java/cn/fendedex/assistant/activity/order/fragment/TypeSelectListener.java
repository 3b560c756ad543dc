/*
 * Callback through which the two type picker fragments report a choice: all types, a single
 * product type or a single game type.
 */
package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

public interface TypeSelectListener {
    void onAllSelected();

    void onProTypeSelected(OrderGameProTypeModel.ProType proType);

    void onGameTypeSelected(OrderGameProTypeModel gameType);
}
