/*
 * Public mutable boolean flags naming the app store; only GOOGLE starts true.
 */
package in.velsario.word.power.helper;

public class AppStoreType {
	
	public static boolean SAMSUNG = false;
	public static boolean GOOGLE = true;
	public static boolean AMAZON = false;
}
