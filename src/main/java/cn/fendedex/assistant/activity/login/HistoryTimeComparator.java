/*
 * Orders login-history records newest first by timestamp, ready for duplicate accounts to be
 * removed.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.entity.client.SdkLoginHistory;

import java.util.Comparator;

class HistoryTimeComparator implements Comparator{
    final LoginHistoryFragment fragment;

    HistoryTimeComparator(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTimestamp((SdkLoginHistory)lhs, (SdkLoginHistory)rhs);
    }

    public int compareTimestamp(SdkLoginHistory h1, SdkLoginHistory h2) {
        // Returns -1 when h1 is newer, so h1 sorts ahead: timestamps 200 and 100 give -1, and
        // equal timestamps give 0.
        return h1.getTimestamp() > h2.getTimestamp() ? -1 : h1.getTimestamp() == h2.getTimestamp()? 0 : 1;
    }
}
