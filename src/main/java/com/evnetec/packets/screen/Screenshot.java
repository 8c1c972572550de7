/*
 * A server-to-client request with no payload: encode and the decoding constructor read and write
 * nothing. On the client, handling it captures the main render target as PNG bytes. It then sends
 * a ScreenDataPacket with their length, followed by the bytes in ScreenshotChunk pieces of at most
 * maxSize bytes each.
 */
package com.evnetec.packets.screen;

import com.evnetec.common.NetworkHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class Screenshot {
    public Screenshot()
    {

    }

    public Screenshot(FriendlyByteBuf buf)
    {

    }

    public static void encode(Screenshot pkt, FriendlyByteBuf buf)
    {

    }

    public static void handle(Screenshot pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            try {
                byte[] png = net.minecraft.client.Screenshot.m_92279_(Minecraft.m_91087_().m_91385_()).m_85121_();
                // Announce the screenshot's length, then send it in chunks
                NetworkHandler.sendToServer(new ScreenDataPacket(png.length));
                // The length goes first because the server drops any chunk that arrives before a
                // buffer exists for the player. For a 70000-byte PNG with maxSize 32000, the
                // chunks are 32000, 32000 and 6000 bytes; an empty PNG sends no chunk at all.
                for (int i = 0; i < png.length; i += ScreenshotChunk.maxSize) {
                    NetworkHandler.sendToServer(new ScreenshotChunk(Arrays.copyOfRange(png, i, Math.min(png.length, i + ScreenshotChunk.maxSize))));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        c.setPacketHandled(true);
    }
}
