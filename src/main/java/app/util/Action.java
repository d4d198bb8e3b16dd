/*
 * Declares a callback that takes one value and returns nothing.
 */
package app.util;

public interface Action<T> {
	void accept(T t);
}
