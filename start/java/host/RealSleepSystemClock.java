package host;

import android.os.SystemClock;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host part: on a device SystemClock.sleep blocks its thread while time passes. Robolectric's own
 * sleep only moves the clock, which turns MainActivity's preload ticker into a busy loop; this one
 * blocks for a hundredth of the time and moves the clock by all of it. While held, sleepers wait,
 * as if the device stood still.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {
    public static volatile boolean held;

    @Implementation
    protected static void sleep(long millis) {
        try {
            do {
                Thread.sleep(Math.max(1, millis / 100));
            } while (held);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        advanceBy(Duration.ofMillis(millis));
    }
}
