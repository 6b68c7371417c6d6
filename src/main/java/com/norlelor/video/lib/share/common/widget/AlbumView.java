/*
 * Builds an album tile in code as a FrameLayout of five children. The poster fills the tile above
 * a strip kept for the title, the score and description sit at the poster's bottom corners, and a
 * corner mark sits at its top right. The setters only hand text or images to those children, and
 * releaseData blanks the texts between bindings.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * An album tile: the poster with its score, a corner mark and a line of description over it, and
 * the title below. The title scrolls while the tile has focus. Every type is drawn this way.
 */
public class AlbumView extends FrameLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView scoreView;
    private final TextView descView;
    private final TextView cornerView;

    public AlbumView(Context context, ViewConstant.AlbumViewType type) {
        super(context);
        int titleHeight = ResourceUtil.getPx(60);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The poster stops titleHeight above the bottom, leaving the strip where the title goes.
        imageParams.bottomMargin = titleHeight;
        addView(imageView, imageParams);
        // Children are added in this order, so later ones draw on top. The score and description
        // go over the poster, raised by titleHeight to its bottom edge, and the corner and title
        // follow with no margin.
        scoreView = text(context, Gravity.BOTTOM | Gravity.RIGHT, titleHeight);
        descView = text(context, Gravity.BOTTOM | Gravity.LEFT, titleHeight);
        cornerView = text(context, Gravity.TOP | Gravity.RIGHT, 0);
        cornerView.setBackgroundColor(Color.parseColor("#E8A33D"));
        titleView = text(context, Gravity.BOTTOM | Gravity.LEFT, 0);
        titleView.setSingleLine();
        // A marquee only scrolls while its TextView is selected, which the focus listener below
        // switches on and off.
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                titleView.setSelected(hasFocus);
            }
        });
    }

    private TextView text(Context context, int gravity, int bottomMargin) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.bottomMargin = bottomMargin;
        addView(view, params);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setFilmScore(String score) {
        scoreView.setText(score);
    }

    public void setDescLine1Right(String desc) {
        descView.setText(desc);
    }

    /**
     * Marks a VIP album in the corner.
     */
    public void setCorner(AlbumInfo info) {
        Album album = info.getAlbum();
        // A vipType of "1" shows the mark. A null, empty or "0" vipType hides it with GONE, as
        // does a label entry that has no album.
        boolean vip = album != null && album.vipType != null && !album.vipType.isEmpty() && !"0".equals(album.vipType);
        cornerView.setText(vip ? "VIP" : "");
        cornerView.setVisibility(vip ? VISIBLE : GONE);
    }

    /**
     * Clears the texts and the corner for new data.
     */
    public void releaseData() {
        titleView.setText("");
        scoreView.setText("");
        descView.setText("");
        // The corner is hidden rather than emptied, and the poster image stays as it is until a
        // new one is set.
        cornerView.setVisibility(GONE);
    }
}
