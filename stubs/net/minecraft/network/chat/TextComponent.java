// Stand-in for the game's TextComponent: a plain text.
package net.minecraft.network.chat;

public record TextComponent(String getString) {
}
