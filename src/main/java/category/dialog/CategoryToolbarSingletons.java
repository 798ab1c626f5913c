/*
 * Builds eight p_2 values once at class load, each from d_2.c given a key, false and one toolbar
 * lambda's shared INSTANCE, and hands each out through its own getter on INSTANCE. The first four
 * fields hold the back, edit, delete and sort lambdas that pass 0L; the last four hold the
 * matching ones that pass s0_2.b.g(). Getter names spell the key with an underscore for the minus
 * sign.
 */
package category.dialog;

import Qb.p_2;

import i0.d_2;

public final class CategoryToolbarSingletons {
    public static final CategoryToolbarSingletons INSTANCE = new CategoryToolbarSingletons();
    /**
     * Each key matches the one its lambda gives traceEventStart, e.g. -654298307 here and in
     * ToolbarBackButtonLambda.
     */
    private static p_2 lambda$_654298307 = d_2.c(-654298307, false, ToolbarBackButtonLambda.INSTANCE);
    private static p_2 lambda$1559392465 = d_2.c(1559392465, false, ToolbarEditButtonDefaultLambda.INSTANCE);
    private static p_2 lambda$_850439814 = d_2.c(-850439814, false, ToolbarDeleteButtonDefaultLambda.INSTANCE);
    private static p_2 lambda$932757388 = d_2.c(932757388, false, ToolbarSortButtonDefaultLambda.INSTANCE);
    private static p_2 lambda$542070195 = d_2.c(542070195, false, ToolbarBackButtonTintedLambda.INSTANCE);
    private static p_2 lambda$_577790472 = d_2.c(-577790472, false, ToolbarEditButtonLambda.INSTANCE);
    private static p_2 lambda$_1119297119 = d_2.c(-1119297119, false, ToolbarDeleteButtonLambda.INSTANCE);
    private static p_2 lambda$76572828 = d_2.c(76572828, false, ToolbarSortButtonLambda.INSTANCE);

    public final p_2 getLambda$_1119297119$ui_release() {
        return lambda$_1119297119;
    }

    public final p_2 getLambda$_577790472$ui_release() {
        return lambda$_577790472;
    }

    public final p_2 getLambda$_654298307$ui_release() {
        return lambda$_654298307;
    }

    public final p_2 getLambda$_850439814$ui_release() {
        return lambda$_850439814;
    }

    public final p_2 getLambda$1559392465$ui_release() {
        return lambda$1559392465;
    }

    public final p_2 getLambda$542070195$ui_release() {
        return lambda$542070195;
    }

    public final p_2 getLambda$76572828$ui_release() {
        return lambda$76572828;
    }

    public final p_2 getLambda$932757388$ui_release() {
        return lambda$932757388;
    }
}
