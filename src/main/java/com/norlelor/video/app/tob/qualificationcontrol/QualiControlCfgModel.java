/*
 * Holds a set of on/off switches and a delay value, all as strings, and fastjson maps each field
 * to a snake_case JSON key through @JSONField. Each field starts at its default, so a key missing
 * from the parsed JSON keeps that default. The getters and setters only read and write the fields,
 * and toString lists every field for logging.
 */
package com.norlelor.video.app.tob.qualificationcontrol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QualiControlCfgModel implements Serializable {
	 
	private static final long serialVersionUID = 1L;
	private static final String TAG = "QualiControlCfgModel";
 
	/**
	 * Each switch is stored as the text "true" or "false" rather than a boolean, so callers must
	 * compare or parse the string themselves. Any other text that arrives from JSON is kept as it
	 * is.
	 */
	@JSONField(name = "support_homepage_play")
	private String supportHomepagePlay = "true";
	@JSONField(name = "support_back_to_homepage")
	private String supportBackToHomepage = "true";	
	@JSONField(name = "support_filter_java_and_native_crash")
	private String supportfilterJavaAndNativeCrash = "false";
	@JSONField(name = "support_gaint_ad")
	private String supportGaintAd = "true";
	@JSONField(name = "support_gif")
	private String supportGif = "true";
	/**
	 * Also kept as text, with a default of "0". This class does no parsing or range check, so a
	 * non-numeric value is stored unchanged.
	 */
	@JSONField(name = "delay_timeout")
	private String delayTimeOut = "0";
	
	
	public String getSupportHomepagePlay() {
		return supportHomepagePlay;
	}
	public void setSupportHomepagePlay(String supportHomepagePlay) {
		this.supportHomepagePlay = supportHomepagePlay;
	}
	
	
	public String getSupportBackToHomepage() {
		return supportBackToHomepage;
	}
	public void setSupportBackToHomepage(String supportBackToHomepage) {
		this.supportBackToHomepage = supportBackToHomepage;
	}
	
	
	public String getSupportfilterJavaAndNativeCrash() {
		return supportfilterJavaAndNativeCrash;
	}
	public void setSupportfilterJavaAndNativeCrash(
			String supportfilterJavaAndNativeCrash) {
		this.supportfilterJavaAndNativeCrash = supportfilterJavaAndNativeCrash;
	}
	
	
	public String getSupportGaintAd() {
		return supportGaintAd;
	}
	public void setSupportGaintAd(String supportGaintAd) {
		this.supportGaintAd = supportGaintAd;
	}
	
	
	public String getSupportGif() {
		return supportGif;
	}
	public void setSupportGif(String supportGif) {
		this.supportGif = supportGif;
	}
	
	
	public String getDelayTimeOut() {
		return delayTimeOut;
	}
	public void setDelayTimeOut(String delayTimeOut) {
		this.delayTimeOut = delayTimeOut;
	}


	@Override
	public String toString() {
		return "QualiControlCfgModel{" +
				"supportHomepagePlay='" + supportHomepagePlay + '\'' +
				", supportBackToHomepage='" + supportBackToHomepage + '\'' +
				", supportfilterJavaAndNativeCrash='" + supportfilterJavaAndNativeCrash + '\'' +
				", supportGaintAd='" + supportGaintAd + '\'' +
				", supportGif='" + supportGif + '\'' +
				", delayTimeOut='" + delayTimeOut + '\'' +
				'}';
	}
}
