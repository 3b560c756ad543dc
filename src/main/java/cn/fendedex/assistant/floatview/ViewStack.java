/*
 * Process-wide static stack of views; every caller shares the same instance.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import java.util.Stack;

/**
 * View栈
 *
 */

public class ViewStack {
	
	private static Stack<View> views = new Stack<View>();
	
	/**
	 * 入栈
	 */
	public static void push(View v) {
		views.push(v);
	}
	
	/**
	 * 返回栈顶，栈为空时返回null
	 */
	public static View peek() {
		return views.size() == 0 ? null : views.peek();
	}
	
	/**
	 * 栈顶为指定view时出栈
	 */
	public static void pop(View v) {
		// Removes the top only when it is the very same instance as v, compared by reference;
		// otherwise the stack is left unchanged.
		if (v == views.peek())
			views.pop();
	}

}
