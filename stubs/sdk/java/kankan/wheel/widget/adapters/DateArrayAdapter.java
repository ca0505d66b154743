package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the android-wheel demo's month adapter: the given names. The real one draws the
 * current month in another colour; the stand-in's wheel shows one item at a time, so it has none.
 */
public class DateArrayAdapter extends ArrayWheelAdapter<String> {

	public DateArrayAdapter(Context context, String[] items, int currentValue) {
		super(context, items);
	}
}
