/*
 * Shows a list of RouteDetailsBeans as card rows with a name, Arabic text, total distance and an
 * image. getView builds each row and gives its card a click handler. When a card is tapped, the
 * handler saves the item's description, Arabic description, name and image URL through SharedPref,
 * prints the description, and opens LineDetail with the description, name, image URL and Arabic
 * description as intent extras. The list passed in is kept by reference, so rows and clicks always
 * read its current contents.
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

public class RouteDetailsAdapter extends BaseAdapter {

    /**
     * Static, so all instances share one inflater and the latest constructor call sets it.
     */
    private static LayoutInflater inflater = null;
    private List<RouteDetailsBeans> routeList = new ArrayList<>();
    private Context mContext;
    ViewGroup parent2;
    private ArrayList<String> _mountainName = new ArrayList<>();
    SharedPref _sharedPref;

    public RouteDetailsAdapter(Context context, List<RouteDetailsBeans> routeList) {
        mContext = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored by reference, not copied; getCount and every getView read this same list.
        this.routeList = routeList;
        _sharedPref = new SharedPref(mContext);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never called.
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers cannot fetch row data through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row gets id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row each time and ignores convertView, so no row views are recycled.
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
        // The distance stays visible here, unlike the rows in other lists that hide it.
        holder.total_km.setText(routeList.get(position).getTotalKM());
        // Loading runs only for a non-empty URL; a null URL would make equals throw.
        if (!routeList.get(position).getImageUrl().equals("")) {
            // The placeholder shows first, then a half-size thumbnail, then the full image.
            Glide.with(mContext).load(routeList.get(position).getImageUrl())
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.loading_image)
                    .into(holder.image);
        }

        // The captured position is looked up again when the card is tapped, so the click uses
        // whatever item sits at that index then.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saved before startActivity, so the preference values are already set when
                // LineDetail runs.
                _sharedPref.setStringData(Global_Data.desc, routeList.get(position).getDesc());
                _sharedPref.setStringData(Global_Data.arabic_desc, routeList.get(position).getArabicDesc());
                _sharedPref.setStringData(Global_Data.name, routeList.get(position).getName());
                _sharedPref.setStringData(Global_Data.imageURL, routeList.get(position).getImageUrl());
                Intent mIntent = new Intent(mContext, LineDetail.class);
                // Writes the description to standard output for each tap.
                System.out.println("desc in adapter--   " + routeList.get(position).getDesc());
                mIntent.putExtra("desc", routeList.get(position).getDesc());
                // This adapter also passes the name as an extra, along with saving it in
                // preferences.
                mIntent.putExtra("name", routeList.get(position).getName());
                mIntent.putExtra("imageURL", routeList.get(position).getImageUrl());
                mIntent.putExtra("arabic_desc", routeList.get(position).getArabicDesc());
                mContext.startActivity(mIntent);

            }
        });


        return vi;
    }

    /**
     * A fresh Holder per row; address and image_url stay unset.
     */
    public class Holder {
        TextView name, address, arabic, image_url, total_km;
        ImageView image;
        CardView cardView;
    }

    /**
     * Toasts "Toast " followed by the view's tag, for example "Toast 5" for tag 5.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Toast " + v.getTag(), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Behaves exactly like btnClickListener.
     */
    View.OnClickListener mountainClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Toast " + v.getTag(), Toast.LENGTH_SHORT).show();

        }
    };
}
