package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the android-wheel demo's numeric adapter: the numbers from min to max, one per item.
 * The current value only marks an item's colour in the real one, so the stand-in has no use for it.
 */
public class DateNumericAdapter extends AbstractWheelTextAdapter {
	private final int min;
	private final int max;

	public DateNumericAdapter(Context context, int min, int max, int currentValue) {
		super(context);
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(min + index);
	}
}
