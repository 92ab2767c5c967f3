package animation;

/**
 * Computes the value at a fraction between a start and an end value.
 */
public interface ValueEvaluator
{
    /**
     * Values are untyped, so each implementation casts start and end to its own type.
     */
    Object evaluate(float fraction, Object startValue, Object endValue);
}
