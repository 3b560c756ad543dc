package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;

import java.util.Comparator;

/**
 * Orders rows by type: banner (0), header (1), games (2). The sort is stable, so the games keep
 * the server's order.
 */
class EquipGameComparator implements Comparator<AccountListItem> {
    final EquipGameListActivity activity;

    EquipGameComparator(EquipGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(AccountListItem a1, AccountListItem a2) {
        return a1.getType() - a2.getType();
    }
}
