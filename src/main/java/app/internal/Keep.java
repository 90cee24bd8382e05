package app.internal;

/**
 * Marks a class that must keep its name, as code outside the app refers to it.
 */
public @interface Keep {
}
