/*
 * Picks an ad width and height for one ad type from a size table saved in preferences under
 * "adSize" as JSON. The constructor reads the screen density, parses the table with Gson and runs
 * applySize once, so getWidth and getHeight only report what that single pass chose, and both stay
 * 0 when no table is saved. applySize walks the list for the type and compares each entry's dpi
 * range with the screen density. It also reads the shared AdProvider.isTV flag, so that flag must
 * be set before the calculator is built, and it clears the flag at the end unless a case returns
 * early.
 */
package ssp.api.ad.internal;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.List;

import ssp.api.ad.entity.AdSizeResult;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.util.AdHelper;
import ssp.api.ad.util.AdLayoutHelper;
import ssp.api.ad.util.DeviceInfo;

public class AdSizeCalculator {
    private Activity activity;
    /**
     * Selects which list of the table is read: 1 banner, 2 insert, 4 full, 6 video, 7 tv_full, 8
     * tv_video; any other value gives 0 by 0.
     */
    private int type;
    private int height;
    private int width;
    private AdSizeResult sizeResult;
    /**
     * Density in dpi, compared against each entry's min and max.
     */
    private int screenDpi;

    public AdSizeCalculator(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
        // The static getDensityDpi is read only after a DeviceInfo has been built for this
        // activity; keep that order.
        new DeviceInfo(activity);
        screenDpi = DeviceInfo.getDensityDpi();// 获取屏幕密度dpi值
        String json = AdHelper.getPref(activity, "adSize");
        // With no saved table applySize never runs, so the size fields keep their default 0 and
        // callers get 0 by 0.
        if (json != null) {
            sizeResult = new Gson().fromJson(json, AdSizeResult.class);
            applySize();
        } else {
            AdHelper.logInfo("找不到广告尺寸");
        }
    }

    /**
     * The result depends on list order: entries are visited in turn and each assignment overwrites
     * the last, so the size comes from the entry at a break or return, or else from the last
     * visited entry that assigned one.
     */
    private void applySize() {
        switch (type) {
            // 将屏幕dpi值匹配获取广告尺寸
            case 1:
                try {
                    // Example with screenDpi 320 and entries 0..240 then 240..480: the first entry
                    // fails all three range tests and falls to the last branch, which sets its
                    // size; the second passes 240 <= 320 < 480, sets its size and breaks, so the
                    // second entry's size wins.
                    for (AdSizeResult.BannerBean bannerBean : sizeResult.getBanner()) {
                        int min = bannerBean.getDpi().getMin();
                        int max = bannerBean.getDpi().getMax();
                        // A 0/0 entry writes 0 by 0 but does not stop the loop, so later entries
                        // can still overwrite it.
                        if (min == 0 && max == 0) {
                            // 所有屏幕，统一
                            width = 0;
                            height = 0;
                        } else {
                            // 平板尺寸
                            if (AdProvider.isTV) {
                                // On TV only entries with min above max are taken, and the loop
                                // keeps going, so the last such entry wins.
                                if (min > max) {
                                    width = bannerBean.getSize().getW();
                                    height = bannerBean.getSize().getH();
                                }
                            } else { // 手机尺寸
                                // min 0 means no lower bound. This break leaves only the for loop,
                                // and control then reaches the switch's own break.
                                if (min == 0 && screenDpi < max) {
                                    width = bannerBean.getSize().getW();
                                    height = bannerBean.getSize().getH();
                                    break;
                                } else if (min <= screenDpi && screenDpi < max) {
                                    width = bannerBean.getSize().getW();
                                    height = bannerBean.getSize().getH();
                                    break;
                                } else if (max == 0 && screenDpi >= min) {
                                    width = bannerBean.getSize().getW();
                                    height = bannerBean.getSize().getH();
                                    break;
                                } else {// 未知尺寸使用banner的原始尺寸
                                    // No break here, so a later matching entry replaces this size.
                                    width = bannerBean.getSize().getW();
                                    height = bannerBean.getSize().getH();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing list or dpi object, resets the size to 0 by
                    // 0, even if an earlier entry had already set one.
                    width = 0;
                    height = 0;
                }
                break;
            case 2:
                try {
                    // Uses the same matching as the banner list, applied to the insert list.
                    for (AdSizeResult.InsertBean insertBean : sizeResult.getInsert()) {
                        int min = insertBean.getDpi().getMin();
                        int max = insertBean.getDpi().getMax();
                        if (min == 0 && max == 0) {
                            // 所有屏幕，统一
                            width = 0;
                            height = 0;
                        } else {
                            // 平板尺寸
                            if (AdProvider.isTV) {
                                if (min > max) {
                                    width = insertBean.getSize().getW();
                                    height = insertBean.getSize().getH();
                                }
                            } else { // 手机尺寸
                                if (min == 0 && screenDpi < max) {
                                    width = insertBean.getSize().getW();
                                    height = insertBean.getSize().getH();
                                    break;
                                } else if (min <= screenDpi && screenDpi < max) {
                                    width = insertBean.getSize().getW();
                                    height = insertBean.getSize().getH();
                                    break;
                                } else if (max == 0 && screenDpi >= min) {
                                    width = insertBean.getSize().getW();
                                    height = insertBean.getSize().getH();
                                    break;
                                } else {// 未知尺寸使用插屏的原始尺寸
                                    width = insertBean.getSize().getW();
                                    height = insertBean.getSize().getH();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    width = 0;
                    height = 0;
                }
                break;
            case 4:
                try {
                    List<AdSizeResult.FullBean> full = sizeResult.getFull();
                    // Orientation is read once before the loop and only decides the early returns
                    // below.
                    boolean portrait = AdLayoutHelper.isPortrait();
                    AdHelper.logInfo("isRotation" + portrait);

                    for (AdSizeResult.FullBean fullBean : full) {
                        int min = fullBean.getDpi().getMin();
                        int max = fullBean.getDpi().getMax();
                        if (min == 0 && max == 0) {
                            // 所有屏幕，统一
                            width = 0;
                            height = 0;
                        } else {
                            if (min == 0 && screenDpi < max) {
                                width = fullBean.getSize().getW();
                                height = fullBean.getSize().getH();
                                // Returns only on a portrait screen when the size is taller than
                                // wide; otherwise the loop continues and a later entry may
                                // overwrite this one. The return leaves applySize entirely, so the
                                // isTV reset at its end is skipped.
                                if (width < height && portrait) { //竖屏判断
                                    return;
                                }
                            } else if (min <= screenDpi && screenDpi < max) {
                                width = fullBean.getSize().getW();
                                height = fullBean.getSize().getH();
                                if (width < height && portrait) { //竖屏判断
                                    return;
                                }
                            } else if (max == 0 && screenDpi >= min) {
                                width = fullBean.getSize().getW();
                                height = fullBean.getSize().getH();
                                if (width < height && portrait) { //竖屏判断
                                    return;
                                }
                            } else {
                                width = fullBean.getSize().getW();
                                height = fullBean.getSize().getH();
                                // 使用FULL的标准尺寸
                            }
                        }
                    }
                } catch (Exception e) {
                    width = 0;
                    height = 0;
                }
                break;
            case 6:
                try {
                    for (AdSizeResult.VideoBean videoBean : sizeResult.getVideo()) {
                        int min = videoBean.getDpi().getMin();
                        int max = videoBean.getDpi().getMax();
                        // Unlike the banner, insert and full lists, a 0/0 video entry keeps its
                        // own size instead of 0 by 0, and the loop goes on.
                        if (min == 0 && max == 0) {
                            // 所有屏幕，统一
                            width = videoBean.getSize().getW();
                            height = videoBean.getSize().getH();
                        } else {
                            if (min == 0 && screenDpi < max) {
                                width = videoBean.getSize().getW();
                                height = videoBean.getSize().getH();
                                // A range match returns at once, so the first matching entry wins
                                // and the isTV reset at the end is not reached.
                                return;
                            } else if (min <= screenDpi && screenDpi < max) {
                                width = videoBean.getSize().getW();
                                height = videoBean.getSize().getH();
                                return;
                            } else if (max == 0 && screenDpi >= min) {
                                width = videoBean.getSize().getW();
                                height = videoBean.getSize().getH();
                                return;
                            } else {// 未知尺寸使用video的标准尺寸
                                width = videoBean.getSize().getW();
                                height = videoBean.getSize().getH();
                            }
                        }
                    }
                } catch (Exception e) {
                    width = 0;
                    height = 0;
                }
                break;
            case 7:
                try {
                    // A 0/0 entry or an entry with min above max sets the size, with no early
                    // exit, so the last such entry wins; other entries leave the size unchanged.
                    // Exceptions here are swallowed without a reset, so any size set before the
                    // failure is kept.
                    for (AdSizeResult.TvFullBean tv_fullBean : sizeResult.getTv_full()) {
                        int min = tv_fullBean.getDpi().getMin();
                        int max = tv_fullBean.getDpi().getMax();
                        if (min == 0 && max == 0) {
                            // 所有屏幕，统一
                            width = tv_fullBean.getSize().getW();
                            height = tv_fullBean.getSize().getH();
                        } else {
                            if (min > max) {
                                width = tv_fullBean.getSize().getW();
                                height = tv_fullBean.getSize().getH();
                            }
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 8:
                try {
                    for (AdSizeResult.TvVideoBean tv_videoBean : sizeResult.getTv_video()) {
                        int min = tv_videoBean.getDpi().getMin();
                        int max = tv_videoBean.getDpi().getMax();
                        if (min == 0 && max == 0) {
                            // 所有屏幕，统一
                            width = tv_videoBean.getSize().getW();
                            height = tv_videoBean.getSize().getH();
                        } else {
                            if (min > max) {
                                width = tv_videoBean.getSize().getW();
                                height = tv_videoBean.getSize().getH();
                            }
                        }
                    }
                } catch (Exception e) {

                }
                break;
            default:
                width = 0;
                height = 0;
        }
        // 状态初始化，还原
        if (AdProvider.isTV) {
            // Clears the shared flag so that a later calculator does not take the TV branches; the
            // early returns in cases 4 and 6 do not reach this.
            AdProvider.isTV = false;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
