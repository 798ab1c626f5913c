/*
 * Stateless p_2 keyed -1119297119 in CategoryToolbarSingletons; unless skipped, content calls
 * m0_2.a with j_2.a(d_2.a), "delete button", s0_2.b.g() and 3120, 4, the values
 * ToolbarDeleteButtonDefaultLambda replaces with 0L, 48 and 12.
 */
package category.dialog;

import Cb.A_2;

import Qb.p_2;

import R.d_2;

import V.j_2;

import Y.m0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import u0.s0_2;

final class ToolbarDeleteButtonLambda implements p_2 {
    public static final ToolbarDeleteButtonLambda INSTANCE = new ToolbarDeleteButtonLambda();

    /**
     * Mask example: $changed 2 gives 2 & 3 = 2, so it skips if $composer.s() is true; 0 gives 0
     * and renders.
     */
    public final void content(Composer $composer, int $changed) {
        // Nothing changed and the composer can skip: jump past this group.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
        } else if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1119297119, $changed, -1, "com.tallatix.evlenia.category.feature.categorydetails.ui.ComposableSingletons$CategoryToolbarKt.lambda$-1119297119.<anonymous> (CategoryToolbar.kt:152)");
            m0_2.a(j_2.a(d_2.a), "delete button", null, s0_2.b.g(), $composer, 3120, 4);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            m0_2.a(j_2.a(d_2.a), "delete button", null, s0_2.b.g(), $composer, 3120, 4);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
    }

    @Override // Qb.p_2
    public Object invoke(Object p1, Object p2) {
        // A wrong argument type fails the casts with ClassCastException before content runs.
        content((Composer) p1, ((Number) p2).intValue());
        return A_2.a;
    }
}
