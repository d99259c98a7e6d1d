package burrows.apps.math;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
