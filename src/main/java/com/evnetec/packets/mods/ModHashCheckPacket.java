/*
 * Runs on the server and checks a client's mod hash report against the configured allowed list.
 * The payload is the byte array built by ModHashReportPacket, a run of writeUTF strings. handle
 * decodes it on the server thread. Only when both lists match exactly does it remove the sender
 * from ModWatcher.lastSeen, so kickStaleClients leaves them alone.
 */
package com.evnetec.packets.mods;

import com.evnetec.common.AntiCheatConfig;
import com.evnetec.common.ModWatcher;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModHashCheckPacket {
    byte[] hashes;

    public ModHashCheckPacket(byte[] hashes)
    {
        this.hashes = hashes;
    }

    public ModHashCheckPacket(FriendlyByteBuf buf)
    {
        this.hashes = buf.m_130052_();
    }

    public static void encode(ModHashCheckPacket pkt, FriendlyByteBuf buf)
    {
        buf.m_130087_(pkt.hashes);
    }

    public static void handle(ModHashCheckPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() ->
        {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(pkt.hashes);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            try {
                // Get a list of the client's hashes
                ArrayList<String> clientList = new ArrayList<>();
                // Reads until the buffer is used up. Each entry is a 2-byte length followed by the
                // string's bytes, so a 32-character hex hash takes 34 bytes.
                while (dataInputStream.available() > 0) {
                    clientList.add(dataInputStream.readUTF());
                }
                // Get a list of the server's allowed mods
                ArrayList<String> serverList = new ArrayList<String>();
                // The config value is typed List<?>, and the unchecked cast treats every entry as
                // a String.
                serverList.addAll((List<? extends String>) AntiCheatConfig.values.allowedMods.get());
                // Iterate over a copy so the list isn't edited during the loop

                ArrayList<String> serverCopy = (ArrayList<String>) serverList.clone();
                // Matching counts entries rather than order. Allowed [a, b, b] against client [b,
                // a, b] clears all three. Client [a, b] fails at the second b and returns, so the
                // player stays pending until the timeout.
                for (String hash : serverCopy) {
                    if (clientList.contains(hash)) {
                        clientList.remove(hash);
                        // We have to remove it from both lists so that the below size check is accurate
                        serverList.remove(hash);
                        // If the size of the client's cache is zero and the server's cache is zero, then both lists have matched, thus verification has succeeded
                    } else {
                        // A required mod is missing on the client
                        return;
                    }
                }
                // Any hash left over belongs to a mod that is not on the allowed list, so the
                // player is also left unvalidated.
                if (clientList.size() > 0) {
                    // Appears that you've got a mod the server doesn't expect ya!
                    return;
                }
                // You have been validated.
                ModWatcher.lastSeen.remove(ctx.get().getSender().m_142081_());
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        c.setPacketHandled(true);
    }

    private static final Logger logger = LogManager.getLogger();
}
