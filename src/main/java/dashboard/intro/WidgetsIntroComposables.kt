/*
 * Holds two Compose lambda singletons: one draws the widgets-intro button label inside a RowScope,
 * and the other composes WidgetsIntroBottomSheet with a remembered no-op dismiss callback. Each is
 * wrapped by composableLambdaInstance under its own fixed key. Each body follows the same pattern.
 * It skips the whole group when the change bits show nothing changed and the composer is skipping.
 * Otherwise it draws, wrapping the drawing in trace events when tracing is active.
 */
package dashboard.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import resources.StringRes

internal object WidgetsIntroComposables {

    val buttonLambda: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -62485311, false, ButtonContentLambda
        )

    private val sheetLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1681924154, false, SheetContentLambda
        )

    private object ButtonContentLambda : Function3<RowScope, Composer, Int, Unit> {

        override fun invoke(
            scope: RowScope,
            composer: Composer,
            changed: Int
        ) {
            drawButton(scope, composer, changed)
        }

        fun drawButton(
            buttonScope: RowScope,
            composer: Composer,
            changed: Int
        ) {
            // For example, changed = 0x10 gives 0x10 and 0x11 = 0x10, so the group is skipped if
            // the composer allows it. With changed = 0x11 the result is 0x11, so the label is
            // drawn again.
            if ((changed and 0x11) == 0x10 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -62485311,
                        changed,
                        -1,
                        "com.tallatix.evlenia.dashboard.views.ComposableSingletons\$WidgetsIntroBottomSheetKt.lambda$-62485311.<anonymous> (WidgetsIntroBottomSheet.kt:103)"
                    )
                }

                Text(
                    text = stringResource(StringRes.widgets_intro_button),
                    style = MaterialTheme.typography.labelLarge
                )

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    private object SheetContentLambda : Function2<Composer, Int, Unit> {

        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            drawContent(composer, changed)
        }

        fun drawContent(composer: Composer, changed: Int) {
            // This is the same test with mask 3: changed = 2 can skip, while changed = 3 gives 3
            // and is never skipped.
            if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1681924154,
                        changed,
                        -1,
                        "com.tallatix.evlenia.dashboard.views.ComposableSingletons\$WidgetsIntroBottomSheetKt.lambda$1681924154.<anonymous> (WidgetsIntroBottomSheet.kt:206)"
                    )
                }

                // The replace group with a fixed key scopes the remembered slot. The lambda
                // created on first composition is reused on later recompositions, so the sheet
                // receives the same callback instance each time.
                composer.startReplaceGroup(1849434622)
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    // No-op callback handed to the sheet
                    remembered = {}
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val onDismiss = remembered as () -> Unit
                composer.endReplaceGroup()

                // The callback passed here has an empty body, so invoking it has no effect.
                WidgetsIntroBottomSheet(onDismiss)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
