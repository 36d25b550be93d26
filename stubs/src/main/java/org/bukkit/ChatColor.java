/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	public static String stripColor(String text) {
		return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll("(?i)" + java.util.regex.Pattern.quote("" + alt) + "(?=[0-9a-fk-or])", "\u00a7");
	}
}
