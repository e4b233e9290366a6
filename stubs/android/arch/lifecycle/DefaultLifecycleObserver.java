package android.arch.lifecycle;

/**
 * Stand-in for DefaultLifecycleObserver of android.arch.lifecycle:common-java8, which is not
 * served. It extends the package-private FullLifecycleObserver of lifecycle common 1.1.1, so the
 * lifecycle runtime dispatches each event to its implementations.
 */
public interface DefaultLifecycleObserver extends FullLifecycleObserver {
}
