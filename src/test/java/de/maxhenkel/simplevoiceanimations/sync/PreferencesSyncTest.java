/*
 * Checks, against the running test game, that a client answering the server's version probe with 5
 * is turned away while 4 is accepted, and that head animation preferences are sent to late
 * joiners, relayed on change, given a server default for clients without the mod and dropped when
 * a player leaves. RawClient puts every frame its connection receives into a queue, and the tests
 * read that queue in order. Each test starts and ends with the test client joined, so tests that
 * leave on purpose rejoin before returning. The last test writes and reads Preferences directly to
 * check how bad values are clamped or replaced.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.TestGame;
import de.maxhenkel.simplevoiceanimations.config.ClientConfig;
import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The test client joins the server; other clients are raw connections driven here.
 */
class PreferencesSyncTest {

    private static final Minecraft CLIENT = TestGame.CLIENT;
    /**
     * The channels a modded client announces in its HELLO, separated by spaces; the tests pass no
     * channels to stand for a client without the mod.
     */
    private static final String MODDED = "simplevoiceanimations:version simplevoiceanimations:player_preferences";
    /**
     * Derived from the name alone, so it matches the id the server gives the raw client that joins
     * as "Vanilla", as versionHandshake checks.
     */
    private static final UUID VANILLA = Entity.offlineUUID("Vanilla");

    /**
     * A client that answers the version probe with the given version.
     */
    private record RawClient(Connection connection, BlockingQueue<Connection.Frame> frames) {

        /**
         * The listener is attached before the HELLO is sent, so frames arriving straight after the
         * handshake are not lost; each CONFIG frame is answered with the given version at once and
         * is then queued like every other frame.
         */
        static RawClient join(String name, String channels, int version) {
            RawClient client = new RawClient(Connection.connect(TestGame.SERVER.getPort()), new LinkedBlockingQueue<>());
            client.connection.listen(frame -> {
                if (frame.kind() == Connection.CONFIG) {
                    client.connection.send(Connection.CONFIG, PayloadTypeRegistry.serverboundConfiguration(), new VersionPayload(version));
                }
                client.frames.add(frame);
            }, () -> { });
            client.connection.send(Connection.HELLO, name + " " + channels);
            return client;
        }

        /**
         * Frames of other kinds are taken off the queue and dropped, so a later count no longer
         * sees them; each wait lasts at most 5 seconds, and a timeout fails the test and names the
         * kind it was waiting for.
         */
        Connection.Frame next(int kind) throws InterruptedException {
            Connection.Frame frame;
            do {
                frame = frames.poll(5, TimeUnit.SECONDS);
                assertNotNull(frame, "no frame of kind " + kind);
            } while (frame.kind() != kind);
            return frame;
        }

        /**
         * Takes the next PLAY frame and decodes it with the clientbound play codec registered for
         * the channel named in the frame's text.
         */
        PlayerPreferencesPayload nextPreferences() throws InterruptedException {
            Connection.Frame frame = next(Connection.PLAY);
            return (PlayerPreferencesPayload) PayloadTypeRegistry.clientboundPlay().decode(frame.text(), frame.data());
        }

        /**
         * Counts only frames still in the queue, that is, those that next has not yet taken.
         */
        long count(int kind) {
            return frames.stream().filter(f -> f.kind() == kind).count();
        }
    }

    @BeforeEach
    void join() throws InterruptedException {
        TestGame.join();
    }

    /**
     * Waiting until the server lists no players keeps a slow disconnect from leaking into the next
     * test's join.
     */
    @AfterEach
    void leaveAll() throws InterruptedException {
        TestGame.leave();
        TestGame.await(() -> TestGame.SERVER.getPlayers().isEmpty());
    }

    private void setStyle(HeadAnimationStyle style) {
        // executeBlocking applies the change on the client thread and waits for it to finish, so
        // the server can already be relaying it when this returns.
        CLIENT.executeBlocking(() -> SimpleVoiceAnimationsClient.CLIENT_CONFIG.setHeadAnimationStyle(style));
    }

    @Test
    void versionHandshake() throws InterruptedException {
        // Version 5 is refused with the incompatible message, and play never starts for that
        // client.
        RawClient other = RawClient.join("Other", MODDED, 5);
        assertEquals("message.simplevoiceanimations.incompatible", other.next(Connection.DISCONNECT).text());
        assertEquals(0, other.count(Connection.PLAY_START));

        // With no channels announced, the server sends no version probe at all; the PLAY_START
        // frame carries the player's id as text.
        RawClient vanilla = RawClient.join("Vanilla", "", 4);
        assertEquals(VANILLA.toString(), vanilla.next(Connection.PLAY_START).text());
        assertEquals(0, vanilla.count(Connection.CONFIG));
        vanilla.connection.close();
    }

    @Test
    void preferencesAreKeptRelayedAndDropped() throws InterruptedException {
        // The style is set before Late joins, so the first preferences Late receives are the test
        // client's stored entry.
        setStyle(HeadAnimationStyle.NOD);
        RawClient late = RawClient.join("Late", MODDED, 4);
        PlayerPreferencesPayload kept = late.nextPreferences();
        assertEquals(CLIENT.player.getUUID(), kept.player());
        assertEquals(HeadAnimationStyle.NOD, kept.preferences().getHeadAnimationStyle());

        // A change made while Late is connected reaches Late as a new preferences frame.
        setStyle(HeadAnimationStyle.SCALE_Y);
        assertEquals(HeadAnimationStyle.SCALE_Y, late.nextPreferences().preferences().getHeadAnimationStyle());

        // A client without the mod gets the server's default, relayed to the modded clients.
        RawClient vanilla = RawClient.join("Vanilla", "", 4);
        assertEquals(VANILLA, late.nextPreferences().player());
        // This is awaited because the relay to the test client arrives on its own; SQUISH is the
        // default the server assigns here.
        TestGame.await(() -> ClientPreferencesSync.getPreferences(VANILLA).getHeadAnimationStyle() == HeadAnimationStyle.SQUISH);

        // Leaving drops the entry, so a client joining afterwards gets only the vanilla one.
        late.connection.close();
        // With Late gone and the test client left, only Vanilla's entry remains, so Last should
        // receive exactly one preferences frame.
        TestGame.leave();
        RawClient last = RawClient.join("Last", MODDED, 4);
        assertEquals(VANILLA, last.nextPreferences().player());
        // Gives any further frames 200 ms to arrive before the count confirms that none did.
        Thread.sleep(200);
        assertEquals(0, last.count(Connection.PLAY));
        vanilla.connection.close();
        last.connection.close();
        // Resets the style and rejoins, so the next test starts from NONE and the AfterEach leave
        // has a joined client to remove.
        setStyle(HeadAnimationStyle.NONE);
        TestGame.join();
    }

    @Test
    void whosePreferencesAnimateAPlayer() throws InterruptedException {
        ClientConfig config = SimpleVoiceAnimationsClient.CLIENT_CONFIG;
        // Same instance: the local player's lookup returns the config's own preferences object,
        // not a synced copy.
        assertSame(config.getLocalPreferences(), ClientPreferencesSync.getPreferences(CLIENT.player.getUUID()));
        // The server can sync, so a player without an entry gets the defaults.
        assertSame(ClientConfig.DEFAULT_PREFERENCES, ClientPreferencesSync.getPreferences(UUID.randomUUID()));

        RawClient vanilla = RawClient.join("Vanilla", "", 4);
        TestGame.await(() -> ClientPreferencesSync.getPreferences(VANILLA).getHeadAnimationStyle() == HeadAnimationStyle.SQUISH);
        vanilla.connection.close();

        // Disconnecting clears the entries, and without a server to sync the own settings stand in.
        TestGame.leave();
        // After leaving, even an id the server had synced falls back to the client's own
        // preferences.
        assertSame(config.getLocalPreferences(), ClientPreferencesSync.getPreferences(VANILLA));
        TestGame.join();
    }

    @Test
    void readClampsOutOfRangeAndNonFiniteValues() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Two records are written one after the other into a single buffer, and the two reads take
        // them back in that order.
        new Preferences(HeadAnimationStyle.SPLIT_HINGE, 9F, -1F).write(buf);
        new Preferences(HeadAnimationStyle.NOD, Float.NaN, Float.POSITIVE_INFINITY).write(buf);
        Preferences clamped = Preferences.read(buf);
        assertEquals(HeadAnimationStyle.SPLIT_HINGE, clamped.getHeadAnimationStyle());
        // The split height of 9 is clamped to 7.5, and the intensity of -1 is clamped to 0.
        assertEquals(7.5F, clamped.getHeadSplitHeight());
        assertEquals(0F, clamped.getIntensity());
        Preferences fallback = Preferences.read(buf);
        // Non-finite values are replaced rather than clamped: NaN for split height gives 2, and
        // positive infinity for intensity gives 1.
        assertEquals(2F, fallback.getHeadSplitHeight());
        assertEquals(1F, fallback.getIntensity());
    }

}
