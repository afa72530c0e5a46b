/*
 * Shows a member's inventory products as editable RecyclerView rows and reports quantity changes
 * to a listener. onCreateViewHolder inflates member_inventory_item, and MemberInventoryViewHolder
 * caches the row's views. onBindViewHolder fills in the title, SKU, FCC, OE, price, image and
 * current quantity for the product at the given position. When the title is empty, it builds one
 * from the model years, make and model through getYear. The change button reads the typed
 * quantity, hands it with the product id to the listener, and updates the row's hint straight
 * away.
 */
package midwest.mytruck.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

import midwest.mytruck.R;
import midwest.mytruck.events.MyTruckEvents;
import midwest.mytruck.model.MemberInventoryResponse;

public class MemberInventoryAdapter extends RecyclerView.Adapter<MemberInventoryAdapter.MemberInventoryViewHolder> {

    ArrayList<MemberInventoryResponse.MemberInventoryProduct> memberInventoryProducts;
    Context context;
    MyTruckEvents.MemberInventoryListener listener;
    /**
     * Always prints two decimals, so a price of "7.5" shows as "7.50$" and "3" as "3.00$".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public MemberInventoryAdapter(Context context, ArrayList<MemberInventoryResponse.MemberInventoryProduct> memberInventoryProducts, MyTruckEvents.MemberInventoryListener listener) {
        this.memberInventoryProducts = memberInventoryProducts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MemberInventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.member_inventory_item, parent, false);
        return new MemberInventoryViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(MemberInventoryViewHolder holder, int position) {
        final MemberInventoryResponse.MemberInventoryProduct memberInventoryProduct = memberInventoryProducts.get(position);

        holder.mNameTextView.setText(memberInventoryProduct.getTitle());
        // The fallback name runs only when the title leaves the view empty. For example, years
        // ["2015", "2016", "2018"] give "2015 - 2018 " followed by the make and model. With no
        // years, the name starts with a space.
        if (holder.mNameTextView.getText().length() < 1) {
            holder.mNameTextView.setText(getYear(memberInventoryProduct.getModelYears()) + " " + memberInventoryProduct.getMake() + " " + memberInventoryProduct.getModel());
        }

        holder.mSkuTextView.setText("SKU: " + memberInventoryProduct.getCode());
        holder.mFccTextView.setText("FCC: " + memberInventoryProduct.getFcc());
        holder.mPartTextView.setText("OE: " + memberInventoryProduct.getOe());
        // The current quantity goes into the hint, not the text, so the field starts empty and any
        // typed text is the new value.
        holder.mQuantityEditText.setHint("Quantity: " + memberInventoryProduct.getQuantity());
        // Double.parseDouble throws if the price string is null or not a number, which stops the
        // bind.
        holder.mPriceTextView.setText(df.format(Double.parseDouble(memberInventoryProduct.getPrice())) + "$");
        // Only the first image is shown; an empty list shows none.
        Glide.with(context).load(memberInventoryProduct.getImages().isEmpty() ? null : memberInventoryProduct.getImages().get(0)).into(holder.mImageView);
        // Only a non-empty, all-digit entry is sent. "12" passes, while "-3" or "1.5" are ignored
        // with no message. On success the field is cleared and the hint shows the sent value
        // before any reply arrives, so the row shows the sent value even if the change later
        // fails.
        holder.changeQtyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(holder.mQuantityEditText.getText()) && TextUtils.isDigitsOnly(holder.mQuantityEditText.getText())) {
                    String quantity = holder.mQuantityEditText.getText().toString();
                    listener.onQuantityChanged(memberInventoryProduct.getId(), quantity);
                    holder.mQuantityEditText.setText("");
                    holder.mQuantityEditText.setHint("Quantity: " + quantity);
                }
            }
        });
    }

    /**
     * Gives a single year as is. Two or more give first " - " last in list order, so ["2010",
     * "2012", "2011"] yields "2010 - 2011" and the middle entries are dropped. An empty list gives
     * "".
     */
    private String getYear(ArrayList<String> years) {
        if (years.size() > 0) {
            if (years.size() == 1) {
                return years.get(0);
            } else if (years.size() > 1) {
                return years.get(0) + " - " + years.get(years.size() - 1);
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return memberInventoryProducts.size();
    }

    /**
     * Looks up all the row views once; binding reads the name, detail, quantity, price, image and
     * button fields.
     */
    public class MemberInventoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mainView;
        private RelativeLayout imgLayout;
        private TextView mNameTextView;
        private TextView mSkuTextView;
        private TextView mFccTextView;
        private TextView mPartTextView;
        private EditText mQuantityEditText;
        private TextView mPriceTextView;
        private ImageView mImageView;
        Button changeQtyBtn;

        public MemberInventoryViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.mainLayout);
            imgLayout = itemView.findViewById(R.id.imgLayout);
            mNameTextView = itemView.findViewById(R.id.inventory_title_tv);
            mSkuTextView = itemView.findViewById(R.id.i_detail_sku);
            mFccTextView = itemView.findViewById(R.id.i_detail_fcc);
            mPartTextView = itemView.findViewById(R.id.i_detail_parti);
            mQuantityEditText = itemView.findViewById(R.id.quantityEt);
            mPriceTextView = itemView.findViewById(R.id.i_r_price);
            mImageView = itemView.findViewById(R.id.inventory_img);
            changeQtyBtn = itemView.findViewById(R.id.changeQtyBtn);

        }
    }

}
