/*
 * Keeps mutable state: the current params, which start as i_2, the last h_2 created, a c_2 scope
 * and an optional callback. Each setter replaces one field. Density and layout values are always
 * read from the current params.
 */
package r0

import j1.t_2
import w0.c_2

internal class d_2 : j1.d_2 {
    private var a: b_2 = i_2

    private var b: h_2? = null

    private var c: c_2? = null

    private var d: (() -> Unit)? = null

    fun q(block: (c_2) -> Unit): h_2 {
        // Each call replaces the stored h_2, so f returns only the most recent one.
        return h_2(block).also { this.b = it }
    }

    fun o(block: (c_2) -> Unit): h_2 {
        // runs the block first, then draws the wrapped content
        return q { scope ->
            block(scope)
            scope.G1()
        }
    }

    fun getLayoutDirection(): t_2 = a.layoutDirection

    /**
     * Calling r with new params changes what this method and the other density getters return.
     */
    override fun R0(): Float = a.density.R0()

    override fun getDensity(): Float = a.density.getDensity()

    fun b(): Long = a.b()

    fun f(): h_2? = b

    fun r(params: b_2) {
        a = params
    }

    fun s(scope: c_2?) {
        c = scope
    }

    fun v(result: h_2?) {
        b = result
    }

    fun y(provider: (() -> Unit)?) {
        d = provider
    }
}
