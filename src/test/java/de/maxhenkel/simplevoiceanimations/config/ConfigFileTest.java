/*
 * Builds ServerConfig and ClientConfig through ConfigBuilder, as the entrypoints do, against files
 * in a fresh JUnit temp directory. It then rewrites those files by hand and builds again to check
 * what is read back. Each build both reads and rewrites the file, so the text checked after a
 * build is what ConfigBuilder saved.
 */
package de.maxhenkel.simplevoiceanimations.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;
import de.maxhenkel.simplevoiceanimations.configbuilder.ConfigBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings files as the entrypoints build them.
 */
class ConfigFileTest {

    @TempDir
    Path dir;

    private ServerConfig server(Path file) {
        return ConfigBuilder.builder(ServerConfig::new).path(file).build();
    }

    private ClientConfig client(Path file) {
        return ConfigBuilder.builder(ClientConfig::new).path(file).build();
    }

    @Test
    void serverFileIsWrittenWithCommentsAndEditsAreUsed() throws IOException {
        // The parent folder does not exist yet, and the first build creates it and writes the
        // defaults.
        Path file = dir.resolve("simplevoiceanimations").resolve("simplevoiceanimations-server.properties");
        assertEquals(HeadAnimationStyle.NONE, server(file).getDefaultPreferences().getHeadAnimationStyle());
        String text = Files.readString(file);
        // Each comment line comes right before its key, and every line ends with a newline.
        assertTrue(text.contains("# Possible values are: NONE, SQUISH, SCALE_Y, SCALE_FULL, SPLIT_HINGE, SPLIT_VERTICAL, NOD\ndefault_head_animation_style=NONE\n"), text);

        // Only the value is edited, so the fresh build must take NOD from the file.
        Files.writeString(file, text.replace("=NONE", "=NOD"));
        assertEquals(HeadAnimationStyle.NOD, server(file).getDefaultPreferences().getHeadAnimationStyle());

        // Names are matched case-sensitively, so lower-case nod falls back to NONE, and the
        // rewrite restores the comments that the hand-written file lacked.
        Files.writeString(file, "default_head_animation_style=nod\n");
        assertEquals(HeadAnimationStyle.NONE, server(file).getDefaultPreferences().getHeadAnimationStyle());
        assertTrue(Files.readString(file).contains("# The head animation style used"));
    }

    @Test
    void clientFileHoldsEveryEntryAndReadsBackEdits() throws IOException {
        Path file = dir.resolve("client.properties");
        ClientConfig config = client(file);
        assertEquals(1F, config.getIntensity());
        assertFalse(config.isSetUp());
        String text = Files.readString(file);
        // Appending the newline makes each value end where the check ends, so a longer number
        // cannot match.
        for (String line : new String[]{"head_animation_style=NONE", "head_split_height=2.0", "intensity=1.0", "fallback_to_own_animations=true", "set_up=false", "# If the player has configured their head animation"}) {
            assertTrue(text.contains(line + "\n"), line);
        }

        // Every key is given a non-default value, so each getter shows that the file was read
        // rather than the default kept.
        Files.writeString(file, "head_animation_style=SPLIT_HINGE\nhead_split_height=3.5\nintensity=1.25\nfallback_to_own_animations=false\nset_up=true\n");
        config = client(file);
        assertEquals(HeadAnimationStyle.SPLIT_HINGE, config.getHeadAnimationStyle());
        assertEquals(3.5F, config.getHeadSplitHeight());
        assertEquals(1.25F, config.getIntensity());
        assertFalse(config.isFallbackToOwnAnimations());
        assertTrue(config.isSetUp());
    }

    @Test
    void outOfRangeValuesAreClampedAndUnreadableOnesFallBack() throws IOException {
        Path file = dir.resolve("client.properties");
        // 0 is below the split height's lower bound of 0.5, and 5 is above the intensity's upper
        // bound of 2. yes and WIGGLE cannot be parsed, so the fallback stays true and the style
        // NONE.
        Files.writeString(file, "head_split_height=0\nintensity=5\nfallback_to_own_animations=yes\nhead_animation_style=WIGGLE\n");
        ClientConfig config = client(file);
        assertEquals(0.5F, config.getHeadSplitHeight());
        assertEquals(2F, config.getIntensity());
        assertTrue(config.isFallbackToOwnAnimations());
        assertEquals(HeadAnimationStyle.NONE, config.getHeadAnimationStyle());
        // The build writes back the clamped value, not the file's 5.
        assertTrue(Files.readString(file).contains("intensity=2.0\n"));

        // high fails parsing, and NaN parses but is not finite, so both give their defaults, 2 and
        // 1.
        Files.writeString(file, "head_split_height=high\nintensity=NaN\n");
        config = client(file);
        assertEquals(2F, config.getHeadSplitHeight());
        assertEquals(1F, config.getIntensity());
    }

}
