// Stand-in for PositionConfigBean of the YaoGuang ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.yao.guang.adcore.ad.data;

public class PositionConfigBean {
    public static class PositionConfigItem {
    }
}
