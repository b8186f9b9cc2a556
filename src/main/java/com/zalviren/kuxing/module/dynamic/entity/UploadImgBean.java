package com.zalviren.kuxing.module.dynamic.entity;

/**
 * Answer of an image upload.
 */
public class UploadImgBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Where the uploaded file lies on the server.
     */
    public static class DatasBean {

        private String file_path;

        public String getFile_path() {
            return file_path;
        }
    }
}
