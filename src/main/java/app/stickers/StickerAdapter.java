/*
 * Feeds a RecyclerView with sticker images from the app's bundled emojis assets folder, one row
 * per file name in stickers. Rows are inflated from sticker_list_item and filled by Picasso. Each
 * row gets a StickerClickListener carrying its position and this adapter, through which the
 * listener reaches the host activity.
 */
package app.stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbefen.videocall.R;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public ArrayList<String> stickers;
    public AppCompatActivity activity;

    public StickerAdapter(AppCompatActivity activity, ArrayList<String> imageUrls) {
        this.stickers = imageUrls;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        String url = "file:///android_asset/emojis/"+stickers.get(position);
        Picasso.get().load(url).into(holder.imageView, null);

        // A new listener is set on every bind, so a recycled view carries the position of its
        // current row.
        holder.imageView.setOnClickListener(new StickerClickListener(this, position));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent still supplies the layout params.
        View photoView = layoutInflater.inflate(R.layout.sticker_list_item, parent, false);
        return new StickerViewHolder(photoView);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgEmoji);
        }
    }
}
