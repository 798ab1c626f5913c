/*
 * Composable content for the second label: it reads StringRes.secondLabel through
 * ComposeResources.stringResource and displays the string with Text.text, with every other
 * parameter at its default. BucketsScreenSingletons keeps the wrapped INSTANCE.
 */
package dashboard.buckets;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import material.Text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import resources.StringRes;

import resources.ComposeResources;

final class SecondLabelLambda implements Function2 {
    public final static SecondLabelLambda INSTANCE = new SecondLabelLambda();

    SecondLabelLambda() {
    }

    public final void content(Composer composer, int changed) {
        // A redraw happens whenever changed & 3 is not 2 or the composer is not skipping; for
        // changed = 2 with skipping on, skipToGroupEnd keeps the previous output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1383213479, changed, -1, "com.example.evlenia.dashboard.features.buckets.ComposableSingletons$BucketsScreenKt.lambda$1383213479.<anonymous> (BucketsScreen.kt:147)");
            }

            Text.text(ComposeResources.stringResource(StringRes.secondLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
