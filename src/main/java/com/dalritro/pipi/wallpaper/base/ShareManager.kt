/*
 * Shares a webpage card to WeChat through the Tencent OpenSDK. shareWebpage builds the message
 * with a fixed title and description and a 150×150 PNG thumbnail made from the app icon. It then
 * sends the message through an IWXAPI that is created lazily from the application instance on
 * first use. Each request gets a transaction id based on the current time.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import java.io.ByteArrayOutputStream
import unnamed.StringCipher

object ShareManager {

    private val shareTitle: String = StringCipher.decrypt("")
    private val shareDescription: String = StringCipher.decrypt("")

    /**
     * Encodes the bitmap as full-quality PNG bytes; when needRecycle is set, the bitmap is
     * recycled right after encoding, so the caller must not use it afterwards.
     */
    private fun compressBitmap(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        var output: ByteArrayOutputStream? = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) bitmap.recycle()

        val result = output!!.toByteArray()

        try {
            output.close()
            output = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Created on the first share using MainApplication.instance, so the application instance must
     * already be set by then; this code does no app registration.
     */
    private val api: IWXAPI by lazy {
        val api = WXAPIFactory.createWXAPI(MainApplication.instance, StringCipher.decrypt(""), false)
        api
    }

    /**
     * Build unique transaction ID for request
     * @param type Request type, null means unique default request
     */
    private fun buildTransaction(type: String?): String {
        // Millisecond timestamp, prefixed with type when given, so type "x" at time 12345 gives
        // "x12345"; two requests in the same millisecond with the same type get the same id.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Share to WeChat
     * @param context Context
     * @param sceneFlag Share to WeChat scene: friend=0, moments=1
     */
    fun shareWebpage(context: Context, sceneFlag: Int = 0) {
        val webpage = WXWebpageObject().also { it.webpageUrl = "" }

        val msg = WXMediaMessage(webpage)
        msg.title = shareTitle
        msg.description = shareDescription

        // The decoded icon is scaled to 150×150 and the decoded original is then recycled; the
        // scaled bitmap is recycled inside compressBitmap.
        val bmpTmp = BitmapFactory.decodeResource(context.resources, R.mipmap.icon)
        val thumb = Bitmap.createScaledBitmap(bmpTmp, 150, 150, true)
        bmpTmp.recycle()
        msg.thumbData = compressBitmap(thumb, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(StringCipher.decrypt(""))
        req.message = msg
        // Scene parameter: 0 for session chat, 1 for moments
        req.scene = if (sceneFlag == 0 || sceneFlag == 1) sceneFlag else 0
        // The boolean returned by sendReq is not checked, so the caller gets no signal about
        // whether the request was dispatched.
        api.sendReq(req)
    }
}
