/*
 * Raw Comparator that orders AccountListItem objects by ascending sortOrder. compare casts both
 * arguments, so any other element type throws ClassCastException.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;

import java.util.Comparator;

class ProductSortComparator implements Comparator {
    final NewMyGameFragment fragment;

    ProductSortComparator(final NewMyGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareSortOrder((AccountListItem) o1, (AccountListItem) o2);
    }

    public int compareSortOrder(AccountListItem a1, AccountListItem a2) {
        // The sign of the subtraction decides the order: 2 minus 5 is -3, so the item with order 2
        // sorts first.
        return a1.getSortOrder() - a2.getSortOrder();
    }
}
