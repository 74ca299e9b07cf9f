/*
 * Holds a single static switch that starts true; nothing can instantiate it.
 */
package lib.core.common.utils;

/** App-wide switches. */
public final class AppConfig {
    public static boolean enabled = true;

    private AppConfig() {
    }
}
