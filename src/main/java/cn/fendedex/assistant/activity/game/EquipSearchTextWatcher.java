package cn.fendedex.assistant.activity.game;

/**
 * Shows the clear button while there is text, and filters 300 ms after the last change.
 */
class EquipSearchTextWatcher extends SearchTextWatcher {

    EquipSearchTextWatcher(EquipGameSearchActivity activity) {
        super(activity.clearButton, activity.historyLayout, activity.handler, activity.searchRunnable);
    }
}
