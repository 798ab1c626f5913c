/*
 * Stateless p_2 whose content either skips or makes one m0_2.a call with c_2.a(d_2.a), the text
 * "back button", 0L and the ints 48 and 12; ToolbarBackButtonTintedLambda is the same but for
 * s0_2.b.g() and 3120, 4.
 */
package category.dialog;

import Cb.A_2;

import Qb.p_2;

import R.d_2;

import V.c_2;

import Y.m0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

final class ToolbarBackButtonLambda implements p_2 {
    public static final ToolbarBackButtonLambda INSTANCE = new ToolbarBackButtonLambda();

    public final void content(Composer $composer, int $changed) {
        // Nothing changed and the composer can skip: jump past this group.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
        } else if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-654298307, $changed, -1, "com.tallatix.evlenia.category.feature.categorydetails.ui.ComposableSingletons$CategoryToolbarKt.lambda$-654298307.<anonymous> (CategoryToolbar.kt:53)");
            m0_2.a(c_2.a(d_2.a), "back button", null, 0L, $composer, 48, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            m0_2.a(c_2.a(d_2.a), "back button", null, 0L, $composer, 48, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
    }

    @Override // Qb.p_2
    public Object invoke(Object p1, Object p2) {
        // Arguments that are not a Composer and a Number throw ClassCastException here.
        content((Composer) p1, ((Number) p2).intValue());
        return A_2.a;
    }
}
