// Stand-in for the Bukkit API (not served here): chat colours as section-sign codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    DARK_BLUE('1'), GREEN('a'), RED('c'), GOLD('6'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Uppercase codes stay as typed here, where Bukkit also translates A-F, K-O and R.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00a7$1");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
