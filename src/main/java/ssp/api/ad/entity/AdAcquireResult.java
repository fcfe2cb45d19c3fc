/*
 * Gson target for one ad slot's reply: the top-level list holds ListBean entries, and each entry
 * fills only the fields its ad type sends, leaving the rest null, or 0 for int fields. Native ads
 * come either as the native template object, mapped to nativeBean, or as native_data, raw parts
 * the app lays out itself. The classes have getters only, so Gson sets the fields by reflection
 * and nothing here changes them after parsing.
 */
package ssp.api.ad.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一个广告位的广告数据 {"list":[{...}]}，每条广告按类型带不同的字段：
 * 图片 img/clickurl，html_snippet，视频 video_url/duration，原生 native/native_data，
 * 曝光上报 imp_url/ext_imp
 */
public class AdAcquireResult {
    /**
     * Null when the reply has no list key, so callers must check before iterating; an empty array
     * gives an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String clickurl;
        private String img;
        private String html_snippet;
        private String video_url;
        /**
         * Reads 0 for entries that send no duration, such as image ads.
         */
        private int duration; // 视频时长（秒）
        private String imp_url; // 曝光上报
        /**
         * A list of strings sent beside the single imp_url; null, not empty, when the key is
         * absent.
         */
        private List<String> ext_imp; // 第三方曝光上报
        /**
         * native is a Java keyword, so SerializedName maps the JSON key native onto nativeBean.
         */
        @SerializedName("native")
        private NativeBean nativeBean;
        private NativeDataBean native_data;

        public String getClickurl() {
            return clickurl;
        }

        public String getImg() {
            return img;
        }

        public String getHtml_snippet() {
            return html_snippet;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getDuration() {
            return duration;
        }

        public String getImp_url() {
            return imp_url;
        }

        public List<String> getExt_imp() {
            return ext_imp;
        }

        public NativeBean getNativeBean() {
            return nativeBean;
        }

        public NativeDataBean getNative_data() {
            return native_data;
        }

        /**
         * 原生模板广告：标题、图标、图片、背景、作者和落地页
         */
        public static class NativeBean {
            /**
             * Each SerializedName here maps a short JSON key, such as link or images, onto a field
             * with a Bean suffix; author needs none because its field name matches the key.
             */
            @SerializedName("link")
            private LinkBean linkBean;
            @SerializedName("images")
            private ListImagesBean listImagesBean;
            @SerializedName("block")
            private BlockBean blockBean;
            @SerializedName("title")
            private TitleBean titleBean;
            @SerializedName("icon")
            private IconBean iconBean;
            private AuthorBean author;

            public LinkBean getLinkBean() {
                return linkBean;
            }

            public ListImagesBean getListImagesBean() {
                return listImagesBean;
            }

            public BlockBean getBlockBean() {
                return blockBean;
            }

            public TitleBean getTitleBean() {
                return titleBean;
            }

            public IconBean getIconBean() {
                return iconBean;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            /**
             * Wraps one landing-page string under the key link.
             */
            public static class LinkBean {
                private String link;

                public String getLink() {
                    return link;
                }
            }

            /**
             * url is a list while width and height are single ints, so one size applies to every
             * image in the list.
             */
            public static class ListImagesBean {
                private List<String> url;
                private int width;
                private int height;

                public List<String> getUrl() {
                    return url;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }
            }

            /**
             * The colour stays the string that was sent and is not parsed into a colour value.
             */
            public static class BlockBean {
                private String backgroundColor;

                public String getBackgroundColor() {
                    return backgroundColor;
                }
            }

            /**
             * All three title values are strings, size and colour included, and are left for the
             * caller to interpret.
             */
            public static class TitleBean {
                private String text;
                private String textSize; // S / M / L
                private String textColor;

                public String getText() {
                    return text;
                }

                public String getTextSize() {
                    return textSize;
                }

                public String getTextColor() {
                    return textColor;
                }
            }

            /**
             * Unlike ListImagesBean, this carries a single url string with its width and height.
             */
            public static class IconBean {
                private String url;
                private int width;
                private int height;

                public String getUrl() {
                    return url;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }
            }

            public static class AuthorBean {
                private String text;

                public String getText() {
                    return text;
                }
            }
        }

        /**
         * 原生广告的原始数据，由应用自己排版
         */
        public static class NativeDataBean {
            /**
             * Flat where NativeBean is nested: icon and link are plain strings, images is a list,
             * and title and author are bare text.
             */
            private String title;
            private String author;
            private String icon;
            private List<String> images;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getIcon() {
                return icon;
            }

            public List<String> getImages() {
                return images;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
