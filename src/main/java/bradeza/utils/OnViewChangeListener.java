/*
 * Single-method callback that passes an int index to implementers.
 */
package bradeza.utils;

public interface OnViewChangeListener {
	void OnViewChange(int index);
}
