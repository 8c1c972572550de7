// Stand-in for the game's Screenshot: nothing is drawn, so a screenshot is blank.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.*;
import com.mojang.blaze3d.platform.*;

import java.awt.image.*;

public class Screenshot {
	public static NativeImage m_92279_(RenderTarget target) {
		return new NativeImage(new BufferedImage(target.width(), target.height(), BufferedImage.TYPE_INT_ARGB));
	}
}
