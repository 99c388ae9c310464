/*
 * Carries what a value callback may read about the current frame: the keyframe's start and end
 * frames and values, plus linear, interpolated and overall progress. The package-private set fills
 * every field, and the getters only read them back. A reference kept after the callback returns
 * therefore sees whatever set wrote last.
 */
package gardevan.it.panoroma.save.picmix.Lottie.value;

/**
 * The keyframe bounds and progress of one frame, handed to {@link LottieValueCallback#getValue}.
 * One instance is refilled by {@link #set} for every frame.
 */
public class LottieFrameInfo<T> {
  private float startFrame;
  private float endFrame;
  private T startValue;
  private T endValue;
  private float linearKeyframeProgress;
  private float interpolatedKeyframeProgress;
  private float overallProgress;

  /**
   * Overwrites all seven fields in one call and returns this same instance, so a caller can fill
   * it and pass it on in one expression.
   */
  LottieFrameInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
      float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.startValue = startValue;
    this.endValue = endValue;
    this.linearKeyframeProgress = linearKeyframeProgress;
    this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
    this.overallProgress = overallProgress;
    return this;
  }

  public float getStartFrame() {
    return startFrame;
  }

  public float getEndFrame() {
    return endFrame;
  }

  public T getStartValue() {
    return startValue;
  }

  public T getEndValue() {
    return endValue;
  }

  public float getLinearKeyframeProgress() {
    return linearKeyframeProgress;
  }

  public float getInterpolatedKeyframeProgress() {
    return interpolatedKeyframeProgress;
  }

  public float getOverallProgress() {
    return overallProgress;
  }
}
