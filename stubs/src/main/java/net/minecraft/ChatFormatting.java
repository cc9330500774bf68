// Stand-in for Minecraft's text formatting codes.
package net.minecraft;

public enum ChatFormatting {
    BOLD("**"),
    UNDERLINE("__");

    // How the console shows the style around the text.
    public final String marker;

    ChatFormatting(String marker) {
        this.marker = marker;
    }
}
