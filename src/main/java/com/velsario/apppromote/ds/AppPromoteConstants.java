/*
 * Holds the shared keys, network call names, store identifiers, store listing URL prefixes and
 * time values used across the library. Interface fields are implicitly public, static and final.
 */
package com.velsario.apppromote.ds;

public interface AppPromoteConstants {

	final static String NETWORK_CALL_NOTIFICATION="getNotificationData";
	final static String NETWORK_CALL_POPUP="getPopupData";
	final static String NETWORK_CALL_LOG_REFERRER="logReferrer";
	final static String GOOGLE="google";
	final static String AMAZON="amazon";
	final static String SAMSUNG="samsung";
	/**
	 * AppPromoteData.getActionURL joins one of these prefixes with the promotion package name.
	 */
	final static String GOOGLE_MARKET_PREFIX="market://details?id=";
	final static String AMAZON_MARKET_PREFIX="http://www.amazon.com/gp/mas/dl/android?p=";
	final static String SAMSUNG_MARKET_PREFIX="samsungapps://ProductDetail/";

	final static String ACTION_USAGE="usage";
	final static String ACTION_PROMOTION="promotion";
	final static  String ACTION_RATING="rating";
	final static  String ICON="icon";
	final static String IS_ALARM_ON="IS_ALARM_ON";
	final static String LAST_OPEN_TIME="lastOpenTime";
	final static String FIRST_TIME="firstTime";
	final static String APP_NAME="appName";
	final static String APP_VERSION="appVersion";
	final static String APP_STORE="appStore";
	final static String URL="url";
	final static String DURATION="duration";
	final static String IP="ip";
	final static String REFERRER="referrer";

	/**
	 * These codes are compared against AppPromote.appStore. ServiceThread maps any code not listed
	 * here to the name GOOGLE.
	 */
	final static int GOOGLE_APP_STORE=1002;
	final static int AMAZON_APP_STORE=1001;
	final static int SAMSUNG_APP_STORE=1003;

	/**
	 * 1000*60*60*24 = 86,400,000, which fits in an int.
	 */
	final static int ONE_DAY_MILI_SECONDS=(1000*60*60*24);
	final static int START_HOURS=15;
	final static int END_HOURS=19;
	/**
	 * The literal 00 is octal, and its value is 0.
	 */
	final static int START_MINUTES=00;
	final static int END_MINUTES=60;


}
