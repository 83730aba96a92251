// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) ad position configuration bean.
package com.yao.guang.adcore.ad.data;

public class PositionConfigBean {
}
