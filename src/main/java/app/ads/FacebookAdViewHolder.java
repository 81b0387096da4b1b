/*
 * Looks up the views of one native ad row once, when the holder is made. Binding code can then
 * fill the title, body, icon, media, sponsored label, call-to-action button and ad-choices
 * container through these fields instead of searching again.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.valbefen.videocall.R;

public class FacebookAdViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public MediaView iconView;
    public MediaView mediaView;
    public TextView titleView, bodyView, sponsoredLabel;
    public Button ctaButton;
    public LinearLayout adChoicesContainer;

    public FacebookAdViewHolder(View itemView) {
        super(itemView);
        // Stores the view already passed to super in a field of the same name, which hides the
        // superclass field; both refer to the same view.
        this.itemView = itemView;
        this.iconView = itemView.findViewById(R.id.adIconView);
        this.titleView = itemView.findViewById(R.id.tvAdTitle);
        this.bodyView = itemView.findViewById(R.id.tvAdBody);
        this.ctaButton = itemView.findViewById(R.id.btnCTA);
        this.adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
        this.mediaView = itemView.findViewById(R.id.mediaView);
        this.sponsoredLabel = itemView.findViewById(R.id.sponsored_label);
    }
}
