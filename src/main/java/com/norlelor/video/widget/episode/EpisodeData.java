/*
 * A mutable holder for one episode's play order, id, focus text, VIP and preview flags and its
 * payment unlock state, which the item views keep through setVideo.
 */
package com.norlelor.video.widget.episode;

public class EpisodeData {

	private String playOrder;
	private String tvId;
	private String focus;
	private boolean vip;
	private boolean prevue;
	/**
	 * Defaults to None, so the getter returns a non-null value unless null is set explicitly.
	 */
	private PaymentUnlockState paymentUnlockState = PaymentUnlockState.None;

	public enum PaymentUnlockState {
		None,
		UnLocked,
		Locked;
	}

	public String getPlayOrder(){
		return playOrder;
	}

	/**
	 * Writes the value that getPlayOrder returns.
	 */
	public void setOrder(String order){
		playOrder = order;
	}

	public String getTvId() {
		return tvId;
	}
	
	public void setTvId(String id) {
		tvId = id;
	}
	
	public void setFocus(String focus) {
		this.focus = focus;
	}
	
	public String getFocus() {
		return focus;
	}
	
	/**
	 * Writes the flag that isVip returns.
	 */
	public void setNeepVip(boolean needVip) {
		vip = needVip;
	}
	
	public boolean isVip() {
		return vip;
	}
	
	public void setPrevue(boolean isPrevue) {
		prevue = isPrevue;
	}
	
	public boolean isPrevue() {
		return prevue;
	}
	
	public PaymentUnlockState getPaymentUnlockState() {
		return paymentUnlockState;
	}
	
	public void setPaymentUnlockState(PaymentUnlockState state) {
		paymentUnlockState = state;
	}
}
