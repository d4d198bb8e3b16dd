/*
 * Declares a callback that takes two values and returns nothing.
 */
package app.util;

public interface BiAction<T, P> {
	void accept(T v1, P v2);
}
