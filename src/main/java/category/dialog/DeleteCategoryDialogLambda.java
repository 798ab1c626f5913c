/*
 * Stateless p_2 that, when invoked with a Composer and an int mask, either skips or makes one
 * v1_2.b call whose first argument is the text g_2.a resolves for
 * StringRes.deleteCategoryConfirmation. It is shared through INSTANCE and paired with its key in
 * CategoryDeleteDialogSingletons.
 */
package category.dialog;

import Cb.A_2;

import Qb.p_2;

import R0.g_2;

import Y.q0_2;
import Y.v1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import resources.StringRes;

final class DeleteCategoryDialogLambda implements p_2 {
    public static final DeleteCategoryDialogLambda INSTANCE = new DeleteCategoryDialogLambda();

    /**
     * Mask example: 6 & 3 = 2, so a 6 skips when $composer.s() is true; 1 & 3 = 1 always renders.
     */
    public final void content(Composer $composer, int $changed) {
        // Nothing changed and the composer can skip: jump past this group.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
        } else if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-135380055, $changed, -1, "com.tallatix.evlenia.category.feature.categorydetails.ui.ComposableSingletons$DeleteCategoryConfirmDialogKt.lambda$-135380055.<anonymous> (DeleteCategoryConfirmDialog.kt:27)");
            v1_2.b(g_2.a(StringRes.deleteCategoryConfirmation, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, q0_2.a.c($composer, q0_2.b).m(), $composer, 0, 0, 65534);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            v1_2.b(g_2.a(StringRes.deleteCategoryConfirmation, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, q0_2.a.c($composer, q0_2.b).m(), $composer, 0, 0, 65534);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
    }

    @Override // Qb.p_2
    public Object invoke(Object p1, Object p2) {
        content((Composer) p1, ((Number) p2).intValue());
        return A_2.a;
    }
}
