/*
 * Grid adapter that shows each sticker pack as a card with its name, publisher and size, an added
 * or add marker, an animated badge and nine sticker thumbnails. The constructor fixes the card
 * width once from the screen width, and onCreateViewHolder applies it. onBindViewHolder fills the
 * card and wires a tap that opens PreviewActivity for that pack and then calls showAd on the
 * hosting PackListActivity. The context passed in must therefore be that activity, or the cast in
 * the click handler fails.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.sticker.model.StickerPack;

import java.util.List;

import quatatra.forwhatsapp.abeysaale.PackListActivity;
import quatatra.forwhatsapp.abeysaale.PreviewActivity;
import quatatra.forwhatsapp.abeysaale.R;
import quatatra.forwhatsapp.abeysaale.StickerPackLoader;

public class PackListAdapter
extends RecyclerView.Adapter {
    public Context context;
    public List<StickerPack> packs;
    public int itemSize;

    public PackListAdapter(Context context, List<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
        // Uses the whole display width rather than the parent's, so a card is just under half the
        // screen. On a 1080-pixel display n is 540, and subtracting 540 / 22 = 24 gives 516.
        int n = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        this.itemSize = n - n / 22;
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackViewHolder packViewHolder = (PackViewHolder)holder;
        StickerPack stickerPack = this.packs.get(position);
        packViewHolder.nameView.setText(stickerPack.name);
        // The size suffix is the simple_dot string between spaces, followed by totalSize formatted
        // as a short file size, and is appended after the publisher.
        String sizeText = " " + this.context.getString(R.string.simple_dot) + " " + Formatter.formatShortFileSize(this.context, stickerPack.totalSize);
        packViewHolder.publisherView.setText(stickerPack.publisher + sizeText);
        // A whitelisted pack gets ic_done at the end of its name; any other pack gets ic_plus.
        packViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, stickerPack.whitelisted ? R.drawable.ic_done : R.drawable.ic_plus, 0);
        if (stickerPack.animatedStickerPack) {
            packViewHolder.animView.setVisibility(View.VISIBLE);
        } else {
            packViewHolder.animView.setVisibility(View.GONE);
        }
        packViewHolder.root.setOnClickListener(view -> {
            Intent intent = new Intent(this.context, PreviewActivity.class);
            intent.putExtra("sticker_pack", stickerPack);
            this.context.startActivity(intent);
            ((PackListActivity)this.context).showAd();
        });
        // Recycled cards still hold the previous pack's thumbnails, so the grid is cleared before
        // the nine new ones are inflated.
        packViewHolder.stickersGrid.removeAllViews();
        // Expects every pack to have at least nine stickers; a shorter list makes
        // stickers.get(index) throw.
        for (int index = 0; index < 9; ++index) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView)LayoutInflater.from(this.context).inflate(R.layout.drawee_view, packViewHolder.stickersGrid, false);
            simpleDraweeView.setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.stickers.get(index).imageFileName));
            packViewHolder.stickersGrid.addView(simpleDraweeView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_list, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int size = this.itemSize;
        // Height is 1.25 times the width: a card 516 wide is 516 + 129 = 645 tall.
        layoutParams.height = size + size / 4;
        layoutParams.width = size;
        view.setLayoutParams(layoutParams);
        return new PackViewHolder(view);
    }

    public class PackViewHolder
    extends RecyclerView.ViewHolder {
        public View root;
        public TextView nameView;
        public TextView publisherView;
        public ImageView animView;
        public GridLayout stickersGrid;

        public PackViewHolder(View view) {
            super(view);
            this.root = view;
            this.nameView = view.findViewById(R.id.tPackNameId);
            this.publisherView = view.findViewById(R.id.tPublisherId);
            this.animView = view.findViewById(R.id.animPack);
            this.stickersGrid = view.findViewById(R.id.glStickersId);
        }
    }

}
