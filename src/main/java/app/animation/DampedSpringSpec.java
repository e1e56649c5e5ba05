/*
 * Animates floats with a damped spring. Value and velocity come from one packed long returned by
 * SpringParams.computeState. The duration is estimated by solving the spring equation for when the
 * displacement settles within one scaled unit of the target. The constructor's first argument is
 * the damping ratio, the second the stiffness, and the third a scale used only by the duration
 * estimate.
 */
package app.animation;

/**
 * Float animation spec driven by a damped spring ({@link SpringParams}).
 */
public final class DampedSpringSpec implements FloatAnimationSpec {

    /**
     * Holds the third constructor argument; getDurationNanos divides displacement and velocity by
     * it, so with 0.01 a displacement of 5 becomes 500 units.
     */
    public final float naturalFrequency;
    /**
     * One SpringParams instance serves every query, and both value and velocity calls overwrite
     * its target before computing.
     */
    public final SpringParams dampingRatio;

    public DampedSpringSpec(float f, float f2, float f3) {
        this.naturalFrequency = f3;
        SpringParams springParams = new SpringParams();
        springParams.target = 1.0f;
        // Defaults before the arguments apply: frequency sqrt(50), damping ratio 1, target 1.
        springParams.naturalFrequency = Math.sqrt(50.0f);
        springParams.dampingRatio = 1.0f;
        if (f < 0.0f) {
            // Negative damping ratios are rejected; zero is accepted and leads to the fixed
            // maximum duration in getDurationNanos.
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        springParams.dampingRatio = f;
        springParams.needsUpdate = false;
        float _stiffness = (float) (springParams.naturalFrequency * springParams.naturalFrequency);
        if (_stiffness > 0.0f) {
            // The natural frequency is the square root of the second argument, so 400 gives 20;
            // getDurationNanos squares it back to 400.
            springParams.naturalFrequency = Math.sqrt(f2);
            springParams.needsUpdate = false;
            this.dampingRatio = springParams;
        } else {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
    }

    @Override
    public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Integer division drops sub-millisecond time: 1,999,999 ns becomes 1 ms.
        long playTimeMillis = playTimeNanos / 1000000L;
        SpringParams springParams = this.dampingRatio;
        springParams.target = targetValue;
        // computeState packs two floats into one long; the low 32 bits are the value read here,
        // and the high 32 bits are the velocity.
        return Float.intBitsToFloat((int) (springParams.computeState(initialValue, initialVelocity, playTimeMillis) & 0xFFFFFFFFL));
    }

    // Time until the spring stays within one unit (after scaling) of rest,
    // solved separately for the over-, under- and critically damped cases.
    @Override
    public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        SpringParams params = dampingRatio;
        double frequency = params.naturalFrequency;
        float stiffness = (float) (frequency * frequency);
        float zeta = params.dampingRatio;
        float s = naturalFrequency;
        float x0 = (initialValue - targetValue) / s;
        float v0 = initialVelocity / s;
        long durationMs;
        if (zeta == 0.0f) {
            // Zero damping never settles, so the duration is fixed at 9223372036854 ms; times
            // 1,000,000 that stays just under Long.MAX_VALUE, so the return does not overflow.
            durationMs = 9223372036854L;
        } else {
            double k = stiffness;
            double ratio = zeta;
            double velocity = v0;
            double displacement = x0;
            double threshold = 1.0F;
            // b is 2·ζ·√k and disc is 4k(ζ²−1), so the sign of disc follows ζ. With k=400: ζ=0.5
            // gives b=20 and disc=−1200, ζ=1 gives disc=0, and ζ=2 gives disc=4800.
            double b = ratio * 2.0 * Math.sqrt(k);
            double disc = b * b - k * 4.0;
            double negB = -b;
            // Roots of r^2 + b*r + k as (re, im) pairs.
            Complex2 root1;
            if (disc < 0.0) {
                root1 = new Complex2(0.0, Math.sqrt(Math.abs(disc)));
            } else {
                root1 = new Complex2(Math.sqrt(disc), 0.0);
            }
            // root1 is (−b+√disc)/2, with a positive imaginary part: (−10, 17.32) for k=400,
            // ζ=0.5, and (−5.36, 0) for ζ=2.
            root1.re = (root1.re + negB) * 0.5;
            root1.im *= 0.5;
            Complex2 root2;
            if (disc < 0.0) {
                root2 = new Complex2(0.0, Math.sqrt(Math.abs(disc)));
            } else {
                root2 = new Complex2(Math.sqrt(disc), 0.0);
            }
            double re2 = root2.re;
            double minusOne = -1;
            double im2 = root2.im * minusOne;
            // root2 is (−b−√disc)/2, with the imaginary part negated: (−10, −17.32) for ζ=0.5 and
            // (−74.64, 0) for ζ=2.
            root2.re = (re2 * minusOne + negB) * 0.5;
            root2.im = im2 * 0.5;
            // A spring already at rest on the target has zero duration.
            if (displacement == 0.0 && velocity == 0.0) {
                durationMs = 0L;
            } else {
                // A negative displacement is mirrored to positive by flipping the velocity sign,
                // so x=−3, v=2 is solved as x=3, v=−2.
                if (displacement < 0.0) {
                    velocity = -velocity;
                }
                double absX = Math.abs(displacement);
                double time;
                if (ratio > 1.0) {
                    // Overdamped
                    double alpha = root1.re;
                    double beta = root2.re;
                    double diff = alpha - beta;
                    // The displacement is c·e^(αt)+a·e^(βt), with a=(αx−v)/(α−β) and c=x−a; this
                    // matches displacement x and velocity v at t=0.
                    double aCoef = (alpha * absX - velocity) / diff;
                    double cCoef = absX - aCoef;
                    // First guess: how long each exponential term alone takes to shrink to the
                    // threshold, keeping the later of the finite results.
                    time = Math.log(Math.abs(threshold / cCoef)) / alpha;
                    double coefCheck = Math.log(Math.abs(threshold / aCoef)) / beta;
                    if (!Double.isInfinite(time) && !Double.isNaN(time)) {
                        if (!Double.isInfinite(coefCheck) && !Double.isNaN(coefCheck)) {
                            time = Math.max(time, coefCheck);
                        }
                    } else {
                        time = coefCheck;
                    }
                    double num = cCoef * alpha;
                    // extremumTime is where the derivative c·α·e^(αt)+a·β·e^(βt) is zero, the
                    // moment the curve turns around.
                    double extremumTime = Math.log(num / (-aCoef * beta)) / (beta - alpha);
                    if (!Double.isNaN(extremumTime) && !(extremumTime <= 0.0)) {
                        if (extremumTime > 0.0) {
                            double term = Math.exp(alpha * extremumTime) * cCoef;
                            // If the turn stays above −1, the threshold flips and the root sought
                            // is x=+1. Otherwise the start moves to the inflection point, where
                            // the second derivative is zero, and the root sought is x=−1.
                            if (-(Math.exp(extremumTime * beta) * aCoef + term) < threshold) {
                                if (aCoef > 0.0 && cCoef < 0.0) {
                                    time = 0.0;
                                }
                                threshold = -threshold;
                            } else {
                                time = Math.log(-(aCoef * beta * beta) / (num * alpha)) / diff;
                            }
                        } else {
                            time = Math.log(-(aCoef * beta * beta) / (num * alpha)) / diff;
                        }
                    } else {
                        // With no turn at a positive time, the root sought is x=+1.
                        threshold = -threshold;
                    }
                    double slope = Math.exp(alpha * time) * num;
                    double den = aCoef * beta;
                    // Newton is skipped when the slope at the start is below 0.0001, where a step
                    // would divide by nearly zero.
                    if (!(Math.abs(Math.exp(beta * time) * den + slope) < 0.0001)) {
                        // Newton-Raphson on the displacement
                        int iter = 0;
                        double prev = Double.MAX_VALUE;
                        // Iteration stops once a step moves time by less than 0.001 s, or after
                        // 100 steps.
                        while (prev > 0.001 && iter < 100) {
                            iter++;
                            double alphaT = alpha * time;
                            double a = Math.exp(alphaT) * cCoef;
                            double betaT = beta * time;
                            double fT = Math.exp(betaT) * aCoef + a + threshold;
                            double dfdT = Math.exp(alphaT) * num;
                            double next = time - fT / (Math.exp(betaT) * den + dfdT);
                            prev = Math.abs(time - next);
                            time = next;
                        }
                    }
                } else if (zeta < 1.0) {
                    // Underdamped
                    double re = root1.re;
                    // vd is the sine coefficient, so the envelope is √(vd²+x²)·e^(re·t), and time
                    // is when the envelope reaches 1. For k=400, ζ=0.5, x=10, v=0: vd=5.77, the
                    // envelope starts at 11.55, and time is ln(1/11.55)/−10 ≈ 0.245 s.
                    double vd = (velocity - re * absX) / root1.im;
                    time = Math.log(threshold / Math.sqrt(vd * vd + absX * absX)) / re;
                } else {
                    // Critically damped
                    double re = root1.re;
                    // Critically damped motion is (x+vd·t)·e^(re·t); vd=v−re·x gives velocity v at
                    // t=0.
                    double zq = re * absX;
                    double vd = velocity - zq;
                    time = Math.log(Math.abs(threshold / absX)) / re;
                    double log;
                    double logStart = log = Math.log(Math.abs(threshold / vd));
                    for (int iter = 0; iter < 6; iter++) {
                        // Six fixed-point rounds of re·t = ln(1/|vd|) − ln|t| estimate when the
                        // vd·t·e^(re·t) term alone reaches the threshold.
                        log = logStart - Math.log(Math.abs(log / re));
                    }
                    double coefCheck = log / re;
                    if (!Double.isInfinite(time) && !Double.isNaN(time)) {
                        if (!Double.isInfinite(coefCheck) && !Double.isNaN(coefCheck)) {
                            time = Math.max(time, coefCheck);
                        }
                    } else {
                        time = coefCheck;
                    }
                    // extremumTime zeroes the derivative, and total is the displacement at that
                    // moment.
                    double extremumTime = -(zq + vd) / (re * vd);
                    double reT = re * extremumTime;
                    double a1c = Math.exp(reT) * absX;
                    double total = Math.exp(reT) * (vd * extremumTime) + a1c;
                    if (!Double.isNaN(extremumTime) && !(extremumTime <= 0.0)) {
                        if (extremumTime > 0.0 && -total < threshold) {
                            threshold = -threshold;
                            time = vd < 0.0 && absX > 0.0 ? 0.0 : time;
                        } else {
                            // When the turn dips below −1, Newton starts at the inflection point t
                            // = −2/re − x/vd and seeks x=−1.
                            time = -(2.0 / re) - absX / vd;
                        }
                    } else {
                        threshold = -threshold;
                    }
                    // Newton-Raphson on the displacement
                    int iter = 0;
                    double prev = Double.MAX_VALUE;
                    // Same stopping rule as the overdamped loop: a step under 0.001 s, or 100
                    // steps.
                    while (prev > 0.001 && iter < 100) {
                        iter++;
                        double rt = re * time;
                        double next = time
                                - (Math.exp(rt) * (vd * time + absX) + threshold) / (Math.exp(rt) * ((1 + rt) * vd + zq));
                        prev = Math.abs(time - next);
                        time = next;
                    }
                }
                // Seconds are truncated to whole milliseconds before conversion, so 0.2447 s
                // becomes 244 ms, then 244,000,000 ns.
                durationMs = (long) (time * 1000.0);
            }
        }
        return durationMs * 1000000L;
    }

    @Override
    public float getValueAtStart(float initialValue, float targetValue, float initialVelocity) {
        // Returns 0 for every input in place of the interface default.
        return 0.0f;
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long j = playTimeNanos / 1000000;
        SpringParams springParams = this.dampingRatio;
        springParams.target = targetValue;
        // The high 32 bits of the packed state hold the velocity at the same millisecond-truncated
        // time.
        return Float.intBitsToFloat((int) (springParams.computeState(initialValue, initialVelocity, j) >> 32));
    }
}
