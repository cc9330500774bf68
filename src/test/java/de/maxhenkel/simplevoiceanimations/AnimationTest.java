/*
 * Drives the shared TestGame client directly. Voice frames are posted through VoiceChatHost, the
 * delta tracker is advanced by hand to move animation progress, and the renderer draws into a
 * VertexRecorder whose vertex count shows how the head was cut. The client's level, player and
 * config are shared, so the tests that set the level or player clear them again.
 */
package de.maxhenkel.simplevoiceanimations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexRecorder;

import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationData;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationDataExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.utils.AudioUtils;
import de.maxhenkel.voicechat.api.VoiceChatHost;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.junit.jupiter.api.Test;

/**
 * Voice reaches a player's animation, the styles pose the head, split heads are cut.
 */
class AnimationTest {

    private static final Minecraft CLIENT = TestGame.CLIENT;

    /**
     * Fills one frame of FRAME_SAMPLES with a constant sample, so the frame's loudness depends
     * only on the amplitude.
     */
    private static short[] tone(int amplitude) {
        short[] samples = new short[VoiceChatHost.FRAME_SAMPLES];
        Arrays.fill(samples, (short) amplitude);
        return samples;
    }

    private static AnimationData data(AbstractClientPlayer player) {
        return ((AnimationDataExtension) player).simplevoiceanimations$getData();
    }

    @Test
    void soundAnimatesOnlyPlayersInTheLevel() throws InterruptedException {
        RemotePlayer speaker = new RemotePlayer(UUID.randomUUID(), "Speaker");
        RemotePlayer absent = new RemotePlayer(UUID.randomUUID(), "Absent");
        LocalPlayer self = new LocalPlayer(UUID.randomUUID(), "Tester");
        CLIENT.level = new ClientLevel();
        CLIENT.level.addPlayer(speaker);
        CLIENT.player = self;
        VoiceChatHost.post(new VoiceChatHost.EntitySound(speaker.getUUID(), tone(3277)));
        VoiceChatHost.post(new VoiceChatHost.EntitySound(absent.getUUID(), tone(3277)));
        VoiceChatHost.post(new VoiceChatHost.OwnSound(tone(32767)));
        // 3277 is a tenth of full scale, about -20 dB, and (-20 + 60) / 60 gives 2/3. absent was
        // never added to the level, so its sound leaves its data at 0. The own sound goes to
        // CLIENT.player.
        assertEquals(2F / 3F, data(speaker).targetVolume, 0.01F);
        assertEquals(0F, data(absent).targetVolume);
        assertEquals(1F, data(self).targetVolume);

        // Progress moves toward the volume, and falls back 200 ms after the last frame.
        Thread.sleep(20);
        CLIENT.getDeltaTracker().advanceTime();
        assertTrue(data(speaker).getAnimationProgress() > 0F);
        assertEquals(0F, data(absent).getAnimationProgress());
        // A silent frame replaces the target at once instead of blending with the earlier loud
        // one.
        VoiceChatHost.post(new VoiceChatHost.EntitySound(speaker.getUUID(), tone(0)));
        assertEquals(0F, data(speaker).targetVolume);
        VoiceChatHost.post(new VoiceChatHost.EntitySound(speaker.getUUID(), tone(3277)));
        // 250 ms is past the 200 ms window, so the target drops to 0 even though the last frame
        // was loud.
        Thread.sleep(250);
        // The return value is ignored; the call is there so that the timeout is applied before the
        // target is checked.
        data(speaker).getAnimationProgress();
        assertEquals(0F, data(speaker).targetVolume);

        // The blend follows the ticks since the last frame, capped at two.
        Thread.sleep(150);
        // More than two 50 ms ticks have passed since the previous advance, so the cap decides the
        // blend for this fresh data, which starts at 0 progress.
        AnimationData fresh = new AnimationData();
        fresh.addVoiceData(tone(32767));
        CLIENT.getDeltaTracker().advanceTime();
        assertEquals(0.9375F, fresh.getAnimationProgress(), 1E-4F);
        // level and player live on the shared CLIENT, so they are cleared for the other tests.
        CLIENT.level = null;
        CLIENT.player = null;
    }

    @Test
    void loudnessMapsMinus60To0DecibelsOntoZeroToOne() {
        assertEquals(1F, AudioUtils.getSpeechVolume(tone(-32768)));
        assertEquals(0F, AudioUtils.getSpeechVolume(tone(33)), 0.01F);
        assertEquals(0F, AudioUtils.getSpeechVolume(tone(3)));
        assertEquals(0.5F, AudioUtils.getSpeechVolume(tone(1036)), 0.01F);
    }

    /**
     * Draws the local player through the renderer at full loudness with this style.
     */
    private static VertexRecorder render(HeadAnimationStyle style) {
        LocalPlayer self = new LocalPlayer(UUID.randomUUID(), "Tester");
        CLIENT.player = self;
        // The settings are changed on the client's own thread, and the call waits until that is
        // done before voice is added.
        CLIENT.executeBlocking(() -> {
            SimpleVoiceAnimationsClient.CLIENT_CONFIG.setHeadAnimationStyle(style);
            SimpleVoiceAnimationsClient.CLIENT_CONFIG.setIntensity(1F);
        });
        data(self).addVoiceData(tone(32767));
        CLIENT.getDeltaTracker().advanceTime();
        EntityRenderState state = CLIENT.getEntityRenderDispatcher().getRenderer(self).createRenderState(self, 1F);
        VertexRecorder recorder = CLIENT.getEntityRenderDispatcher().render(state);
        CLIENT.player = null;
        return recorder;
    }

    @Test
    void renderedHeadTakesTheStyle() {
        // The renderer's model is shared, so this head part keeps the pose of the last render for
        // the checks after each call.
        ModelPart head = CLIENT.getEntityRenderDispatcher().getAvatarRenderer().model.head;
        // An unsplit head draws 48 positions. The vertical split gives 96, and some of them lie
        // past the head's top at -8/16, which shows that the top half was lifted.
        assertEquals(48, render(HeadAnimationStyle.SCALE_FULL).positions.size());
        assertTrue(head.xScale > 1F && head.xScale == head.yScale && head.yScale == head.zScale);
        render(HeadAnimationStyle.SQUISH);
        assertTrue(head.yScale > 1F && head.xScale < 1F);
        render(HeadAnimationStyle.NOD);
        assertTrue(head.xRot > 0F);
        VertexRecorder split = render(HeadAnimationStyle.SPLIT_VERTICAL);
        assertEquals(96, split.positions.size());
        assertTrue(split.positions.stream().anyMatch(p -> p.y < -8.5F / 16F));
        // NONE puts scale and pitch back to rest, so no earlier style leaves its pose behind.
        render(HeadAnimationStyle.NONE);
        assertEquals(1F, head.yScale);
        assertEquals(0F, head.xRot);
    }

    @Test
    void addedPitchStaysWithinAQuarterTurn() {
        // An xRot of 80 degrees is about 1.40 radians, and adding 0.5 would reach about 1.90. The
        // pitch is held at exactly pi/2.
        HumanoidModel model = new HumanoidModel();
        AvatarRenderState state = new AvatarRenderState();
        state.xRot = 80F;
        ((AnimationRenderExtension) state).simplevoiceanimations$getState().headXRot = 0.5F;
        model.setupAnim(state);
        assertEquals((float) Math.PI / 2F, model.head.xRot);
    }

    @Test
    void splitCutsTheCubeAndCapsBothHalves() {
        List<ModelPart.Cube> cubes = List.of(new ModelPart.Cube(-4F, -8F, -4F, 8F, 8F, 8F, 0F));
        VertexRecorder recorder = new VertexRecorder();
        // Splitting at 2 pixels puts the cut plane at y -2/16, two pixels up from the cube's
        // bottom at 0, where negative y is up.
        SplitHeadRenderer.render(cubes, new PoseStack().last(), recorder, 0, 0, -1, 2F, 0F, 0.2F);
        // Up and down faces, two pieces of each side and two caps.
        assertEquals(48, recorder.positions.size());
        // The bottom half keeps its place; the top half is lifted by the distance.
        assertEquals(12, recorder.positions.stream().filter(p -> p.y == -2F / 16F).count());
        // The top half's cut face is moved by the same 0.2 in the upward, negative y direction.
        assertEquals(12, recorder.positions.stream().filter(p -> Math.abs(p.y + 2F / 16F + 0.2F) < 1E-6).count());
        assertEquals(0F, recorder.positions.stream().map(p -> p.y).max(Float::compare).orElseThrow());
        // The cube's top at -8/16 lifted by 0.2 gives -0.7.
        assertEquals(-0.7F, recorder.positions.stream().map(p -> p.y).min(Float::compare).orElseThrow(), 1E-6);

        VertexRecorder outside = new VertexRecorder();
        // A split height of 9 lies beyond the 8-pixel cube, so nothing is cut or lifted: the plain
        // cube draws 24 positions and its top stays at -0.5.
        SplitHeadRenderer.render(cubes, new PoseStack().last(), outside, 0, 0, -1, 9F, 0F, 0.2F);
        assertEquals(24, outside.positions.size());
        assertEquals(-0.5F, outside.positions.stream().map(p -> p.y).min(Float::compare).orElseThrow());
    }

}
