package text.strings

/**
 * 判断两个可空字符串是否相等.
 *
 * @param str1 字符串1
 * @param str2 字符串2
 * @param ignoreCase 是否忽略大小写, 默认否
 * @return 相等则为true, 否则false.
 */
fun equalsNullable(str1: String?, str2: String?, ignoreCase: Boolean = false): Boolean {
    // A null str1 equals only a null str2; otherwise the String equals overload decides, honouring
    // ignoreCase.
    return str1?.equals(str2, ignoreCase) ?: (str2 == null)
}

/**
 * 判断字符序列是否为空或只包含空白字符.
 */
fun CharSequence.isBlank(): Boolean = this.length == 0 || this.indices.all { this[it].isWhitespace() }

/**
 * 替换字符串.
 *
 * @param oldValue 旧字符串
 * @param newValue 新字符串
 * @param ignoreCase 是否忽略大小写, 默认: 否.
 * @return 包含替换的新字符串
 */
fun String.replace(oldValue: String, newValue: String, ignoreCase: Boolean = false): String {
    // Splitting on oldValue and joining with newValue replaces every occurrence, e.g. "a-b-c" with
    // "-" to "+" gives "a+b+c".
    return this.splitToSequence(oldValue, ignoreCase = ignoreCase).joinToString(newValue)
}

/**
 * Tests that specified regions of this string and another string are equal.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
    // The two-argument-free overload is used when case matters.
    return if (!ignoreCase)
        (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else
        (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}
