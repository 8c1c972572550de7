/*
 * Runs a process scan off the game thread and reports the result to the server. It starts the
 * listing command through ProcessScanPacket.listProcesses and reads the output line by line. It
 * then sends a ToggleVerificationPacket whose flag is true when a line matched one of the names.
 */
package com.evnetec.packets.process;

import com.evnetec.common.NetworkHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessScanTask implements Runnable {
    @Override
    public void run() {
        try {
            ProcessScanPacket.listProcesses();
            NetworkHandler.sendToServer(new ToggleVerificationPacket(hasCheatProcess()));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no process, as on an unrecognised OS, and also when reading
     * fails. In both cases the server treats the client as clear.
     */
    public boolean hasCheatProcess() {
        String line = "";
        if (ProcessScanPacket.process != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(ProcessScanPacket.process.getInputStream()));
            try (br) {
                while ((line = br.readLine()) != null) {
                    // Process command line output
                    if (line.toLowerCase().contains("cheat")
                            || line.contains("cheat-engine")
                            || line.toLowerCase().contains("processhacker")
                            || line.toLowerCase().contains("process-hacker")
                            ) {
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The command is destroyed once reading stops, whether a match ended the loop
                // early or the output ran out.
                ProcessScanPacket.process.destroy();
            }
        }
        return false;
    }
}
