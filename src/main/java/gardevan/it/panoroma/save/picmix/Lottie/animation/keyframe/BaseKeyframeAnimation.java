package gardevan.it.panoroma.save.picmix.Lottie.animation.keyframe;

/**
 * An animation between keyframes of type K that gives values of type A.
 */
public abstract class BaseKeyframeAnimation<K, A> {
}
