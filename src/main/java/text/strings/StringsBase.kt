package text.strings

/**
 * Adds nothing to StringsCore; construction is limited to this module.
 */
internal open class StringsBase internal constructor(): StringsCore() {

}
