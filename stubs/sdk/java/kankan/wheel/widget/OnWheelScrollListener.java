package kankan.wheel.widget;

/**
 * Stand-in for android-wheel's scroll listener: told when the user starts and stops turning the
 * wheel.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
