/*
 * Turns a list of JsonMap topic records into grid rows, each with a coloured type label, the name
 * and a picture fetched through ImageCache. getView reuses recycled rows through an
 * ImageTextHolder kept in the view's tag and tags each icon with its image URL. When ImageCache
 * delivers an image later, SpecialListImageCallback searches parentView for that URL and sets the
 * picture on whatever icon still carries it. The adapter holds the caller's list reference rather
 * than a copy, so it reads that list directly on every call.
 */
package com.galtavik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * Backs the special topic grid. Each item must be a JsonMap, and its image is loaded through the
 * shared ImageCache.
 */
public final class SpecialListAdapter extends BaseAdapter {
	private ImageCache imageLoader;
    private LayoutInflater inflater = null;
    /**
     * Raw list shared with the caller; getView casts each element to JsonMap, so any other element
     * type fails there with a ClassCastException.
     */
    private ArrayList items;
    /**
     * Package-visible so SpecialListImageCallback can search it for the icon tagged with a loaded
     * URL; it must be the view that contains the rows.
     */
    View parentView;
    public SpecialListAdapter(Context context, View view, ArrayList list) {
        items = list;
        parentView = view;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageCache.getInstance();
    }

    @Override
	public final int getCount() {
        return items.size();
    }

    @Override
	public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
	public final long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the topic.
        return i;
    }

    @Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
    	ImageTextHolder holder = null;
        // A view is inflated only when none is recycled. Its holder is kept in the view's tag, so
        // the child lookups happen once per view.
        if (view == null) {
            holder = new ImageTextHolder(this);
            view = inflater.inflate(R.layout.two_line_list_item, null);
            holder.icon = ((ImageView) view.findViewById(R.id.icon));
            holder.title = ((TextView) view.findViewById(R.id.lbl));

            view.setTag(holder);
        } else {
        	holder = (ImageTextHolder) view.getTag();
        }
        
        JsonMap item = (JsonMap) items.get(i);
        // The type is shown in coloured brackets before the name, for example "[x]name", rendered
        // through Html.fromHtml.
        String title = "<font color='#e95082'>[" + item.getString("sp_type") + "]</font>" + item.getString("sp_name");
        holder.title.setText(Html.fromHtml(title));

        String imgUrl = item.getString("sp_img");
        if (!StringUtils.isEmpty(imgUrl)) {
            // The URL is the icon's tag so that SpecialListImageCallback can find this icon later.
            // Re-tagging a recycled row stops a late image from landing on it.
            holder.icon.setTag(imgUrl);
            // A non-null result is shown at once; null leaves the icon blank until the callback
            // finds it by URL.
            Drawable cachedImage = imageLoader.loadCachedDrawable(AppConfig.imageDir, imgUrl, new SpecialListImageCallback(this), null);
     		if (cachedImage != null) {
     			holder.icon.setImageDrawable(cachedImage);
     		} else {
     			// The icon is cleared so a recycled row does not keep the previous item's picture
     			// while the image loads.
     			holder.icon.setImageDrawable(null);
     		}
        } else {
            // With no URL the tag is cleared too, so a callback for this row's previous image no
            // longer matches it.
            holder.icon.setTag(null);
            holder.icon.setImageDrawable(null);
        }
        
        return view;
    }
    
    
}
