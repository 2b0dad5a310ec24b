package text.strings

/**
 * Base of the package's string helper classes; it holds nothing itself.
 */
internal abstract class StringsCore internal constructor()
