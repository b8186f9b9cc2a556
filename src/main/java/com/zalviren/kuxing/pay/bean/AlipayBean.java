package com.zalviren.kuxing.pay.bean;

/**
 * Answer of the Alipay order request.
 */
public class AlipayBean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * The signed order string handed to the Alipay SDK.
     */
    public static class DatasBean {

        private String signStr;

        public String getSignStr() {
            return signStr;
        }

        public void setSignStr(String signStr) {
            this.signStr = signStr;
        }
    }
}
