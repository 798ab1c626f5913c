package app.toolbar

/**
 * Abstract class with a private constructor whose a() always returns null.
 */
abstract class a_2 private constructor(value: q_2) {

	fun a(): q_2? = null
}
