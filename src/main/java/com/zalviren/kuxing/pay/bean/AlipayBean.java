package com.zalviren.kuxing.pay.bean;

/**
 * Answer of the Alipay order request.
 */
public class AlipayBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * The signed order string handed to the Alipay SDK.
     */
    public static class DatasBean {

        private String signStr;

        public String getSignStr() {
            return signStr;
        }
    }
}
