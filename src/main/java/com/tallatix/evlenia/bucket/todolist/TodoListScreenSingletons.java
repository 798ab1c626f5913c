package com.tallatix.evlenia.bucket.todolist;

import kotlin.jvm.functions.Function2;

import Y.m0_2;
import Y.v1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import resources.StringRes;

import kotlin.Unit;

import androidx.compose.ui.res.StringResources_androidKt;

public final class TodoListScreenSingletons {
    public static final TodoListScreenSingletons INSTANCE = new TodoListScreenSingletons();

    /**
     * The key passed here matches the id each body gives traceEventStart. The false argument marks
     * the lambda as not tracked.
     */
    private static Function2 backButtonLambda = ComposableLambdaKt.composableLambdaInstance(1665036484, false, BackButtonLambda.INSTANCE);

    private static Function2 titleLambda = ComposableLambdaKt.composableLambdaInstance(851873509, false, TitleLambda.INSTANCE);

    private TodoListScreenSingletons() {
    }

    public final Function2 getBackButtonLambda() {
        return backButtonLambda;
    }

    public final Function2 getTitleLambda() {
        return titleLambda;
    }

    static final class BackButtonLambda implements Function2 {
        public static final BackButtonLambda INSTANCE = new BackButtonLambda();

        BackButtonLambda() {
        }

        public final void drawBackButton(Composer composer, int changed) {
            // Skips only when the low two bits of changed equal 2 and the composer is skipping.
            // For example, changed 6 gives 6 & 3 = 2, so the group is ended unchanged; changed 5
            // gives 1, so the body runs.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }

            // Start and end are both guarded by isTraceInProgress, so they are called in pairs.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1665036484, changed, -1, "com.tallatix.evlenia.bucket.todolist.ComposableSingletons$TodoListScreenKt.lambda$1665036484.<anonymous> (TodoListScreen.kt:81)");
            }

            m0_2.a(V.c_2.a(R.d_2.a), "back button", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object o, Object o1) {
            // A first argument that is not a Composer, or a second that is not a Number, throws
            // ClassCastException.
            drawBackButton((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }
    }

    static final class TitleLambda implements Function2 {
        public static final TitleLambda INSTANCE = new TitleLambda();

        TitleLambda() {
        }

        public final void drawTitle(Composer composer, int i) {
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(851873509, i, -1, "com.tallatix.evlenia.bucket.todolist.ComposableSingletons$TodoListScreenKt.lambda$851873509.<anonymous> (TodoListScreen.kt:75)");
            }

            // The resource is resolved with this composer, so the text follows the current
            // configuration.
            v1_2.b(StringResources_androidKt.stringResource(StringRes.todoListTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object o, Object o1) {
            drawTitle((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }
    }

}
