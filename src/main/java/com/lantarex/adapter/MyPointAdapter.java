/*
 * Binds a point-history list to rows of an AdapterView, where each row is either a day header with
 * a formatted date or a point entry with an icon, description, optional merchant and a signed,
 * colored amount. The adapter keeps the list reference the caller passed in, so RefreshData and
 * AddList change that same list and then ask the view to redraw. getView decides whether to show
 * the divider by looking at the following row. It reads the sign and color of every amount from
 * the static MainNewActivity.pointType.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantarex.globals.Constant;
import com.lantarex.item.ItemMyPointHistoryDetail;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Date;

public class MyPointAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * This is the object the constructor received and it is not copied, so changes made here are
     * visible to the caller.
     */
    private ArrayList<ItemMyPointHistoryDetail> arrayList;

    public MyPointAdapter(Context context, ArrayList<ItemMyPointHistoryDetail> list)  {
        this.mContext = context;
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = list;
    }

    /**
     * Replaces the contents in place: it clears the held list, copies in every element of the new
     * one, then notifies so the visible rows are rebound.
     */
    public void RefreshData(ArrayList<ItemMyPointHistoryDetail> list)  {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so earlier rows keep their positions.
     */
    public void AddList(ArrayList<ItemMyPointHistoryDetail> list)  {
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ItemMyPointHistoryDetail getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.mypoint_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txtDate = view.findViewById(R.id.txt_date);
            viewHolder.txtDescription = view.findViewById(R.id.txt_description);
            viewHolder.txtMerchantName = view.findViewById(R.id.txt_merchant_name);
            viewHolder.txtPoint = view.findViewById(R.id.txt_point_item);
            viewHolder.imgGiftCard = view.findViewById(com.lantarex.greencom.R.id.img_view);
            viewHolder.imgIcon = view.findViewById(R.id.img_item_asset);
            viewHolder.lnHeader = view.findViewById(R.id.ln_header);
            viewHolder.constrContent = view.findViewById(R.id.constr_content);
            viewHolder.viewLine =  view.findViewById(com.lantarex.greencom.R.id.view_line);
            viewHolder.cardView = view.findViewById(R.id.img_item_giftcard);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        ItemMyPointHistoryDetail itemMyPointHistoryDetail = arrayList.get(i);
        // A recycled view keeps the visibility set for its previous row, so both sections start
        // hidden and the divider visible before this row's case is applied.
        viewHolder.lnHeader.setVisibility(View.GONE);
        viewHolder.constrContent.setVisibility(View.GONE);
        viewHolder.viewLine.setVisibility(View.VISIBLE);
        // The last row never shows a divider.
        if (i == arrayList.size() - 1)  {
            viewHolder.viewLine.setVisibility(View.INVISIBLE);
        }
        // The divider is also hidden above a row that starts a new day or carries a card image.
        // Only the text "null", in any case, counts as no image, so a real null reference hides
        // the divider too.
        if (( i + 1) < arrayList.size())  {
            ItemMyPointHistoryDetail nextItem = arrayList.get(i + 1);
            if (nextItem.getDayHeader() != 0 || !"null".equalsIgnoreCase(nextItem.getCardImage()))  {
                viewHolder.viewLine.setVisibility(View.INVISIBLE);
            }
        }
        // A non-zero day header is treated as epoch milliseconds and formatted as the section
        // date; zero marks an ordinary point entry.
        if (itemMyPointHistoryDetail.getDayHeader() != 0)  {
            viewHolder.lnHeader.setVisibility(View.VISIBLE);
            String date = Utils.commonConvertDateToFormat(new Date(itemMyPointHistoryDetail.getDayHeader()), Constant.TIME_FORMAT_STR_EVENT_DATE);
            viewHolder.txtDate.setText(date);
        } else {
            viewHolder.constrContent.setVisibility(View.VISIBLE);
            // Point entries always hide the card view and show the icon.
            viewHolder.cardView.setVisibility(View.GONE);
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
            String point = "";

            // If formatting throws, point stays empty and the amount built below is only a sign.
            try {
                point = Utils.formatPoints((double) itemMyPointHistoryDetail.getPoint());
            } catch (Exception e)  {
                e.printStackTrace();
            }
            String outputPoint;
            int color = mContext.getResources().getColor(R.color.color_green_point_text);
            // A pointType of 2 adds a minus and switches to red; every other value gives a plus in
            // green. The value is read at bind time, so all entries drawn together share one sign.
            if (MainNewActivity.pointType ==  2) {
                outputPoint = "-" + point;
                color = mContext.getResources().getColor(R.color.color_red_point_text);
                viewHolder.imgIcon.setVisibility(View.VISIBLE);
                viewHolder.cardView.setVisibility(View.GONE);
            } else {
                outputPoint =  "+" + point;
            }

            GlideLoader.loadView(mContext, itemMyPointHistoryDetail.getPointTypeImage(), R.drawable.connection_asset, viewHolder.imgIcon);
            viewHolder.txtDescription.setText(itemMyPointHistoryDetail.getPointTypeName());
            // Merchant text is hidden by default and shown only when it is not the literal string
            // "null".
            viewHolder.txtMerchantName.setVisibility(View.GONE);
            if (!"null".equalsIgnoreCase(itemMyPointHistoryDetail.getMerchant()))  {
                viewHolder.txtMerchantName.setVisibility(View.VISIBLE);
                viewHolder.txtMerchantName.setText(itemMyPointHistoryDetail.getMerchant());
            }
            viewHolder.txtPoint.setTextColor(color);
            // A length of 1 means only the sign is present, so the text is left unchanged rather
            // than showing a bare + or -.
            if (outputPoint.length() > 1)  {
                viewHolder.txtPoint.setText(outputPoint);
            }
        }
        Utils.overrideFontBold(view, "fonts/gilroy_semibold.ttf");
        return view;
    }

    /**
     * Holds child views found once at inflation and stored in the row's tag, so rebinding a
     * recycled row skips the lookups.
     */
    public class ViewHolder {
        View viewRoot;
        TextView txtDate,txtDescription,txtPoint,txtMerchantName;
        ImageView imgGiftCard, imgIcon;
        LinearLayout lnHeader;
        View viewLine,cardView;
        ConstraintLayout constrContent;
    }
}
