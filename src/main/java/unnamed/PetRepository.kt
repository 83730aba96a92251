/*
 * Sends pet requests through AnalyticsReporter and hands the parsed results to listeners. loadPets
 * reports to the PetListView and fetchPage reports to the PetListView2, so the matching setter
 * must run before the request or the outcome is dropped. Both requests read one string field of
 * the response JSON and parse it with GsonUtils as a list of PetBean. The companion's reportPet
 * posts a single pet id and ignores the reply.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.pet.PetBean
import org.json.JSONObject

class PetRepository {

    private var petListener: PetListView? = null
    private var fallbackListener: PetListView2? = null

    companion object {

        /**
         * 上报宠物
         */
        fun reportPet(bean: PetBean) {
            AnalyticsReporter().reportPet(JSONObject().apply {
                put(StringCipher.decrypt(""),bean.id)
            },object :ApiCallbacks.JsonCallback{
                override fun onSuccess(data: JSONObject?) {
                }
                override fun onFailure(errorMsg: JSONObject?) {
                }
            })
        }

    }
    /**
     * 设置宠物列表回调
     */
    fun setFallbackListener(listener: PetListView2): PetRepository {
        // Returns the repository so setup can chain, e.g.
        // PetRepository().setFallbackListener(l).fetchPage(1).
        this.fallbackListener = listener
        return this
    }


    fun setPetListener(listener: PetListView): PetRepository {
        this.petListener = listener
        return this
    }

    /**
     * 获取宠物列表
     */
    fun loadPets() {
        AnalyticsReporter().fetchPetList(object:ApiCallbacks.JsonCallback{
            override fun onSuccess(data: JSONObject?) {
                val petNews = data?.let {
                    GsonUtils.fromJson<ArrayList<PetBean>>(
                        it.optString(StringCipher.decrypt("")),
                        GsonUtils.getListType(PetBean::class.java)
                    )
                }
                // A null data object yields no list and calls onLoadFailed, while an empty parsed
                // list still goes to onPetListLoaded; with no listener set, nothing is called.
                petNews?.let { news -> petListener?.let { it.onPetListLoaded(news) } } ?: petListener?.onLoadFailed()
            }
            override fun onFailure(errorMsg: JSONObject?) {
                petListener?.onLoadFailed()
            }
        })
    }


    /**
     * 分页获取宠物列表
     */
    fun fetchPage(page:Int,pageSize:Int = 10){
        AnalyticsReporter().fetchPetPage(JSONObject().apply {
            // With the default size, fetchPage(3) sends page 3 and page size 10 under the
            // deciphered keys.
            put(StringCipher.decrypt(""),page)
            put(StringCipher.decrypt(""),pageSize)
        },object:ApiCallbacks.JsonCallback{
            override fun onSuccess(data: JSONObject?) {
                val petNews = data?.let {
                    GsonUtils.fromJson<ArrayList<PetBean>>(
                        it.optString(StringCipher.decrypt("")),
                        GsonUtils.getListType(PetBean::class.java)
                    )
                }
                petNews?.let { news -> fallbackListener?.let { it.onPetPageLoaded(news) } } ?: fallbackListener?.onLoadFailed()
            }

            override fun onFailure(errorMsg: JSONObject?) {
                fallbackListener?.onLoadFailed()
            }

        })
    }
}
