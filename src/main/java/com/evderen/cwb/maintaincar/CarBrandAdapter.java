/*
 * Binds CarBrand values to rows showing a logo, a name and a first-letter header, and serves as a
 * SectionIndexer so a letter sidebar can jump to a brand. A section is the char code of a brand's
 * first letter, and a header shows only on the first row of its section. Each bound row gets a
 * CarBrandClickListener that opens the series screen.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.CarBrand;

import java.util.List;

public class CarBrandAdapter extends BaseAdapter implements SectionIndexer {
    Context context;
    private List<CarBrand> brands = null;

    public CarBrandAdapter(Context context, List<CarBrand> brands) {
        this.context = context;
        this.brands = brands;
    }

    /**
     * Keeps the caller's list by reference rather than as a copy, and redraws the list at once.
     */
    public void setBrands(List<CarBrand> brands) {
        this.brands = brands;

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return brands.size();
    }

    @Override
    public Object getItem(int position)
    {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CarBrand brand = brands.get(position);
        BrandViewHolder holder;
        // Inflates the layout and caches its child views in a holder only for new rows; recycled
        // rows get the holder back from their tag.
        if (view == null) {
            holder = new BrandViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.curing_select_brand_item, null);
            holder.icon = ((ImageView) view.findViewById(R.id.curing_select_brand_item_img));
            holder.title = ((TextView) view.findViewById(R.id.curing_select_brand_item_title));
            holder.firstLetter = ((TextView) view.findViewById(R.id.curing_select_brand_item_cucatalog));
            view.setTag(holder);
        } else {
            holder = (BrandViewHolder)view.getTag();
        }

        int section = getSectionForPosition(position);
        // Example with first letters A, A, B: row 1 has section 65, whose first position is 0, so
        // its header is hidden, while row 2 is the first B and shows its header. INVISIBLE keeps
        // the header's space, so all rows keep one height.
        if (position == getPositionForSection(section))
        {
            holder.firstLetter.setVisibility(View.VISIBLE);
            holder.firstLetter.setText(brand.getFirst_letter());
        } else {
            holder.firstLetter.setVisibility(View.INVISIBLE);
        }

        holder.firstLetter.setText(brand.getFirst_letter());
        holder.title.setText(brand.getName());
        holder.icon.setImageBitmap(CarLogoUtils.loadCarLogo(context, brand.getIconPath().toString().trim()));

        // The listener is set again on every bind, since a recycled row would otherwise still open
        // the brand it showed before.
        view.setOnClickListener(new CarBrandClickListener(this, brand));

        return view;
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return brands.get(position).getFirst_letter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section)
    {
        // A linear scan for the first brand whose upper-cased first letter matches the section; it
        // returns -1 when no brand matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.brands.get(i).getFirst_letter().toUpperCase();

            if (sortStr.charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

    private String sectionOf(String name) {
        String sortStr = name.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        }
        return "#";
    }

    static final class BrandViewHolder {
        TextView firstLetter;
        ImageView icon;
        TextView title;
    }
}
