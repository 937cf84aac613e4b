/*
 * Sends analytics events through TASdk by building an EventParams map from a StatisticalCode,
 * which supplies the event id, page type, object type, name and action, plus fields taken from a
 * news item or category. Each report method ends in trackEvent, which hands the event id and map
 * to the SDK listener. shareNewsDetail first chooses the code from a content kind and a numeric
 * share target, then sends it under a fixed event id. The other methods take the code ready-made
 * from the caller and send it under that code's own event id.
 */
package com.ralrara.framework.new2023.util;

import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.NewsDetail;
import com.calbedor.ta.TASdk;

import app.telemetry.EventParams;

import java.util.Map;

public class ShareStatistics {
    public static String SE_ACTION_KEY = "se_action";

    /**
     * eventId and map are passed on unchanged to TASdk.getListener().onEvent2.
     */
    public static void trackEvent(String eventId, Map<String, Object> map) {
        // getListener() is called again for every event, so the event goes to whichever listener
        // TASdk returns at the moment of the call.
        TASdk.getListener().onEvent2(eventId, map);
    }

    /**
     * Maps the pair of content kind and shareType to one StatisticalCode and reports it as event
     * A0022. A null newsDetail, a shareType not listed for that kind, or a kind without a case
     * here leaves the code null, and nothing is sent. For example, shareType 3 with VIDEO selects
     * shareQQ_video, while shareType 111 with GALLERY selects nothing.
     */
    public static void shareNewsDetail(int shareType, StatistcalShareType statistcalShareType, NewsDetail newsDetail) {
        // statistcalShareType is switched on only inside this check, so it must be non-null
        // whenever newsDetail is non-null, because switching on a null enum throws
        // NullPointerException.
        if (newsDetail != null) {
            // Stays null unless one branch below assigns it, and the check after the switch uses
            // that null to drop unmapped inputs.
            StatisticalCode statisticalCode = null;
            // Inside each case the nested ifs test shareType against fixed values. Each assignment
            // is followed by a break that exits the whole switch, because an if block is not a
            // break target, so control goes straight to the null check.
            switch (statistcalShareType) {
                // IMAGE_TEXT maps 1 to shareWEIXIN_imageText, 2 to shareWEIXIN_CIRCLE_imageText, 3
                // to shareQQ_imageText, 4 to shareQZONE_imageText, 5 to shareSINA_imageText, 6 to
                // copeLink_imageText, 7 to saveImage_imageText, and 111, 222 and 555 to the three
                // shortcut codes.
                case IMAGE_TEXT:
                    // The nest is inverted: the else branch for each value sits below the ifs for
                    // all later values. The mapping for 1 therefore appears at the bottom of the
                    // case and the mapping for 555 at the top.
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            if (shareType != 7) {
                                                if (shareType != 111) {
                                                    if (shareType != 222) {
                                                        // 555 is the last value tested. Any other shareType
                                                        // falls out of the nest with the code still null.
                                                        if (shareType == 555) {
                                                            statisticalCode = StatisticalCode.shareSINA_imageText_shortcut;
                                                            // This break leaves the switch directly, so the
                                                            // trailing break of the case is skipped.
                                                            break;
                                                        }
                                                    } else {
                                                        statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_imageText_shortcut;
                                                        break;
                                                    }
                                                } else {
                                                    statisticalCode = StatisticalCode.shareWEIXIN_imageText_shortcut;
                                                    break;
                                                }
                                            } else {
                                                statisticalCode = StatisticalCode.saveImage_imageText;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_imageText;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_imageText;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_imageText;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_imageText;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_imageText;
                            break;
                        }
                    } else {
                        // Reached only for shareType 1, the first value the nest tests.
                        statisticalCode = StatisticalCode.shareWEIXIN_imageText;
                        break;
                    }
                    // Reached only when shareType matched none of the ten values, ending the case
                    // with no code chosen.
                    break;
                // VIDEO uses the same ten-value table as IMAGE_TEXT with the _video codes. For
                // example, 222 reaches the else of the 222 test and picks
                // shareWEIXIN_CIRCLE_video_shortcut.
                case VIDEO:
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            if (shareType != 7) {
                                                if (shareType != 111) {
                                                    if (shareType != 222) {
                                                        if (shareType == 555) {
                                                            statisticalCode = StatisticalCode.shareSINA_video_shortcut;
                                                            break;
                                                        }
                                                    } else {
                                                        statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_video_shortcut;
                                                        break;
                                                    }
                                                } else {
                                                    statisticalCode = StatisticalCode.shareWEIXIN_video_shortcut;
                                                    break;
                                                }
                                            } else {
                                                statisticalCode = StatisticalCode.saveImage_video;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_video;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_video;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_video;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_video;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_video;
                            break;
                        }
                    } else {
                        statisticalCode = StatisticalCode.shareWEIXIN_video;
                        break;
                    }
                    // Reached only when shareType is none of the ten VIDEO values.
                    break;
                // SPECIAL accepts only 1 through 7. Values 111, 222 and 555, which have shortcut
                // codes for IMAGE_TEXT, VIDEO and LINK, produce no event here.
                case SPECIAL:
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            // 7 is the last value tested for SPECIAL and selects
                                            // saveImage_special. Any larger value leaves the code
                                            // null.
                                            if (shareType == 7) {
                                                statisticalCode = StatisticalCode.saveImage_special;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_special;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_special;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_special;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_special;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_special;
                            break;
                        }
                    } else {
                        statisticalCode = StatisticalCode.shareWEIXIN_special;
                        break;
                    }
                    // Reached when shareType is outside 1 to 7.
                    break;
                // GALLERY uses the seven-value table, from 1 for shareWEIXIN_gallery through 7 for
                // saveImage_gallery, with no shortcut entries.
                case GALLERY:
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            if (shareType == 7) {
                                                statisticalCode = StatisticalCode.saveImage_gallery;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_gallery;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_gallery;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_gallery;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_gallery;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_gallery;
                            break;
                        }
                    } else {
                        statisticalCode = StatisticalCode.shareWEIXIN_gallery;
                        break;
                    }
                    // Reached when shareType is outside 1 to 7.
                    break;
                // LINK has the full ten-value table, including shortcut codes for 111, 222 and
                // 555, like IMAGE_TEXT and VIDEO.
                case LINK:
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            if (shareType != 7) {
                                                if (shareType != 111) {
                                                    if (shareType != 222) {
                                                        if (shareType == 555) {
                                                            statisticalCode = StatisticalCode.shareSINA_link_shortcut;
                                                            break;
                                                        }
                                                    } else {
                                                        statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_link_shortcut;
                                                        break;
                                                    }
                                                } else {
                                                    statisticalCode = StatisticalCode.shareWEIXIN_link_shortcut;
                                                    break;
                                                }
                                            } else {
                                                statisticalCode = StatisticalCode.saveImage_link;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_link;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_link;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_link;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_link;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_link;
                            break;
                        }
                    } else {
                        statisticalCode = StatisticalCode.shareWEIXIN_link;
                        break;
                    }
                    // Reached when shareType is none of the ten LINK values.
                    break;
                // PGC_HOMEPAGE has only the seven-value table, so shortcut values send nothing.
                case PGC_HOMEPAGE:
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            if (shareType == 7) {
                                                statisticalCode = StatisticalCode.saveImage_pgc_homepage;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_pgc_homepage;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_pgc_homepage;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_pgc_homepage;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_pgc_homepage;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_pgc_homepage;
                            break;
                        }
                    } else {
                        statisticalCode = StatisticalCode.shareWEIXIN_pgc_homepage;
                        break;
                    }
                    // Reached when shareType is outside 1 to 7.
                    break;
                // DIGITAL_NEWSPAPER has only the seven-value table, and its codes end in
                // _digital_newspager.
                case DIGITAL_NEWSPAPER:
                    if (shareType != 1) {
                        if (shareType != 2) {
                            if (shareType != 3) {
                                if (shareType != 4) {
                                    if (shareType != 5) {
                                        if (shareType != 6) {
                                            if (shareType == 7) {
                                                statisticalCode = StatisticalCode.saveImage_digital_newspager;
                                                break;
                                            }
                                        } else {
                                            statisticalCode = StatisticalCode.copeLink_digital_newspager;
                                            break;
                                        }
                                    } else {
                                        statisticalCode = StatisticalCode.shareSINA_digital_newspager;
                                        break;
                                    }
                                } else {
                                    statisticalCode = StatisticalCode.shareQZONE_digital_newspager;
                                    break;
                                }
                            } else {
                                statisticalCode = StatisticalCode.shareQQ_digital_newspager;
                                break;
                            }
                        } else {
                            statisticalCode = StatisticalCode.shareWEIXIN_CIRCLE_digital_newspager;
                            break;
                        }
                    } else {
                        statisticalCode = StatisticalCode.shareWEIXIN_digital_newspager;
                        break;
                    }
                    // Reached when shareType is outside 1 to 7.
                    break;
            }
            // Null here covers every unmatched combination of kind and shareType, so those shares
            // are not reported at all.
            if (statisticalCode != null) {
                // Unlike the report methods below, the event id is the fixed string A0022 rather
                // than the code's own event id, and the object type is fixed at C01. The code
                // contributes only its page type, name and action. The id is made a string by
                // concatenation with an empty string, so an id of 42 is sent as "42".
                trackEvent("A0022",
                        new EventParams()
                                .setPt(statisticalCode.getPageType())
                                .setOt("C01")
                                .setOid(newsDetail.id + "")
                                .setOsn(newsDetail.title)
                                .setName(statisticalCode.getName())
                                .setAc(statisticalCode.getAction())
                                .getParams()
                );
            }
        }
    }


    /**
     * Uses the code's own event id but fixes the object type to "C01". categoryId is sent as cid,
     * and categoryName is sent as both osn and csn. statisticalCode must be non-null because it is
     * dereferenced unconditionally.
     */
    public static void reportCodeWithText(StatisticalCode statisticalCode, String categoryId, String categoryName) {
        trackEvent(statisticalCode.getEventid(), new EventParams()
                .setPt(statisticalCode.getPageType())
                .setOt("C01")
                .setOsn(categoryName)
                .setCid(categoryId)
                .setCsn(categoryName)
                .setName(statisticalCode.getName())
                .setAc(statisticalCode.getAction())
                .getParams()
        );
    }

    /**
     * Sends only what the code itself carries: its event id, page type, object type, name and
     * action, with no object id, title or category. statisticalCode must be non-null because it is
     * dereferenced without a check.
     */
    public static void reportCode(StatisticalCode statisticalCode) {
        trackEvent(statisticalCode.getEventid(), new EventParams()
                .setPt(statisticalCode.getPageType())
                .setOt(statisticalCode.getObjectType())
                .setName(statisticalCode.getName())
                .setAc(statisticalCode.getAction())
                .getParams()
        );
    }

    /**
     * Adds the bean's id, converted to a string, and its title as oid and osn on top of the code's
     * own fields.
     */
    public static void reportBean(StatisticalCode statisticalCode, NewsDetailBean newsDetailBean) {
        // A null bean sends nothing, but statisticalCode is not checked here and must be non-null.
        if (newsDetailBean != null) {
            trackEvent(statisticalCode.getEventid(), new EventParams()
                    .setPt(statisticalCode.getPageType())
                    .setOt(statisticalCode.getObjectType())
                    .setOid(newsDetailBean.getId() + "")
                    .setOsn(newsDetailBean.getTitle())
                    .setName(statisticalCode.getName())
                    .setAc(statisticalCode.getAction())
                    .getParams()
            );
        }
    }

    /**
     * Works like reportBean but reads the NewsDetail fields directly and also sends categoryId as
     * cid, converted to a string by concatenation.
     */
    public static void reportDetail(StatisticalCode statisticalCode, NewsDetail newsDetail) {
        // Unlike reportBean, both arguments are null-checked, so a null in either one skips the
        // event.
        if (statisticalCode != null && newsDetail != null) {
            trackEvent(statisticalCode.getEventid(), new EventParams()
                    .setPt(statisticalCode.getPageType())
                    .setOt(statisticalCode.getObjectType())
                    .setOid(newsDetail.id + "")
                    .setOsn(newsDetail.title)
                    .setCid(newsDetail.categoryId + "")
                    .setName(statisticalCode.getName())
                    .setAc(statisticalCode.getAction())
                    .getParams()
            );
        }
    }
}
