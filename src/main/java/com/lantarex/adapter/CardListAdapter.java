/*
 * Binds a list of LantaRexAccount rows into a RecyclerView and picks one of several card layouts
 * for each row from the item's account type string. Each holder is reset on every bind, then one
 * branch of onBindViewHolder shows and fills the views for its type. Row taps, the delete and edit
 * menus, taps on the default icon and requests for crypto balances all go to the
 * OnCardClickListener supplied by the host. mKashkardToken decides which row shows the active
 * default icon; setKashkardToken or a SetDefaultKashkardEvent changes it. Crypto balance state
 * lives on the account items, and each later bind reads it to show a shimmer, an error with retry,
 * or the balance.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.otto.Subscribe;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.SetDefaultKashkardEvent;
import com.lantarex.globals.Constant;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.Holder> {
    private Context mContext;
    public ArrayList<LantaRexAccount> mItems;
    /**
     * Starts at the last index, so an empty list gives -1. Only SelectItem changes it and only
     * getSelectedPosition reads it; binding ignores it.
     */
    private int mSelectedPosition = 0;
    /**
     * Compared case-insensitively with each fallback-branch item's token value to choose the
     * active or disabled default icon. Replaced by setKashkardToken or by a successful
     * SetDefaultKashkardEvent.
     */
    private String mKashkardToken = "";
    /**
     * Hidden whenever a SetDefaultKashkardEvent arrives, whether it reports success or failure.
     */
    private ProgressBar mProgressBar;
    /**
     * Called without a null check from click handlers and from crypto balance loading, so it must
     * be set before rows are bound or tapped.
     */
    OnCardClickListener mListener;
    private boolean visibleDivider = true;

    /**
     * Keeps the caller's list by reference, so the caller's later changes to it show up here only
     * after a notify call on this adapter.
     */
    public CardListAdapter(Context context, ArrayList<LantaRexAccount> items, ProgressBar progressBar, OnCardClickListener listener) {
        mContext = context;
        mItems = items;
        mSelectedPosition = items.size() - 1;
        mProgressBar = progressBar;
        mListener = listener;
    }

    public void setKashkardToken(String token) {
        mKashkardToken = token;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        mListener = listener;
    }

    /**
     * Read on each bind. False hides the divider of every row bound after that; true leaves the
     * divider's visibility as it is.
     */
    public void isVisibleDivider(boolean isVisible) {
        visibleDivider = isVisible;
    }

    /**
     * Out-of-range positions return a new, empty LantaRexAccount instead of throwing. For example,
     * getItem(-1) and getItem(mItems.size()) both return a blank account.
     */
    public LantaRexAccount getItem(int position) {
        if (position < mItems.size() && position > -1) {
            return mItems.get(position);
        }
        return new LantaRexAccount();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the row root's layout attributes are not resolved
        // against the RecyclerView parent.
        View row = inflater.inflate(R.layout.visipay_item, null);
        // Applied once per created holder; the Poppins calls at the end of each bind set other
        // fonts on specific views afterwards.
        Utils.overrideFont(row, "fonts/gilroy_medium.ttf");
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LantaRexAccount item = mItems.get(position);
        Holder viewHolder = holder;
        // Holders are recycled, so every view that any branch below may show, hide or fill is put
        // back to its default first. Without this, a holder last used for a crypto row would keep
        // rlETHCard visible when reused for a bank card.
        viewHolder.rlAddCard.setVisibility(View.GONE);
        viewHolder.rlCardItem.setVisibility(View.VISIBLE);
        viewHolder.rlBankAccount.setVisibility(View.GONE);
        viewHolder.rlBalanceContainer.setVisibility(View.GONE);
        viewHolder.txtCashCard.setVisibility(View.GONE);
        viewHolder.txtFullName.setVisibility(View.VISIBLE);
        viewHolder.iconKard.setVisibility(View.GONE);
        viewHolder.txtDefaultCard.setVisibility(View.GONE);
        viewHolder.txtCardNumber.setVisibility(View.VISIBLE);
        viewHolder.imgDelete.setVisibility(View.GONE);
        viewHolder.rlETHCard.setVisibility(View.GONE);
        viewHolder.ivRetry.setVisibility(View.GONE);
        viewHolder.shimmerLayout.setVisibility(View.GONE);
        viewHolder.tvValidThru.setVisibility(View.GONE);
        viewHolder.tvValidThruTime.setVisibility(View.GONE);
        viewHolder.lnCardNumber.setVisibility(View.GONE);
        viewHolder.ivLogoApp.setVisibility(View.GONE);
        viewHolder.ivLogoWhite.setVisibility(View.GONE);
        viewHolder.tvBalance.setText("");
        viewHolder.tvBalanceExchanged.setText("");
        viewHolder.rlMSC.setVisibility(View.GONE);
        viewHolder.tvMSCNumber.setVisibility(View.VISIBLE);
        viewHolder.tvMSCName.setVisibility(View.VISIBLE);

        // This only hides the divider; the NEW branch also hides it for its own row.
        if (!visibleDivider) {
            viewHolder.rlLineBetweenCard.setVisibility(View.GONE);
        }

        // The BA branch below overwrites this with the first name only.
        holder.txtFullName.setText(item.getFirstName() + " " + item.getLastName());

        // With a null last4 the card number text is not written on this bind.
        if (item.getLast4() != null) {
            holder.txtCardNumber.setText(Utils.getFormattedCardNumber(mContext, item.getLast4()));
        }

        // Constant.status is one global value, so every row shows the same verification level
        // label.
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            viewHolder.txtLevelVerified.setText(R.string.level2_code_verified);
        } else {
            viewHolder.txtLevelVerified.setText(R.string.level1_code_verified);
        }

        // A missing type is written back into the item as "KK". Later binds and the click handlers
        // then see "KK", and the equals() calls below do not throw on null. The row then takes
        // whichever later branch matches "KK".
        if (item.getAccountType() == null) {
            item.setAccountType("KK");
        }

        // Expiry is split on "-" with the year first. For a non-Davinci card, "2027-08" gives
        // ["2027","08"] and shows "08/2027". A value without "-" gives one part and leaves the
        // text empty.
        if ("CC".equalsIgnoreCase(item.getAccountType())) {//VISA, MASTER, AMEX, DISC, DINE, JCB
            String expDate[] = item.getCardExpiry().split("-");
            String expDateText = "";
            if (!item.isDavinciCard()) {

                if (expDate.length >= 2) {
                    expDateText = expDate[1] + "/" + expDate[0];
                }

                // Maps the credit card type code to its brand drawable. Any code not listed,
                // including null, falls to the unknown-card image.
                if ("VISA".equalsIgnoreCase(item.getCreditCardType())) {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.visa_credit));
                } else if ("MSTR".equalsIgnoreCase(item.getCreditCardType())) {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.master_credit));
                } else if ("DISC".equalsIgnoreCase(item.getCreditCardType())) {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.discover_credit));
                } else if ("AMEX".equalsIgnoreCase(item.getCreditCardType())) {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.amex_credit));
                } else if ("DINE".equalsIgnoreCase(item.getCreditCardType())) {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dine_credit));
                } else if ("JCB".equalsIgnoreCase(item.getCreditCardType())) {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jcb_credit));
                } else {
                    viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unknow_credit));
                }

                // Shows the delete icon only when the host is MainNewActivity.
                showImgDelete(viewHolder);
                viewHolder.tvValidThru.setVisibility(View.VISIBLE);
                viewHolder.tvValidThruTime.setVisibility(View.VISIBLE);
                viewHolder.tvValidThruTime.setText(expDateText);
            } else {
                //Show Master Card View
                if (expDate.length >= 2) {
                    // A Davinci card shows a two-digit year when the year part has 3 or more
                    // characters. "2027-08" becomes "08/27"; "27-08" stays "08/27" through the
                    // else branch.
                    if (expDate[0].length() >= 3) {
                        expDateText = expDate[1] + "/" + expDate[0].substring(2);
                    } else {
                        expDateText = expDate[1] + "/" + expDate[0];
                    }
                }
                // Swaps the generic card layout for the master card layout before its number,
                // expiry and name are filled.
                showPrepaidMasterCardView(viewHolder);

                viewHolder.tvMSCNumber.setText(Utils.getFormattedCardNumber(mContext, item.getLast4()));
                viewHolder.tvMSCThruTime.setText(expDateText);
                viewHolder.tvMSCName.setText(item.getFirstName() + " " + item.getLastName());
            }
        } else if (item.getAccountType().equals("GC")) {
            // The background is cleared so only the thumbnail GlideLoader loads into the circular
            // view shows. gift_bg_barcode and 20 are passed along with it.
            holder.imageView.setBackgroundResource(R.color.transparent);
            GlideLoader.loadCircleView(mContext, item.getThumbnail(), R.drawable.gift_bg_barcode, holder.imageView, 20);
        } else if (item.getAccountType().equals("BA")) {
            // Unlike showImgDelete, a BA row shows its delete icon whatever the host activity is.
            // That icon opens the popup that includes the edit entry.
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bankcard));
            viewHolder.txtCashCard.setVisibility(View.VISIBLE);
            viewHolder.txtCashCard.setText(Utils.isNull(item.getBankName()) ? "" : item.getBankName());

            holder.txtFullName.setText(item.getFirstName());
        } else if (item.getAccountType().equals("MASTER_KK")) {
            viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_master));
            viewHolder.txtLevelVerified.setVisibility(View.VISIBLE);
            if (item.getCardBalance() != null) {
                viewHolder.rlBalanceContainer.setVisibility(View.VISIBLE);
                // The balance is turned into a Double and formatted in the item's own currency.
                // The container stays hidden when there is no balance.
                Double dblBalance = Double.valueOf(mItems.get(position).getCardBalance());
                viewHolder.txtCurrentBalance.setText(Utils.exchangeCurrency(dblBalance.doubleValue(), item.getCurrency()));
            }
        } else if (item.getAccountType().equals("NEW")) {
            // A NEW row is the "add card" tile: only rlAddCard is shown, and its label comes from
            // the item's state field.
            viewHolder.rlAddCard.setVisibility(View.VISIBLE);
            viewHolder.rlLineBetweenCard.setVisibility(View.GONE);
            viewHolder.rlCardItem.setVisibility(View.GONE);
            viewHolder.txtFullName.setVisibility(View.GONE);
            viewHolder.tvAddCard.setText(item.getState());
        } else if (item.getAccountType().equals("BANK_ACCOUNT")) {
            viewHolder.rlCardItem.setVisibility(View.GONE);
            viewHolder.rlBankAccount.setVisibility(View.VISIBLE);
        } else if (Utils.isDigitalCard(item.getAccountType())) {

            // The delete icon for a digital card opens showDialogCardMenu, not the popup.
            showImgDelete(viewHolder);

            if ("BTC".equalsIgnoreCase(item.getAccountType())) {
                viewHolder.tvNameCrypto.setText(mContext.getString(R.string.btc_card_label));
                viewHolder.ivETHCard.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btc_card));
            } else if ("ETH".equalsIgnoreCase(item.getAccountType())) {
                viewHolder.tvNameCrypto.setText(mContext.getString(R.string.eth_card_label));
                viewHolder.ivETHCard.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eth_card));
            } else if ("ZVC".equalsIgnoreCase(item.getAccountType())) {
                // ZVC and 7UT hide the white logo and label with INVISIBLE, which keeps their
                // space in the layout, and share one card image.
                viewHolder.ivLogoWhite.setVisibility(View.INVISIBLE);
                viewHolder.tvNameCrypto.setVisibility(View.INVISIBLE);
                viewHolder.ivETHCard.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seven_card));
            } else if ("7UT".equalsIgnoreCase(item.getAccountType())) {
                viewHolder.ivLogoWhite.setVisibility(View.INVISIBLE);
                viewHolder.tvNameCrypto.setVisibility(View.INVISIBLE);
                viewHolder.ivETHCard.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seven_card));
            }

            viewHolder.rlCardItem.setVisibility(View.GONE);
            viewHolder.rlETHCard.setVisibility(View.VISIBLE);
            viewHolder.tvWalletAddress.setText(item.getWalletAddress());

            // Decides from the item's loading and error flags whether to show the shimmer, the
            // error with retry, or the balances.
            processCryptoBalance(item, viewHolder, position);
        } else if ("ACH via Plaid".equalsIgnoreCase(item.getAccountType()) ||
                "Wire Transfer".equalsIgnoreCase(item.getAccountType())) {
            // The type string itself, for example "Wire Transfer", is shown as the row's label.
            viewHolder.rlCardItem.setVisibility(View.GONE);
            viewHolder.rlFund.setVisibility(View.VISIBLE);
            viewHolder.tvTypeFund.setText(item.getAccountType());
        } else {
            //Show Master Premium View
            if ("MC".equalsIgnoreCase(item.getAccountType())) {
                // Shows the master card layout without a valid-thru date; tvMSCThruTime is not
                // filled here.
                showPremiumMasterCardView(viewHolder);

                viewHolder.tvMSCNumber.setText(Utils.getFormattedCardNumber(mContext, item.getLast4()));
                viewHolder.tvMSCName.setText(item.getFirstName() + " " + item.getLastName());
            } else {
                // Every type not matched above ends here and shows the cash card layout with its
                // balance and default-card icon.
                viewHolder.lnCardNumber.setVisibility(View.VISIBLE);
                viewHolder.txtLevelVerified.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_lime_front));
                viewHolder.txtCashCard.setVisibility(View.VISIBLE);
                viewHolder.txtCashCard.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
                viewHolder.txtDefaultCard.setVisibility(View.VISIBLE);
                if (item.getCardBalance() != null) {
                    viewHolder.rlBalanceContainer.setVisibility(View.VISIBLE);
                    Double dblBalance = Double.valueOf(mItems.get(position).getCardBalance());
                    viewHolder.txtCurrentBalance.setText(Utils.exchangeCurrency(dblBalance.doubleValue(), item.getCurrency()));
                }

                // equalsIgnoreCase with a null token value returns false, so such an item gets the
                // disabled icon.
                if (mKashkardToken.equalsIgnoreCase(item.getTokenValue())) {
                    GlideLoader.loadViewDrawable(mContext, R.drawable.card_default_active, viewHolder.iconKard);
                } else {
                    GlideLoader.loadViewDrawable(mContext, R.drawable.disable_kard, viewHolder.iconKard);
                }

                // The default card gets no delete icon, so it cannot be deleted from this list.
                if (!item.isDefaultCard()) {
                    showImgDelete(viewHolder);
                }
            }
        }

        // Retry calls loadCryptoBalance directly, bypassing processCryptoBalance's flag checks. If
        // the converted balance is still null, it marks the item loading again and asks the
        // listener once more.
        holder.ivRetry.setOnClickListener(v ->
        {
            loadCryptoBalance(item, viewHolder, position);
        });

        holder.imgDelete.setOnClickListener(v ->
        {
            // Digital cards open the full-screen card menu; every other type opens a small popup
            // anchored to the delete icon.
            if (Utils.isDigitalCard(item.getAccountType())) {
                showDialogCardMenu(item, position);
            } else {
                View menuItem = LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.delete_card_popup_window, null);
                final PopupWindow mPopupMenu = new PopupWindow(menuItem);
                mPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupMenu.setWidth((int) mContext.getResources().getDimension(R.dimen.dimen_110_220));
                // Outside touches and focus let a tap elsewhere or the back key dismiss the popup.
                mPopupMenu.setOutsideTouchable(true);
                mPopupMenu.setFocusable(true);
                // Anchored below the tapped icon and aligned to its right edge with zero offset.
                mPopupMenu.showAsDropDown(v,
                        0, 0,
                        Gravity.BOTTOM | Gravity.RIGHT);

                // The edit entry and its separator are made visible only for BA rows; other types
                // keep the layout's own visibility for them.
                if (item.getAccountType().equalsIgnoreCase("BA")) {
                    menuItem.findViewById(R.id.menu_edit_card).setVisibility(View.VISIBLE);
                    menuItem.findViewById(R.id.view_menu_delete_card).setVisibility(View.VISIBLE);
                }

                menuItem.findViewById(R.id.menu_edit_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupMenu.dismiss();
                        // Only the token goes to the listener, not the whole account.
                        final String token = item.getTokenValue();
                        mListener.onEditBankAccountClick(token);
                    }
                });

                menuItem.findViewById(R.id.menu_delete_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupMenu.dismiss();
                        showDialogDeleteCard(item, position);
                    }
                });
            }
        });

        // The listener decides what to do with the tapped card; the icon change comes later,
        // through setDefaultkashkard.
        holder.iconKard.setOnClickListener(v -> mListener.onIconDefaultClick(item));

        holder.mRoot.setOnClickListener(view ->
        {
            // Taps on GC rows are ignored. NEW rows start adding a card, and every other type is
            // reported as a card tap.
            if (!item.getAccountType().equals("GC")) {
                if (item.getAccountType().equals("NEW")) {
                    mListener.OnAddNewCardClick(view);
                } else {
                    mListener.onClickCard(item);
                }
            }
        });

        // Fonts are set again on each bind, after the font from onCreateViewHolder. The root call
        // comes before the calls for single views so those views end with the font named for them.
        Utils.overrideFont(holder.mRoot, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(holder.tvWalletAddress, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tvLoadingBalance, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tvConfirm, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(holder.tvBalanceExchanged, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(holder.txtCurrentBalance, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(holder.tvBalance, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(holder.tvAddCard, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tvCurrentBalance, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(holder.tvCurrentBalance, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(holder.tvValidThru, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tvTypeFund, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tv_label_reward_card, "fonts/Poppins-Regular.ttf");
    }

    @Override
    public int getItemCount() {
        // Counts every item, including NEW placeholder rows.
        return mItems.size();
    }

    /**
     * Caches the row's views once per holder. Some ids are resolved from com.lantarex.greencom.R
     * instead of the app's R class.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        RelativeLayout mRoot;
        public TextView tvTypeFund;
        public TextView txtCurrentBalance;
        public ImageView imageView, iconKard;
        RelativeLayout rlFund, rlCardItem, rlBankAccount, rlLineBetweenCard;
        public TextView txtDefaultCard, txtLevelVerified, txtCardNumber;
        public TextView txtCashCard, txtFullName;
        public ImageView imgDelete;
        public View rlAddCard;
        LinearLayout lnCardNumber;
        RelativeLayout rlBalanceContainer;
        RelativeLayout rlETHCard;
        public TextView tvBalance;
        public TextView tvBalanceExchanged;
        public TextView tvWalletAddress;
        public ImageView ivETHCard;
        public TextView tvNameCrypto;
        public TextView tvLoadingBalance;
        public ImageView ivRetry;
        public View shimmerLayout;
        public ShimmerFrameLayout sflLoading;
        public TextView tvConfirm;
        public TextView tvAddCard;
        public TextView tvCurrentBalance;
        public TextView tvValidThruTime;
        public TextView tvValidThru;
        TextView tvMSCNumber;
        TextView tvMSCName;
        TextView tvMSCThruTime;
        RelativeLayout rlMSC;
        public ImageView ivLogoApp;
        public ImageView ivLogoWhite;
        TextView tvMSCFundCash;
        TextView tvMSCFee;
        TextView tv_label_reward_card;
        TextView txt_master_card_valid_thru;
        ImageView iv_master_card_chip;
        ImageView iv_master_card;
        ImageView iv_logo_app;
        ImageView iv_right_logo_app;
        ImageView iv_master_cad_logo;
        TextView tv_label_debit_premium_mc;
        TextView tv_label_debit;

        public int position;

        public Holder(View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.wallet_gift);
            rlFund = itemView.findViewById(R.id.fund_item);
            rlLineBetweenCard = itemView.findViewById(R.id.rl_line_between_card);
            tvTypeFund = itemView.findViewById(R.id.txt_type_fund);
            txtCurrentBalance = itemView.findViewById(R.id.txt_current_balance);
            imageView = itemView.findViewById(R.id.kash_card_image);
            iconKard = itemView.findViewById(R.id.icon_kard);
            rlCardItem = itemView.findViewById(R.id.relative_card_item);
            rlAddCard = itemView.findViewById(R.id.relative_add_card);
            rlBankAccount = itemView.findViewById(R.id.relative_item_bank_account);
            txtDefaultCard = itemView.findViewById(R.id.txt_default_card);
            txtLevelVerified = itemView.findViewById(R.id.txt_level_verified);
            txtCardNumber = itemView.findViewById(R.id.txt_card_number);
            txtCashCard = itemView.findViewById(R.id.txt_kanoo_cash_card);
            txtFullName = itemView.findViewById(R.id.txt_fullname);
            imgDelete = itemView.findViewById(R.id.img_delete);
            lnCardNumber = itemView.findViewById(R.id.ln_card_number);
            rlBalanceContainer = itemView.findViewById(R.id.rl_balance_container);
            rlETHCard = itemView.findViewById(R.id.rl_digital_card_item);
            // This id and several below are looked up through com.lantarex.greencom.R, not the
            // app's R class.
            tvBalance = itemView.findViewById(com.lantarex.greencom.R.id.tv_eth_card_balance);
            tvBalanceExchanged = itemView.findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance);
            tvWalletAddress = itemView.findViewById(R.id.tv_eth_card_address);
            ivETHCard = itemView.findViewById(R.id.iv_eth_card);
            tvNameCrypto = itemView.findViewById(R.id.tv_eth_card_label);
            tvLoadingBalance = itemView.findViewById(R.id.tv_loading_balance);
            ivRetry = itemView.findViewById(R.id.iv_retry_balance);
            shimmerLayout = itemView.findViewById(R.id.layout_shimmer);
            sflLoading = itemView.findViewById(R.id.sfl_balance);
            tvConfirm = itemView.findViewById(R.id.tv_add_card_confirm);
            tvAddCard = itemView.findViewById(R.id.tv_add_card);
            tvCurrentBalance = itemView.findViewById(R.id.txt_current_balance_label);
            tvValidThruTime = itemView.findViewById(R.id.txt_valid_thru_time);
            tvValidThru = itemView.findViewById(R.id.txt_valid_thru);
            tvMSCNumber = itemView.findViewById(R.id.txt_master_card_number);
            tvMSCName = itemView.findViewById(R.id.txt_master_card_name);
            tvMSCThruTime = itemView.findViewById(R.id.txt_master_card_thru_time);
            rlMSC = itemView.findViewById(R.id.rl_master_card_item);
            ivLogoApp = itemView.findViewById(R.id.iv_logo_app);
            ivLogoWhite = itemView.findViewById(R.id.iv_logo_white);
            tvMSCFundCash = itemView.findViewById(R.id.tv_fund_master_card_cash);
            tvMSCFee = itemView.findViewById(R.id.tv_fee_master_card);
            tv_label_reward_card = itemView.findViewById(com.lantarex.greencom.R.id.tv_label_reward_card);
            txt_master_card_valid_thru = itemView.findViewById(com.lantarex.greencom.R.id.txt_master_card_valid_thru);
            iv_master_card_chip = itemView.findViewById(com.lantarex.greencom.R.id.iv_master_card_chip);
            iv_master_card = itemView.findViewById(R.id.iv_master_card);
            // Uses the same id as ivLogoApp, so both fields refer to one view and changing either
            // field's visibility affects that one view.
            iv_logo_app = itemView.findViewById(R.id.iv_logo_app);
            iv_right_logo_app = itemView.findViewById(com.lantarex.greencom.R.id.iv_right_logo_app);
            iv_master_cad_logo = itemView.findViewById(com.lantarex.greencom.R.id.iv_master_cad_logo);
            tv_label_debit_premium_mc = itemView.findViewById(com.lantarex.greencom.R.id.tv_label_debit_premium_mc);
            tv_label_debit = itemView.findViewById(com.lantarex.greencom.R.id.tv_label_debit);

        }
    }

    /**
     * Callback shape that carries the account together with the holder that shows it.
     */
    public interface OnLoadCryptoBalanceTransaction {
        void getViewCryptoCardTransaction(LantaRexAccount item, Holder holder);
    }

    /**
     * Receives every user action from the rows; the adapter itself does not remove items or change
     * the list.
     */
    public interface OnCardClickListener {

        /**
         * Called when the default-card icon is tapped, with that row's account.
         */
        void onIconDefaultClick(LantaRexAccount item);

        /**
         * Called for a row tap on any type other than GC and NEW.
         */
        void onClickCard(LantaRexAccount item);

        /**
         * Called only after the user confirms deletion, from either the popup path or the digital
         * card menu.
         */
        void OnDeleteCardClick(LantaRexAccount item);

        /**
         * Called with the tapped view when the NEW placeholder row is tapped.
         */
        void OnAddNewCardClick(View v);

        /**
         * Requested when a crypto row has no converted balance; by then the item is already marked
         * loading and the shimmer is running.
         */
        void getViewCryptoCard(LantaRexAccount item, int position);

        /**
         * Called from the popup's edit entry with the account's token value.
         */
        void onEditBankAccountClick(String token);
    }

    private void showImgDelete(@NonNull Holder viewHolder) {
        // The delete icon appears only when the adapter was built with a MainNewActivity context;
        // other hosts show the rows without it.
        if (mContext instanceof MainNewActivity) {
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepaid layout: the app logo is shown and the chip hidden. The greencom build swaps in the
     * Davinci card image and hides the logo, labels and card logo.
     */
    private void showPrepaidMasterCardView(@NonNull Holder viewHolder) {
        viewHolder.ivLogoApp.setVisibility(View.VISIBLE);
        showMasterCardInfo(viewHolder);
        viewHolder.iv_right_logo_app.setVisibility(View.GONE);
        viewHolder.iv_master_card_chip.setVisibility(View.GONE);
        if (Utils.isGreencomApp()) {
            viewHolder.iv_master_card.setImageResource(R.drawable.davinci_card);
            viewHolder.iv_logo_app.setVisibility(View.GONE);
            viewHolder.tv_label_reward_card.setVisibility(View.GONE);
            viewHolder.tv_label_debit.setVisibility(View.GONE);
            viewHolder.iv_master_cad_logo.setVisibility(View.GONE);
        }
    }

    /**
     * Premium layout: the chip, right logo and premium debit label are shown. The greencom build
     * hides the chip and right logo and keeps the card logo's space with INVISIBLE.
     */
    private void showPremiumMasterCardView(@NonNull Holder viewHolder) {
        viewHolder.ivLogoApp.setVisibility(View.GONE);
        showMasterCardInfo(viewHolder);
        viewHolder.iv_right_logo_app.setVisibility(View.VISIBLE);
        viewHolder.tv_label_reward_card.setVisibility(View.GONE);
        viewHolder.tv_label_debit.setVisibility(View.GONE);
        viewHolder.tv_label_debit_premium_mc.setVisibility(View.VISIBLE);
        viewHolder.iv_master_card_chip.setVisibility(View.VISIBLE);
        viewHolder.txt_master_card_valid_thru.setVisibility(View.GONE);
        if (Utils.isGreencomApp()) {
            viewHolder.iv_right_logo_app.setVisibility(View.GONE);
            viewHolder.iv_master_card_chip.setVisibility(View.GONE);
            viewHolder.iv_master_cad_logo.setVisibility(View.INVISIBLE);
            viewHolder.tv_label_reward_card.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.tv_label_debit_premium_mc.getLayoutParams();
            // setMargins takes pixels, so the label gets a 40 px right and 33 px bottom margin,
            // not dp.
            layoutParams.setMargins(0, 0, 40, 33);
            viewHolder.tv_label_debit_premium_mc.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shared first step of both master card layouts: the generic card item is hidden, the master
     * card block is shown, and its fee and fund lines are hidden.
     */
    private void showMasterCardInfo(@NonNull Holder viewHolder) {
        viewHolder.rlCardItem.setVisibility(View.GONE);
        viewHolder.rlMSC.setVisibility(View.VISIBLE);
        viewHolder.tvMSCFee.setVisibility(View.GONE);
        viewHolder.tvMSCFundCash.setVisibility(View.GONE);
    }

    /**
     * Three cases from the item's flags. Loading shows the shimmer. Not loading with an error
     * shows the error and retry. Not loading without an error loads or shows the balance.
     */
    private void processCryptoBalance(LantaRexAccount item, Holder viewHolder, int position) {
        //Loading balance
        if (!item.isLoadingBalance()) {
            if (!item.isLoadingError()) {
                loadCryptoBalance(item, viewHolder, position);
            } else {
                loadCryptoBalanceError(viewHolder);
            }
        } else {
            displayLoadingBalance(viewHolder);
        }
    }

    private void loadCryptoBalance(LantaRexAccount item, Holder viewHolder, int position) {
        // A null converted balance means nothing has been fetched yet. The item is flagged first
        // so that a rebind before the answer shows the shimmer instead of asking again.
        if (item.getCardBalanceConverted() == null) {
            item.setLoadingBalance(true);
            //Loading balance
            displayLoadingBalance(viewHolder);
            mListener.getViewCryptoCard(item, position);
        } else {
            viewHolder.tvLoadingBalance.setText("");
            if (Utils.isDigitalCard(item.getAccountType())) {
                // The raw balance is formatted in the item's currency, and the converted amount
                // below is always formatted as USD.
                viewHolder.tvBalance.setText(Utils.exchangeCurrency(item.getCardBalance(), item.getCurrency()));
            }
            viewHolder.tvBalanceExchanged.setText(Utils.exchangeCurrency(item.getCardBalanceConverted(), "USD"));
        }
    }

    private void loadCryptoBalanceError(Holder viewHolder) {
        viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
        // The shimmer is stopped only if it is running, so the error text shows over a still
        // layout.
        if (viewHolder.sflLoading.isShimmerStarted()) {
            viewHolder.sflLoading.stopShimmer();
        }
        viewHolder.tvLoadingBalance.setText(mContext.getString(R.string.tv_loading_error));
        viewHolder.ivRetry.setVisibility(View.VISIBLE);
        // Clears old balances so an error row never shows figures from an earlier bind of this
        // holder.
        viewHolder.tvBalance.setText("");
        viewHolder.tvBalanceExchanged.setText("");
    }

    /**
     * Shows the shimmer with the loading text and hides retry, so there is no retry while a
     * request is in progress.
     */
    private void displayLoadingBalance(Holder viewHolder) {
        viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
        viewHolder.sflLoading.startShimmer();
        viewHolder.tvLoadingBalance.setText(mContext.getString(R.string.tv_loading_balance));
        viewHolder.ivRetry.setVisibility(View.GONE);
    }

    private void showDialogCardMenu(LantaRexAccount item, int position) {
        // A translucent full-screen dialog. Tapping its background container closes it, and it can
        // be cancelled.
        Dialog mProgress = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mProgress.setContentView(R.layout.dialog_card_menu);
        mProgress.findViewById(R.id.rl_dialog_card_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgress.dismiss();
            }
        });
        mProgress.findViewById(R.id.tv_copy_card_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("address", item.getWalletAddress());
                // The confirmation alert appears only when the clipboard service was available and
                // the address was copied.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Utils.showAlertDialog(mContext, "", mContext.getResources().getString(R.string.card_menu_copy_address_message));
                }

                mProgress.dismiss();
            }
        });
        mProgress.findViewById(R.id.tv_delete_card).setOnClickListener(v -> {
            mProgress.dismiss();

            // The label is chosen by type: BTC and ETH get their own labels, and any other digital
            // type, including 7UT, gets the zevencoin label. It is then formatted into the
            // delete_card template with last4.
            String deleteCard = "BTC".equalsIgnoreCase(item.getAccountType()) ? String.format(mContext.getResources()
                    .getString(R.string.delete_card),
                    mContext.getResources().getString(R.string.title_btc_card),
                    item.getLast4()) : "ETH".equalsIgnoreCase(item.getAccountType()) ? String.format(mContext.getResources()
                    .getString(R.string.delete_card),
                    mContext.getResources().getString(R.string.txt_eth_kard),
                    item.getLast4()) : String.format(mContext.getResources()
                    .getString(R.string.delete_card),
                    mContext.getResources().getString(R.string.txt_zevencoin_card),
                    item.getLast4());

            // Confirming hands the account to the listener; cancelling only closes the alert.
            Utils.showAlertDialog(mContext, "", deleteCard, (dialog, which) -> {
                mListener.OnDeleteCardClick(item);
            }, (dialog, which) -> {
                dialog.dismiss();
            });
        });
        mProgress.setCancelable(true);
        mProgress.show();
    }

    private void showDialogDeleteCard(LantaRexAccount item, int position) {
        // Non-digital cards get a generic warning text with no card type or number in it.
        Utils.showAlertDialog(mContext, "", mContext.getResources().getString(R.string.warning_delete_card), (dialogInterface, i) -> {
            mListener.OnDeleteCardClick(item);
        }, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
    }

    /**
     * Delivered by Otto only while this adapter is registered with a Bus, on the thread that
     * posted the event. runOnUiThread moves the view changes to the main thread and needs mContext
     * to be an Activity.
     */
    @Subscribe
    public void setDefaultkashkard(SetDefaultKashkardEvent information) {
        ((Activity) mContext).runOnUiThread(() ->
        {
            mProgressBar.setVisibility(View.GONE);
            if (information.getStatus()) {
                // On success the event data becomes the new default token. notifyDataSetChanged
                // rebinds every row so each icon is compared again with the new token.
                mKashkardToken = information.getData().toString();
                notifyDataSetChanged();
            } else {
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error_message), information.getErrorMessage());
            }
        });
    }

    /**
     * Only stores the index; it does not change how any row is drawn.
     */
    public void SelectItem(int pos) {
        mSelectedPosition = pos;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * The id equals the adapter position, so it follows the row's place in the list, not the
     * account in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
