/*
 * A one-method contract for any object that can be told to reload its content.
 */
package cn.fendedex.assistant.activity.product;

public interface Refreshable {
    public abstract void refresh();
}
