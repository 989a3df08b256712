// Stand-in for the host's AccelerateDecelerateInterpolator: Android's own (slow start and end, fast middle).
package com.weltetia.common.Interpolator;

public class AccelerateDecelerateInterpolator extends android.view.animation.AccelerateDecelerateInterpolator {
}
