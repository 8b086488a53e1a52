package core.push.device;

/**
 * Stand-in for the push service SDK's result callback (the SDK is not served by any registry).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
