package com.pellarex.zzorenda;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost shadow puts the tab indicators into the TabHost itself, where a device
 * puts them into the TabWidget that the screens read back (getChildTabViewAt,
 * getCurrentTabView). This one moves each indicator view into the TabWidget. Like Robolectric's, it
 * starts no tab content: tests start a tab's Intent themselves.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowTabHost {
	@RealObject
	private TabHost tabHost;

	@Override
	@Implementation
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
		if (indicator != null) {
			tabHost.removeView(indicator);
			getTabWidget().addView(indicator);
		}
	}

	@Implementation
	protected View getCurrentTabView() {
		return getTabWidget().getChildTabViewAt(getCurrentTab());
	}
}
