/*
 * Lists the products of one Datum as story tiles, each with a remote preview, a title and three
 * border views that mark the selected tile. onBindViewHolder colors the borders and title from
 * selectedPosition and the theme. It then starts a Glide load that reports to a StoryLoadListener
 * holding the holder, and finally sets overlay, badge and placeholder visibility by position.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import util.ViewUtils;
import state.AppState;
import util.CommonHelpers;
import callbacks.MultiCallback;

public final class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final Datum data;
  public final MultiCallback packLoader;
  /**
   * Starts at 1, so the second tile is highlighted until something assigns a new value.
   */
  public int selectedPosition = 1;

  public StoryAdapter(
      Context context, Datum data, MultiCallback packLoader) {
    this.context = context;
    this.data = data;
    this.packLoader = packLoader;
  }

  @Override
  public final int getItemCount() {
    return this.data.getProductDetails().size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
    Datum datum = this.data;
    String preview = ((ProductDetail) datum.getProductDetails().get(i)).getPreview();
    String title = ((ProductDetail) datum.getProductDetails().get(i)).getTitle();
    Context context = this.context;
    ((Activity) context).getIntent().getStringExtra("openFrom");
    // Only the selected tile gets mainColor borders and title. The others reset all three borders
    // to transparent and take the theme's tab color, so a recycled holder drops any earlier
    // highlight.
    if (this.selectedPosition == i) {
      storyViewHolder.title.setTextColor(context.getResources().getColor(R.color.mainColor));
      storyViewHolder.borderTop.setBorderColor(
          context.getResources().getColor(R.color.mainColor));
      storyViewHolder.borderLeft.setBorderColor(
          context.getResources().getColor(R.color.mainColor));
      storyViewHolder.borderBottom.setBorderColor(
          context.getResources().getColor(R.color.mainColor));
    } else {
      storyViewHolder.borderTop.setBorderColor(
          context.getResources().getColor(R.color.transparent));
      storyViewHolder.borderBottom.setBorderColor(
          context.getResources().getColor(R.color.transparent));
      storyViewHolder.borderLeft.setBorderColor(
          context.getResources().getColor(R.color.transparent));
      if (AppState.darkTheme) {
        storyViewHolder.title.setTextColor(context.getResources().getColor(R.color.tabColor));
      } else {
        storyViewHolder.title.setTextColor(context.getResources().getColor(R.color.tabColorLight));
      }
    }
    context.getResources().getDimension(R.dimen._7sdp);
    context.getResources().getDimension(R.dimen._5sdp);
    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
    // The request reports to a StoryLoadListener created for this holder, so each bind attaches a
    // fresh listener.
    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, requestManager)
        .listener(new StoryLoadListener(storyViewHolder))
        .into(storyViewHolder.preview);

    storyViewHolder.title.setText(title);
    // Visibility is reset first, so a recycled holder starts from the plain state: overlay and
    // bottom border hidden, placeholder shown.
    storyViewHolder.overlay.setVisibility(View.GONE);
    storyViewHolder.borderBottom.setVisibility(View.GONE);
    storyViewHolder.placeholder.setVisibility(View.VISIBLE);
    // Position 0 shows the badge and bottom border and hides the left border and placeholder.
    // Positions 16, 40, 54 and 70 show the overlay. Every other tile hides all extras except the
    // placeholder and center-crops its preview. Because the bottom border is only made visible at
    // position 0, its selected color only shows there.
    if (i == 0) {
      storyViewHolder.badge.setVisibility(View.VISIBLE);
      storyViewHolder.borderBottom.setVisibility(View.VISIBLE);
      storyViewHolder.overlay.setVisibility(View.GONE);
      storyViewHolder.borderLeft.setVisibility(View.GONE);
      storyViewHolder.placeholder.setVisibility(View.GONE);
    } else if (i == 16 || i == 40 || i == 54 || i == 70) {
      storyViewHolder.overlay.setVisibility(View.VISIBLE);
      storyViewHolder.badge.setVisibility(View.GONE);
    } else {
      storyViewHolder.overlay.setVisibility(View.GONE);
      storyViewHolder.borderBottom.setVisibility(View.GONE);
      storyViewHolder.borderLeft.setVisibility(View.GONE);
      storyViewHolder.placeholder.setVisibility(View.VISIBLE);
      storyViewHolder.badge.setVisibility(View.GONE);
      storyViewHolder.preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new StoryViewHolder(
        this, CommonHelpers.inflate(viewGroup, R.layout.item_story, viewGroup, false));
  }
}
