/*
 * Holds the ad size table saved as the "adSize" preference: for each ad kind, a list of entries
 * that pair a screen dpi range with a width and height. The field names must match the table's
 * JSON keys, including tv_full and tv_video, and each getter returns its list as read, null when
 * that kind is absent. The six per-kind entry types add nothing to SizeEntry and only keep each
 * list typed.
 */
package ssp.api.ad.entity;

import java.util.List;

/**
 * 广告尺寸表（保存在 "adSize"），每类广告一组：适用的屏幕dpi范围和尺寸
 * {"banner":[{"dpi":{"min":0,"max":240},"size":{"w":32,"h":5}}], "insert":[..], "full":[..],
 * "video":[..], "tv_full":[..], "tv_video":[..]}
 */
public class AdSizeResult {
    private List<BannerBean> banner;
    private List<InsertBean> insert;
    private List<FullBean> full;
    private List<VideoBean> video;
    private List<TvFullBean> tv_full;
    private List<TvVideoBean> tv_video;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<InsertBean> getInsert() {
        return insert;
    }

    public List<FullBean> getFull() {
        return full;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<TvFullBean> getTv_full() {
        return tv_full;
    }

    public List<TvVideoBean> getTv_video() {
        return tv_video;
    }

    public static class SizeEntry {
        private DpiBean dpi;
        private SizeBean size;

        public DpiBean getDpi() {
            return dpi;
        }

        public SizeBean getSize() {
            return size;
        }
    }

    /**
     * min and max bound the dpi an entry applies to; AdTest checks phone ranges as [min, max) with
     * 0 meaning unbounded, and TV kinds using entries whose min exceeds max or whose bounds are
     * both 0.
     */
    public static class DpiBean {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    public static class SizeBean {
        private int w;
        private int h;

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }

    public static class BannerBean extends SizeEntry {
    }

    public static class InsertBean extends SizeEntry {
    }

    public static class FullBean extends SizeEntry {
    }

    public static class VideoBean extends SizeEntry {
    }

    public static class TvFullBean extends SizeEntry {
    }

    public static class TvVideoBean extends SizeEntry {
    }
}
