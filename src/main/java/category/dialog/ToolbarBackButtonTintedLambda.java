/*
 * Stateless p_2 keyed 542070195 in CategoryToolbarSingletons whose content, unless skipped, calls
 * m0_2.a with c_2.a(d_2.a), "back button", s0_2.b.g() and the ints 3120 and 4, where
 * ToolbarBackButtonLambda passes 0L, 48 and 12.
 */
package category.dialog;

import Cb.A_2;

import Qb.p_2;

import R.d_2;

import V.c_2;

import Y.m0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import u0.s0_2;

final class ToolbarBackButtonTintedLambda implements p_2 {
    public static final ToolbarBackButtonTintedLambda INSTANCE = new ToolbarBackButtonTintedLambda();

    /**
     * Mask example: $changed 3 gives 3 & 3 = 3, not 2, so it renders even if $composer.s() is
     * true.
     */
    public final void content(Composer $composer, int $changed) {
        // Nothing changed and the composer can skip: jump past this group.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
        } else if (ComposerKt.H()) {
            ComposerKt.traceEventStart(542070195, $changed, -1, "com.tallatix.evlenia.category.feature.categorydetails.ui.ComposableSingletons$CategoryToolbarKt.lambda$542070195.<anonymous> (CategoryToolbar.kt:141)");
            m0_2.a(c_2.a(d_2.a), "back button", null, s0_2.b.g(), $composer, 3120, 4);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            m0_2.a(c_2.a(d_2.a), "back button", null, s0_2.b.g(), $composer, 3120, 4);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
    }

    @Override // Qb.p_2
    public Object invoke(Object p1, Object p2) {
        // Returns A_2.a once content returns, whichever branch ran.
        content((Composer) p1, ((Number) p2).intValue());
        return A_2.a;
    }
}
