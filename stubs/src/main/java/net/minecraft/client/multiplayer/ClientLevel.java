// Stand-in for Minecraft's client level: the players the server says are online.
package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.Player;

public class ClientLevel {

    private final Map<UUID, AbstractClientPlayer> players = new ConcurrentHashMap<>();

    public Player getPlayerByUUID(UUID uuid) {
        return players.get(uuid);
    }

    public void addPlayer(AbstractClientPlayer player) {
        players.put(player.getUUID(), player);
    }

    public void removePlayer(UUID uuid) {
        players.remove(uuid);
    }

    public AbstractClientPlayer getPlayerByName(String name) {
        return players.values().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

}
