/*
 * Interpolates linearly between two Integer values for animations.
 */
package app.ads;

import animation.ValueEvaluator;

public class IntEvaluator implements ValueEvaluator
{
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue)
    {
        int startInt = (Integer) startValue;
        // The result is truncated toward zero: start 10, end 20 and fraction 0.25 give 12.5, which
        // is returned as 12.
        return (int) (startInt + fraction * ((Integer) endValue - startInt));
    }

}
