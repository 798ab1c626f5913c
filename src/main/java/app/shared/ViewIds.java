/*
 * Holds a single fixed integer view identifier as a compile-time constant.
 */
package app.shared;

public abstract class ViewIds {

    public static final int footerViewId = 2131362697;
}
