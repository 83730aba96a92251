/*
 * Keeps the cell labels as a JSON list in SharedPreferences and builds the nine LockCell objects
 * of a 3 by 3 grid. textList loads lazily on first access, either from the stored JSON or from a
 * built-in default list. The defaults are used when nothing is stored or when parsing throws.
 * setTextAt edits the list in memory and rewrites the whole list to storage, and createCells reads
 * labels from it by index.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import unnamed.LockCell
import unnamed.StringCipher

object CellFactory {

    private val cellTextKey = StringCipher.decrypt("")

    val textList by lazy {

        loadTexts()
    }

    /**
     * A stored list shorter than nine gives empty labels; for example, with 5 entries, cells 5 to
     * 8 get "".
     */
    private fun getTextAt(i: Int) = if (i < textList.size) {
        textList[i]
    } else {
        ""
    }

    private fun saveTexts() {

        val json = GsonUtils.toJson(textList)

        SPUtils.getInstance().put(cellTextKey, json)
    }

    private fun loadTexts(): MutableList<String> {

        val json = SPUtils.getInstance().getString(cellTextKey)

        return try {

            if (TextUtils.isEmpty(json)) {

                mutableListOf(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )

            } else {

                GsonUtils.fromJson<MutableList<String>>(
                    json,
                    GsonUtils.getListType(String::class.java)
                )

            }
        } catch (e: Exception) {

            // A parse failure returns the defaults but leaves the stored JSON untouched until the
            // next setTextAt.
            mutableListOf(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        }
    }

    fun setTextAt(i: Int, text: String) {

        // An index at or past the list size is ignored and nothing is saved.
        if (i < textList.size) {

            textList[i] = text

            saveTexts()
        }
    }

    fun createCells(
        width: Int,
        height: Int,
        marginLeft: Int,
        marginRight: Int,
        marginTop: Int,
        marginBottom: Int
    ): MutableList<LockCell> {

        // Example: width 800 with 40 px side margins gives trueWidth 720 and cellWidth 90, so the
        // columns center at 130, 400 and 670.
        val trueWidth = width - marginLeft - marginRight

        val trueHeight = height - marginTop - marginBottom

        //网格单位长度，宽高各分 8 份
        val cellWidth = trueWidth / 8.0f

        val cellHeight = trueHeight / 8.0f

        val cellList = mutableListOf<LockCell>()

        // i runs from 0 to 8; i % 3 is the column and i / 3 is the row, so i = 5 lands at column
        // 2, row 1.
        for (i in 0..8) {

            //为 0~2
            val x = i % 3

            //为 0~2
            val y = i / 3

            cellList.add(

                LockCell(
                    i,
                    x,
                    y,
                    //0~2 -> 1 4 7
                    marginLeft + (x * 3 + 1) * cellWidth,
                    marginTop + (y * 3 + 1) * cellHeight,
                    cellWidth,
                    false,
                    getTextAt(i)
                )
            )
        }

        return cellList
    }
}
