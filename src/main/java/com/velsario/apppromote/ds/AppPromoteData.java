/*
 * Holds one promotion item as delivered by the server, which sends a serialized ArrayList of
 * these. The drivers read the title, message, icon and action from it. getActionURL does not
 * return a stored link: on each call it derives one from the static AppPromote.appStore,
 * promotionPackage and campaignName.
 */
package com.velsario.apppromote.ds;

import android.util.Log;

import com.velsario.apppromote.AppPromote;

import java.io.Serializable;

public class AppPromoteData implements Serializable {

	/**
	 * Streams written with a different serialVersionUID fail to deserialize with
	 * InvalidClassException, so this value has to match the sender's.
	 */
	private static final long serialVersionUID = 1L;

	private int promotionId;
	private byte[] iconImage;
	private int icon;
	private int largeIcon;
	private String action;
	private String title;
	private String message;
	/**
	 * Every call to getActionURL overwrites this initial empty string.
	 */
	private String actionURL="";
	private String promotionPackage;
	private String campaignName;

	
	public int getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}
	
	public byte[] getIconImage() {
		return iconImage;
	}

	public void setIconImage(byte[] iconImage) {
		this.iconImage = iconImage;
	}
	
	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	

	

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getActionURL() {
		   actionURL=getMarketPrefix()+promotionPackage+getPostfix();
		   Log.e("Action URL : ", actionURL);
		return actionURL;
	}

	/**
	 * Only the GOOGLE_APP_STORE and AMAZON_APP_STORE codes get a referrer suffix, and any other
	 * code gets "".
	 */
	private String getPostfix() {
		String postFix="";
		if(AppPromote.appStore==AppPromoteConstants.GOOGLE_APP_STORE){
			postFix="&referrer="+campaignName;
		}else if(AppPromote.appStore==AppPromoteConstants.AMAZON_APP_STORE){
			postFix="&referrer="+campaignName;
		}else if(AppPromote.appStore==AppPromoteConstants.SAMSUNG_APP_STORE){
			// no referrer postfix for the Samsung store
		}
		return postFix;
	}

	/**
	 * An unknown store code falls back to GOOGLE_MARKET_PREFIX. In that case getPostfix adds no
	 * referrer.
	 */
	private String getMarketPrefix(){
		String prefix=AppPromoteConstants.GOOGLE_MARKET_PREFIX;
		if(AppPromote.appStore==AppPromoteConstants.GOOGLE_APP_STORE){
			prefix=AppPromoteConstants.GOOGLE_MARKET_PREFIX;
		}else if(AppPromote.appStore==AppPromoteConstants.AMAZON_APP_STORE){
			prefix=AppPromoteConstants.AMAZON_MARKET_PREFIX;
		}else if(AppPromote.appStore==AppPromoteConstants.SAMSUNG_APP_STORE){
			prefix=AppPromoteConstants.SAMSUNG_MARKET_PREFIX;
		}
		return prefix;
	}


	public String getPromotionPackage() {
		return promotionPackage;
	}
	
	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public void setPromotionPackage(String promotionPackage) {
		this.promotionPackage = promotionPackage;
	}
	
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getLargeIcon() {
		return largeIcon;
	}

	public void setLargeIcon(int largeIcon) {
		this.largeIcon = largeIcon;
	}

	
}
