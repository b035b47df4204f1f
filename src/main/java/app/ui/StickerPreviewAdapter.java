/*
 * Adapter for a grid of one pack's stickers, with a tap-to-enlarge preview shown in a separate
 * SimpleDraweeView over the list. A tap calls zoomToItem, which places and shows the preview and
 * dims the list. A second tap on an item or on the preview, or any scroll seen by the listener,
 * calls hidePreview to undo both. The adapter keeps the list it is attached to in recyclerView,
 * and both methods use it, so they depend on the adapter being attached.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import app.sticker.model.StickerPack;

import quatatra.forwhatsapp.abeysaale.R;
import quatatra.forwhatsapp.abeysaale.StickerPackLoader;

public class StickerPreviewAdapter
extends RecyclerView.Adapter {
    /**
     * hidePreview sets this view visible, so it must be non-null whenever the preview is visible;
     * zoomToItem assigns it before showing the preview.
     */
    public View selectedView;
    public StickerPack pack;
    public RecyclerView recyclerView;
    public Context context;
    public SimpleDraweeView previewImage;
    public final RecyclerView.OnScrollListener scrollListener;
    public int padding;
    public int imageSize;

    public StickerPreviewAdapter(Context context, StickerPack stickerPack, SimpleDraweeView simpleDraweeView) {
        this.scrollListener = new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Calls with zero deltas, such as those after a layout pass, are ignored, so only
                // real movement hides the preview.
                if (dx != 0 || dy != 0) {
                    StickerPreviewAdapter.this.hidePreview();
                }
            }
        };
        this.context = context;
        this.pack = stickerPack;
        this.previewImage = simpleDraweeView;
        // Cells are sized from a quarter of the display width. On 1080 pixels n is 270, padding is
        // 27 and imageSize is 243, with the padding inside that size.
        int n = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
        this.padding = n / 10;
        this.imageSize = n - this.padding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        StickerViewHolder stickerViewHolder = new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.drawee_view, viewGroup, false));
        ViewGroup.LayoutParams layoutParams = stickerViewHolder.image.getLayoutParams();
        // Cells are square, imageSize on each side.
        layoutParams.height = layoutParams.width = this.imageSize;
        stickerViewHolder.image.setLayoutParams(layoutParams);
        stickerViewHolder.image.setPadding(this.padding, this.padding, this.padding, this.padding);
        return stickerViewHolder;
    }

    @Override
    public int getItemCount() {
        return this.pack.stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder)holder;
        Uri uri = StickerPackLoader.getStickerAssetUri(this.pack.identifier, this.pack.stickers.get(position).imageFileName);
        stickerViewHolder.image.setImageURI(uri);
        // The listener captures the position bound now; zoomToItem uses it both to find the holder
        // and to pick the sticker to enlarge.
        stickerViewHolder.image.setOnClickListener(view -> this.zoomToItem(position, stickerViewHolder.image));
    }

    public void hidePreview() {
        // Does nothing unless the preview is visible; otherwise it shows selectedView again, hides
        // the preview and restores full list opacity.
        boolean visible = this.previewImage != null && this.previewImage.getVisibility() == View.VISIBLE;
        if (visible && this.previewImage != null) {
            this.selectedView.setVisibility(View.VISIBLE);
            this.previewImage.setVisibility(View.INVISIBLE);
            this.recyclerView.setAlpha(1.0f);
        }
    }

    // Shows the enlarged sticker centred over the tapped item, kept inside the list bounds.
    public final void zoomToItem(int position, View view) {
        // A tap while a preview is showing only hides it, so taps on items toggle the preview.
        boolean visible = this.previewImage != null && this.previewImage.getVisibility() == View.VISIBLE;
        if (visible) {
            this.hidePreview();
            return;
        }
        this.selectedView = view;
        if (this.previewImage != null) {
            // The cast requires the list's layout params to support margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.recyclerView.getLayoutParams();
            int leftMargin = layoutParams.leftMargin;
            int rightMargin = layoutParams.rightMargin;
            int width = this.recyclerView.getWidth();
            int height = this.recyclerView.getHeight();
            StickerViewHolder stickerViewHolder = (StickerViewHolder)this.recyclerView.findViewHolderForAdapterPosition(position);
            // The holder is null when the item is not laid out. Positioning is then skipped,
            // hidePreview has no effect because the preview is hidden, and the preview appears at
            // its previous coordinates.
            if (stickerViewHolder == null) {
                this.hidePreview();
            } else {
                float x = (this.selectedView = stickerViewHolder.itemView).getX() + (float)leftMargin;
                float centerX = x + (float)this.selectedView.getWidth() / 2.0f;
                float y = this.selectedView.getY();
                float centerY = y + (float)this.selectedView.getHeight() / 2.0f;
                // Centres the preview on the item. An item at x 100 with left margin 16 and width
                // 200 gives centerX 216, so a 300-wide preview starts at 66.
                float left = centerX - (float)this.previewImage.getWidth() / 2.0f;
                float top = centerY - (float)this.previewImage.getHeight() / 2.0f;
                left = Math.max(left, 0.0f);
                top = Math.max(top, 0.0f);
                // Shifts the preview back if it would pass the list's right edge. With left 230, a
                // 300-wide preview, width 400 and right margin 16, overflowX is 114 and the
                // preview lands at 116.
                float overflowX = Math.max(left + (float)this.previewImage.getWidth() - (float)width - (float)rightMargin, 0.0f);
                float overflowY = Math.max(top + (float)this.previewImage.getHeight() - (float)height, 0.0f);
                this.previewImage.setX(left - overflowX);
                this.previewImage.setY(top - overflowY);
            }
            Uri uri = StickerPackLoader.getStickerAssetUri(this.pack.identifier, this.pack.stickers.get(position).imageFileName);
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
            // Animated stickers start playing as soon as they load.
            controllerBuilder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = controllerBuilder.build();
            this.previewImage.setController(controller);
            this.previewImage.setVisibility(View.VISIBLE);
            // The list is dimmed to 20% opacity while the preview shows; hidePreview restores it
            // to 1.0.
            this.recyclerView.setAlpha(0.2f);
            this.previewImage.setOnClickListener(previewView -> this.hidePreview());
        }
    }

    /**
     * Keeps the list and registers the scroll listener. onDetachedFromRecyclerView undoes both,
     * leaving recyclerView null.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this.scrollListener);
        this.recyclerView = null;
    }

    public class StickerViewHolder
    extends RecyclerView.ViewHolder {
        public final SimpleDraweeView image;

        public StickerViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.simpleDraweeView);
        }
    }

}
