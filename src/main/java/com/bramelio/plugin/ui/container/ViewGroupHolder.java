/*
 * Lets an object expose the ViewGroup that it uses as its container.
 */
package com.bramelio.plugin.ui.container;

import android.view.ViewGroup;

public interface ViewGroupHolder {
	public abstract ViewGroup getContainer();
}
