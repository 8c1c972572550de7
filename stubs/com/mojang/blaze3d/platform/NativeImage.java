// Stand-in for the game's NativeImage.
package com.mojang.blaze3d.platform;

import java.awt.image.*;
import java.io.*;

import javax.imageio.*;

public record NativeImage(BufferedImage image) {
	// The image as a PNG file
	public byte[] m_85121_() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
