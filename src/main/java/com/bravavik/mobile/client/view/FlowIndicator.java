package com.bravavik.mobile.client.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    /**
     * Called when the <code>ViewFlow</code> has scrolled.
     */
    void onScrolled(int h, int v, int oldh, int oldv);

	/**
	 * Binds the indicator to the ViewFlow whose scroll and switch events it reports.
	 */
	public void setViewFlow(ViewFlow viewFlow);

}
