/*
 * Stateless p_2 keyed 932757388 in CategoryToolbarSingletons whose content, unless skipped, makes
 * one m0_2.a call with I_2.a(d_2.a), the text "sort button", 0L and the ints 48 and 12.
 */
package category.dialog;

import Cb.A_2;

import Qb.p_2;

import R.d_2;

import V.I_2;

import Y.m0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

final class ToolbarSortButtonDefaultLambda implements p_2 {
    public static final ToolbarSortButtonDefaultLambda INSTANCE = new ToolbarSortButtonDefaultLambda();

    public final void content(Composer $composer, int $changed) {
        // Nothing changed and the composer can skip: jump past this group.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
        } else if (ComposerKt.H()) {
            ComposerKt.traceEventStart(932757388, $changed, -1, "com.tallatix.evlenia.category.feature.categorydetails.ui.ComposableSingletons$CategoryToolbarKt.lambda$932757388.<anonymous> (CategoryToolbar.kt:68)");
            m0_2.a(I_2.a(d_2.a), "sort button", null, 0L, $composer, 48, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            m0_2.a(I_2.a(d_2.a), "sort button", null, 0L, $composer, 48, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
    }

    @Override // Qb.p_2
    public Object invoke(Object p1, Object p2) {
        // Casts the two untyped arguments, so anything but a Composer and a Number throws
        // ClassCastException; otherwise returns A_2.a.
        content((Composer) p1, ((Number) p2).intValue());
        return A_2.a;
    }
}
