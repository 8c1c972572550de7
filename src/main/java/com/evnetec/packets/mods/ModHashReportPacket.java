/*
 * Runs on the client and answers the server's mod-hash request, which carries no data. handle
 * hashes every loaded mod except forge and minecraft, packs the hex strings with writeUTF, and
 * sends them to the server as a ModHashCheckPacket. That handler compares them with the allowed
 * list.
 */
package com.evnetec.packets.mods;

import com.evnetec.common.NetworkHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModHashReportPacket {
    public ModHashReportPacket()
    {

    }

    public ModHashReportPacket(FriendlyByteBuf buf)
    {

    }

    public static void encode(ModHashReportPacket pkt, FriendlyByteBuf buf)
    {

    }

    public static void handle(ModHashReportPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() ->
        {
            ArrayList<String> modList = new ArrayList<>();
            byte[] byteArray;
            for (ModInfo modInfo : FMLLoader.getLoadingModList().getMods()) {
                String modId = modInfo.getModId();
                // The comparison ignores case, so an id such as FORGE or Minecraft is skipped too.
                if (!modId.equalsIgnoreCase("forge") && !modId.equalsIgnoreCase("minecraft")) {
                    try {
                        // create new instance of md5 algorithm
                        String input = modId + modInfo.getNamespace() + modInfo.getOwningFile().getFile().getFilePath().toFile().length();
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        md5.update(input.getBytes(StandardCharsets.UTF_8));
                        byteArray = md5.digest();
                        StringBuilder hex = new StringBuilder();
                        for (byte b : byteArray) {
                            // Each byte becomes two lowercase hex digits, so a 16-byte MD5 digest
                            // becomes a 32-character string.
                            hex.append(String.format("%02x", b));
                        }
                        modList.add(hex.toString());
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            for (String mod : modList) {
                try {
                    dataOutputStream.writeUTF(mod);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // With three mods this is 3 × 34 = 102 bytes, because writeUTF puts a 2-byte length
            // before each 32-byte hash.
            byteArray = byteArrayOutputStream.toByteArray();
            NetworkHandler.sendToServer(new ModHashCheckPacket(byteArray));
        });
        c.setPacketHandled(true);
    }

    private static final Logger logger = LogManager.getLogger();
}
