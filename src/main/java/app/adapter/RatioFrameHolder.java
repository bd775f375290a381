/*
 * Handles taps on the rows of the frame list in the ratio dialog. A tap records the row as
 * adapter.selectedPosition. Row 0 shows the fragment's blurImage. Any other row builds the frame
 * URL from the first Datum's product detail at that row and starts an asynchronous Glide bitmap
 * load, whose listener and target both report to the same AdNetworkHandler. Both branches end by
 * redrawing frameWrapper and rebinding the whole list. The adapter's listener must be an
 * AdNetworkHandler whose state is the RatioFragment, or the casts throw ClassCastException.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import ads.AdNetworkHandler;
import app.editor.dialog.RatioFragment;
import app.listeners2.BitmapCallbackHolder;
import app.listeners2.BitmapLoadTarget;
import util.ViewUtils;

/**
 * Row in the frame list. A click selects that frame and updates the RatioFragment behind the
 * adapter listener.
 */
public final class RatioFrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final ImageView image;
    public final ImageView noneImage;
    public final LinearLayout itemLayout;
    public final RoundedFrameLayout colorFrame;
    public final RoundedFrameLayout pickerFrame;
    public final RoundedFrameLayout noneFrame;
    public final View dotView;
    public final View dotView2;
    public final View colorView;
    /**
     * This adapter is shared by every row, so its selectedPosition is the single selection of the
     * list.
     */
    public final ProductAdapter adapter;

    @Override
    public void onClick(View view) {
        int previousPosition = adapter.selectedPosition;
        // Outside position 0, this position indexes the productDetails of the first Datum
        // directly. The list order must match that list.
        adapter.selectedPosition = this.getAdapterPosition();
        AdNetworkHandler handler = (AdNetworkHandler) adapter.listener;
        // Position 0 shows blurImage and starts no frame load.
        if (adapter.selectedPosition == 0) {
            ((RatioFragment) handler.state).blurImage.setVisibility(View.VISIBLE);
        } else {
            RatioFragment fragment = (RatioFragment) handler.state;
            // With row 3 selected this reads getProductDetails().get(3). An empty data list, or a
            // row past the end of productDetails, throws IndexOutOfBoundsException. Index 0 of
            // productDetails is never read here, because row 0 takes the other branch.
            String preview = ((ProductDetail) ((Datum) fragment.ringModel.getData().get(0))
                    .getProductDetails()
                    .get(adapter.selectedPosition))
                    .getPreview();
            Log.e("RatioFragment", "selFrame: " + ((ProductDetail) ((Datum) fragment.ringModel.getData().get(0))
                    .getProductDetails()
                    .get(adapter.selectedPosition))
                    .getPreview());
            // The frame URL is previewBaseUrl followed by the preview path.
            fragment.frameUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview);
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            // Glide will not start a load without an attached activity, so this fails early with
            // the same message.
            if (activity == null) {
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }
            // Load the selected frame preview
            com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> request = com.bumptech.glide.Glide.with(activity).asBitmap()
                    .load(fragment.frameUrl)
                    .listener(new BitmapCallbackHolder(handler, 6));
            // The same handler receives both the request listener and the load target.
            request.into(new BitmapLoadTarget(handler, 6));
        }
        ((RatioFragment) handler.state).frameWrapper.invalidate();
        // Every row is rebound so the old selection loses its highlight and the new one gains it.
        adapter.notifyDataSetChanged();
    }

    public RatioFrameHolder(final ProductAdapter productAdapter, View itemView) {
        super(itemView);

        adapter = productAdapter;
        title = itemView.findViewById(R.id.tvTitle);
        image = itemView.findViewById(R.id.ivItem);
        itemLayout = itemView.findViewById(R.id.llItem);
        ImageView secondImage = itemView.findViewById(R.id.ivItem2);
        noneImage = itemView.findViewById(R.id.ivNone);
        ImageView pickerImage = itemView.findViewById(R.id.ivPicker);
        colorFrame = itemView.findViewById(R.id.rfItem);
        pickerFrame = itemView.findViewById(R.id.rfPicker);
        noneFrame = itemView.findViewById(R.id.rfNone);
        dotView = itemView.findViewById(R.id.viewDot);
        dotView2 = itemView.findViewById(R.id.viewDot2);
        colorView = itemView.findViewById(R.id.vColor);

        itemView.setTag(itemView);
        itemView.setOnClickListener(this);
    }
}
