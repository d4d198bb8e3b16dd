/*
 * Declares a task with no arguments that returns a value of T.
 */
package app.util;

public interface ResultSupplier<T> {
	T run();
}
