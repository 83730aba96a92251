// Stand-in for the ad SDK's com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean (not served by any registry):
// one mapping of a product id to an ad position id, parsed from the server's JSON.
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    private String prodId;
    private String adPosId;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }
}
