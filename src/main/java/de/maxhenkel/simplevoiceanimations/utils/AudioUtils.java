/*
 * Turns a block of 16-bit samples into a 0 to 1 loudness from its RMS level in decibels.
 */
package de.maxhenkel.simplevoiceanimations.utils;

public class AudioUtils {

    private static final float MIN_DB = -60F;

    public static float getSpeechVolume(short[] audio) {
        if (audio == null || audio.length <= 0) {
            return 0F;
        }
        long sum = 0L;
        for (short sample : audio) {
            // A long is used because one squared sample can reach 2^30, so two already overflow an
            // int.
            sum += (long) sample * sample;
        }
        // All-zero audio returns here, so log10 is never given zero.
        if (sum <= 0L) {
            return 0F;
        }
        float rms = (float) Math.sqrt((double) sum / audio.length);
        // For example, an RMS of 1036 gives about -30 dB, which maps to a volume of 0.5.
        float db = 20F * (float) Math.log10(rms / Short.MAX_VALUE);
        // Maps the dBFS range [MIN_DB, 0] linearly onto [0, 1]
        float volume = 1F + db / Math.abs(MIN_DB);
        return Math.clamp(volume, 0F, 1F);
    }

}
