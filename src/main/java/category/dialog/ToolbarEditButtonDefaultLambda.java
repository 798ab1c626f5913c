/*
 * Stateless p_2 keyed 1559392465 in CategoryToolbarSingletons whose content, unless skipped, makes
 * one m0_2.a call with k_2.a(d_2.a), "edit button", 0L and the ints 48 and 12;
 * ToolbarEditButtonLambda differs only in those last three values.
 */
package category.dialog;

import Cb.A_2;

import Qb.p_2;

import R.d_2;

import V.k_2;

import Y.m0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

final class ToolbarEditButtonDefaultLambda implements p_2 {
    public static final ToolbarEditButtonDefaultLambda INSTANCE = new ToolbarEditButtonDefaultLambda();

    public final void content(Composer $composer, int $changed) {
        // Nothing changed and the composer can skip: jump past this group.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
        } else if (ComposerKt.H()) {
            ComposerKt.traceEventStart(1559392465, $changed, -1, "com.tallatix.evlenia.category.feature.categorydetails.ui.ComposableSingletons$CategoryToolbarKt.lambda$1559392465.<anonymous> (CategoryToolbar.kt:59)");
            m0_2.a(k_2.a(d_2.a), "edit button", null, 0L, $composer, 48, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            m0_2.a(k_2.a(d_2.a), "edit button", null, 0L, $composer, 48, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
    }

    @Override // Qb.p_2
    public Object invoke(Object p1, Object p2) {
        // The int mask arrives boxed as a Number and is unboxed with intValue.
        content((Composer) p1, ((Number) p2).intValue());
        return A_2.a;
    }
}
