package cn.veltefen.sdk.policy;

/**
 * Retry intervals in seconds: the first is initial, each next one doubles, up to max.
 */
public class RetryPolicy {
    private final int max;
    private int current;

    public RetryPolicy(int initial, int max) {
        this.current = initial;
        this.max = max;
    }

    public synchronized int getInterval() {
        int interval = current;
        current = Math.min(current * 2, max);
        return interval;
    }
}
