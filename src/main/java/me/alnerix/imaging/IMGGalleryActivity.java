/*
 * Shows images in a three-column grid, each cell a folder name under a thumbnail decoded from the
 * image path, and starts ImageLoadTask once the grid is in place. After onCreate the list changes
 * only through addBatch, which appends, and showFolders, which replaces everything with the map's
 * lists in the map's order.
 */
package me.alnerix.imaging;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import me.alnerix.imaging.gallery.ImageLoadTask;
import me.alnerix.imaging.gallery.model.ImageInfo;

public class IMGGalleryActivity extends Activity {
    private ArrayAdapter<ImageInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapFactory.Options thumbnail = new BitmapFactory.Options();
        // Each side is decoded at one eighth, so a 4000x3000 picture becomes 500x375.
        thumbnail.inSampleSize = 8;
        adapter = new ArrayAdapter<ImageInfo>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setText(getItem(position).folder);
                // The thumbnail is decoded again on every getView call for the cell.
                cell.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(),
                        BitmapFactory.decodeFile(getItem(position).path, thumbnail)), null, null);
                return cell;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        setContentView(grid);
        new ImageLoadTask(this).execute();
    }

    public void addBatch(List<ImageInfo> list) {
        adapter.addAll(list);
    }

    public void showFolders(Map<String, List<ImageInfo>> map) {
        // A null map leaves the list untouched; otherwise the images of one folder end up next to
        // each other.
        if (map != null) {
            adapter.clear();
            map.values().forEach(adapter::addAll);
        }
    }
}
