/*
 * Callback through which the player asks for a hint of a given kind to be shown.
 */
package com.norlelor.video.app.player.common;

public interface OnShowHintListener
{
	static enum HintType
	{
		BUFFER_LAG, 
		NET_CHECK, 
		ABS_BUFFER_LAG;
	}
	void onShowHint(HintType hintType);
}
