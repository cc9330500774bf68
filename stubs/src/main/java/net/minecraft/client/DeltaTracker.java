// Stand-in for Minecraft's delta tracker: the game ticks (50 ms each) since the previous frame.
package net.minecraft.client;

public class DeltaTracker {

    private long lastFrame = System.nanoTime();
    private float deltaTicks;

    public void advanceTime() {
        long now = System.nanoTime();
        deltaTicks = (now - lastFrame) / 50_000_000F;
        lastFrame = now;
    }

    public float getGameTimeDeltaTicks() {
        return deltaTicks;
    }

}
