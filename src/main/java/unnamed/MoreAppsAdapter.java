/*
 * Backs the exit screen's more-apps grid with three parallel lists: links, icon URLs and names.
 * Entry i of each list describes grid cell i. getView reuses or inflates a cell, sets the name,
 * and downloads the icon on a new thread. The thread posts the bitmap back to the view's thread
 * only if the cell still wants that URL. getItem hands out the link so the screen can open it on
 * click.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import zenvenex.hiddencameradetect.R;

/**
 * Cells of the exit screen's more-apps grid: each app's icon, fetched from its URL, and name.
 * The links list keeps the grid's order; the screen itself opens them.
 */
public class MoreAppsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> iconUrls;
    private final ArrayList<String> names;

    /**
     * The lists are stored as given, not copied; any change the caller makes later shows up in the
     * grid on its next redraw.
     */
    public MoreAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so links and iconUrls must have at least as many
        // entries, or getItem and getView throw IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the link string. A click listener reading position 1, for example, gets the
        // second app's link.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old views, so both the name and the icon are overwritten
        // below.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.more_apps_cell, parent, false);
        ((TextView) cell.findViewById(R.id.app_name)).setText(names.get(position));
        final ImageView icon = (ImageView) cell.findViewById(R.id.app_icon);
        final String url = iconUrls.get(position);
        // Clears the previous app's icon right away, so a reused cell is blank until its own
        // download lands.
        icon.setImageDrawable(null);
        // The tag records which URL this cell is waiting for; the posted callback compares against
        // it.
        icon.setTag(url);
        // Each getView call starts its own download thread with no cache, so scrolling back to a
        // cell downloads its icon again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data it cannot decode, and the cell then shows
                    // no image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may only be changed on their UI thread, so the bitmap is handed over
                    // through post.
                    icon.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled cell may show another app by now.
                            if (url.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return cell;
    }
}
