/*
 * Binds a flash-news card from the item's style-card news array. All entries feed a vertical
 * banner, and the titles of the first three fill the fixed rows news_item_1 to news_item_3. A
 * banner click and a row click both open the matching entry through NewsNavigator. Each bind
 * builds a fresh list, and the banner adapter and every listener set in that bind capture that
 * list, so clicks refer to the data of the latest bind.
 */
package com.ralrara.framework.new2023.adapter.provider.news;

import android.view.View;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.new2023.adapter.FlashNewsBannerAdapter;
import com.ralrara.framework.util.NewsNavigator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FlashBannerNewsProvider extends BaseItemProvider<NewsDetailBean> {
    /**
     * View type used by the multi-provider adapter to select this provider.
     */
    public static final int itemType = 12;

    @Override
    public int getItemViewType() {
        return itemType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_flash_item_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // addAll copies the element references into a new list, so later changes to the style
        // card's own list do not reach the banner or the click handlers.
        List<NewsDetailBean> newsList = new ArrayList<>();
        // Nothing is bound when the item, its style card or the array is null, or when the array
        // is empty. The guard also keeps the index reads below within range.
        if (item!= null&&item.getEsStyleCard() != null&&item.getEsStyleCard().getNewsArr() != null&&item.getEsStyleCard().getNewsArr().size() != 0) {
            newsList.addAll(item.getEsStyleCard().getNewsArr());
            Banner bannerView = (Banner) helper.getView(R.id.banner);
            // 1 = vertical orientation
            bannerView.setAdapter(new FlashNewsBannerAdapter(newsList)).setOrientation(1).setOnBannerListener(new OnBannerListener() {
                // position indexes newsList, the same list handed to the banner adapter.
                @Override
                public void OnBannerClick(Object data, int position) {
                    //跳转新闻详情
                    NewsNavigator.openNews(getContext(),newsList.get(position));
                }
            });
            //赋值
            if (newsList.size() == 1){
                // Row visibility follows the list size: one entry shows only row 1, and two
                // entries show rows 1 and 2.
                helper.setText(R.id.news_item_1,newsList.get(0).getTitle());
                helper.setGone(R.id.news_item_1,false);
                helper.setGone(R.id.news_item_2,true);
                helper.setGone(R.id.news_item_3,true);

            }else if (newsList.size() == 2){
                helper.setText(R.id.news_item_1,newsList.get(0).getTitle());
                helper.setText(R.id.news_item_2,newsList.get(1).getTitle());
                helper.setGone(R.id.news_item_1,false);
                helper.setGone(R.id.news_item_2,false);
                helper.setGone(R.id.news_item_3,true);

            }

            // Three or more entries fill all three rows. With five entries, the rows show entries
            // 0 to 2 while the banner still holds all five.
            if (newsList.size() >= 3){
                helper.setText(R.id.news_item_1,newsList.get(0).getTitle());
                helper.setText(R.id.news_item_2,newsList.get(1).getTitle());
                helper.setText(R.id.news_item_3,newsList.get(2).getTitle());
                helper.setGone(R.id.news_item_1,false);
                helper.setGone(R.id.news_item_2,false);
                helper.setGone(R.id.news_item_3,false);

            }
            helper.getView(R.id.news_item_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These size checks keep a tap on a row with no matching entry from reading
                    // past the end of the list.
                    if (newsList.size() > 0){
                        NewsNavigator.openNews(getContext(),newsList.get(0));
                    }
                }
            });
            helper.getView(R.id.news_item_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newsList.size() > 1){
                        NewsNavigator.openNews(getContext(),newsList.get(1));
                    }
                }
            });
            helper.getView(R.id.news_item_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newsList.size()>2){
                        NewsNavigator.openNews(getContext(),newsList.get(2));
                    }
                }
            });

        }

    }
}
