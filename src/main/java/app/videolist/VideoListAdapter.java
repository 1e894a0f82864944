/*
 * Shows downloaded videos in a RecyclerView, one item_downloaded_video row per VideoItem. Each
 * bind fills in the title, a human-readable size and a thumbnail. It then attaches fresh listeners
 * that route play, long-press and share actions through the VideoActionListener to the owning
 * activity. The list is held by reference, so changes to it show only after the caller notifies
 * the adapter.
 */
package app.videolist;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import omq.downloader.video.socialmedia.R;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>{
    public Context context;
    /**
     * This interface declares no methods, and the click listeners cast it to
     * DownloadedVideosActivity.VideoActionHandler, so any other implementation fails on click.
     */
    public VideoActionListener listener;
    public List<VideoItem> items;
    public boolean multiSelect;

    public VideoListAdapter(Context context, List<VideoItem> list, VideoActionListener videoActionListener) {
        this.context = context;
        this.items = list;
        this.listener = videoActionListener;
        this.multiSelect = false;
    }

    // Number of items in the list.
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloaded_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem item = this.items.get(position);
        holder.titleView.setText(item.name);
        holder.sizeView.setText(Formatter.formatFileSize(context, item.size));
        // The thumbnail is decoded from the file on every bind on the calling thread; a null
        // result, such as for an unreadable file, leaves the image view empty.
        holder.thumbView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND));
        // The row and the play button both play the video. Listeners are recreated on each bind,
        // so a recycled holder always acts on its current item.
        holder.itemView.setOnClickListener(new VideoClickListener(this, item));
        holder.playButton.setOnClickListener(new VideoClickListener(this, item));
        holder.itemView.setOnLongClickListener(new VideoLongClickListener(this, item));
        holder.overflowView.setOnClickListener(new VideoShareClickListener(this, item));
    }

    public interface VideoActionListener {
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView overflowView;
        public ImageView playButton;
        public TextView sizeView;
        public TextView titleView;
        public ImageView thumbView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.sizeView = itemView.findViewById(R.id.TV_price);
            this.thumbView = itemView.findViewById(R.id.IV_thumb);
            this.overflowView = itemView.findViewById(R.id.IV_over_flow);
            this.playButton = itemView.findViewById(R.id.btn_Start_Play_Video2);
        }
    }
}
