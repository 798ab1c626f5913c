/*
 * Holds one shared Compose lambda for each of seven pieces of the buckets screen: a search icon
 * and six text labels. Each static field wraps the matching singleton class through
 * ComposableLambdaKt.composableLambdaInstance. The getters hand out those same objects on every
 * call, so callers reuse one wrapper instead of building a new lambda on each composition.
 */
package dashboard.buckets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class BucketsScreenSingletons {
    public final static BucketsScreenSingletons INSTANCE = new BucketsScreenSingletons();

    /**
     * Each key passed here is the same number that the wrapped class passes to traceEventStart for
     * its trace event.
     */
    private static Function2 searchFieldLambda = ComposableLambdaKt.composableLambdaInstance(2111638665, false, SearchFieldLambda.INSTANCE);
    private static Function2 firstLabelLambda = ComposableLambdaKt.composableLambdaInstance(-2091643714, false, FirstLabelLambda.INSTANCE);
    private static Function2 secondLabelLambda = ComposableLambdaKt.composableLambdaInstance(1383213479, false, SecondLabelLambda.INSTANCE);
    private static Function2 thirdLabelLambda = ComposableLambdaKt.composableLambdaInstance(-310862778, false, ThirdLabelLambda.INSTANCE);
    private static Function2 fourthLabelLambda = ComposableLambdaKt.composableLambdaInstance(-2004939035, false, FourthLabelLambda.INSTANCE);
    private static Function2 fifthLabelLambda = ComposableLambdaKt.composableLambdaInstance(595952004, false, FifthLabelLambda.INSTANCE);
    private static Function2 sixthLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1662591741, false, SixthLabelLambda.INSTANCE);

    /**
     * The getters are instance methods that read static fields, so callers reach them through
     * INSTANCE; the fields are filled once at class load, right after INSTANCE is created.
     */
    public final Function2 getSixthLabelLambda() {
        return sixthLabelLambda;
    }

    public final Function2 getFourthLabelLambda() {
        return fourthLabelLambda;
    }

    public final Function2 getFirstLabelLambda() {
        return firstLabelLambda;
    }

    public final Function2 getThirdLabelLambda() {
        return thirdLabelLambda;
    }

    public final Function2 getSecondLabelLambda() {
        return secondLabelLambda;
    }

    public final Function2 getSearchFieldLambda() {
        return searchFieldLambda;
    }

    public final Function2 getFifthLabelLambda() {
        return fifthLabelLambda;
    }
}
