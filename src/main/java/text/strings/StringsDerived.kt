package text.strings

/**
 * Empty body, so it adds nothing over StringsBase.
 */
internal open class StringsDerived(): StringsBase() {

}
