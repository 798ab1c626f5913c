/*
 * Draws one icon: the vector from Drawables.icon is loaded through VectorResources.icon and shown
 * by Icon.icon with the content description "search". The icon is tinted with the color that
 * Theme.colors resolves against Theme.typography.
 */
package dashboard.buckets;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import drawables.Drawables;

import vectors.VectorResources;

import material.Icon;
import material.Theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

final class SearchFieldLambda implements Function2 {
    public final static SearchFieldLambda INSTANCE = new SearchFieldLambda();

    SearchFieldLambda() {
    }

    public final void content(Composer composer, int changed) {
        // As in the label lambdas, the icon is redrawn unless changed & 3 equals 2 while the
        // composer is skipping, and the tint is looked up again on each redraw.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2111638665, changed, -1, "com.example.evlenia.dashboard.features.buckets.ComposableSingletons$BucketsScreenKt.lambda$2111638665.<anonymous> (BucketsScreen.kt:113)");
            }

            Icon.icon(VectorResources.icon(Drawables.icon), "search", null, Theme.colors.resolve(composer, Theme.typography).toColor(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
