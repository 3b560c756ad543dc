package cn.fendedex.assistant.widget.pulltorefresh.adapter;

/**
 * Options of a {@link BaseRefreshAdapter}. The screens use the defaults, which ask for nothing
 * beyond binding each row.
 */
public class AdapterOptions {
}
