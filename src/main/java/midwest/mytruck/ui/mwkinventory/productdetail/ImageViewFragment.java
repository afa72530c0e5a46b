/*
 * Builds an ImageView in code rather than inflating a layout and has Glide load the URL given to
 * newInstance into it. The URL rides in the arguments Bundle, so it is still there when the system
 * recreates the fragment.
 */
package midwest.mytruck.ui.mwkinventory.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

/**
 * Shows one product image in a dialog.
 */
public class ImageViewFragment extends DialogFragment {

    private static final String URL = "url";

    public static ImageViewFragment newInstance(String url) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // The dialog wraps its content: give the picture a size for Glide to load it at.
        int size = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        // On a screen 1080 pixels wide the size is 810, so the image is at least 810 by 810
        // pixels.
        imageView.setMinimumWidth(size);
        imageView.setMinimumHeight(size);
        Glide.with(this).load(getArguments().getString(URL)).into(imageView);
        return imageView;
    }
}
