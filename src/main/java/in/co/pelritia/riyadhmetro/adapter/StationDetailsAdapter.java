/*
 * Shows a list of RouteDetailsBeans as card rows with a name, Arabic text, distance and an
 * optional image. getView inflates a new row for each position, fills it from the list and gives
 * its card a click handler. When a card is tapped, the handler saves the item's description,
 * Arabic description, name and image URL through SharedPref, then opens LineDetail with the
 * description, image URL and Arabic description as extras. The caller's list is used directly, so
 * updates to it affect later rows and clicks.
 */
package in.co.pelritia.riyadhmetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.co.pelritia.riyadhmetro.LineDetail;
import in.co.pelritia.riyadhmetro.R;
import in.co.pelritia.riyadhmetro.RouteDetailsBeans;
import in.co.pelritia.riyadhmetro.global_supporting_items.Global_Data;
import in.co.pelritia.riyadhmetro.sharedpreference.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class StationDetailsAdapter extends BaseAdapter {

    /**
     * One static inflater is shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater = null;
    private List<RouteDetailsBeans> routeList = new ArrayList<>();
    private Context mContext;
    ViewGroup parent2;
    private ArrayList<String> _mountainName = new ArrayList<>();
    SharedPref _sharedPref;

    public StationDetailsAdapter(Context context, List<RouteDetailsBeans> routeList) {
        mContext = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference; getCount and getView read this list at the time they run.
        this.routeList = routeList;
        _sharedPref = new SharedPref(mContext);
    }

    @Override
    public int getCount() {
        // Zero for an empty list, in which case no rows are built.
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the list passed in is the only source of item data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Gives every row the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // No view recycling: a new row is inflated even when convertView is supplied.
        final View vi = inflater.inflate(R.layout.list_row_details, null);
        parent2 = parent;

        final Holder holder = new Holder();
        holder.name = (TextView) vi.findViewById(R.id.name);
        holder.arabic = (TextView) vi.findViewById(R.id.arabic);
        holder.total_km = (TextView) vi.findViewById(R.id.totalkm);
        holder.image = (ImageView) vi.findViewById(R.id.image1);
        holder.cardView = (CardView) vi.findViewById(R.id.card_view);

        holder.name.setText(routeList.get(position).getName());
        holder.arabic.setText(routeList.get(position).getArabic());
        // The distance is shown here because its view is left visible.
        holder.total_km.setText(routeList.get(position).getTotalKM());
        // Empty URLs skip Glide, leaving the layout's default image; the URL must not be null, or
        // equals throws.
        if (!routeList.get(position).getImageUrl().equals("")) {
            // The placeholder is shown until a half-size thumbnail and then the full image arrive.
            Glide.with(mContext).load(routeList.get(position).getImageUrl())
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.loading_image)
                    .into(holder.image);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saved before launching, so LineDetail finds the same values in preferences; the
                // name is stored but not passed as an extra.
                _sharedPref.setStringData(Global_Data.desc, routeList.get(position).getDesc());
                _sharedPref.setStringData(Global_Data.arabic_desc, routeList.get(position).getArabicDesc());
                _sharedPref.setStringData(Global_Data.name, routeList.get(position).getName());
                _sharedPref.setStringData(Global_Data.imageURL, routeList.get(position).getImageUrl());

                Intent mIntent = new Intent(mContext, LineDetail.class);
                mIntent.putExtra("desc", routeList.get(position).getDesc());
                mIntent.putExtra("imageURL", routeList.get(position).getImageUrl());
                mIntent.putExtra("arabic_desc", routeList.get(position).getArabicDesc());
                // The handler reads routeList at tap time, using the index captured when the row
                // was built.
                mContext.startActivity(mIntent);
            }
        });
        return vi;
    }

    /**
     * Holds a row's views for this call only; address and image_url are never set.
     */
    public class Holder {
        TextView name, address, arabic, image_url, total_km;
        ImageView image;
        CardView cardView;
    }

    /**
     * Toasts "Toast " plus the view's tag, giving "Toast 7" for tag 7 or "Toast null" without a
     * tag.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Toast " + v.getTag(), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Shows the same tag-based toast as btnClickListener.
     */
    View.OnClickListener mountainClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Toast " + v.getTag(), Toast.LENGTH_SHORT).show();

        }
    };
}
