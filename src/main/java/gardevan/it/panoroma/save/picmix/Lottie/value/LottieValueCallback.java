package gardevan.it.panoroma.save.picmix.Lottie.value;

import gardevan.it.panoroma.save.picmix.Lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Supplies values for animations that can be changed over time.
 * <p>
 * Either pass a fixed value to the constructor or override {@link #getValue(LottieFrameInfo)}.
 */
public class LottieValueCallback<T> {
    public LottieValueCallback() {
    }
    @SuppressWarnings("unused")
    public LottieValueCallback(T value) {
        this.value = value;
    }
  /**
   * One frameInfo instance is reused for every frame, so an override of getValue should read it
   * during the call and not keep the reference.
   */
  private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
    @SuppressWarnings("NullableProblems")
  BaseKeyframeAnimation<?, ?> animation;

  /**
   * Stays null unless the one-argument constructor set it; getValue returns it unchanged unless
   * overridden.
   */
  protected T value = null;


  /**
   * Override this to compute the value per frame instead of returning the fixed value.
   * This is useful when an interpolated value needs to be computed.
   */
  @SuppressWarnings({"unused", "WeakerAccess"})
  public T getValue(LottieFrameInfo<T> frameInfo) {
    return value;
  }

  // Internal setter for animation to use.
  public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
    this.animation = animation;
  }

  // Internal getter for animation to use.
  @SuppressWarnings("unused")
  public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
      float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
    // Refills the shared frameInfo with this keyframe's bounds and progress values, then hands it
    // to the overridable getValue.
    return getValue(frameInfo.set(startFrame, endFrame, startValue,
        endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
  }
}
