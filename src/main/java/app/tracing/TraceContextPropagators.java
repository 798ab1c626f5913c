/*
 * Returns a new CloudTraceContextPropagator on every call.
 */
package app.tracing;

import yb.a_2;

public abstract class TraceContextPropagators {
    public static a_2 getPropagator() {
        return new CloudTraceContextPropagator();
    }
}
