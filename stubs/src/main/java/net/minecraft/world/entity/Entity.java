// Stand-in for Minecraft's entity: an id, a name and a facing.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class Entity {

    private final UUID uuid;
    private final String name;
    public float yRot;
    public float xRot;

    protected Entity(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /**
     * The id an offline server gives a player name.
     */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

}
