/*
 * Builds one p_2 at class load by passing key -135380055, false and
 * DeleteCategoryDialogLambda.INSTANCE to d_2.c, and returns it from the getter.
 */
package category.dialog;

import Qb.p_2;

import i0.d_2;

public final class CategoryDeleteDialogSingletons {
    public static final CategoryDeleteDialogSingletons INSTANCE = new CategoryDeleteDialogSingletons();
    private static p_2 lambda$_135380055 = d_2.c(-135380055, false, DeleteCategoryDialogLambda.INSTANCE);

    public final p_2 getLambda$_135380055$ui_release() {
        return lambda$_135380055;
    }
}
