package app.config;

/**
 * Build-time constants for this variant.
 */
public final class AppBuildInfo {

    /** Application ID. */
    public static final String APPLICATION_ID = "com.commercial.overhead.scaffolding";

    /** Build type (release / debug). */
    public static final String BUILD_TYPE = "release";

    /** Product flavor for this variant. */
    public static final String FLAVOR = "cartoon";

    /** Version code. */
    public static final int VERSION_CODE = 67000;

    /** Version name. */
    public static final String VERSION_NAME = "6.70.00";

    /** Debug mode. */
    public static final boolean DEBUG = false;
}
