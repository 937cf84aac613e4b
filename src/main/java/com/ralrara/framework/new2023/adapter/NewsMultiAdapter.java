/*
 * Renders a mixed news feed in which each item picks one of sixteen row providers by an integer
 * layout type. getItemType decides from the item's news flag and hands most flags to
 * resolveCoverLayoutType, which looks at the cover image kind and, for kind 0, at the number of
 * image URLs. Flag 15 goes to resolveStyleCardLayoutType instead. Type 14 is returned for
 * unmatched flags, cover kinds and display types, and for items with no image URLs.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.new2023.adapter.provider.news.BigImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.EightImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.FiveImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.FlashBannerNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.FourImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.HorizontalSlideNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.ImageOnlyNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.NineImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.RightImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.ServiceSlideProvider;
import com.ralrara.framework.new2023.adapter.provider.news.SevenImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.SixImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.TextOnlyNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.ThreeImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.TwoImageNewsProvider;
import com.ralrara.framework.new2023.adapter.provider.news.VideoNewsProvider;

import java.util.List;

public class NewsMultiAdapter extends BaseProviderMultiAdapter<NewsDetailBean> {

    public NewsMultiAdapter() {
        addItemProvider(new BigImageNewsProvider());
        addItemProvider(new EightImageNewsProvider());
        addItemProvider(new FiveImageNewsProvider());
        addItemProvider(new FourImageNewsProvider());
        addItemProvider(new HorizontalSlideNewsProvider());
        addItemProvider(new FlashBannerNewsProvider());
        addItemProvider(new NineImageNewsProvider());
        addItemProvider(new ImageOnlyNewsProvider());
        addItemProvider(new RightImageNewsProvider());
        addItemProvider(new SevenImageNewsProvider());
        addItemProvider(new SixImageNewsProvider());
        addItemProvider(new ThreeImageNewsProvider());
        addItemProvider(new TwoImageNewsProvider());
        addItemProvider(new VideoNewsProvider());
        addItemProvider(new ServiceSlideProvider());
        addItemProvider(new TextOnlyNewsProvider());
    }

    // 按新闻类型选择条目布局类型
    @Override
    protected int getItemType(@NonNull List<? extends NewsDetailBean> data, int position) {
        NewsDetailBean item = data.get(position);
        // Flags 4 and 15 have their own rules, and flag 1 may mark a subject; every other listed
        // flag goes by cover kind, and unlisted flags such as 3 or 6 get 14.
        switch (item.getNewsFlag()){
            case 0:return resolveCoverLayoutType(item);
            case 1:
                // Checks ext for null first; a flag-1 item whose subject flag is "1" gets 13, and
                // any other flag-1 item goes by its cover.
                if (item.getExt() != null && "1".equals(item.getExt().getSubjectFlag())){
                    return 13;
                }
                return resolveCoverLayoutType(item);
            case 2:return resolveCoverLayoutType(item);
            case 4:return 11;
            case 5:return resolveCoverLayoutType(item);
            case 7:return resolveCoverLayoutType(item);
            case 8:return resolveCoverLayoutType(item);
            case 64:return resolveCoverLayoutType(item);
            case 11:return resolveCoverLayoutType(item);
            case 12:return resolveCoverLayoutType(item);
            case 13:return resolveCoverLayoutType(item);
            case 14:return resolveCoverLayoutType(item);
            case 15:return resolveStyleCardLayoutType(item);
        }
        return 14;
    }

    // 按封面图类型选择布局，0 时按图片数量决定
    public int resolveCoverLayoutType(NewsDetailBean item){
        // Example: cover kind 0 with three image URLs gives 3, while kind 4 gives 1 whatever the
        // image count is.
        switch (item.getNewsCoverImg()){
            case 0:return resolveImageCountLayoutType(item);
            case 1:return 10;
            case 4:return 1;
            case 5:return 0;
            default:return 14;
        }
    }

    public int resolveImageCountLayoutType(NewsDetailBean item){
        // A null or empty list gives 14; one to nine URLs give the count itself, and more than
        // nine are capped at 9, so twelve images give 9.
        if (item.getImgUrl() == null || item.getImgUrl().size() == 0)return 14;
        if (item.getImgUrl().size() == 1)return 1;
        if (item.getImgUrl().size() == 2)return 2;
        if (item.getImgUrl().size() == 3)return 3;
        if (item.getImgUrl().size() == 4)return 4;
        if (item.getImgUrl().size() == 5)return 5;
        if (item.getImgUrl().size() == 6)return 6;
        if (item.getImgUrl().size() == 7)return 7;
        if (item.getImgUrl().size() == 8)return 8;
        if (item.getImgUrl().size() == 9)return 9;
        return 9;
    }

    public int resolveStyleCardLayoutType(NewsDetailBean item){
        // An item without a style card falls back to 14. Display type 0 gives 12, types 1, 2, 3
        // and 5 give 13, and 4 gives 15; any other value leaves the switch and also returns 14.
        if (item.getEsStyleCard() != null){
            switch (item.getEsStyleCard().getDisplayType()){
                case 0:
                    return 12;
                case 1:
                case 2:
                case 3:
                    return 13;
                case 4:
                    return 15;
                case 5:
                    return 13;

            }
        }
        return 14;
    }
}
