/*
 * Names three modes, ENABLED, MIDDLE and DISABLED, with no fields or behaviour of their own.
 */
package app.promo.util;

public enum MatrixMode {
    ENABLED,
    MIDDLE,
    DISABLED
}
