/*
 * Starts a process scan on the client when the server asks for one. handle runs on the game
 * thread, stores the OS name in the shared static osName, and hands the work to a new
 * ProcessScanTask thread. That thread calls listProcesses and reads the static process field it
 * sets.
 */
package com.evnetec.packets.process;

import java.io.IOException;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ProcessScanPacket {
    public ProcessScanPacket()
    {

    }

    public ProcessScanPacket(FriendlyByteBuf buf)
    {

    }

    public static void encode(ProcessScanPacket pkt, FriendlyByteBuf buf)
    {

    }

    public static void handle(ProcessScanPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            osName = System.getProperty("os.name");
            ProcessScanTask scanTask = new ProcessScanTask();
            // A separate thread runs the scan, so reading the command output does not hold up the
            // game thread.
            new Thread(scanTask).start();
        });
        c.setPacketHandled(true);
    }

    // Starts the platform's process listing; null when the OS is not recognised
    public static void listProcesses() throws IOException {
        // osName must already be set by handle, or toLowerCase fails on null. Matching uses
        // lowercase substrings, so Linux and other Unix names reach the third branch through nux,
        // nix or aix.
        if( osName.toLowerCase().contains("windows")) {
            process = Runtime.getRuntime().exec(System.getenv("windir")
                    +"\\system32\\tasklist.exe");
        } else if(osName.toLowerCase().contains("mac")) {
            process = Runtime.getRuntime().exec("/bin/ps x");
        } else if(osName.toLowerCase().contains("nix") || osName.toLowerCase().contains("nux") || osName.toLowerCase().contains("aix")) {
            process = Runtime.getRuntime().exec("/usr/bin/ps x");
        } else {
            process = null;
        }
    }
    public static String osName = null;
    public static Process process;
}
