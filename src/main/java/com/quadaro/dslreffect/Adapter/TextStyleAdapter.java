/*
 * Maps one position range over two sources: positions below the asset count name files in
 * assets/fonts, and the rest index the downloaded paths. fontName and typeface both use that
 * split, and typeface caches each result by position, so a font is built only once per adapter. A
 * tap only reports the font; the mark follows MyConstClass.g_fontName, which this adapter neither
 * sets nor rebinds for.
 */
package com.quadaro.dslreffect.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.dslreffect.R;
import com.quadaro.dslreffect.Utils.MyConstClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Font strip: the bundled fonts of assets/fonts first, then the downloaded .ttf/.otf files, each
 * name drawn in its own font. The one named MyConstClass.g_fontName is marked.
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.MyViewHolder> {
    Activity activity;
    List<String> assetFonts;
    ArrayList<String> downloadedFonts;
    MyListener listener;
    HashMap<Integer, Typeface> typefaces = new HashMap<>();

    public interface MyListener {
        void callback(Typeface typeface, String fontName);
    }

    /**
     * assetFonts are file names in assets/fonts (null when the listing failed), downloadedFonts
     * absolute paths.
     */
    public TextStyleAdapter(Activity activity, List<String> assetFonts, ArrayList<String> downloadedFonts, MyListener listener) {
        this.activity = activity;
        // A null listing becomes an empty list, so only the downloaded fonts are shown.
        this.assetFonts = assetFonts == null ? new ArrayList<String>() : assetFonts;
        this.downloadedFonts = downloadedFonts;
        this.listener = listener;
    }

    private String fontName(int position) {
        // With 3 asset fonts, position 4 names downloadedFonts.get(1) by its file name only,
        // without the folder.
        return position < assetFonts.size() ? assetFonts.get(position) : new File(downloadedFonts.get(position - assetFonts.size())).getName();
    }

    private Typeface typeface(int position) {
        // Failed loads are cached as DEFAULT too, so a bad file is tried only once.
        if (!typefaces.containsKey(position)) {
            Typeface typeface;
            try {
                typeface = position < assetFonts.size()
                        ? Typeface.createFromAsset(activity.getAssets(), "fonts/" + assetFonts.get(position))
                        : Typeface.createFromFile(downloadedFonts.get(position - assetFonts.size()));
            } catch (RuntimeException e) {
                // A font file that cannot be read is shown and applied in the default font.
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(position, typeface);
        }
        return typefaces.get(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_style, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final String name = fontName(position);
        int dot = name.lastIndexOf('.');
        // Drops the extension, so Serif.ttf shows as Serif; dot > 0 keeps a name whose only dot
        // comes first whole.
        holder.txtFontName.setText(dot > 0 ? name.substring(0, dot) : name);
        holder.txtFontName.setTypeface(typeface(position));
        // Compares the full file name, extension included, with g_fontName.
        holder.txtFontName.setTextColor(ContextCompat.getColor(activity, name.equals(MyConstClass.g_fontName) ? R.color.yello : R.color.white));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads from the cache, so the tap passes the same Typeface object the row is
                // drawn with.
                listener.callback(typeface(position), name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetFonts.size() + downloadedFonts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFontName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFontName = itemView.findViewById(R.id.txtFontName);
        }
    }
}
