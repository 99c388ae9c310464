/*
 * Checks both ways a LottieValueCallback answers getValueInternal. A callback built with a value
 * returns that value and ignores the frame arguments. A subclass that overrides getValue receives
 * a LottieFrameInfo carrying the seven arguments in order.
 */
package gardevan.it.panoroma.save.picmix.Lottie.value;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class LottieValueCallbackTest {

    @Test
    public void fixedValueOrWhatTheOverrideComputesFromTheFrameInfo() {
        assertEquals("fixed", new LottieValueCallback<>("fixed").getValueInternal(0, 1, "a", "b", 0, 0, 0));

        // Records what the override saw, so that each argument can be checked against its own
        // getter and not only through the result.
        final float[] seen = new float[5];
        LottieValueCallback<Float> lerp = new LottieValueCallback<Float>() {
            @Override
            public Float getValue(LottieFrameInfo<Float> info) {
                seen[0] = info.getStartFrame();
                seen[1] = info.getEndFrame();
                seen[2] = info.getLinearKeyframeProgress();
                seen[3] = info.getInterpolatedKeyframeProgress();
                seen[4] = info.getOverallProgress();
                return info.getStartValue()
                        + info.getInterpolatedKeyframeProgress() * (info.getEndValue() - info.getStartValue());
            }
        };
        // Interpolated progress 0.5 between 10 and 20 gives 10 + 0.5 * 10 = 15, so a result built
        // from the linear 0.25 or the overall 0.75 would fail here.
        assertEquals(15f, lerp.getValueInternal(2, 8, 10f, 20f, 0.25f, 0.5f, 0.75f), 0f);
        assertArrayEquals(new float[]{2, 8, 0.25f, 0.5f, 0.75f}, seen, 0f);
    }
}
