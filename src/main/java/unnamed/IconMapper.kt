/*
 * Maps a key or kind to a mipmap drawable id, or a kind to another string, by comparing it with
 * decrypted constants. Each function is a when expression, so its branches are tried from top to
 * bottom, each calling StringCipher.decrypt, until one equals the input. The else branch gives the
 * result when nothing matches. In iconForKind and alternateIconForKind, several kinds share one
 * icon.
 */
package unnamed

import com.vellalia.bbmt.R

object IconMapper {

    /** 按键取图标，未匹配时返回默认图标 */
    fun iconFor(key: String): Int = when (key) {
        // Decryption runs again on every call for each branch tried, so a key that matches nothing
        // costs thirteen decrypts here.
        StringCipher.decrypt("") -> R.mipmap.qw3nnn
        StringCipher.decrypt("") -> R.mipmap.qw3nhn
        StringCipher.decrypt("") -> R.mipmap.qw3nsn
        StringCipher.decrypt("") -> R.mipmap.qw3nts
        StringCipher.decrypt("") -> R.mipmap.qw3ndh
        StringCipher.decrypt("") -> R.mipmap.qw3nkd
        StringCipher.decrypt("") -> R.mipmap.qwzemj
        StringCipher.decrypt("") -> R.mipmap.qwzelz
        StringCipher.decrypt("") -> R.mipmap.qwze7t
        StringCipher.decrypt("") -> R.mipmap.qwzefb
        StringCipher.decrypt("") -> R.mipmap.qwzeyx
        StringCipher.decrypt("") -> R.mipmap.qwze2o
        StringCipher.decrypt("") -> R.mipmap.qwzer8
        else -> R.mipmap.qw3n8s
    }

    /** 按类别取图标，未匹配时返回默认图标 */
    fun iconForKind(kind: String): Int = when (kind) {
        // Of these eighteen branches, three return qwzex_ and two return qwzeob; an unmatched kind
        // gets qwzebs.
        StringCipher.decrypt("") -> R.mipmap.qwze68
        StringCipher.decrypt("") -> R.mipmap.qwze1n
        StringCipher.decrypt("") -> R.mipmap.qwzeze
        StringCipher.decrypt("") -> R.mipmap.qwze3n
        StringCipher.decrypt("") -> R.mipmap.qwze5u
        StringCipher.decrypt("") -> R.mipmap.qwzeqn
        StringCipher.decrypt("") -> R.mipmap.qwzeik
        StringCipher.decrypt("") -> R.mipmap.qwzecx
        StringCipher.decrypt("") -> R.mipmap.qwzegz
        StringCipher.decrypt("") -> R.mipmap.qwzew1
        StringCipher.decrypt("") -> R.mipmap.qwzeuk
        StringCipher.decrypt("") -> R.mipmap.qwzejx
        StringCipher.decrypt("") -> R.mipmap.qwzeee
        StringCipher.decrypt("") -> R.mipmap.qwzex_
        StringCipher.decrypt("") -> R.mipmap.qwzex_
        StringCipher.decrypt("") -> R.mipmap.qwzeob
        StringCipher.decrypt("") -> R.mipmap.qwzex_
        StringCipher.decrypt("") -> R.mipmap.qwzeob
        else -> R.mipmap.qwzebs
    }

    /** 映射类别名称，未匹配时返回 fallback */
    fun mapKind(kind: String, fallback: String): String = when (kind) {
        // Any of the three keys in this branch gives the same mapped string; a kind that matches
        // no branch returns the caller's fallback unchanged.
        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        else -> fallback
    }

    /** 按类别取另一组图标，未匹配时返回默认图标 */
    fun alternateIconForKind(kind: String): Int = when (kind) {
        // Laid out like iconForKind with eighteen branches: three return bb8s, two return bb_s,
        // and bbx_ is the default.
        StringCipher.decrypt("") -> R.mipmap.bbqn
        StringCipher.decrypt("") -> R.mipmap.bbas
        StringCipher.decrypt("") -> R.mipmap.bb4v
        StringCipher.decrypt("") -> R.mipmap.bbnn
        StringCipher.decrypt("") -> R.mipmap.bbdh
        StringCipher.decrypt("") -> R.mipmap.bbee
        StringCipher.decrypt("") -> R.mipmap.bbkd
        StringCipher.decrypt("") -> R.mipmap.bb0v
        StringCipher.decrypt("") -> R.mipmap.bbhn
        StringCipher.decrypt("") -> R.mipmap.bbvt
        StringCipher.decrypt("") -> R.mipmap.bbbs
        StringCipher.decrypt("") -> R.mipmap.bbsn
        StringCipher.decrypt("") -> R.mipmap.bbts
        StringCipher.decrypt("") -> R.mipmap.bb8s
        StringCipher.decrypt("") -> R.mipmap.bb8s
        StringCipher.decrypt("") -> R.mipmap.bb_s
        StringCipher.decrypt("") -> R.mipmap.bb8s
        StringCipher.decrypt("") -> R.mipmap.bb_s
        else -> R.mipmap.bbx_
    }
}
