package kankan.wheel.widget;

/**
 * Stand-in for android-wheel's change listener (the android-wheel library is not served by any
 * registry): told each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
