// Stand-in for the game's RenderTarget: its size alone, as nothing is drawn.
package com.mojang.blaze3d.pipeline;

public record RenderTarget(int width, int height) {
}
