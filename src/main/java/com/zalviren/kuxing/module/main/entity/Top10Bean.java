/*
 * A single datas object carries three lists keyed by their JSON names. The three row classes share
 * the same two string fields but are distinct types, so a list of one cannot be passed where
 * another is expected.
 */
package com.zalviren.kuxing.module.main.entity;

import java.util.List;

/**
 * Three top-10 goods lists of a region returned by Apis.getTop10: by page views, by collect count
 * and recommended. Each row carries the goods id and image.
 */
public class Top10Bean {

    /**
     * datas is an object here, not a list as in the other beans; getDatas() returns it as parsed.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<PageViewTop10Bean> page_view_top10;
        private List<CollectCountTop10Bean> collect_count_top10;
        private List<RecommendGoodsTop10Bean> recommend_goods_top10;

        /**
         * The list getters return the fields unchanged; nothing here replaces a missing list with
         * an empty one, so callers must handle null.
         */
        public List<PageViewTop10Bean> getPage_view_top10() {
            return page_view_top10;
        }

        public List<CollectCountTop10Bean> getCollect_count_top10() {
            return collect_count_top10;
        }

        public List<RecommendGoodsTop10Bean> getRecommend_goods_top10() {
            return recommend_goods_top10;
        }

        public static class PageViewTop10Bean {
            /**
             * goods_id stays a String, as in the JSON.
             */
            private String goods_id;
            private String goods_image;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }

        public static class CollectCountTop10Bean {
            private String goods_id;
            private String goods_image;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }

        public static class RecommendGoodsTop10Bean {
            private String goods_id;
            private String goods_image;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
