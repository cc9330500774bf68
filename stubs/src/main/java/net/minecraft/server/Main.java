// Stand-in start of a dedicated server: arguments game directory and port; reads commands until stop.
package net.minecraft.server;

import de.maxhenkel.voicechat.api.VoiceChatHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public class Main {

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().setup(EnvType.SERVER, Path.of(args[0]));
        FabricLoader.getInstance().invokeEntrypoints();
        VoiceChatHost.load();
        MinecraftServer server = new MinecraftServer(Integer.parseInt(args[1]));
        System.out.println("Server started in " + args[0] + "; type stop to end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            System.out.println("The server knows one command: stop");
        }
        server.stop();
        System.exit(0);
    }

}
