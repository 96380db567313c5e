/*
 * Feeds a RecyclerView with RSS items, using a big-image row at every third position and a
 * small-image row elsewhere. The constructor keeps at most Constants.MAX_ARTICLE_TO_HOLD items.
 * onCreateViewHolder inflates a layout for the view type and attaches a click listener to the row.
 * At click time the listener looks up the row's position, then either opens the item's link
 * through WebViewHelper or starts FullNewsGalleryActivity with the whole list. getItemViewType and
 * onBindViewHolder must use the same position % 3 rule, because binding casts the holder to the
 * class that rule picks.
 */
package lorlero.expert.apps.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.FullNewsGalleryActivity;
import lorlero.expert.apps.model.RSSItem;
import lorlero.expert.apps.provider.ImageDownloader;

public class RSSListAdaptor extends RecyclerView.Adapter {

    /**
     * Description length in characters: an item with a link and a null or shorter description
     * opens its link instead of the full-news screen.
     */
    public static final int MAX_ARTICLE_SIZE = 350;
    private Context context;
    ArrayList mList;
    /**
     * Shared by all rows; each link click passes the current value and then increments it.
     */
    int loadURICount = 0;

    /**
     * Holder for rows at positions 0, 3, 6, inflated from rssitem_row with the image in
     * img_article.
     */
    public static class BigImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        ImageView imgArticle;

        public BigImageViewHolder(View holder) {
            super(holder);
            title = (TextView) holder.findViewById(R.id.rssitem_title);
            date = (TextView) holder.findViewById(R.id.rssitem_date);
            imgArticle = (ImageView) holder.findViewById(R.id.img_article);
        }
    }

    /**
     * Holder for all other rows, inflated from rssitem_row_small with the image in
     * img_article_small.
     */
    public static class SmallImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        ImageView imgArticle;

        public SmallImageViewHolder(View holder) {
            super(holder);
            title = (TextView) holder.findViewById(R.id.rssitem_title);
            date = (TextView) holder.findViewById(R.id.rssitem_date);
            imgArticle = (ImageView) holder.findViewById(R.id.img_article_small);
        }
    }

    Activity activity;
    private String mNewsType;
    private String mNews_hi;
    private String mNews_en;
    RecyclerView mRecyclerView;
    Handler admobFullAdHandler;

    public RSSListAdaptor(Context context, Activity activity, ArrayList items, RecyclerView listView, String news_en, String news, String newsType, Handler admobFullAdHandler) {
        this.context = context;
        this.mList = items;
        // Longer lists are replaced by a copy of their first items. Otherwise the caller's own
        // list is kept, so the caller's later changes to it show here.
        if (mList.size() > Constants.MAX_ARTICLE_TO_HOLD)
            this.mList = new ArrayList(items.subList(0, Constants.MAX_ARTICLE_TO_HOLD));
        this.mRecyclerView = listView;
        this.mNews_hi = news;
        this.mNews_en = news_en;
        this.activity = activity;
        this.admobFullAdHandler = admobFullAdHandler;
        this.mNewsType = newsType;
    }

    private View.OnClickListener getClickListner() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than captured, so a recycled row
                // opens the item it currently shows.
                int pos = mRecyclerView.getChildLayoutPosition(v);
                // A view that is not laid out yields -1, which this check ignores.
                if (pos >= 0 && mList.size() > pos) {
                    RSSItem item = (RSSItem) mList.get(pos);
                    // Short articles open the link, longer ones the full news screen
                    if (item.link != null && (item.description == null || item.description.length() < MAX_ARTICLE_SIZE)) {
                        // Post-increment: the first click passes 0 and the second passes 1.
                        WebViewHelper.loadURL(item.link, activity, admobFullAdHandler, loadURICount++);
                    } else
                        openFullNewsActivity(pos, item);
                }
            }
        };
    }

    final void openFullNewsActivity(int pos, RSSItem item) {
        // Go to next activity
        Intent fullNews = new Intent(context, FullNewsGalleryActivity.class);
        fullNews.putExtra("RSS_ITEM", item);
        fullNews.putExtra("news_name", mNews_hi);
        fullNews.putExtra("name_en", mNews_en);
        fullNews.putExtra("pos", pos);
        fullNews.putExtra("newsType", mNewsType);
        // Needed for startActivity to work when context is not an Activity.
        fullNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        // The full list travels with the clicked position and item, so the target screen receives
        // every article.
        mBundle.putSerializable("all_news", mList);
        fullNews.putExtras(mBundle);

        context.startActivity(fullNews);
    }

    @Override
    public int getItemCount() {
        return (null != mList ? mList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item gets the small type, and onBindViewHolder returns before binding it.
        if (mList == null || mList.get(position) == null)
            return RSSItem.SMALL_IMAGE_VIEW;

        // Positions 0, 3 and 6 are big; positions 1, 2, 4 and 5 are small.
        return (position % 3 == 0) ? RSSItem.BIG_IMAGE_VIEW : RSSItem.SMALL_IMAGE_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RSSItem rssItem = (RSSItem) mList.get(position);
        // Check for null
        if (rssItem == null)
            return;

        // A null item returns above, so the small holder made for a null item at a multiple of 3
        // is never cast to BigImageViewHolder.
        if (position % 3 == 0) {
            //Big Image
            ((BigImageViewHolder) viewHolder).title.setText(rssItem.title);
            ((BigImageViewHolder) viewHolder).date.setText(rssItem.date);

            ((BigImageViewHolder) viewHolder).imgArticle.setVisibility(View.VISIBLE);
            String path = null;
            // Only the first URL in imgURL's iteration order is shown, and the view is hidden when
            // there is none. The VISIBLE reset above undoes a GONE left on a recycled holder.
            if (rssItem.imgURL != null && rssItem.imgURL.size() > 0) {
                for (String imgpath : rssItem.imgURL) {
                    path = imgpath;
                    break;
                }

                ImageDownloader downloader = ImageDownloader.getInstance(context);
                downloader.displayImage(((BigImageViewHolder) viewHolder).imgArticle, path);
            } else
                ((BigImageViewHolder) viewHolder).imgArticle.setVisibility(View.GONE);
        } else {
            ((SmallImageViewHolder) viewHolder).title.setText(rssItem.title);
            ((SmallImageViewHolder) viewHolder).date.setText(rssItem.date);
            ((SmallImageViewHolder) viewHolder).imgArticle.setVisibility(View.VISIBLE);

            //Small image
            String path = null;
            // Same first-URL rule as the big branch, applied to the small holder.
            if (rssItem.imgURL != null && rssItem.imgURL.size() > 0) {
                for (String imgpath : rssItem.imgURL) {
                    path = imgpath;
                    break;
                }

                ImageDownloader downloader = ImageDownloader.getInstance(context);
                downloader.displayImage(((SmallImageViewHolder) viewHolder).imgArticle, path);
            } else
                ((SmallImageViewHolder) viewHolder).imgArticle.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;

        if (type == RSSItem.BIG_IMAGE_VIEW) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rssitem_row, viewGroup, false);
            // The listener sits on the row's root view, which getChildLayoutPosition needs to find
            // the position.
            view.setOnClickListener(getClickListner());
            holder = new BigImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rssitem_row_small, viewGroup, false);
            view.setOnClickListener(getClickListner());
            holder = new SmallImageViewHolder(view);
        }

        return holder;
    }
}
