/*
 * Writes a span context into a carrier as a single X-Cloud-Trace-Context header. The value is
 * built from the context's parts and passed to the supplied setter under that header name.
 */
package app.tracing;

import Z6.o_2;

import c7.d_2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import wb.q_2;
import wb.r_2;
import wb.v_2;
import wb.x_2;

import yb.a_2;

final class CloudTraceContextPropagator extends a_2 {
    static final int VERSION = 3;
    static final v_2 sampledTraceOptions = v_2.a()
            .b(true)
            .a();
    static final v_2 defaultTraceOptions = v_2.b;
    /**
     * Holds the same header name that the injecting method writes.
     */
    static final List headerNames =
            Collections.singletonList("X-Cloud-Trace-Context");
    private static final x_2 emptyTraceState = x_2.b()
            .b();

    // Reads the id's bytes as a big-endian long.
    private static long spanIdToLong(r_2 spanId) {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.put(spanId.d());
        return buf.getLong(0);
    }

    @Override
    public void a(q_2 spanContext, Object carrier, a_2.c_2 setter) {
        o_2.p(spanContext, "spanContext");
        o_2.p(setter, "setter");
        o_2.p(carrier, "carrier");

        StringBuilder builder = new StringBuilder();
        // The value has the form first-part/converted-span-long;o=flag. The flag is '1' when
        // spanContext.c().d() is true and '0' otherwise, and the span id is first turned into a
        // long by spanIdToLong.
        builder.append(spanContext.b().d())
                .append('/')
                .append(d_2.d(spanIdToLong(spanContext.a())))
                .append(";o=")
                .append(spanContext.c().d() ? '1' : '0');

        setter.a(carrier, "X-Cloud-Trace-Context", builder.toString());
    }

}
