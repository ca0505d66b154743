package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for android-wheel's text adapter: the items a WheelView turns through.
 */
public abstract class AbstractWheelTextAdapter {
	protected final Context context;
	private int textSize;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}
}
