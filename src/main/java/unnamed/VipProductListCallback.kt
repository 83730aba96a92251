/*
 * A view callback that receives the list of VIP product beans.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

interface VipProductListCallback : BaseView {

    fun onVipProductsLoaded(list: ArrayList<VipProductBean>)
}
