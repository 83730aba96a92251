// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) record of a winning bid of an ad position.
package com.yao.guang.pack.bean;

public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceClassName;
    public String sourceAdId;
    public int posId;
    public double ecpm;
    public String sourceType;
    public boolean needReport;
    public long requestTime;
    public boolean isShowed;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceClassName, String sourceAdId,
                         int posId, double ecpm, String sourceType, boolean needReport, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceClassName = sourceClassName;
        this.sourceAdId = sourceAdId;
        this.posId = posId;
        this.ecpm = ecpm;
        this.sourceType = sourceType;
        this.needReport = needReport;
        this.requestTime = requestTime;
    }
}
